package com.obranix.yixing.response;

/**
 * Signed Alipay order string made by the server (Payment/into).
 */
public class ZfbResponse {
    private String contents;

    public String getContents() {
        return contents;
    }
}
