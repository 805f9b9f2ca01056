package com.obranix.yixing.bean;

import java.util.List;

/**
 * Body of Member/feedback: the member's feedback text and its photos (Base64).
 */
public class SendMemberFeedeckRequest {
    private String member_id;
    private String content;
    private List<String> photo;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
