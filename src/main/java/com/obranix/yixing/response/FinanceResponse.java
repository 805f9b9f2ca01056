/*
 * Read-only wallet row. type is compared as a String code, and money stays text as received.
 */
package com.obranix.yixing.response;

/**
 * One wallet record (Member/finance): type "1" recharge, "2" consume, "3" withdraw.
 */
public class FinanceResponse {
    private String type;
    private String remark;
    private String money;
    private String create_time;

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getMoney() {
        return money;
    }

    public String getCreate_time() {
        return create_time;
    }
}
