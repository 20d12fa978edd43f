/*
 * Sends a file to a device over an RFCOMM (Serial Port Profile) link in three stages, each
 * confirmed by a reply: a header packet, then the file itself, then a verification code.
 * sendSppFile either reuses a connected RfcommClient or builds a new one and waits for onConnected
 * to send the header. onReveive drives the later stages by matching the id of each reply packet.
 * The fields datas, filePath, verCode and id carry state between these callbacks. Progress,
 * success and failures go to the OnSppSendListener stored by the latest sendSppFile call, and a
 * main-thread Handler reports a stage that gets no reply within 10 s.
 */
package com.alvivik.wear.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.mt.watch.utils.DataUtil;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.spp.OnSppSendListener;
import com.alvivik.wear.spp.RfcommClient;
import com.alvivik.wear.spp.api.BluetoothStatus;
import com.alvivik.wear.spp.connecttion.OnConnectListener;
import com.alvivik.wear.spp.io.OnRfmReceiveCallBack;
import com.alvivik.wear.spp.io.OnRfmWriterCallBack;
import com.alvivik.wear.spp.model.RfmOutEnty;

import java.util.Arrays;
import java.util.UUID;

public class SppOutputStream implements OnConnectListener, OnRfmReceiveCallBack, OnRfmWriterCallBack {

    /**
     * The standard Serial Port Profile service UUID, used by connect to open the RFCOMM channel.
     */
    public static final UUID MAIN_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    private RfcommClient rfcommClient;
    private OnSppSendListener senderListener;
    private String filePath;
    /**
     * Code reported by the client once the file write completes. -1 means no completed file write
     * yet, which onReveive treats as failure when the device confirms receipt.
     */
    private int verCode = -1;
    /**
     * Timestamp of the latest write. It tags each send so cancel() can stop it, and it is
     * refreshed before each header, file and vercode send.
     */
    private long id;

    /**
     * Bound to the main looper, so timeout reports run on the main thread.
     * removeCallbacksAndMessages(null) clears every pending timeout at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Header packet sent first. Its packet id is also what onReveive compares replies against
     * before starting the file transfer.
     */
    private byte[] datas;

    /**
     * Resets verCode so a code from an earlier transfer cannot be reused. On a live connection the
     * header goes out at once. Otherwise the address, the adapter and the remote device are each
     * checked, any failure is reported through onSppFailed, and a fresh client is created.
     */
    public void sendSppFile(byte[] datas, String filePath, String address, OnSppSendListener senderListener) {
        this.senderListener = senderListener;
        this.datas = datas;
        this.filePath = filePath;
        this.verCode = -1;
        if (rfcommClient != null && rfcommClient.isConnected()) {
            id = System.currentTimeMillis();
            sendData(id, this.datas);
        } else {
            if (TextUtils.isEmpty(address)) {
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_FAIL.getStatus(), "address is null");
                }
                return;
            }

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_FAIL.getStatus(), "device is null");
                }
                return;
            }

            // The address is upper-cased because getRemoteDevice rejects lower-case hex letters.
            if (adapter.getRemoteDevice(address.toUpperCase()) == null) {
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_FAIL.getStatus(), "device is null");
                }
                return;
            }

            if (rfcommClient != null) {
                rfcommClient.release();
                rfcommClient = null;
            }

            rfcommClient = new RfcommClient();
            rfcommClient.setOnRfmReceiveCallBack(this);
            rfcommClient.setConnectListener(this);
            if (senderListener != null) {
                senderListener.onConnect(BluetoothStatus.CONNECTING.getStatus());
            }
            // Connecting is asynchronous, so the flow resumes in onConnected or stops in
            // onConnectFail.
            rfcommClient.connect(address, MAIN_UUID, true);
        }
    }

    public void sendData(long id, byte[] datas) {
        // Each send arms a 10 s timeout. A matching reply in onReveive, a failed write or cancel() clears it.
        openTimeOut();
        // A write failure or a client timeout clears all pending timeouts and reports through
        // onSppFailed. Completed writes and progress are ignored here because the device's reply
        // packet starts the next stage.
        rfcommClient.sendData(datas, id, new OnRfmWriterCallBack() {
            @Override
            public void onWrited(RfmOutEnty enty, int code) {

            }

            @Override
            public void onTimeOut(RfmOutEnty enty) {
                handler.removeCallbacksAndMessages(null);
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_TIMEOUT.getStatus(), "spp send file time out");
                }
            }

            @Override
            public void onProgess(long sendedSize, long totalSize, long progress) {

            }

            @Override
            public void onFail(int exceptionId, Throwable exception) {
                handler.removeCallbacksAndMessages(null);
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_FAIL.getStatus(), "spp send data faile");
                }
            }
        });
    }


    @Override
    public void onConnecting(BluetoothSocket socket) {

    }

    @Override
    public void onConnected(BluetoothSocket socket) {
        if (senderListener != null) {
            senderListener.onConnect(BluetoothStatus.CONNECTED.getStatus());
        }
        // A fresh id tags the header write that follows the connection.
        id = System.currentTimeMillis();
        openTimeOut();
        sendData(id, datas);
    }

    @Override
    public void onConnectFail(int exceptionId, Throwable exception) {
        if (senderListener != null) {
            senderListener.onConnectFail(BluetoothStatus.DISCONNECTED.getStatus(), "connect fail");
        }
    }

    /**
     * The three id checks run independently rather than as else-if. A reply carrying the header's
     * own id starts the file send, CMD_SPP_REC answers with the verification code, and
     * CMD_SPP_VERCODE ends the transfer.
     */
    @Override
    public void onReveive(byte[] datas) {
        WearPacket packet = WearPacket.fromat(datas);
        if (Arrays.equals(WearPacket.fromat(this.datas).getId(), packet.getId())) {
            handler.removeCallbacksAndMessages(null);
            id = System.currentTimeMillis();
            // This object is passed as the file writer callback, so progress, onWrited and file
            // failures come back to the methods below.
            rfcommClient.sendFile(filePath, id, this);
        }

        if (Arrays.equals(CMD.CMD_SPP_REC.getBytes(), packet.getId())) {
            handler.removeCallbacksAndMessages(null);
            // verCode still being -1 means onWrited never ran, so there is no code to send back.
            if (verCode == -1) {
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_FAIL.getStatus(), "spp send file fail");
                }
                return;
            }
            openTimeOut();
            // Wraps verCode, converted to a one-byte array, in a CMD_SPP_VERCODE packet and sends
            // it with vercodeCall.
            WearPacket packetSend = WearPacket.creatSingelPacket(CMD.CMD_SPP_VERCODE, DataUtil.intToByteLittle(verCode, 1));
            id = System.currentTimeMillis();
            rfcommClient.sendData(packetSend.getTotal(), id, vercodeCall);
            Log.d("spp send code: ", "verCode==" + verCode);
        }

        if (Arrays.equals(CMD.CMD_SPP_VERCODE.getBytes(), packet.getId())) {
            handler.removeCallbacksAndMessages(null);
            // 0x01 is the only accepted state code. On success the whole reply packet is handed to
            // the listener.
            if (packet.getStateCode() != 0x01) {
                if (senderListener != null) {
                    senderListener.onSppFailed(BluetoothStatus.SEND_FAIL.getStatus(), "spp send file fail");
                }
                return;
            }
            if (senderListener != null) {
                senderListener.onSppSuccess(packet.getTotal());
            }
        }
    }

    /**
     * Writer callback used only for the vercode packet. Unlike the callback in sendData, it does
     * not clear the pending timeout when it reports a failure.
     */
    private final OnRfmWriterCallBack vercodeCall = new OnRfmWriterCallBack() {
        @Override
        public void onWrited(RfmOutEnty enty, int code) {

        }

        @Override
        public void onTimeOut(RfmOutEnty enty) {
            if (senderListener != null) {
                senderListener.onSppFailed(BluetoothStatus.SEND_TIMEOUT.getStatus(), "spp send vercode time out");
            }
        }

        @Override
        public void onProgess(long sendedSize, long totalSize, long progress) {

        }

        @Override
        public void onFail(int exceptionId, Throwable exception) {
            if (senderListener != null) {
                senderListener.onSppFailed(exceptionId, "vercode send fail");
            }
        }
    };

    /**
     * Runs when the file write finishes. The second argument is stored as the code later sent in
     * the CMD_SPP_VERCODE packet, and a new timeout waits for the device's CMD_SPP_REC receipt.
     */
    @Override
    public void onWrited(RfmOutEnty enty, int vercode) {
        this.verCode = vercode;
        Log.e("onWrited: ", "文件发送完毕");
        openTimeOut();
    }

    @Override
    public void onTimeOut(RfmOutEnty enty) {
        if (senderListener != null) {
            senderListener.onSppFailed(BluetoothStatus.SEND_TIMEOUT.getStatus(), "spp send file time out");
        }
    }

    @Override
    public void onProgess(long sendedSize, long totalSize, long progress) {
        if (senderListener != null) {
            senderListener.onSppProgress(sendedSize, totalSize, progress);
        }
    }

    @Override
    public void onReveiveFail(int exceptionId, Throwable exception) {

    }

    /**
     * File write failure: forwards the client's exception id and message, and leaves any pending
     * timeouts armed.
     */
    @Override
    public void onFail(int exceptionId, Throwable exception) {
        if (senderListener != null) {
            senderListener.onSppFailed(exceptionId, exception.getMessage());
        }
    }

    /**
     * One shared instance is posted by each openTimeOut call, so it fires once for every post that
     * is not cleared.
     */
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            if (senderListener != null) {
                senderListener.onSppFailed(BluetoothStatus.SEND_TIMEOUT.getStatus(), "send data time out");
            }
        }
    };

    private void openTimeOut() {
        handler.postDelayed(timeOut, 10000);
    }

    /**
     * Clears pending timeouts first so no timeout is reported after cancelling. It then stops the
     * current write by id and releases the client, so the next sendSppFile has to reconnect.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        if (rfcommClient != null) {
            rfcommClient.cancelSend(id);
            rfcommClient.release();
            rfcommClient = null;
        }
    }
}
