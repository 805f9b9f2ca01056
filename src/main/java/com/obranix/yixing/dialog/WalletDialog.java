package com.obranix.yixing.dialog;

import android.app.Activity;

import com.obranix.yixing.R;
import com.obranix.yixing.base.OnAskDialogCallBack;

/** Asks to confirm a wallet action (the deposit refund). */
public class WalletDialog {
    public static void createWalletDialog(Activity activity, String message, OnAskDialogCallBack callBack) {
        AskDialog.show(activity, R.layout.dialog_ui_ask, message, callBack);
    }
}
