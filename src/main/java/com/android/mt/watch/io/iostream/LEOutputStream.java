/*
 * Serializes outgoing Bluetooth writes so that only one chunk is in flight at a time. write copies
 * the chunk into buffer, hands it to the subclass's printWriter, and blocks until
 * writeWithResphonse reports the matching chunk, the timer fires, or close wakes it. The lock and
 * its condition out coordinate the writing thread with the response and timer threads. A timeout
 * or a failed response leaves isTimeOut or writeFail set, so later writes throw or return false
 * until close() resets them.
 */
package com.android.mt.watch.io.iostream;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.write.MTChangID;
import com.android.mt.watch.utils.DataUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class LEOutputStream {

    private static final String TAG = "LEOutputStream: ";
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition out = lock.newCondition();
    /**
     * The chunk currently awaiting a response; null means no write is pending, which is what
     * waiting writers check.
     */
    private byte[] buffer;
    /**
     * Largest chunk length write accepts: 255 * 2 - 1 = 509 bytes, so a count of 510 makes write
     * return false.
     */
    private int capacity = 255 * 2 - 1;


    /**
     * Milliseconds before an unanswered write counts as timed out; it is read when the timer is
     * scheduled, so a change applies from the next write.
     */
    public int timeOut = 5000;

    private boolean isTimeOut() {
        synchronized (objectTime) {
            return isTimeOut;
        }
    }

    private boolean isTimeOut = false;

    private Object objectTime = new Object();
    private Timer timer;

    private OnWriteTimeOutListener listener;

    private boolean writeFail = false;

    /**
     * Runs on the Timer thread: marks the stream timed out, tells the listener, drops the pending
     * chunk and wakes the blocked writer.
     */
    private void runTimeOut() {
        stopTimer();
        lock.lock();
        try {
            isTimeOut = true;
            if (listener != null) {
                listener.onTimeOut(new Throwable(TAG + "write time out"));
            }
            buffer = null;
            out.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Schedules a one-shot timer; if one already exists it is kept, so the deadline is not
     * restarted.
     */
    private synchronized void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runTimeOut();
                }
            }, timeOut);
        }
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public abstract boolean printWriter(byte[] buffer, MTChangID id);

    public void close() {
        stopTimer();
        lock.lock();
        try {
            out.signalAll();
            isTimeOut = false;
            writeFail = false;
            buffer = null;
        } finally {
            lock.unlock();
        }
    }

    public boolean isConnected() {
        return MTBleProxy.getInstance().isConnected();
    }

    public void setListener(OnWriteTimeOutListener listener) {
        this.listener = listener;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean write(byte[] bytes, MTChangID id) throws Exception {
        return write(bytes, 0, bytes.length, id);
    }

    /**
     * Called when the device acknowledges a write; a reply whose channel bytes differ from the
     * pending chunk is ignored. Success frees the slot, while failure keeps the chunk and sets
     * writeFail, which stays set until close().
     */
    public void writeWithResphonse(boolean success, byte[] channel) {
        lock.lock();
        try {
            if (DataUtil.compareByteArry(channel, buffer)) {
                stopTimer();
                if (success) {
                    buffer = null;
                } else {
                    writeFail = true;
                }
                out.signalAll();    //唤醒
            }
        } finally {
            lock.unlock();
        }
    }

    public boolean write(byte[] buffer, int offset, int c, MTChangID id)
            throws Exception {
        // A dropped connection or an earlier timeout is reported by exception rather than by
        // returning false.
        if (!isConnected()) {
            throw new IOException("ble connection closed");
        }
        if (isTimeOut()) {
            throw new TimeoutException("write time out");
        }
        if (!isConnected() || isTimeOut() || writeFail) return false;
        lock.lock();
        // Here buffer is the caller's array, not the field, so a null argument returns false.
        if (buffer == null) {
            lock.unlock();
            return false;
        }
        try {
            if (c > capacity) {
                return false;
            }
            // Waits for a previous write that is still awaiting its response.
            if (this.buffer != null) {
                out.await();
            }
            // Example: offset 2 and c 4 copy bytes 2 to 5 of the caller's array into the pending
            // slot.
            this.buffer = DataUtil.readByteArry(buffer, offset, c);
            startTimer();
            boolean isWrite = printWriter(this.buffer, id);
            // If sending fails, the slot is freed and waiters are woken so the next writer can
            // proceed.
            if (!isWrite) {
                stopTimer();
                this.buffer = null;
                out.signalAll();
                return false;
            }
            // Blocks until a response, the timer or close signals; the result is false when the
            // device reported failure.
            if (this.buffer != null) {
                out.await();
            }
            return isWrite && !writeFail;
        } finally {
            lock.unlock();
        }
    }
}
