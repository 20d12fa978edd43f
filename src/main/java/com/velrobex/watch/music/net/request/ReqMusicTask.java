package com.velrobex.watch.music.net.request;

/**
 * A running music request.
 */
public interface ReqMusicTask {
    void cancel();
}
