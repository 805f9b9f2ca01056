/*
 * Snapshot of an ongoing ride, read only through getters.
 */
package com.obranix.yixing.response;

/**
 * Running time and fare of the current ride (Vehicle/current).
 */
public class CurrentPriceResponse {
    /**
     * run_times is an int and run_time a String. They are separate fields, and nothing here keeps
     * them consistent.
     */
    private int run_times;
    private String run_time;
    private String money;
    private String number;

    public int getRun_times() {
        return run_times;
    }

    public String getRun_time() {
        return run_time;
    }

    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }
}
