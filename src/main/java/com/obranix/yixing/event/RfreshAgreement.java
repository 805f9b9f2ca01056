package com.obranix.yixing.event;

/**
 * EventBus: the contract tab with this position (and status) was selected.
 */
public class RfreshAgreement {
    private final int type;

    public RfreshAgreement(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
