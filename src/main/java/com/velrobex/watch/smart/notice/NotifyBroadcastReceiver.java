/*
 * Receives the app-internal post and remove broadcasts and hands the carried NotifyEnty to a
 * listener supplied at construction.
 */
package com.velrobex.watch.smart.notice;

import android.content.BroadcastReceiver;

import com.android.mt.watch.notice.NotifyEnty;
import android.content.Context;
import android.content.Intent;

public class NotifyBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_POST_SBN = "com.velrobex.sbn.post";

    public static final String ACTION_REMOVE_SBN = "com.velrobex.sbn.remove";

    public static final String SBN_KEY = "sbn";

    public interface OnNotifyListener {

        void onReceiveMessage(NotifyEnty enty);

        void onRemovedMessage(NotifyEnty enty);
    }

    private OnNotifyListener listener;

    public NotifyBroadcastReceiver(OnNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // The entity is read before the action is checked, and it may be null when the extra is
        // absent; it is passed on as is.
        NotifyEnty enty = (NotifyEnty) intent.getSerializableExtra(SBN_KEY);

        if (ACTION_POST_SBN.equals(action)) {
            // A null listener turns every broadcast into a no-op.
            if (listener != null) {
                listener.onReceiveMessage(enty);
            }
        }

        if (ACTION_REMOVE_SBN.equals(action)) {
            if (listener != null) {
                listener.onRemovedMessage(enty);
            }
        }
    }
}
