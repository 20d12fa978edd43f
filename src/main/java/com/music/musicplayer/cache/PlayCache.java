/*
 * Abstract contract for storing the play list, either whole or one track at a time, and for
 * deleting one entry or all of them.
 */
package com.music.musicplayer.cache;

import com.music.musicplayer.data.Music;

import java.util.List;

/**
 * 播放缓存接口
 */

public abstract class PlayCache
{
    /**
     * 缓存整个播放列表
     */
    public abstract void saveMusic(List<Music> musicList);

    public abstract void saveMusic(Music music);

    /**
     * 删除指定音乐实体
     */
    public abstract void delectMusic(Music music);

    public abstract void delectAllMusic();
}
