package com.obranix.yixing.response;

/**
 * Latest app version (update check): dialog texts, "1" in isUpdate forces the update, and the APK address.
 */
public class UpdateResponse {
    private String title;
    private String explain;
    private String isUpdate;
    private String storeUrl;

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getStoreUrl() {
        return storeUrl;
    }
}
