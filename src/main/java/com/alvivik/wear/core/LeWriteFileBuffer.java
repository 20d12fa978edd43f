/*
 * Sends a file to the device over one characteristic in up to three steps and reports to a single
 * caller callback. writeFileInfo sends an info request, and when OnLeCallback sees a successful
 * reply it starts the file write with this object as the write callback. onWriteSuccess saves the
 * write's exor value as the verification code and starts a timeout. When a packet with id
 * TYPY_VERCODE arrives through onReceiveData, sendVerCode sends that code back, and its reply
 * completes the transfer; if the timeout fires first, it cancels the pending calls and reports
 * failure. writeFile skips the info and verification steps.
 */
package com.alvivik.wear.core;

import android.os.Handler;
import android.os.Looper;

import com.android.mt.watch.utils.DataUtil;
import com.bluetooth.ble.write.WriteCallback;
import com.bluetooth.ble.write.WriteEnty;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.model.WearPacket;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class LeWriteFileBuffer implements IWriteFileBuffer, WriteCallback {

    public static final UUID WRITE_FILE_CHARACT = UUID.fromString("00002ae0-0000-1000-8000-00805f9b34fb");

    /**
     * Packet id that marks the device asking for the verification code; onReceiveData matches it.
     */
    public static final byte[] TYPY_VERCODE = new byte[]{0x05, 0x20};
    /**
     * Id of the packet that sendVerCode sends.
     */
    public static final byte[] WRITE_VERCODE = new byte[]{0x04, 0x23};

    private String filePath;
    /**
     * leCalldata holds the pending request call (first the file info, then the verification code);
     * leCall holds the pending file write. The timeout and cancel() cancel both.
     */
    private LeCall leCalldata, leCall;
    /**
     * Exor value of the last successful write; it is null until then, in which case 0 is sent.
     */
    private Integer vercode;
    private OnLeRequestCallBack requestCallBack;
    /**
     * Bound to the main looper, so the delayed verification step runs on the main thread.
     */
    private Handler handler;
    private BasicMessager basicMessager;
    /**
     * Milliseconds allowed from a successful write until the device asks for the code; setTimeOut
     * affects only timers started after it is called.
     */
    private long timeOut = 10000;
    private Timer timer;

    public LeWriteFileBuffer(BasicMessager basicMessager) {

        handler = new Handler(Looper.getMainLooper());
        this.basicMessager = basicMessager;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public void writeFileInfo(long key, byte[] data, String filePath, OnLeRequestCallBack onLeRequestCallBack) {
        // filePath is read later, when the info reply arrives, so a second call before that reply
        // changes which file is written.
        this.filePath = filePath;
        this.requestCallBack = onLeRequestCallBack;
        // The request key comes from the caller here, while the later steps use the current time.
        leCalldata = basicMessager.reqeust(key, WRITE_FILE_CHARACT, data, new OnLeCallback(basicMessager, onLeRequestCallBack));
    }

    @Override
    public void writeFile(long key, String filePath, final OnLeRequestCallBack callBack) {
        leCall = basicMessager.writeFile(key, WRITE_FILE_CHARACT, filePath, new WriteCallback() {
            @Override
            public void onWriteSuccess(WriteEnty enty) {
                // Callbacks are forwarded directly on this path, with no verification step or
                // timeout, and the caller callback may be null.
                if(callBack != null) {
                    callBack.onLeResponse(enty.getData());
                }
            }

            @Override
            public void onCompleted(WriteEnty enty) {

            }

            @Override
            public void onProgress(long progress, long total, long batchBytes) {

                if(callBack != null) {
                    callBack.onLeProgress(progress, total, batchBytes);
                }
            }

            @Override
            public void onWriteFailed(int code, Throwable e) {

                if(callBack != null) {
                    callBack.onLeFailure(code, e.getMessage());
                }
            }
        });
    }

    /**
     * Handles the reply to the file info request; progress of that request is not forwarded.
     */
    private class OnLeCallback implements OnLeRequestCallBack<WearPacket> {

        private OnLeRequestCallBack callBack;
        private BasicMessager sender;

        public OnLeCallback(BasicMessager basicMessager, OnLeRequestCallBack callBack) {
            this.callBack = callBack;
            sender = basicMessager;
        }

        @Override
        public void onLeResponse(WearPacket data) {

            if (data.isSuccess()) {
                // On success the file write starts, keyed by the current time, and reports to the
                // outer object.
                leCall = sender.writeFile(System.currentTimeMillis(), WRITE_FILE_CHARACT, filePath, LeWriteFileBuffer.this);
            } else {
                if (callBack != null) {
                    // The device's state code is passed on as the failure code.
                    callBack.onLeFailure(data.getStateCode(), "send file info fail");
                }
            }
        }

        @Override
        public void onLeProgress(long key, long total, long currentSize) {

        }

        @Override
        public void onRequestState(int code) {
            if (callBack != null) {
                callBack.onRequestState(code);
            }
        }

        @Override
        public void onLeFailure(int code, String message) {
            if (callBack != null) {
                callBack.onLeFailure(code, message);
            }
        }
    }

    @Override
    public void onReceiveData(byte[] buff) {

        WearPacket pk = WearPacket.fromat(buff);
        if (Arrays.equals(TYPY_VERCODE, pk.getId())) {
            // The verification step runs 300 ms later on the main thread and stops the write
            // timeout before sending, so that timeout cannot fire once the code goes out.
            handler.postDelayed(() -> {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                leCalldata = sendVerCode();
            }, 300);

        }
    }

    @Override
    public void onWriteSuccess(WriteEnty enty) {
        // Stores the write's exor value, which is later sent as the code, and arms the timeout
        // that waits for the device's request.
        vercode = enty.getExor();
        startTimeOut(timeOut);
    }

    @Override
    public void onCompleted(WriteEnty enty) {
    }

    @Override
    public void onProgress(long key, long total, long currentSize) {
        if (requestCallBack != null) {
            // Progress of the file write goes to the caller given to writeFileInfo.
            requestCallBack.onLeProgress(key, total, currentSize);
        }
    }

    @Override
    public void onWriteFailed(int code, Throwable e) {

        // e must be non-null, because its message is read.
        if (requestCallBack != null) {
            requestCallBack.onLeFailure(code, e.getMessage());
        }
    }

    private synchronized void startTimeOut(long timeOut) {

        // Replacing any running timer keeps at most one timeout pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The TimerTask runs on the Timer's own thread, so the failure callback below is
                // called from that thread, not the main one.
                if (leCall != null) {
                    leCall.cancel();
                    leCall = null;
                }

                if (leCalldata != null) {
                    leCalldata.cancel();
                    leCalldata = null;
                }

                if (requestCallBack != null) {
                    // 16 is the code this class reports for a timeout.
                    requestCallBack.onLeFailure(16, "send file time out");
                }

                // Cancels this task's own Timer so that its thread can end.
                stopTimer();
            }
        }, timeOut);
    }

    private LeCall sendVerCode() {

        stopTimer();

        int num = vercode == null ? 0 : vercode;
        WearPacket wp = WearPacket.creatSingelPacket(WRITE_VERCODE, DataUtil.intToByteLittle(num, 1));
        return basicMessager.reqeust(System.currentTimeMillis(), WRITE_FILE_CHARACT, wp.getTotal(),
                new OnLeRequestCallBack<WearPacket>() {
                    @Override
                    public void onLeResponse(WearPacket data) {

                        // The reply to the verification packet ends the transfer, and that reply
                        // is passed to the caller as the final response.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        if (requestCallBack != null) {
                            requestCallBack.onLeResponse(data);
                        }
                    }

                    @Override
                    public void onLeProgress(long key, long total, long currentSize) {

                    }

                    @Override
                    public void onRequestState(int code) {

                    }

                    @Override
                    public void onLeFailure(int code, String message) {

                        if (requestCallBack != null) {
                            requestCallBack.onLeFailure(code, message);
                        }
                    }
                });
    }

    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void cancel() {

        // Stops both pending calls and clears the fields, so a later timeout finds nothing to
        // cancel; the caller gets no callback from this.
        if (leCall != null) {
            leCall.cancel();
            leCall = null;
        }

        if (leCalldata != null) {
            leCalldata.cancel();
            leCalldata = null;
        }
    }
}
