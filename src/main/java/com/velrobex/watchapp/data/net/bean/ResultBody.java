package com.velrobex.watchapp.data.net.bean;

/**
 * The server's answer wrapper: code, message and the data.
 */
public class ResultBody<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
