package com.music.musicplayer.cache;

public interface OnMusicDownListener<T>
{
    /**
     * DownMusicMaster uses state 2 for queued, 1 for already local and 3 for a finished result.
     */
    void show(int state, String msg);

    /**
     * 请求成功回调
     *
     * @param obj 回调对象
     */
    void onSuccess(T obj);

    /**
     * 请求失败回调
     *
     * @param throwable 异常信息
     */
    void onFail(Throwable throwable);

    /**
     * DownMusicMaster passes max as the file size, process as the last chunk's length and len as
     * the running byte total.
     */
    void onProgress(T obj, int max, int process, int len);
}
