/*
 * Handle for a sent request, letting callers cancel it or query its state.
 */
package com.music.musicplayer.net;

public interface RequestTask {
    void cancel();

    /**
     * 是否已经被取消
     */
    boolean isCanceled();

    /**
     * 是否已经执行
     */
    boolean isExecuted();
}
