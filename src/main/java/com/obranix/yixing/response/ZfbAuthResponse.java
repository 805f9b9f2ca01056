package com.obranix.yixing.response;

/**
 * Signed Alipay auth string made by the server (v2.Withdraw/getAuth).
 */
public class ZfbAuthResponse {
    private String contents;

    public String getContents() {
        return contents;
    }
}
