package com.obranix.yixing.response;

/**
 * One ad slide from Ad/into (splash, popup or top banner).
 */
public class AdResponse {
    private String picture;
    private String run_time;
    private String title;
    private String link_url;

    public String getPicture() {
        return picture;
    }

    public String getRun_time() {
        return run_time;
    }

    public String getTitle() {
        return title;
    }

    public String getLink_url() {
        return link_url;
    }
}
