/*
 * Sends a file to the watch over an RFCOMM socket found through the BLE device, then runs a reply
 * handshake with the board. sendSPPFile connects; onConnected writes the request packet; onReveive
 * starts the file stream once the board echoes that request's command. fileCall stores the write's
 * verification code and arms a ten-second timeout. CMD_SPP_REC cancels that timeout and sends the
 * code back, and a CMD_SPP_VERCODE reply with code 1 ends in onMtSuccess and cancel. Every outcome
 * goes to the one senderListener, with 9 for failures and 8 for timeouts.
 */
package com.android.mt.watch.io.watch.sender;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.api.MTUUID;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.watch.listener.OnSPPSenderListener;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.spp.RfcommClient;
import com.android.mt.watch.spp.SPPUtils;
import com.android.mt.watch.spp.api.BluetoothStatus;
import com.android.mt.watch.spp.connecttion.OnConnectListener;
import com.android.mt.watch.spp.io.OnRfmReceiveCallBack;
import com.android.mt.watch.spp.io.OnRfmWriterCallBack;
import com.android.mt.watch.spp.model.RfmOutEnty;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.PacketUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class SPPFileSender implements OnConnectListener, OnRfmReceiveCallBack, OnRfmWriterCallBack {

    private OnSPPSenderListener<MTLePacket> senderListener;

    private MTLePacket req;

    private RfcommClient rfcommClient;

    private String file;

    private long id;

    /**
     * Holds -1 until fileCall.onWrited stores the code reported for the finished file write;
     * onReveive fails the transfer if CMD_SPP_REC arrives while it is still -1.
     */
    private int verCode = -1;

    /**
     * Bound to the main looper and used only for the post-write timeout, so clearing all its
     * callbacks cancels exactly that timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set to true once a connect is about to start; only cancel and setIsSend set it back to
     * false.
     */
    private AtomicBoolean isSend = new AtomicBoolean(false);

    /**
     * Returns the given id right away in every case, since connection, sending and the result all
     * arrive later through the listener callbacks.
     */
    public long sendSPPFile(MTLePacket req, String file, long id,
                            OnSPPSenderListener<MTLePacket> senderListener) {
        this.req = req;
        this.file = file;
        this.id = id;
        this.senderListener = senderListener;
        BluetoothDevice bluetoothDevice = MTBleProxy.getInstance().getBluetoothDevice();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothDevice == null) {
            if (senderListener != null) {
                this.senderListener.onMtFail(9,
                        new Throwable("spp send file fail"));
            }
            return id;
        }

        // The RFCOMM address is derived from the BLE device's address rather than read from a
        // separate device.
        String sppAddress = SPPUtils.getSPPAddress(bluetoothDevice.getAddress());
        BluetoothDevice sppDevice = bluetoothAdapter.getRemoteDevice(sppAddress);
        if (sppDevice == null) {
            if (this.senderListener != null) {
                this.senderListener.onMtFail(9,
                        new Throwable("spp send file fail"));
            }
            return id;
        }
        this.isSend.set(true);
        // A client left over from an earlier send is released before a new one is built, so
        // callbacks from the old socket no longer reach this sender.
        if (this.rfcommClient != null) {
            this.rfcommClient.release();
            this.rfcommClient = null;
        }
        this.rfcommClient = new RfcommClient();
        this.rfcommClient.setOnRfmReceiveCallBack(this);
        this.rfcommClient.setConnectListener(this);

        if (this.senderListener != null) {
            this.senderListener.onConnect(BluetoothStatus.CONNECTING.getStatus());
        }

        // CONNECTING is reported here and may be reported again from onConnecting once the client
        // calls back.
        this.rfcommClient.connect(sppAddress, MTUUID.MAIN_UUID, true);
        return id;
    }

    /**
     * Clears the pending timeout first, so a successful run cannot later raise a timeout failure,
     * then cancels whatever send the current id refers to.
     */
    public void cancel() {
        this.isSend.set(false);
        this.handler.removeCallbacksAndMessages(null);
        if (this.rfcommClient != null) {
            this.rfcommClient.cancelSend(this.id);
            this.rfcommClient.release();
        }
    }

    public boolean isSend() {
        return isSend.get();
    }

    @Override
    public void onFail(int code, Throwable throwable) {
        if (this.senderListener != null) {
            this.senderListener.onMtFail(code, throwable);
        }
    }

    /**
     * This object is also the writer callback for the verification-code send, so a timeout on that
     * send arrives here.
     */
    @Override
    public void onTimeOut(RfmOutEnty rfmOutEnty) {
        if (this.senderListener != null) {
            this.senderListener.onMtFail(8,
                    new Throwable("spp send file time out"));
        }
    }

    /**
     * Left empty because completion of the verification-code send is judged by the board's
     * CMD_SPP_VERCODE reply in onReveive, not by the write itself.
     */
    @Override
    public void onWrited(RfmOutEnty rfmOutEnty, final int code) {

    }

    @Override
    public void onProgess(long total, long progess, long currlen) {
    }

    @Override
    public void onReveiveFail(int code, Throwable throwable) {
    }

    @Override
    public void onConnecting(BluetoothSocket bluetoothSocket) {
        if (this.senderListener != null) {
            this.senderListener.onConnect(BluetoothStatus.CONNECTING.getStatus());
        }
    }

    @Override
    public void onConnected(BluetoothSocket bluetoothSocket) {
        if (this.senderListener != null) {
            this.senderListener.onConnect(BluetoothStatus.CONNECTED.getStatus());
        }
        // Only the request packet goes out first; the file is not sent until the board echoes the
        // request's command in onReveive.
        this.rfcommClient.sendData(req.getTotal(), id, new OnRfmWriterCallBack() {
            @Override
            public void onWrited(RfmOutEnty rfmOutEnty, int i) {

            }

            @Override
            public void onProgess(long total, long progess, long currlen) {

            }

            @Override
            public void onFail(int code, Throwable throwable) {
                if (SPPFileSender.this.senderListener != null) {
                    SPPFileSender.this.senderListener.onMtFail(code, throwable);
                }
            }

            @Override
            public void onTimeOut(RfmOutEnty rfmOutEnty) {
                if (SPPFileSender.this.senderListener != null) {
                    SPPFileSender.this.senderListener.onMtFail(8,
                            new Throwable("spp send file time out"));
                }
            }
        });
    }

    @Override
    public void onConnectFail(int code, Throwable throwable) {
        if (this.senderListener != null) {
            this.senderListener.onConnectFail(code, throwable.getMessage());
        }
    }

    @Override
    public void onReveive(byte[] datas) {
        // The three checks below are not exclusive, so one packet is tested against all of them in
        // order.
        MTLePacket packet = PacketFactory.formatPacket(datas);
        MTLog.e("spp reve: ", DataUtil.byteToHex(packet.getTotal()));
        if (PacketUtil.isCMD(req.getId(), packet)) {//起始之间确认
            // fileCall, not this object, receives progress and completion for the file stream.
            this.rfcommClient.sendFile(file, id, fileCall);
        }
        if (PacketUtil.isCMD(MTCMD.CMD_SPP_REC, packet)) {//板端收到数据且校验返回
            // The board answered, so the ten-second timeout armed by fileCall.onWrited is dropped.
            handler.removeCallbacksAndMessages(null);
            if (this.verCode != -1) {
                MTLePacket resPacket = PacketFactory.creatSingelPacket(MTCMD.CMD_SPP_VERCODE,
                        DataUtil.intToByteLittle(verCode, 1));
                // id now refers to the verification send, so a later cancel targets that send
                // rather than the file.
                this.id = this.rfcommClient.sendData(resPacket.getTotal(), id, this);
                MTLog.e("spp send code: ", "verCode==" + verCode);
            } else {
                if (this.senderListener != null) {
                    this.senderListener.onMtFail(9,
                            new Throwable("spp send file fail"));
                }
                // Stops here so the same packet is not also tested as a CMD_SPP_VERCODE reply.
                return;
            }
        }
        if (PacketUtil.isCMD(MTCMD.CMD_SPP_VERCODE, packet)) {//返回校验生效结果
            int code = PacketUtil.getPacketCode(packet);
            // Only code 1 counts as success; any other value reports failure 9 and leaves the
            // connection open.
            if (code == 1) {
                if (this.senderListener != null) {
                    this.senderListener.onMtSuccess(packet);
                }
                this.cancel();
            } else {
                if (this.senderListener != null) {
                    this.senderListener.onMtFail(9,
                            new Throwable("spp send file fail"));
                }
            }
        }
    }

    /**
     * Receives the write events for the file body only; progress is passed straight to the
     * listener.
     */
    private OnRfmWriterCallBack fileCall = new OnRfmWriterCallBack() {

        @Override
        public void onWrited(RfmOutEnty rfmOutEnty, int i) {
            SPPFileSender.this.verCode = i;
            MTLog.e("spp send file finish: ", "verCode==" + SPPFileSender.this.verCode);
            // If no CMD_SPP_REC arrives within 10000 ms after the file finishes writing, the
            // listener gets timeout code 8.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SPPFileSender.this.senderListener != null) {
                        SPPFileSender.this.senderListener.onMtFail(
                                8,
                                new Throwable("spp send file time out"));
                    }
                }
            }, 10000);
        }

        @Override
        public void onProgess(long total, long progess, long currlen) {
            if (SPPFileSender.this.senderListener != null) {
                SPPFileSender.this.senderListener.onProgress(total, progess, currlen);
            }
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if (SPPFileSender.this.senderListener != null) {
                SPPFileSender.this.senderListener.onMtFail(code, throwable);
            }
        }

        @Override
        public void onTimeOut(RfmOutEnty rfmOutEnty) {
            if (SPPFileSender.this.senderListener != null) {
                SPPFileSender.this.senderListener.onMtFail(
                        8,
                        new Throwable("spp send file time out"));
            }
        }
    };

    /**
     * Lets the caller change the sending flag without releasing the client, unlike cancel.
     */
    public void setIsSend(boolean send) {
        this.isSend.set(send);
    }
}
