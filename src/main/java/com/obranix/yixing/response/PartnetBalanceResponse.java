package com.obranix.yixing.response;

/**
 * Partner balance that can be withdrawn (v2.Withdraw/balance).
 */
public class PartnetBalanceResponse {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
