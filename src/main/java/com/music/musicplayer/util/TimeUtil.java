package com.music.musicplayer.util;

import com.velrobex.watch.music.wigets.player.MusicPlayVIew;

/**
 * Play times as text, the same form as the main program's player view ("03:25", "1:02:03").
 */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static String formatTime(long time) {
        return MusicPlayVIew.formatTime(time);
    }
}
