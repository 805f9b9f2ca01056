package com.obranix.yixing.response;

/**
 * Reply of changing the nickname (Member/set_info).
 */
public class SetUserInfoResponse {
    private String member_id;
    private String nickname;

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }
}
