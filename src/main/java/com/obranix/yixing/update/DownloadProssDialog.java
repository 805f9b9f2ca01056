package com.obranix.yixing.update;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obranix.yixing.R;

/**
 * Progress of the new version's download: a message, a bar and the percentage. It stays until
 * the caller dismisses it.
 */
public class DownloadProssDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView message;
    private final TextView percent;

    public DownloadProssDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_ui_download);
        setCancelable(false);
        progressBar = (ProgressBar) findViewById(R.id.ui_progress_bar);
        message = (TextView) findViewById(R.id.ui_progress_text);
        percent = (TextView) findViewById(R.id.ui_progress_percent);
    }

    public void setProgress(int progress, String text) {
        progressBar.setProgress(progress);
        message.setText(text);
        percent.setText(progress + "%");
    }
}
