/*
 * Generic holder pairing a URL string with a body of any type T; BaseInterceptor parses posted
 * JSON back into it.
 */
package com.android.org.http.model;

public class PostParams<T> {
    private T body;
    private String url;
    public T getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
