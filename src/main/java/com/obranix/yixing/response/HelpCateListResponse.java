package com.obranix.yixing.response;

/**
 * One help article in a list (Article/into).
 */
public class HelpCateListResponse {
    private String article_id;
    private String title;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }
}
