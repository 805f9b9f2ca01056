package com.obranix.yixing.event;

/**
 * EventBus: the member's mobile number has changed to number.
 */
public class NewMobile {
    public String number;

    public NewMobile(String number) {
        this.number = number;
    }
}
