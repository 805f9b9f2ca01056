/*
 * Shows the shared confirm layout with a caller-given message, and hands the dialog to the
 * callback on either button.
 */
package com.obranix.yixing.dialog;

import android.content.Context;

import com.obranix.yixing.R;
import com.obranix.yixing.base.OnAskDialogCallBack;

/** Asks to confirm logging out. */
public class ExitDialog {
    public static void createExitDialog(Context context, String message, OnAskDialogCallBack callBack) {
        AskDialog.show(context, R.layout.dialog_ui_ask, message, callBack);
    }
}
