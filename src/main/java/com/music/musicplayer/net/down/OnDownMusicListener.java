package com.music.musicplayer.net.down;

import com.music.musicplayer.data.Music;

/**
 * Progress and result of downloading one song to a file.
 */
public interface OnDownMusicListener {
    void onComplete(Music music, String path);

    void onFail(int code, Throwable e);

    void onProgress(long total, long current, long speed);
}
