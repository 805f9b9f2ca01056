package com.obranix.yixing.response;

import java.util.List;

/**
 * A fault report already sent for an order (order_feedback/details): the ticked fault types,
 * the text, the photos and the operator's reply.
 */
public class ToubleFeedInfoResponse {
    private String name;
    private String content;
    private List<String> picture;
    private String reply;
    private String create_time;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPicture() {
        return picture;
    }

    public String getReply() {
        return reply;
    }

    public String getCreate_time() {
        return create_time;
    }
}
