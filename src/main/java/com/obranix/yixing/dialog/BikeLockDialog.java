package com.obranix.yixing.dialog;

import android.content.Context;

import com.obranix.yixing.R;
import com.obranix.yixing.base.OnAskDialogCallBack;

/** Asks the rider to confirm the bike is locked by hand before the fault reasons are offered. */
public class BikeLockDialog {
    public static void bikeLockDialog(Context context, OnAskDialogCallBack callBack) {
        AskDialog.show(context, R.layout.dialog_ui_ask, context.getString(R.string.ui_bike_lock_tip), callBack);
    }
}
