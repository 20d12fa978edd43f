/*
 * Builds the firmware-update endpoint from a base URL that the system property mt.ota.url can
 * override.
 */
package com.android.mt.watch.net;

public final class ServerAPI {

    public static final String ROOT_SERVER_URL = System.getProperty("mt.ota.url", "https://ota.example:8080/");


    /** 更新固件 */
    public static final String OTA_UP_NODE = ROOT_SERVER_URL + "ota/get";
}
