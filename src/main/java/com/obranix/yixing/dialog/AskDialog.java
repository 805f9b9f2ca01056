/*
 * Builds and shows one untitled dialog from the given layout and fills in its message. It wires
 * both buttons to one callback and returns the shown Dialog, so callers can still change views or
 * cancelability, as the update dialog does.
 */
package com.obranix.yixing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.OnAskDialogCallBack;

/**
 * The confirm dialog the dialogs of this package share: a message with cancel and OK; each button
 * hands the dialog to the callback, which dismisses it.
 */
class AskDialog {
    /**
     * The layout must contain ui_dialog_content, ui_dialog_cancel and ui_dialog_ok; if any is
     * missing, findViewById returns null and the chained call throws.
     */
    static Dialog show(Context context, int layout, String message, final OnAskDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context);
        // Android requires the title feature to be requested before setContentView, which comes
        // further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.ui_dialog_content)).setText(message);
        view.findViewById(R.id.ui_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCancel(dialog);
            }
        });
        view.findViewById(R.id.ui_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onokey(dialog);
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }
}
