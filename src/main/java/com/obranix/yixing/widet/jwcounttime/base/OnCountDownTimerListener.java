/*
 * Receives a countdown's ticks with milliseconds left, then its finish.
 */
package com.obranix.yixing.widet.jwcounttime.base;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
