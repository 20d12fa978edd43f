/*
 * A runnable write job that can be cancelled by id and released.
 */
package com.android.mt.watch.io.watch.task;

public interface  IWriteDataTask extends Runnable {

    public void cancel(long id);

    public void release();
}
