package com.obranix.yixing.event;

/**
 * EventBus: the authorisation code WeChat sign-in returned.
 */
public class WxCode {
    public String code;

    public WxCode(String code) {
        this.code = code;
    }
}
