package com.velrobex.watch.music.net.download;

/**
 * Progress and result of a download.
 */
public interface OnDownLoadListener<T> {

    void onDownProgress(long total, long current, long speed);

    void onDownSuccess(DownLoadinfo info, T data);

    void onDownFailed(int code, Throwable throwable);
}
