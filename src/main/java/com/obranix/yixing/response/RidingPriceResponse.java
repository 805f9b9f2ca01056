/*
 * Final fare details: money, tips and balance as Strings, coupon_number and type_id as ints.
 */
package com.obranix.yixing.response;

/**
 * Fare of a finished ride (Order/price).
 */
public class RidingPriceResponse {
    private String money;
    private String tips;
    private String balance;
    /**
     * coupon_number is an int, so an absent value reads as 0.
     */
    private int coupon_number;
    private String number;
    private int type_id;
    private String run_time;

    public String getMoney() {
        return money;
    }

    public String getTips() {
        return tips;
    }

    public String getBalance() {
        return balance;
    }

    public int getCoupon_number() {
        return coupon_number;
    }

    public String getNumber() {
        return number;
    }

    public int getType_id() {
        return type_id;
    }

    public String getRun_time() {
        return run_time;
    }
}
