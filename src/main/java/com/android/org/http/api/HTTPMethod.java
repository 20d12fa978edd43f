package com.android.org.http.api;

/**
 * The request methods ReqeustClient dispatches on.
 */
public enum HTTPMethod {
    GET,
    POST
}
