/*
 * Holds the service host and the web page URL templates, each containing %s placeholders that
 * String.format fills. formatPrivacyUrl fills the single placeholder of the privacy, disclaimer
 * and user-service templates with a locale-dependent path segment and appends the customer number.
 */
package com.bralelio.net.api;

import java.util.Locale;

public abstract class HostApi {
    public static final String HOST = "https://api.vendor.example";
    public static final String PRIVACY_URL = "http://www.vendor.example/html%s/privacy_policy.html?customerno=";
    public static final String DISCLAIMER_URL = "http://www.vendor.example/html%s/disclaimer.html?customerno=";
    public static final String USERSERVER_URL = "http://www.vendor.example/html%s/user_service.html?customerno=";


    /**
     * These help-page templates take a language and, in most, a customer number, so they need
     * two-argument formatting.
     */
    public static final String CLS_Q1_H1 = "https://www.vendor.example/html/common/help/find_device.html?language=%s";
    public static final String CLS_Q1_H2 = "https://www.vendor.example/html/common/help/connect_device.html?language=%s";
    public static final String CLS_Q1_H3 = "https://www.vendor.example/html/common/help/reconnect_device.html?language=%s&customerno=%s";
    public static final String CLS_Q1_H4 = "https://www.vendor.example/html/common/help/connect_error.html?language=%s&customerno=%s&type=android";
    public static final String CLS_WX_H = "https://www.vendor.example/html/common/help/contact_service.html?language=%s&customerno=%s";


    public static String formatPrivacyUrl(String platformUrl, Locale locale, String customerno) {
        // A Chinese locale gives an empty segment, and anything else gives "/en". For example,
        // language "en" and customerno "7" turn PRIVACY_URL into
        // ".../html/en/privacy_policy.html?customerno=7".
        return String.format(platformUrl, (locale.getLanguage().equals("zh") ? "" : "/en")) + customerno;
    }
}
