package com.mob;

import android.content.Context;

/**
 * Stand-in for the Mob SDK core (a sign-in and share service that no registry serves): it keeps
 * the app context and the user's privacy-policy answer for the ShareSDK stand-in.
 */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
