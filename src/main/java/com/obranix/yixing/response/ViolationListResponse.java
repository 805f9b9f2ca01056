/*
 * Holds the summary fields of one violation; only getters are defined, so values stay at their
 * defaults unless set from outside.
 */
package com.obranix.yixing.response;

/**
 * One violation in the list (Violation/into).
 */
public class ViolationListResponse {
    private String violation_id;
    private String title;
    private String create_time;
    private String money;
    /**
     * An int, so an unset state reads as 0, not null.
     */
    private int state;

    public String getViolation_id() {
        return violation_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public int getState() {
        return state;
    }
}
