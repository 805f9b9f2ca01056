/*
 * Wraps a Button around a one-second CountDownTimer; the timer field doubles as the "counting"
 * flag passed to onClickFromUser, and start, cancel and the timer's own onFinish keep that field
 * and mCurrentmillis in step.
 */
package com.obranix.yixing.widet;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * The "get code" button: start() counts millisInFuture down (default 60 s), reporting each second
 * through the callback; taps always reach onClickFromUser, which decides whether to ask again.
 */
public class CountDownButton extends Button {

    public interface CountDownButtonOperationCallBack {
        void onFinish();

        void onTick(long millisUntilFinished, CountDownButton button);

        void onClickFromUser(boolean isStart, long millisUntilFinished, CountDownButton button);
    }

    /**
     * Countdown length in ms, read by the next start; changing it mid-count does not alter the
     * running timer.
     */
    private long millisInFuture = 60 * 1000;
    private long mCurrentmillis;
    private CountDownTimer timer;
    private CountDownButtonOperationCallBack callBack;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taps go through the callback rather than a caller's click listener; isStart is true
        // while a timer is running.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickFromUser(timer != null, mCurrentmillis, CountDownButton.this);
                }
            }
        });
    }

    public void setOnOperationCallBack(CountDownButtonOperationCallBack callBack) {
        this.callBack = callBack;
    }

    public void millisInFuture(long millis) {
        this.millisInFuture = millis;
    }

    /** Milliseconds left while counting, 0 otherwise. */
    public long getmCurrentmillis() {
        return mCurrentmillis;
    }

    public void start() {
        // Stops any earlier timer first, so two timers never tick into the same fields.
        cancel();
        // Set before the first tick, so a tap right after start already reports the full length.
        mCurrentmillis = millisInFuture;
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentmillis = millisUntilFinished;
                if (callBack != null) {
                    callBack.onTick(millisUntilFinished, CountDownButton.this);
                }
            }

            @Override
            public void onFinish() {
                // Clearing timer here makes the next tap report isStart false.
                timer = null;
                mCurrentmillis = 0;
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mCurrentmillis = 0;
    }

    public void destroy() {
        cancel();
        // Dropping the callback keeps later taps from reaching the screen.
        callBack = null;
    }
}
