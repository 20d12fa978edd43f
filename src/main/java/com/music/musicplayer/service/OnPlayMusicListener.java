package com.music.musicplayer.service;

import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.data.Music;

/**
 * Receives playback events from MusicService. Only the listener last passed to getService receives
 * them, and no events are delivered while none is set.
 */
public interface OnPlayMusicListener {

    /**
     * 当前播放进度
     *
     * @param currentPosition
     * @param duration
     */
    void onProgress(long currentPosition, long duration);

    /**
     * 播放模式改变
     *
     * @param mode
     */
    void onPlayMode(PlayMode mode);

    /**
     * 播放状态
     *  @param isPlay
     * @param music
     */
    void onPlay(boolean isPlay, Music music);

    /**
     * 播放完成
     */
    void onCompletion();

    /**
     * 上一首
     */
    void onPrePlay();

    /**
     * 下一首
     */
    void onNextPlay();

    /**
     * 关闭
     */
    void onClose();

    /**
     * 播放错误
     * @param errorCode
     * @param e
     */
    void onError(int errorCode, Throwable e);

}
