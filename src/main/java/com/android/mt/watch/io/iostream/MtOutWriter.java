/*
 * Sends one chunk at a time to a BLE characteristic and blocks the caller until the write is
 * confirmed, fails or times out. write copies the chunk into buffer, starts a one-shot timer and
 * hands the chunk to printWriter. writeWithResphonse, fed by the subclass's callback, matches the
 * echoed bytes against buffer and wakes the waiting caller; runTimeOut wakes it when the timer
 * expires. All three share buffer, writeFail and isTimeOut under one lock and condition. A
 * non-null buffer marks a write in flight, and close clears all of this state.
 */
package com.android.mt.watch.io.iostream;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.callback.OnWriteTimeOutListener;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.utils.DataUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public abstract class MtOutWriter {

    private final ReentrantLock lock = new ReentrantLock();

    private final Condition out = lock.newCondition();

    private byte[] buffer;
    /**
     * Longest chunk write accepts; a larger len returns false without sending.
     */
    private int capacity = 509;

    private Timer timer;

    private OnWriteTimeOutListener listener;

    /**
     * Milliseconds before a pending write is abandoned. It is read each time a timer starts, so a
     * change applies from the next write.
     */
    public int timeOut = 5000;

    private Object objectTime = new Object();
    /**
     * Once a timeout sets it, it stays set until close, and every later write throws
     * TimeoutException.
     */
    private volatile boolean isTimeOut = false;

    /**
     * Set when a confirmation reports failure; until close, every later write returns false.
     */
    private boolean writeFail = false;

    private boolean isTimeOut() {
        synchronized (objectTime) {
            return isTimeOut;
        }
    }

    /**
     * Runs on the Timer thread: it stops the timer, then under the lock clears buffer and signals
     * so the blocked write returns and queued writers proceed.
     */
    private void runTimeOut() {
        stopTimer();
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            isTimeOut = true;
            if (listener != null) {
                listener.onTimeOut(new Throwable("write time out"));
            }
            MTLog.e("超时==", DataUtil.byteToHex(buffer));
            buffer = null;
            out.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only one timer exists at a time, so a second call while one is pending keeps the original
     * deadline.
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

    /**
     * Wakes every waiting writer and clears the timeout flag, the failure flag and the in-flight
     * buffer so that writes can resume.
     */
    public void close() {
        stopTimer();
        final ReentrantLock lock = this.lock;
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

    public void setListener(OnWriteTimeOutListener l) {
        this.listener = l;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean write(byte[] w, int characteristicId) throws Exception {
        // Sends the whole array; a null w throws here, before the four-argument write checks for
        // null.
        return write(w, 0, w.length, characteristicId);
    }

    public abstract boolean printWriter(byte[] data, int characteristicId);

    public void writeWithResphonse(boolean success, byte[] data) {
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // A confirmation whose bytes differ from the pending buffer is ignored, and the timer
            // keeps running.
            boolean validate = DataUtil.compareByteArry(data, buffer);
            if (validate) {
                stopTimer();
                if (success) {
                    buffer = null;
                } else {
                    writeFail = true;
                }
                out.signalAll();
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * 写入一段数据并等待写入结果
     *
     * @param characteristicId 0代表2AE3,1代表2AE4,2代表2AE0
     * @return 长度超过容量会返回false
     */
    public boolean write(byte[] b, int off, int len, int characteristicId) throws Exception {
        // A lost connection throws IOException, an earlier timeout throws TimeoutException, and a
        // recorded failure returns false.
        if (!isConnected()) {
            throw new IOException("ble connection closed");
        }
        if (isTimeOut()) throw new TimeoutException("write time out");
        if (!isConnected() || isTimeOut() || writeFail) {
            return false;
        }
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            if (b == null) return false;
            if (len > capacity) return false;
            // Waits while another write is in flight; a failure recorded in the meantime makes
            // this caller give up.
            while (buffer != null) {
                if (writeFail) return false;
                out.await();
            }
            // Keeps a private copy of the slice so the echoed value can be compared against it.
            buffer = DataUtil.readByteArry(b, off, len);
            // Started before sending so the wait below is bounded by timeOut.
            startTimer();
            boolean isWriteSuccess = printWriter(buffer, characteristicId);
            // A send the proxy refuses clears the buffer and wakes queued writers, because no
            // confirmation will come for it.
            if (!isWriteSuccess) {
                stopTimer();
                buffer = null;
                out.signalAll();
                return false;
            }
            // The buffer is still set unless a confirmation or timeout already cleared it; await
            // releases the lock so writeWithResphonse and runTimeOut can run.
            if (buffer != null) {
                out.await();
            }
            // A failed completion leaves writeFail set, so this write reports false too.
            return isWriteSuccess && !writeFail;
        } finally {
            lock.unlock();
        }
    }
}
