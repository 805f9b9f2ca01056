package com.obranix.yixing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.OnAskDialogCallBack;

/**
 * Offers a new version: title, what changed, "later" and "update". A forced update (isUpdate "1")
 * has no "later" and cannot be dismissed.
 */
public class UpdateAppDialog {
    public static void createUpdateAppDialog(Context context, String title, String explain, String isUpdate,
                                            OnAskDialogCallBack callBack) {
        Dialog dialog = AskDialog.show(context, R.layout.dialog_ui_update, explain, callBack);
        ((TextView) dialog.findViewById(R.id.ui_dialog_title)).setText(title);
        if ("1".equals(isUpdate)) {
            dialog.findViewById(R.id.ui_dialog_cancel).setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
    }
}
