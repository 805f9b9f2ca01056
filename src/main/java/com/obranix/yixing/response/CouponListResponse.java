package com.obranix.yixing.response;

/**
 * One coupon that can pay a ride (Order/coupon). is_check "1" marks the chosen one on screen.
 */
public class CouponListResponse {
    public String mc_id;
    public String name;
    public String type_name;
    public String discount;
    public String remark;
    public String is_disable;
    public String is_check;
}
