package com.velrobex.watchapp.data.net.bean;

/**
 * A failed request: the HTTP code (0 when no answer came) and its message.
 */
public class DefaultException extends Exception {
    private final int code;

    public DefaultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
