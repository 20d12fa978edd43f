/*
 * The two request methods that MTHttpClient knows how to build requests for.
 */
package com.velrobex.watchapp.data.net.api;

public enum  HTTPMethod {
    GET,
    POST;
}
