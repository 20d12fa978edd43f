/*
 * Opens an authenticated RFCOMM socket to a device on the MTUUID.MAIN_UUID service record and
 * connects it on its own thread. The constructor creates the socket and run blocks in connect,
 * with failures reported through OnSenderListener.onMtFail.
 */
package com.android.mt.watch.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.android.mt.watch.api.MTUUID;
import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.model.MTLePacket;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.UUID;

public class SPPClientFileTask extends Thread {

    private OnSenderListener<MTLePacket> senderListener;
    private MTLePacket packet;
    private File file;
    private int verCode = 0;

    private Timer timer;

    private BluetoothSocket mSocket;
    private BluetoothDevice mDevice;
    private UUID uuid;

    /**
     * If socket creation fails, the listener gets onMtFail with code 1 and mSocket stays null, so
     * run later returns without doing anything.
     */
    public SPPClientFileTask(BluetoothDevice device, MTLePacket packet, File file,
                             OnSenderListener<MTLePacket> senderListener) {

        this.packet = packet;
        this.file = file;
        this.mDevice = device;
        this.uuid = MTUUID.MAIN_UUID;
        this.mDevice = device;
        this.senderListener = senderListener;
        try {
            mSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e) {
            if (senderListener != null) {
                senderListener.onMtFail(1, e);
            }
        }
    }

    public void cancel() {

    }

    /**
     * Nulls mSocket after closing so later calls and run skip it; a close error is only printed.
     */
    public void disConnect() {
        try {
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void run() {
        if (mSocket == null) {
            return;
        }
        try {
            Log.e("连接状态: ", "连接中。。。");
            // Blocks until the link is up or fails; success is only logged, and a failure closes
            // the socket and reports code 2.
            mSocket.connect();
            Log.e("连接状态: ", "连接成功");
        } catch (IOException e) {
            e.printStackTrace();
            disConnect();
            if (senderListener != null) {
                senderListener.onMtFail(2, e);
            }
        }
    }

    public class ReaderDataTask extends Thread {

        private InputStream in;
        private OnReaderListener readerListener;

        public ReaderDataTask(InputStream in, OnReaderListener readerListener) {
            this.in = in;
            this.readerListener = readerListener;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Callback for raw bytes read from the connection.
     */
    public interface OnReaderListener {
        void onReveive(byte[] data);
    }

}
