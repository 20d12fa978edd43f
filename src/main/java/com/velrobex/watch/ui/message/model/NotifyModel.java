package com.velrobex.watch.ui.message.model;

/**
 * A feedback reply notice, parsed with Gson from the notify JSON of a type 2 notification.
 */
public class NotifyModel {
    private String feedback;
    private String reply;
    private int backtype;
    private int status;

    public String getFeedback() {
        return feedback;
    }

    public String getReply() {
        return reply;
    }

    public int getBacktype() {
        return backtype;
    }

    public int getStatus() {
        return status;
    }
}
