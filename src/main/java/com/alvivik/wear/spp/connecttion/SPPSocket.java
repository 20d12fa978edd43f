/*
 * Makes one RFCOMM connection attempt as a Runnable, off the calling thread. The constructor
 * creates a secure or insecure socket according to the flag. run() reports onConnecting and blocks
 * in connect. It then reports onConnected, or on failure closes the socket and reports
 * STATE_DISCONNECT. The listener is held weakly, so callbacks are skipped once it has been
 * collected. cancel closes the socket without any callback, while close also reports.
 */
package com.alvivik.wear.spp.connecttion;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class SPPSocket implements Runnable{

    /**
     * Values passed as the onConnectFail type: STATE_FAIL when no socket could be created,
     * STATE_DISCONNECT after close.
     */
    public static final int STATE_DISCONNECT = 0x12;
    public static final int STATE_CONNECTED = 0x13;
    public static final int STATE_FAIL = 0x14;

    private final BluetoothDevice mDevice;
    private final UUID mUuid;
    private final boolean mSecure;
    private final BluetoothSocket socket;

    private final WeakReference<OnConnectListener> weakReference;

    /**
     * If socket creation throws, the failure is reported from inside the constructor, and socket
     * stays null, so run() reports STATE_FAIL as well.
     */
    public SPPSocket(BluetoothDevice device, UUID uuid, boolean secure, OnConnectListener listener) {
        this.mDevice = device;
        this.mUuid = uuid;
        this.mSecure = secure;

        weakReference = new WeakReference<>(listener);

        BluetoothSocket tmp = null;
        try {
            tmp = creatSocket(device, uuid, secure);
        } catch (IOException e) {
            e.printStackTrace();
            onFail(STATE_FAIL, new Throwable("socket is null"));
        }
        socket = tmp;
    }

    @Override
    public void run() {
        if(socket == null){
            onFail(STATE_FAIL, new Throwable("socket is null"));
            return;
        }
        try {
            // onConnecting fires on this thread before the blocking connect.
            onConnecting(socket);
            // Blocks until connected or throws, which also happens when another thread closes the
            // socket through cancel.
            socket.connect();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("run3: ", "连接失败"+(socket == null));
            // Failures go through close, so the listener receives STATE_DISCONNECT rather than
            // STATE_FAIL.
            close();
            return;
        }
        // The listener receives the connected socket and takes over its streams.
        onConnected(socket);
    }

    private BluetoothSocket creatSocket(BluetoothDevice device, UUID uuid, boolean secure) throws IOException {
        if(secure){
            return device.createRfcommSocketToServiceRecord(uuid);
        }else{
            return device.createInsecureRfcommSocketToServiceRecord(uuid);
        }
    }

    private void onConnecting(BluetoothSocket socket){
        OnConnectListener listener = weakReference.get();
        if(listener != null)listener.onConnecting(socket);
    }

    private void onConnected(BluetoothSocket socket){
        OnConnectListener listener = weakReference.get();
        if(listener != null)listener.onConnected(socket);
    }

    private void onFail(int type, Throwable e){
        OnConnectListener listener = weakReference.get();
        if(listener != null)listener.onConnectFail(type, e);
    }

    /**
     * Reports STATE_DISCONNECT on every call, even when socket is null or already closed.
     */
    public void close() {
        if(socket != null){
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        onFail(STATE_DISCONNECT, new Throwable("disconnect"));
    }

    /**
     * Closes the socket without notifying anyone; this is what RfcommClient.cancelConnect calls.
     */
    public void cancel(){
        if(socket != null){
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
