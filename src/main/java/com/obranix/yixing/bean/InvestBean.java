package com.obranix.yixing.bean;

/**
 * One partner income record as the income list shows it.
 */
public class InvestBean {
    public String invest_id;
    public String years;
    public String money;
    public String create_time;
    public String order_code;
    public String number;
}
