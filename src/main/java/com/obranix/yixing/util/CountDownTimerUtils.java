package com.obranix.yixing.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer that also takes Long.MAX_VALUE as "tick forever"
 * (CountDownTimer adds the length to the clock, which overflows and finishes at once).
 * onTick runs every interval on the main thread until the time is up, then onFinish.
 */
public abstract class CountDownTimerUtils {
    private final long millisInFuture;
    private final long interval;
    private long stopTime;
    private boolean cancelled;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            long start = SystemClock.elapsedRealtime();
            onTick(left);
            if (cancelled) {
                return;
            }
            long delay = interval - (SystemClock.elapsedRealtime() - start);
            handler.postDelayed(this, Math.max(0, Math.min(delay, left)));
        }
    };

    public CountDownTimerUtils(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized CountDownTimerUtils start() {
        cancelled = false;
        handler.removeCallbacks(tick);
        long now = SystemClock.elapsedRealtime();
        stopTime = millisInFuture > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millisInFuture;
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
