/*
 * Inbox row with getters only, except for is_read, the one mutable field.
 */
package com.obranix.yixing.response;

/**
 * One message in the inbox (Messages/into).
 */
public class MessageResponse {
    private String messages_id;
    private String title;
    private String create_time;
    private String contents;
    /**
     * is_read is an int flag that reads 0 when absent.
     */
    private int is_read;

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

    public int getIs_read() {
        return is_read;
    }

    /**
     * Lets a caller change the read state in memory. Nothing here sends that change to the server.
     */
    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
