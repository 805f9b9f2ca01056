package com.obranix.yixing.response;

/**
 * Deposit refund request (member_balance/withdraws): amount and seconds until it is paid out.
 */
public class RefundDespoitResponse {
    private String deposit;
    private int time;

    public String getDeposit() {
        return deposit;
    }

    public int getTime() {
        return time;
    }
}
