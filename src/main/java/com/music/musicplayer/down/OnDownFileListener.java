/*
 * Callbacks that a DownFileTask sends from OkHttp's callback thread for one download.
 */
package com.music.musicplayer.down;

public interface OnDownFileListener<F extends BaseFileInfo>
{

    void onFail(Throwable throwable);

    void onSuccess(F f);

    void onDownding(int fileSize, int length, int currentLength, F f);
}
