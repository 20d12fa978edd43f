package com.bralelio.net.session;

import java.util.Map;

/**
 * The login state and the headers sent with every request.
 */
public interface ISession {

    Map<String, String> getHeads();

    String getHeads(String key);

    void putHeader(String key, String value);

    String getStringValue(String key);

    int getIntValue(String key);

    boolean getBooleanValue(String key);

    void putString(String key, String value);

    void putIntValue(String key, int value);

    void putBooleanValue(String key, boolean value);

    String getToken();

    void onTokenLose();

    void clear();

    void clear(String key);
}
