package com.music.musicplayer.api;

/**
 *
 * 循环模式定义
 */
public enum PlayMode {
    /**
     * Declaration order fixes ordinal() and values() order, so reorder with care.
     */
    MUSIC_MODEL_LOOP, // 列表循环
    MUSIC_MODEL_SINGLE, // 单曲循环
    MUSIC_MODEL_ORDER, // 顺序模式
    MUSIC_MODEL_RANDOM // 随机模式
}
