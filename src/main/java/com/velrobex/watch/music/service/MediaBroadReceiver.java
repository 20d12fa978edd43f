package com.velrobex.watch.music.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Tells the player when the audio output goes away: headphones unplugged or the output becoming
 * noisy ask for a pause, headphones plugged in do not.
 */
public class MediaBroadReceiver extends BroadcastReceiver {

    public interface OnMediaListener {
        void onChanged(boolean isPause);
    }

    private final OnMediaListener listener;

    public MediaBroadReceiver(OnMediaListener listener) {
        this.listener = listener;
    }

    public static void registerReceiver(Context context, MediaBroadReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, MediaBroadReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || isInitialStickyBroadcast()) {
            return;
        }
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            listener.onChanged(true);
        } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            listener.onChanged(intent.getIntExtra("state", 0) == 0);
        }
    }
}
