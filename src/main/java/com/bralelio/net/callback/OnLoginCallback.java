package com.bralelio.net.callback;

/**
 * Told when a login stores a token (onLogin) and when the session ends (onLogout: true when the
 * user logged out, false when the server refused the token).
 */
public interface OnLoginCallback {

    void onLogin(String token);

    void onLogout(boolean isUser);
}
