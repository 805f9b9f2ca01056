package com.obranix.yixing.bean;

/**
 * Body of order_feedback/submit: a fault report for one order, with the ticked fault types
 * (form_id, comma-separated) and the text.
 */
public class SendFeedeckRequest {
    private String member_id;
    private String order_id;
    private String form_id;
    private String content;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
