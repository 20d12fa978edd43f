/*
 * Sends queued byte payloads in MTU-sized chunks on one background worker thread, and reports
 * progress, completion or failure through each entry's callback. write() starts the worker if
 * needed and puts an entry into a one-slot deque. The worker takes the entry, splits it using
 * getBufferSize(), and passes each chunk to the LEOutputStream with the entry's channel. cancel()
 * shares the cancelID field with the worker, which checks it before every chunk, while stop()
 * clears the deque and interrupts and discards the worker. Failure codes passed to onFail are 4
 * for write errors and interrupts, 5 for timeouts and 6 for cancellation.
 */
package com.android.mt.watch.io.write;

import android.util.Log;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.iostream.LEOutputStream;
import com.android.mt.watch.io.iostream.OnWriteTimeOutListener;
import com.android.mt.watch.log.MTLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MTOutstreamBuffer implements IOutstreamBuffer {
    private static final String TAG = "MTOutstreamBuffer: ";

    /**
     * Capacity 1 means at most one entry waits while the worker sends another, so put() in write()
     * blocks the caller until the worker takes the waiting entry.
     */
    private LinkedBlockingDeque blockingDeque = new LinkedBlockingDeque<QueueOutEnty>(1);

    private volatile Thread mThread;
    private AtomicBoolean isRuning = new AtomicBoolean(false);
    private ByteArrayInputStream inputStream;
    private ByteArrayOutputStream outputStream;
    private LEOutputStream leOutputStream;
    /**
     * Id of the entry to abort, or -1 for none; it is reset to -1 after a cancel, a timeout or an
     * unexpected exception has been handled.
     */
    private AtomicLong cancelID = new AtomicLong(-1);
    private int mtu = 20;


    public MTOutstreamBuffer(LEOutputStream leOutputStream) {
        this.leOutputStream = leOutputStream;
    }


    /**
     * Removes every still-queued entry with this id; the deque's iterator is weakly consistent, so
     * removing during the loop does not throw. An entry the worker has already taken is not
     * affected here.
     */
    private void removeQueue(long id) {
        for (QueueOutEnty queueOutEnty : (LinkedBlockingDeque<QueueOutEnty>) blockingDeque) {
            if (queueOutEnty.getId() == id) {
                blockingDeque.remove(queueOutEnty);
                MTLog.e("removeQueue: ", "==" + id);
            }
        }
    }

    /**
     * Worker loop that handles one entry per pass; exceptions are caught inside the pass, so the
     * loop goes on to later entries.
     */
    private Runnable runTask = new Runnable() {
        private OnWriteTimeOutListener listener;

        @Override
        public void run() {
            // Exits once stop() clears the flag or replaces this thread, so a discarded worker
            // cannot keep consuming entries.
            while (isRuning.get() && mThread == Thread.currentThread()) {
                OnMTOutWriteCallback outCallback = null;
                byte[] bytes = null;
                try {

                    // Blocks until an entry arrives; an interrupt from stop() during this wait
                    // lands in the InterruptedException handler.
                    QueueOutEnty entity = (QueueOutEnty) blockingDeque.take();
                    outCallback = entity.getOutCallback();
                    bytes = entity.getData();
                    inputStream = new ByteArrayInputStream(bytes);
                    outputStream = new ByteArrayOutputStream();


                    // Installed on the stream before every chunk; when the stream reports a
                    // timeout through it, it drops queued entries with this id, clears any pending
                    // cancel and reports code 5.
                    listener = new OnWriteTimeOutListener() {
                        @Override
                        public void onTimeOut(Throwable throwable) {
                            removeQueue(entity.getId());
                            cancelID.set(-1);
                            if (entity.getOutCallback() != null)
                                entity.getOutCallback().onFail(entity.getData(), 5, throwable);
                        }
                    };

                    long time = System.currentTimeMillis();
                    long socket = 0;
                    long lastWrite = 0;
                    int totalWrite = 0;
                    // Chunk size is read again for each entry, so an MTU change applies from the
                    // next payload on.
                    byte[] buffer = new byte[getBufferSize()];

                    int len;
                    boolean b = false;
                    // ByteArrayInputStream returns -1 at the end; with empty data the loop ends at
                    // once with b still false, so neither onWrite nor onFail is called.
                    while ((len = inputStream.read(buffer)) > -1) {
                        leOutputStream.setListener(listener);

                        // Stop sending this entry if it was cancelled
                        if(cancelID.get()==entity.getId()){
                            removeQueue(entity.getId());
                            Log.e(TAG, "\u53d6\u6d88\u53d1\u9001 ");
                            if (entity.getOutCallback() != null)
                                entity.getOutCallback().onFail(bytes, 6, new Throwable(TAG+"write cancel"));

                            inputStream.close();
                            cancelID.set(-1);
                            // Leaving b false keeps the completion callback after the loop from
                            // firing for a cancelled entry.
                            b = false;
                            break;
                        }

                        // Copying through outputStream hands the stream an array of exactly len
                        // bytes: a 50-byte payload with chunk size 20 goes out as 20, 20 and 10
                        // bytes. reset() then empties it for the next chunk.
                        outputStream.write(buffer, 0, len);
                        byte[] tempBytes = outputStream.toByteArray();
                        b = leOutputStream.write(tempBytes, entity.getType());
                        outputStream.flush();
                        outputStream.reset();


                        totalWrite += len;
                        long time2 = System.currentTimeMillis();

                        long time1 = time2 - time;
                        // Speed is recomputed only after at least 10 ms, so very short intervals
                        // do not give huge rates; for example, 400 bytes over 20 ms gives 400 / 20
                        // * 1000 = 20000 bytes/s. Between updates the previous value is reported
                        // again.
                        if (time1 >= 10) {
                            // Bytes per second since the last measurement
                            socket = (long) (((float) (totalWrite - lastWrite)) / (time1) * 1000);
                            time = System.currentTimeMillis();
                            lastWrite = totalWrite;
                        }
                        if (b && entity.getOutCallback() != null)
                            entity.getOutCallback().onProgress(entity.getData().length, totalWrite, socket);

                        // A rejected chunk aborts the whole entry with code 4 and closes the LE
                        // stream; the remaining chunks are not sent.
                        if (!b) {
                            inputStream.close();
                            leOutputStream.close();
                            if (entity.getOutCallback() != null)
                                entity.getOutCallback().onFail(entity.getData(), 4, new Throwable("write fail"));
                            break;
                        }
                    }
                    inputStream.close();
                    if (b && entity.getOutCallback() != null) {
                        entity.getOutCallback().onWrite(entity.getData(), totalWrite);
                    }


                } catch (InterruptedException ex) {
                    // An interrupt of this worker stops the buffer, which also clears the queue,
                    // and then reports code 4 for the entry in progress, if there is one.
                    ex.printStackTrace();
                    // Checked under the lock, so a worker that stop() has already replaced
                    // cannot stop the new one.
                    synchronized (MTOutstreamBuffer.this) {
                        if (mThread == Thread.currentThread())
                            stop();
                    }
                    leOutputStream.close();

                    try {
                        if (inputStream != null)
                            inputStream.close();
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }

                    if (outCallback != null)
                        outCallback.onFail(bytes, 4, ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    cancelID.set(-1);

                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }

                    leOutputStream.close();
                    if (outCallback != null)
                        outCallback.onFail(bytes, e instanceof TimeoutException ? 5 : 4, e);
                }
            }
        }
    };


    /**
     * Sets the running flag on every call but creates a worker only when none exists; it is
     * synchronized with stop(), so concurrent writers cannot start two workers.
     */
    private synchronized void start() {
        isRuning.set(true);
        if (mThread == null) {
            mThread = new Thread(runTask);
            mThread.start();
        }

    }

    /**
     * Clears queued entries without calling their callbacks, and nulls mThread so the next start()
     * builds a new worker; the old worker leaves its loop at its next check.
     */
    private synchronized void stop() {
        isRuning.set(false);
        blockingDeque.clear();
        if (mThread != null && mThread.isAlive() && !mThread.isInterrupted()) {
            try {
                mThread.interrupt();
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
        mThread = null;

    }

    @Override
    public void write(byte[] data, MTChangID changId, long id, OnMTOutWriteCallback callback) throws InterruptedException {
        // start() runs first so that a worker exists to take the entry; without it, put() could
        // block indefinitely once the single slot is full.
        start();
        QueueOutEnty enty = new QueueOutEnty(id, data, changId, callback);
        enty.setId(id);
        blockingDeque.put(enty);
    }


    @Override
    public int getBufferSize() {
        // Uses the proxy MTU minus 3, with a floor of 20: MTU 247 gives 244, MTU 23 gives 20 and
        // MTU 0 gives 20, while values from 20 to 22 are used unchanged.
        int mtu = MTBleProxy.getInstance().getMtu();
        this.mtu = mtu;
        if (mtu >= 23) {
            mtu = mtu - 3;
        }
        if (mtu < 20) {
            mtu = 20;
        }
        return mtu;
    }

    @Override
    public void close() {
        stop();
    }

    @Override
    public void cancel(long id) {
        // Set before removal, so an entry the worker has already taken stops at its next chunk
        // with code 6, while queued entries with this id are removed without any callback.
        cancelID.set(id);
        removeQueue(id);
    }

}
