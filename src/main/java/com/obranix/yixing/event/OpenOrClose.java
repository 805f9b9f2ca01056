package com.obranix.yixing.event;

/**
 * EventBus: a ride has started (true) or ended (false).
 */
public class OpenOrClose {
    public boolean isOpen;

    public OpenOrClose(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
