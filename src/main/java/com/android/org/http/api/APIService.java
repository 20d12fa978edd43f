/*
 * Holds the default base URL that MTHttpClient.init(Context) passes to the Retrofit request.
 */
package com.android.org.http.api;

public class APIService {
    public static final String ROOT_SERVER_URL = "https://www.vendor.example/";
}
