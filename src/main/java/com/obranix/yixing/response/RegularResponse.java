package com.obranix.yixing.response;

/**
 * One income option of a partner contract (part of v2.Contract/memberInfo): ids is what is
 * submitted, name what is shown; isChecked is the on-screen choice.
 */
public class RegularResponse {
    private String ids;
    private String name;
    public boolean isChecked;

    public String getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }
}
