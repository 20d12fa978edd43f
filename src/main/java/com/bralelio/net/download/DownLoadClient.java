package com.bralelio.net.download;

/**
 * Starts a GET download of info's url into info's folder.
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
