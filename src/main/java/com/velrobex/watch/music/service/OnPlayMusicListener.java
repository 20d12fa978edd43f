package com.velrobex.watch.music.service;

import com.velrobex.watch.music.model.Music;

/**
 * Receives playback events from MusicService (the listener handed to MusicBinder.getService).
 */
public interface OnPlayMusicListener {
    void onProgress(long duration, long position);

    void onPlayMode(PlayMode mode);

    void onPlay(boolean isPlay, Music music);

    void onCompletion();

    void onPrePlay();

    void onNextPlay();

    void onClose();

    void onError(int errorCode, Throwable e);
}
