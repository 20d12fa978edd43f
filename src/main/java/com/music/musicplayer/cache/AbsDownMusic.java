package com.music.musicplayer.cache;

import com.music.musicplayer.data.Music;

/**
 * 下载音乐，接口
 */

public abstract class AbsDownMusic
{
    /**
     * 下载音乐
     * @param music 音乐实体
     */
    public abstract void onDownMusic(Music music);

    /**
     * 下载音乐
     * @param music 音乐实体
     * @param onMusicDownListener 监听
     */
    public abstract void onDownMusic(Music music, OnMusicDownListener onMusicDownListener);

    /**
     * Ends use of this downloader. In DownMusicMaster it clears the static main-thread handler
     * that every instance shares.
     */
    public abstract void release();
}
