/*
 * Carries the logged-in member's identity, contact details, flags and tokens, all as Strings with
 * getters only. Flags such as is_partner, is_deposit and is_bank_card are String codes, so compare
 * them as strings, not booleans.
 */
package com.obranix.yixing.response;

/**
 * The member's session after logging in (Login/into, Member/again_login).
 */
public class LoginReponse {
    /**
     * member_id is a String. WithDrawPresenter reads the member id from preferences, not from this
     * object.
     */
    private String member_id;
    private String account;
    private String email;
    private String mobile;
    private String nickname;
    private String name;
    private String card;
    private String face;
    /**
     * token and member_token are separate fields, and nothing here ties one to the other.
     */
    private String token;
    private String is_account;
    private String state;
    private String join_tel;
    private String service_tel;
    private String remark;
    private String is_partner;
    private String is_deposit;
    private String is_bank_card;
    private String member_token;
    private String alias;

    public String getMember_id() {
        return member_id;
    }

    public String getAccount() {
        return account;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }

    public String getFace() {
        return face;
    }

    public String getToken() {
        return token;
    }

    public String getIs_account() {
        return is_account;
    }

    public String getState() {
        return state;
    }

    public String getJoin_tel() {
        return join_tel;
    }

    public String getService_tel() {
        return service_tel;
    }

    public String getRemark() {
        return remark;
    }

    public String getIs_partner() {
        return is_partner;
    }

    public String getIs_deposit() {
        return is_deposit;
    }

    public String getIs_bank_card() {
        return is_bank_card;
    }

    public String getMember_token() {
        return member_token;
    }

    public String getAlias() {
        return alias;
    }
}
