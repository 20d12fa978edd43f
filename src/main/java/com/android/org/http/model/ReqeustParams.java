/*
 * Describes one HTTP call as a method, a URL, an untyped body and a map of header values, filled
 * in through setters or the chained Builder. ReqeustClient picks GET or POST from the method, and
 * the Retrofit request classes turn the header map into a TokenInterceptor.
 */
package com.android.org.http.model;

import com.android.org.http.api.HTTPMethod;

import java.io.Serializable;
import java.util.HashMap;

public class ReqeustParams implements Serializable {
    private HTTPMethod method;
    private String url;
    private Object body;
    /**
     * Starts as an empty map, so params that never touched headers still hand a non-null map to
     * setHeaders in the request classes.
     */
    private HashMap<String, Object> header = new HashMap<>();

    /**
     * A repeated key overwrites its earlier value, and after setHeader(null) this throws
     * NullPointerException.
     */
    public void addHeader(String key, String value) {
        header.put(key, value);
    }

    public Object getBody() {
        return body;
    }

    public HashMap<String, Object> getHeader() {
        return header;
    }

    public HTTPMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    /**
     * Stores the given map reference without copying, so later changes to the caller's map are
     * seen here.
     */
    public void setHeader(HashMap<String, Object> header) {
        this.header = header;
    }

    public void setMethod(HTTPMethod method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Every setter writes straight into the one ReqeustParams created with the builder.
     */
    public static class Builder {
        private ReqeustParams mParams = new ReqeustParams();

        public Builder addHeader(String key, String value) {
            mParams.addHeader(key, value);
            return this;
        }

        /**
         * Returns that same instance each time, so builder calls made after build() still change
         * the object already returned.
         */
        public ReqeustParams build() {
            return mParams;
        }

        public Builder setBody(Object body) {
            mParams.setBody(body);
            return this;
        }

        public Builder setHeader(HashMap<String, Object> header) {
            mParams.setHeader(header);
            return this;
        }

        public Builder setMethod(HTTPMethod method) {
            mParams.setMethod(method);
            return this;
        }

        public Builder setUrl(String url) {
            mParams.setUrl(url);
            return this;
        }
    }
}
