/*
 * Holds the fields of one violation as plain values with getters only; no constructor or setter
 * here assigns them, so each keeps its default unless filled from outside.
 */
package com.obranix.yixing.response;

import java.util.List;

/**
 * One violation in full (Violation/details).
 */
public class ViolationDetailReponse {
    private String order_id;
    private String vehicle_number;
    private String title;
    private String remark;
    private String address;
    private String money;
    /**
     * An int, unlike the other fields, so an unset value reads as 0 rather than null.
     */
    private int state;
    private String is_payment;
    private String reply;
    /**
     * Null, not an empty list, while unset, so callers should check before iterating.
     */
    private List<String> picture;

    public String getOrder_id() {
        return order_id;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }

    public String getIs_payment() {
        return is_payment;
    }

    public String getReply() {
        return reply;
    }

    public List<String> getPicture() {
        return picture;
    }
}
