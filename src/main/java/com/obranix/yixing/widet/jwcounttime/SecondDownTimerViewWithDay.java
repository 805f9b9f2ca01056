/*
 * setDownTime stores the length and shows it at once; startDownTimer runs a one-second
 * CountDownTimer from that length, redrawing the text and forwarding each tick and the finish to
 * the listener.
 */
package com.obranix.yixing.widet.jwcounttime;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obranix.yixing.widet.jwcounttime.base.OnCountDownTimerListener;

import java.util.Locale;

/**
 * Shows the time left as "D天HH:MM:SS", counting down each second from setDownTime's length.
 */
public class SecondDownTimerViewWithDay extends TextView {
    private long downTime;
    private CountDownTimer timer;
    private OnCountDownTimerListener listener;

    public SecondDownTimerViewWithDay(Context context) {
        super(context);
    }

    public SecondDownTimerViewWithDay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the length for the next start; during a run, only the text changes.
     */
    public void setDownTime(long millis) {
        this.downTime = millis;
        show(millis);
    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void startDownTimer() {
        // Stops an earlier run, so only one timer updates the text.
        cancelDownTimer();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                // Ends on all zeros and clears timer for the next start.
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void cancelDownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(long millis) {
        // Rounds up to whole seconds, so 1500 ms shows 2 s and only zero shows 0.
        long s = (millis + 999) / 1000;
        // 90061000 ms gives 90061 s, shown as 1天01:01:01.
        setText(String.format(Locale.US, "%d天%02d:%02d:%02d", s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60));
    }
}
