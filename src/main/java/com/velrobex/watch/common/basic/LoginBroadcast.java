/*
 * Local broadcast receiver that turns login and logout intents into OnLoginCallback calls.
 * register creates a receiver for both actions on the app's LocalBroadcastManager and returns it.
 * The caller keeps that reference and passes it to unregister, as BasicActivity and BasicFragment
 * do when they are destroyed. Senders put the token under TOKEN for ACTION_LOGIN and the flag
 * under ACTIVE for ACTION_LOGOUT.
 */
package com.velrobex.watch.common.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bralelio.net.callback.OnLoginCallback;

public class LoginBroadcast extends BroadcastReceiver {

    public static final String ACTION_LOGIN = "intent.ifun.action.LOGIN";
    public static final String ACTION_LOGOUT = "intent.ifun.action.LOGINOUT";
    public static final String TOKEN = "token";
    public static final String ACTIVE = "isActive";

    /**
     * When this is null, both callbacks are skipped.
     */
    private OnLoginCallback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LoginBroadcast(OnLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent matches at most one action. The token is null when the extra is absent.
        if (ACTION_LOGIN.equals(action)) {
            String token = intent.getStringExtra(TOKEN);
            if (callback != null) callback.onLogin(token);
        }
        if (ACTION_LOGOUT.equals(action)) {//退出登录处理
            // A missing extra reads as false, which BasicActivity.onLogout handles as a non-active
            // logout.
            boolean isActive = intent.getBooleanExtra(ACTIVE, false);
            if (callback != null) callback.onLogout(isActive);
        }
    }

    public static BroadcastReceiver register(Context context, OnLoginCallback callback) {
        LoginBroadcast broadcast = new LoginBroadcast(callback);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        manager.registerReceiver(broadcast, filter);
        return broadcast;
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        // A null receiver is ignored, so calling unregister before anything was registered does
        // nothing.
        if (receiver == null) return;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
