/*
 * Callbacks MusicPlayer sends: play-state changes, errors with MediaPlayer codes or -1, progress
 * in milliseconds, and track completion.
 */
package com.music.musicplayer.player;

import android.media.MediaPlayer;

public interface OnPlayerListener {
    void onPlay(MediaPlayer mediaPlayer, boolean isPlay);

    void onPlayError(MediaPlayer mediaPlayer, int what, int extra);

    void onPlayProgress(MediaPlayer mediaPlayer, long duration, long currentPosition);

    void onCompletion(MediaPlayer mediaPlayer);
}
