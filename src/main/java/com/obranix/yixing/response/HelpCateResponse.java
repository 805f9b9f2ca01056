/*
 * Read-only category row with an id, a display name and a logo, all Strings set only from outside.
 */
package com.obranix.yixing.response;

/**
 * One help category (Article/cate).
 */
public class HelpCateResponse {
    private String cate_id;
    private String name;
    private String logo;

    public String getCate_id() {
        return cate_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
