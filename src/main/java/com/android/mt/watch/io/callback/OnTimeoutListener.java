/*
 * Given the packet's id and its CachePacket when that packet's timer fires.
 */
package com.android.mt.watch.io.callback;

import com.android.mt.watch.io.cache.CachePacket;

/**
 * 接收时的超时处理回调
 */
public interface OnTimeoutListener {
    void onTimeout(long id, CachePacket packet);
}
