package com.velrobex.watch.music.service;

import com.velrobex.watch.music.model.Music;

/**
 * Progress and result of downloading one song to a file.
 */
public interface OnDownMusicListener {
    void onProgress(long total, long current, long speed);

    void onComplete(Music music, String filepath);

    void onFail(int code, Throwable throwable);
}
