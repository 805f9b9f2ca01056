package com.obranix.yixing.response;

/**
 * One fault type the rider can tick in a fault report (order_feedback/form).
 */
public class ToubleFeedResponse {
    private String form_id;
    private String name;

    public String getForm_id() {
        return form_id;
    }

    public String getName() {
        return name;
    }
}
