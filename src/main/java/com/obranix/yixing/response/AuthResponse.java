/*
 * Read-only pair of the verified name and card number, both Strings with getters only.
 */
package com.obranix.yixing.response;

/**
 * Real-name verification result (Member/auth).
 */
public class AuthResponse {
    private String name;
    private String card;

    public String getName() {
        return name;
    }

    public String getCard() {
        return card;
    }
}
