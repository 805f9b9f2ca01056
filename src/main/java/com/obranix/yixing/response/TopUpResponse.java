package com.obranix.yixing.response;

/**
 * One preset recharge amount (v2.member/topUp).
 */
public class TopUpResponse {
    public String money;
}
