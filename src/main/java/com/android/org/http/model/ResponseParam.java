package com.android.org.http.model;

/**
 * One answer as ReqeustCall hands it on: whether it succeeded, its code and message, and its body
 * text (the error body when it failed).
 */
public class ResponseParam {
    private boolean succesful;
    private int code;
    private String message;
    private String body;

    public void setSuccesful(boolean succesful) {
        this.succesful = succesful;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
