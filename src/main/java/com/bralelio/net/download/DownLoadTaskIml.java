/*
 * Delegating DownLoadTask wrapper. Every query and cancel goes to the wrapped task; with a null
 * task the queries return false and cancel does nothing. waperTask is just a factory for it.
 */
package com.bralelio.net.download;

public class DownLoadTaskIml implements DownLoadTask {

    public static DownLoadTaskIml waperTask(DownLoadTask downLoadTask) {
        return new DownLoadTaskIml(downLoadTask);
    }


    private DownLoadTask task;

    public DownLoadTaskIml(DownLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean isExecuted() {
        return task == null ? false : task.isExecuted();
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return task == null ? false : task.isCanceled();
    }
}
