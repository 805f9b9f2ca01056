/*
 * Full message record with id, title, time and body as Strings. Unlike MessageResponse, it holds
 * no read state.
 */
package com.obranix.yixing.response;

/**
 * One message in full (Messages/details, readMessage, deleteMessage).
 */
public class MessageInfoResponse {
    private String messages_id;
    private String title;
    private String create_time;
    private String contents;

    public String getMessages_id() {
        return messages_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContents() {
        return contents;
    }
}
