/*
 * Told the key and the entry when a cached packet's timer expires.
 */
package com.android.mt.watch.io.watch.listener;

import com.android.mt.watch.io.watch.queue.CachePacket;

public interface OnTimeoutListener {
    void onTimeout(long id, CachePacket cachePacket);
}
