/*
 * Registers a single process-wide receiver for connectivity broadcasts and reports each change, as
 * a connected flag and a network type, to one listener on the main thread. Registering again first
 * unregisters the earlier receiver, so only one receiver is active through this class at a time.
 */
package com.bralelio.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Receiver registered through register; null after unregister.
     */
    private static NetworkReceiver netWorkReceiver;
    private OnNetworkListener onNetworkListener;

    private Handler handler = new Handler(Looper.getMainLooper());

    public NetworkReceiver(OnNetworkListener onNetworkListener) {
        this.onNetworkListener = onNetworkListener;
    }

    public static void register(Context context, OnNetworkListener onNetworkListener) {
        // The old receiver is unregistered through the context passed now, so register and
        // unregister are expected to use the same context.
        unregister(context);

        netWorkReceiver = new NetworkReceiver(onNetworkListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(netWorkReceiver, intentFilter);
    }

    public static void unregister(Context context) {
        if (netWorkReceiver != null) {
            context.unregisterReceiver(netWorkReceiver);
            netWorkReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        final boolean isConnected = networkInfo != null && networkInfo.isConnected();

        // -1 marks no active network; otherwise it is the ConnectivityManager type constant, for
        // example TYPE_WIFI.
        final int type = networkInfo == null ? -1 : networkInfo.getType();

        // Delivers the result on the main looper, so listeners may touch UI.
        handler.post(() -> {
            if (onNetworkListener != null) {
                onNetworkListener.onNetworkChange(isConnected, type);
            }
        });
    }

    public interface OnNetworkListener {
        void onNetworkChange(boolean isConnected, int type);
    }
}
