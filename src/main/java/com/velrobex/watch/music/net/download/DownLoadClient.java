package com.velrobex.watch.music.net.download;

/**
 * Starts a GET download of info's url into info's folder; the listener is called on OkHttp's thread
 * (checks of url and folder on the caller's).
 */
public final class DownLoadClient {

    private DownLoadClient() {
    }

    public static DownLoadTask downLoad(DownLoadinfo info, OnDownLoadListener listener) {
        DownLoadGETJob job = new DownLoadGETJob(info, listener);
        job.run();
        return DownLoadTaskIml.waperTask(job);
    }
}
