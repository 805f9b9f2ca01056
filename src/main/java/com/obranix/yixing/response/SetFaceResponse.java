package com.obranix.yixing.response;

/**
 * Reply of changing the avatar (Member/set_info).
 */
public class SetFaceResponse {
    private String face;

    public String getFace() {
        return face;
    }
}
