package com.obranix.yixing.response;

/**
 * A submitted partner contract to be paid (v2.Contract/submits).
 */
public class SubmitCoopetionResponse {
    private String ids;
    private String money;

    public String getIds() {
        return ids;
    }

    public String getMoney() {
        return money;
    }
}
