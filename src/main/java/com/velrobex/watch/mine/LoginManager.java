package com.velrobex.watch.mine;

/**
 * Holds the one login manager of the app, so the params set on the login screen are still there
 * on the code screen.
 */
public final class LoginManager {

    private static volatile ILoginManager manager;

    private LoginManager() {
    }

    public static ILoginManager login() {
        if (manager == null) {
            synchronized (LoginManager.class) {
                if (manager == null) {
                    manager = new LoginIml();
                }
            }
        }
        return manager;
    }
}
