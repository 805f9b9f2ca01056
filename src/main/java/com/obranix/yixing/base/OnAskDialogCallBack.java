package com.obranix.yixing.base;

import android.app.Dialog;

/**
 * The two answers of a confirm dialog; each gets the dialog to dismiss.
 */
public interface OnAskDialogCallBack {

    void onokey(Dialog dialog);

    void onCancel(Dialog dialog);
}
