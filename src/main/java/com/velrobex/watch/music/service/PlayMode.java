package com.velrobex.watch.music.service;

/**
 * 循环模式定义 (the same four modes as com.music.musicplayer.api.PlayMode). The order is the
 * switching order and the ordinal that CachePlayMusic stores.
 */
public enum PlayMode {
    MUSIC_MODEL_LOOP, // 列表循环
    MUSIC_MODEL_SINGLE, // 单曲循环
    MUSIC_MODEL_ORDER, // 顺序模式
    MUSIC_MODEL_RANDOM; // 随机模式

    public static PlayMode[] getModes() {
        return values();
    }
}
