package com.obranix.yixing.bean;

import java.util.List;

/**
 * Body of Violation/handing: the member's appeal against one violation, with text and photos
 * (Base64).
 */
public class ViolationDetailRequest {
    private String member_id;
    private String violation_id;
    private String content;
    private List<String> photo;

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setViolation_id(String violation_id) {
        this.violation_id = violation_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
