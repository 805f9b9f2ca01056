/*
 * Holds one deposit row as read-only data: private fields with getters only. Nothing here sets
 * them, so they stay null, or 0 for finance_id, unless filled from outside.
 */
package com.obranix.yixing.response;

/**
 * One area in which the member holds a deposit (Member/depositList).
 */
public class AddressResponse {
    private String area_name;
    private String deposit;
    /**
     * The only numeric field. An absent value reads as 0, not null.
     */
    private int finance_id;
    private String setting_id;
    private String name;
    private String feedback;

    public String getArea_name() {
        return area_name;
    }

    public String getDeposit() {
        return deposit;
    }

    public int getFinance_id() {
        return finance_id;
    }

    public String getSetting_id() {
        return setting_id;
    }

    public String getName() {
        return name;
    }

    public String getFeedback() {
        return feedback;
    }
}
