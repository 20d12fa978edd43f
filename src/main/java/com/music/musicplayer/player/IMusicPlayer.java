/*
 * Declares the playback contract: loading a uri with optional autoplay, transport controls,
 * seeking, volume, wake mode, cache directory, and position, duration and session queries.
 */
package com.music.musicplayer.player;

import android.content.Context;

import java.io.File;

public interface IMusicPlayer {
    int getAudioSessionId();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void onPause();

    void onPlay();

    void onRelease();

    void onReset();

    void onStop();

    void seekTo(int msec);

    void setCache(File dir);

    void setDataSource(String uri);

    void setDataSource(String uri, boolean autoPlay);

    void setVolume(float leftVolume, float rightVolume);

    void setWakeMode(Context context, int mode);
}
