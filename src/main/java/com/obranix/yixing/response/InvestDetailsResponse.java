/*
 * Groups one day's partner income. The outer object gives the date and the total as Strings, and
 * subclass lists that day's individual records. The total is received, not summed here, so nothing
 * here checks it against the records' money.
 */
package com.obranix.yixing.response;

import java.util.List;

/**
 * Partner income of one day (v2.Invest/into): the day's total and its records.
 */
public class InvestDetailsResponse {
    private String create_time;
    private String total;
    private List<SubclassBean> subclass;

    public String getCreate_time() {
        return create_time;
    }

    public String getTotal() {
        return total;
    }

    public List<SubclassBean> getSubclass() {
        return subclass;
    }

    /**
     * Each record ties an amount to an order code, with every field kept as a String.
     */
    public static class SubclassBean {
        private String invest_id;
        private String years;
        private String money;
        private String create_time;
        private String order_code;
        private String number;

        public String getInvest_id() {
            return invest_id;
        }

        public String getYears() {
            return years;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getNumber() {
            return number;
        }
    }
}
