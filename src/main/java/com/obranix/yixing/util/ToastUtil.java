/*
 * Shows short messages on the main thread, posting to it when called from any other thread.
 */
package com.obranix.yixing.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obranix.yixing.MyApplication;

public class ToastUtil {
    /** Shows a short toast with the application context, from any thread. */
    public static void showToast(final String msg) {
        // A null message, or an application without a context yet, shows nothing.
        if (msg == null || MyApplication.getContext() == null) {
            return;
        }
        // Toasts are made on the main looper's thread; other callers hand the same work to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
