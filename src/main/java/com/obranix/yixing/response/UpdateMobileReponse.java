package com.obranix.yixing.response;

/**
 * Reply of changing the bound mobile (Member/set_info).
 */
public class UpdateMobileReponse {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
