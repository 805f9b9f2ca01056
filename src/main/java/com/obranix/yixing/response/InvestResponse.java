/*
 * Three earnings figures kept as Strings. Nothing here enforces any relation between profit,
 * surplus_profit and withdraw.
 */
package com.obranix.yixing.response;

/**
 * Partner earnings summary (v2.Invest/info).
 */
public class InvestResponse {
    private String profit;
    private String surplus_profit;
    private String withdraw;

    public String getProfit() {
        return profit;
    }

    public String getSurplus_profit() {
        return surplus_profit;
    }

    public String getWithdraw() {
        return withdraw;
    }
}
