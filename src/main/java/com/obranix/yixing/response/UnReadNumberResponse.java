package com.obranix.yixing.response;

/**
 * Count of unread messages (Messages/unreadNumber).
 */
public class UnReadNumberResponse {
    private int unread_number;

    public int getUnread_number() {
        return unread_number;
    }
}
