/*
 * Sends one file to a Bluetooth device over an RFCOMM socket. The constructor creates the socket
 * and starts a 15-second timer, run connects, and on success a FileTask thread streams the file in
 * 1 KB reads while reporting progress and a running checksum to the callback. The timer and the
 * timedOut flag are guarded by the task's monitor, so either the timeout or the connect result
 * reports, never both. cancel stops the timer and closes the socket.
 */
package com.android.mt.watch.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.api.MTUUID;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.utils.DataUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SPPFileTask implements Runnable {

    private BluetoothSocket mSocket;
    private BluetoothDevice mDevice;
    private File file;
    private long id;
    private OnWriteCallBack callBack;
    private Timer timer;
    /**
     * Set by the timer under the task's lock. Once it is true, run returns silently, so the
     * timeout is the only failure reported.
     */
    private boolean timedOut = false;

    public SPPFileTask(BluetoothDevice device, File file, long id, OnWriteCallBack callBack) {
        this.mDevice = device;
        this.callBack = callBack;
        this.file = file;
        this.id = id;
        // The timer starts before the socket exists, so the 15 seconds cover socket creation and
        // connect. It is stopped once connect succeeds, so the file transfer itself has no time
        // limit.
        startTimer();
        BluetoothSocket socket = null;
        try {
            socket = device.createRfcommSocketToServiceRecord(MTUUID.MAIN_UUID);
        } catch (Exception e) {
            e.printStackTrace();
            stopTimer();
            // mSocket stays null here, so run returns at once, and the timer is already stopped.
            if (callBack != null) callBack.writeFail(MTCode.WRITE_FAIL, e);
        }
        this.mSocket = socket;
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (SPPFileTask.this) {
                        // A null timer means the connect result already claimed the report, so the
                        // timeout stays silent.
                        if (timer == null) return;
                        timedOut = true;
                    }
                    // Closing the socket makes a blocked connect throw, and run then sees timedOut
                    // and returns without a second report.
                    SPPFileTask.this.cancel();
                    if (callBack != null)
                        callBack.writeFail(MTCode.WRITE_TIMEOUT, new Throwable("time out"));
                }
            }, 15 * 1000);
        }
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void cancel() {
        stopTimer();
        // The device reference is cleared only when a socket was open.
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
            mDevice = null;
        }
    }

    @Override
    public void run() {
        // Null when socket creation failed, which was already reported.
        if (mSocket == null) return;
        try {
            MTLog.d("Log: ", "spp 正在连接...");
            mSocket.connect();
            MTLog.d("Log: ", "spp 连接成功");
        } catch (IOException e) {
            synchronized (this) {
                if (timedOut) return;
                stopTimer();
            }
            if (callBack != null)
                callBack.writeFail(MTCode.SEND_DISCONNECT_FAIL, e);
            cancel();
            return;
        }
        synchronized (this) {
            if (timedOut) return;
            stopTimer();
        }
        new FileTask(mSocket).start();
    }

    public class FileTask extends Thread {

        private final OutputStream mOutStream;
        private long totalLength = 0l;
        private long currlength = 0l;
        private int exor = 0;
        private boolean isExor = false;

        private FileTask(BluetoothSocket socket) {
            OutputStream out = null;
            try {
                out = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Null when getOutputStream failed. The first write then throws, and the catch reports
            // WRITE_FAIL.
            mOutStream = out;
        }

        public void run() {
            FileInputStream stream = null;
            try {
                totalLength = file.length();

                currlength = 0l;

                stream = new FileInputStream(file);

                int len;

                byte[] buffer = new byte[1024];

                ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
                while ((len = stream.read(buffer)) > -1) {

                    // Each chunk passes through arrayStream, so data holds exactly len bytes.
                    // reset empties it for the next read.
                    arrayStream.write(buffer, 0, len);

                    byte[] data = arrayStream.toByteArray();

                    // DataUtil folds the checksum across every chunk. isExor records that at least
                    // one chunk was read.
                    exor = DataUtil.countVerificat(exor, data);
                    isExor = true;

                    mOutStream.write(data);
                    //清空缓冲区
                    arrayStream.flush();
                    arrayStream.reset();

                    currlength += len;

                    // Progress is cumulative. With full 1 KB reads, a 2500-byte file reports 1024,
                    // 2048, then 2500 against a total of 2500.
                    if (callBack != null) callBack.progress(totalLength, currlength, 0);
                }
                stream.close();
                // An empty file never enters the loop, so success reports -1 instead of a
                // checksum.
                if (callBack != null) callBack.writeSuccess(isExor ? exor : -1);
                mOutStream.close();
                cancel();
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (stream != null)
                        stream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                cancel();
                if (callBack != null) callBack.writeFail(MTCode.WRITE_FAIL, e);
            }
        }
    }
}
