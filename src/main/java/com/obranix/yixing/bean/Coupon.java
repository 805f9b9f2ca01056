package com.obranix.yixing.bean;

/**
 * A deposit coupon as the old deposit screen parses it by hand; checked is its on-screen choice.
 */
public class Coupon {
    public String coupon_id;
    public String name;
    public String describe;
    public String picture;
    public String sell_price;
    public String total;
    public boolean checked;

    public boolean isChecked() {
        return checked;
    }
}
