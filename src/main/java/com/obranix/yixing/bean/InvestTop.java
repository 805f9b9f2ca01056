package com.obranix.yixing.bean;

import java.util.List;

/**
 * Partner income of one day as the income list shows it: the date, the day's total and its records.
 */
public class InvestTop {
    public String createTime;
    public String total;
    public List<InvestBean> list;
}
