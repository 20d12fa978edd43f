/*
 * Constants for the server host and the endpoint paths that requests append to it.
 */
package com.velrobex.watchapp.data.net.api;

public final class APIURLService {
    public static final String HOST = "http://www.watchservice.example:8080";
    public static final String CLOCKDAIL = "/watch/list";
    public static final String WEATHER = "/wether/getWether";
}
