/*
 * Wraps a DownLoadTask and forwards each method to it. With a null task it answers false or does
 * nothing.
 */
package com.velrobex.watch.music.net.download;

public class DownLoadTaskIml implements DownLoadTask {
    private DownLoadTask task;

    public DownLoadTaskIml(DownLoadTask task) {
        this.task = task;
    }

    /**
     * Builds a new wrapper on every call and never reuses an existing one.
     */
    public static DownLoadTaskIml waperTask(DownLoadTask task) {
        return new DownLoadTaskIml(task);
    }

    @Override
    public boolean isExecuted() {
        if (task != null) {
            return task.isExecuted();
        }
        return false;
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
        }

    }

    @Override
    public boolean isCanceled() {
        if (task != null) {
            return task.isCanceled();
        }
        return false;
    }
}
