package com.velrobex.watch.music.net.download;

/**
 * A started download, which the caller may cancel.
 */
public interface DownLoadTask {

    boolean isExecuted();

    void cancel();

    boolean isCanceled();
}
