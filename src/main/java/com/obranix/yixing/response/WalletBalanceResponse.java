/*
 * Carries the wallet figures as read-only values; with only getters defined, each field keeps its
 * default unless filled from outside.
 */
package com.obranix.yixing.response;

/**
 * Wallet balance and deposit (Member/balance); finance_id above 0 is a failed deposit refund.
 */
public class WalletBalanceResponse {
    private String balance;
    /**
     * A double, unlike balance, which is a string.
     */
    private double deposit;
    private int deposit_count;
    /**
     * An int that defaults to 0, so an unset value reads as "no failed refund" under the rule
     * above.
     */
    private int finance_id;
    private String setting_id;
    private String name;
    private String feedback;

    public String getBalance() {
        return balance;
    }

    public double getDeposit() {
        return deposit;
    }

    public int getDeposit_count() {
        return deposit_count;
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
