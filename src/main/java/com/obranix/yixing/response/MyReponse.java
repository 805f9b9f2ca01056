/*
 * Read-only profile subset. is_open and is_partner are String codes, not booleans. member_token
 * shares its name with a field in LoginReponse.
 */
package com.obranix.yixing.response;

/**
 * The member's profile (Member/get_info).
 */
public class MyReponse {
    private String face;
    private String nickname;
    private String mobile;
    private String card;
    private String is_open;
    private String is_partner;
    private String member_token;

    public String getFace() {
        return face;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCard() {
        return card;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getIs_partner() {
        return is_partner;
    }

    public String getMember_token() {
        return member_token;
    }
}
