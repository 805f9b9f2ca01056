/*
 * Plain read-only record of a contract row. Every field, money and status included, is kept as a
 * String exactly as received, so any arithmetic or status check is up to the caller.
 */
package com.obranix.yixing.response;

/**
 * One partner contract (v2.Contract/into).
 */
public class AgreeListResponse {
    private String order_code;
    private String create_time;
    private String number;
    private String money;
    private String status;

    public String getOrder_code() {
        return order_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNumber() {
        return number;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
