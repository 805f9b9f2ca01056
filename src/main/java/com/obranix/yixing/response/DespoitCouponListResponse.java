package com.obranix.yixing.response;

/**
 * One deposit card or coupon on sale (v2.member/depositCoupon). type "1" is a deposit card;
 * activity and total (the struck-through original price) are optional.
 */
public class DespoitCouponListResponse {
    public String ids;
    public String type;
    public String name;
    public String describe;
    public String sell_price;
    public String total;
    public String activity;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getTotal() {
        return total;
    }
}
