/*
 * Creates an RFCOMM socket when built, secure or insecure by flag, and when run blocks in connect
 * on the calling thread. Progress goes to an OnConnectListener held through a WeakReference, so
 * events are silently dropped once that listener has been collected. The order of events is
 * onConnecting before connect, then either onConnected with the socket or close, which closes the
 * socket and reports STATE_DISCONNECT. If socket creation fails, STATE_FAIL is reported from the
 * constructor and again from run, which then returns.
 */
package com.android.mt.watch.spp.connecttion;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.android.mt.watch.log.MTLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class SPPSocket implements Runnable {

    /**
     * Passed as the state argument of onConnectFail: STATE_FAIL when no socket exists,
     * STATE_DISCONNECT after a failed connect or close; STATE_CONNECTED is not used here.
     */
    public static final int STATE_FAIL = 20;
    public static final int STATE_DISCONNECT = 18;
    public static final int STATE_CONNECTED = 19;

    private final WeakReference<OnConnectListener> weakReference;
    private final BluetoothDevice mDevice;
    private final boolean mSecure;
    private final BluetoothSocket socket;
    private final UUID mUuid;

    public SPPSocket(BluetoothDevice device, UUID uuid, boolean secure, OnConnectListener onConnectListener) {
        mDevice = device;
        mUuid = uuid;
        mSecure = secure;
        weakReference = new WeakReference<>(onConnectListener);
        BluetoothSocket bluetoothSocket = null;
        try {
            // On failure the listener is called before the constructor returns, so it sees an
            // object whose socket field is not yet set.
            bluetoothSocket = creatSocket(device, uuid, secure);
        } catch (IOException e) {
            e.printStackTrace();
            onFail(STATE_FAIL, new Throwable("socket is null"));
        }
        socket = bluetoothSocket;
    }

    private BluetoothSocket creatSocket(BluetoothDevice device, UUID uuid, boolean secure) throws IOException {
        // The secure variant needs an authenticated, encrypted link and may trigger pairing; the
        // insecure one does not.
        return secure ? device.createRfcommSocketToServiceRecord(uuid) : device.createInsecureRfcommSocketToServiceRecord(uuid);
    }

    private void onConnected(BluetoothSocket socket) {
        OnConnectListener onConnectListener = this.weakReference.get();
        if (onConnectListener != null) {
            onConnectListener.onConnected(socket);
        }
    }

    private void onConnecting(BluetoothSocket socket) {
        OnConnectListener onConnectListener = this.weakReference.get();
        if (onConnectListener != null) {
            onConnectListener.onConnecting(socket);
        }
    }

    private void onFail(int state, Throwable throwable) {
        OnConnectListener onConnectListener = this.weakReference.get();
        if (onConnectListener != null) {
            onConnectListener.onConnectFail(state, throwable);
        }
    }

    /**
     * Closes without reporting; called from another thread while run is inside connect, it makes
     * connect throw, and run then calls close, which does report.
     */
    public void cancel() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reported even when there is no socket to close.
        onFail(STATE_DISCONNECT, new Throwable("disconnect"));
    }

    @Override
    public void run() {
        if (socket == null) {
            onFail(STATE_FAIL, new Throwable("socket is null"));
            return;
        }
        //手动关闭这里可能出现异常
        try {
            MTLog.e("run1: ", "正在连接");
            onConnecting(socket);
            // Blocks until the link is up or fails; on failure close is called and run returns, so
            // onConnected is reached only when connect returns normally.
            socket.connect();
            Log.e("run2: ", "连接成功");
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e("run3: ", "连接失败" + (socket == null));
            close();
            return;
        }
        onConnected(socket);
    }
}
