/*
 * Manages one RFCOMM connection to a classic Bluetooth device and the reader and writer on its
 * streams. connect checks the address, adapter and device type, then initConnection tears down any
 * earlier attempt and runs an SPPSocket on a new thread, which reports back through the
 * OnConnectListener methods implemented here. On success onConnected starts RfmOutWriter and
 * RfmInReader on the socket streams, then tells the registered listener after a 1000 ms delay on
 * the main looper. mStatus, read and written under the instance lock, gates both connect and every
 * send method. release, or a receive failure, closes the streams, drops pending delayed
 * notifications and closes the socket.
 */
package com.android.mt.watch.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.android.mt.watch.spp.api.BluetoothStatus;
import com.android.mt.watch.spp.connecttion.OnConnectListener;
import com.android.mt.watch.spp.connecttion.SPPSocket;
import com.android.mt.watch.spp.io.OnRfmReceiveCallBack;
import com.android.mt.watch.spp.io.OnRfmWriterCallBack;
import com.android.mt.watch.spp.io.RfmInReader;
import com.android.mt.watch.spp.io.RfmOutWriter;

import java.io.IOException;
import java.util.UUID;

import static com.android.mt.watch.spp.api.BluetoothStatus.BLUETOOTH_DISNABLE;
import static com.android.mt.watch.spp.api.BluetoothStatus.CONNECTED;
import static com.android.mt.watch.spp.api.BluetoothStatus.CONNECTING;
import static com.android.mt.watch.spp.api.BluetoothStatus.DEVICE_NOT_COMPATIBLE;
import static com.android.mt.watch.spp.api.BluetoothStatus.DISCONNECTED;
import static com.android.mt.watch.spp.api.BluetoothStatus.NO_DEVICE;

public class RfcommClient implements OnConnectListener, OnRfmReceiveCallBack {

    private static final String TAG = "RfcommClient: ";
    private BluetoothDevice mDevice;
    private SPPSocket socket = null;
    private RfmOutWriter rfmOutWriter;
    private RfmInReader rfmInReader;
    private BluetoothStatus mStatus = BluetoothStatus.DISCONNECTED;
    private OnConnectListener connectListener;
    private OnRfmReceiveCallBack onRfmReceiveCallBack;
    private UUID mUuid;
    private boolean mSecure;
    /**
     * Main-looper handler that holds the delayed onConnected notification;
     * removeCallbacksAndMessages(null) clears it, so a connection cancelled or failed within the
     * delay is never reported to the listener as connected.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    /**
     * Order matters: pending notifications are dropped first, then streams are closed and state
     * set to DISCONNECTED, and only then is the socket closed, which on Android also aborts a
     * connect still blocking on the SPPSocket thread.
     */
    private void cancelConnect() {
        handler.removeCallbacksAndMessages(null);
        closeIO();
        setState(BluetoothStatus.DISCONNECTED);
        if (socket != null) {
            socket.cancel();
            socket = null;
        }
    }

    /**
     * Uses mUuid and mSecure, which connect stores just before calling this.
     */
    private BluetoothStatus checkonnect(BluetoothAdapter adapter, BluetoothDevice mDevice) {
        return initConnection(adapter, mDevice, mUuid, mSecure);
    }

    /**
     * Fields are nulled so cancelSend and the send methods see no writer afterwards; a second call
     * finds both null and does nothing.
     */
    private void closeIO() {
        if (rfmOutWriter != null) {
            rfmOutWriter.close();
            rfmOutWriter = null;
        }
        if (rfmInReader != null) {
            rfmInReader.cancel();
            rfmInReader = null;
        }
    }

    /**
     * Synchronized together with setState because state is written from the SPPSocket thread
     * through the callbacks and read from callers on other threads.
     */
    private synchronized BluetoothStatus getState() {
        return mStatus;
    }

    /**
     * Returns CONNECTING at once; the result of the attempt arrives later as onConnected or
     * onConnectFail on the new thread, and cancelConnect runs first so an older socket and streams
     * never outlive the new attempt.
     */
    private BluetoothStatus initConnection(BluetoothAdapter adapter, BluetoothDevice device, UUID uuid, boolean secure) {

        cancelConnect();
        setState(CONNECTING);
        adapter.cancelDiscovery();
        // Passing this makes this client the SPPSocket listener, held there only through a weak
        // reference.
        socket = new SPPSocket(device, uuid, secure, this);
        Thread taskThread = new Thread(socket);
        taskThread.start();
        return CONNECTING;
    }

    private synchronized void setState(BluetoothStatus state) {
        mStatus = state;
    }

    /**
     * The field is copied to a local so a concurrent closeIO that nulls it between the check and
     * the call cannot cause a NullPointerException; with no writer this does nothing.
     */
    public void cancelSend(long requestId) {
        RfmOutWriter writer = rfmOutWriter;
        if (writer == null)
            return;
        writer.cancel(requestId);
    }

    public BluetoothStatus connect(BluetoothDevice device, UUID uuid) {
        return connect(device.getAddress(), uuid, false);
    }

    public BluetoothStatus connect(BluetoothDevice device, UUID uuid, boolean secure) {
        return connect(device.getAddress(), uuid, secure);
    }

    public BluetoothStatus connect(String mac, UUID uuid) {
        return connect(mac, uuid, false);
    }

    /**
     * Checks run in order: null mac gives NO_DEVICE, an existing CONNECTED or CONNECTING state is
     * returned without starting a new attempt, a disabled adapter gives BLUETOOTH_DISNABLE, and an
     * address getRemoteDevice rejects gives NO_DEVICE. For example, two quick calls return
     * CONNECTING from the second one.
     */
    public BluetoothStatus connect(String mac, UUID uuid, boolean secure) {
        if (mac == null)
            return NO_DEVICE;
        if (getState() == CONNECTED)
            return CONNECTED;
        if (getState() == CONNECTING)
            return CONNECTING;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled())
            return BLUETOOTH_DISNABLE;
        try {
            mDevice = adapter.getRemoteDevice(mac);
        } catch (Exception e) {
            e.printStackTrace();
            return NO_DEVICE;
        }
        if (mDevice == null)
            return NO_DEVICE;
        // RFCOMM needs a classic link, so only unknown, classic and dual-mode devices proceed; an
        // LE-only device returns DEVICE_NOT_COMPATIBLE.
        switch (mDevice.getType()) {
            case BluetoothDevice.DEVICE_TYPE_UNKNOWN:
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                mUuid = uuid;
                mSecure = secure;
                return checkonnect(adapter, mDevice);
            default:
                return DEVICE_NOT_COMPATIBLE;
        }
    }

    public boolean isConnected() {
        return getState() == CONNECTED;
    }

    /**
     * Called on the SPPSocket thread; the socket field is left set here and is closed later by
     * cancelConnect.
     */
    @Override
    public void onConnectFail(int state, Throwable e) {
        handler.removeCallbacksAndMessages(null);
        setState(DISCONNECTED);
        closeIO();
        if (connectListener != null) {
            connectListener.onConnectFail(state, e);
        }
    }

    /**
     * Streams left from an earlier connection are closed before new ones are opened. If obtaining
     * a stream throws, the error is only printed: state stays CONNECTED and the listener is still
     * told, while the send methods return -1 as long as no writer exists.
     */
    @Override
    public void onConnected(final BluetoothSocket socket) {
        setState(BluetoothStatus.CONNECTED);
        closeIO();
        try {
            rfmOutWriter = new RfmOutWriter(socket.getOutputStream());
            rfmOutWriter.start();
            rfmInReader = new RfmInReader(socket.getInputStream(), RfcommClient.this);
            rfmInReader.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnected(socket);
                }
            }
        },1000);

    }

    /**
     * Forwarded at once on the calling thread, without the handler delay.
     */
    @Override
    public void onConnecting(BluetoothSocket socket) {
        if (connectListener != null) {
            connectListener.onConnecting(socket);
        }

    }

    @Override
    public void onReveive(byte[] data) {
        if (onRfmReceiveCallBack != null) {
            onRfmReceiveCallBack.onReveive(data);
        }

    }

    /**
     * release runs before the callback so the connection is already torn down and DISCONNECTED
     * when the receive callback sees the failure; connectListener is not told.
     */
    @Override
    public void onReveiveFail(int state, Throwable e) {
        release();
        if (onRfmReceiveCallBack != null) {
            onRfmReceiveCallBack.onReveiveFail(state, e);
        }
    }

    public void release() {
        closeIO();
        // cancelConnect calls closeIO again, which then finds nothing to close.
        cancelConnect();
    }

    /**
     * Returns -1 when there is no writer or the state is not CONNECTED; otherwise it returns
     * whatever the writer returns.
     */
    public long sendData(byte[] data, OnRfmWriterCallBack onRfmWriterCallBack) {
        RfmOutWriter writer = rfmOutWriter;
        if (writer == null || !isConnected())
            return -1;
        return writer.writeData(data, onRfmWriterCallBack);
    }

    /**
     * Same guard, with a caller-chosen requestId that cancelSend can later be given.
     */
    public long sendData(byte[] data, long requestId, OnRfmWriterCallBack onRfmWriterCallBack) {
        RfmOutWriter writer = rfmOutWriter;
        if (writer == null || !isConnected())
            return -1;
        return writer.writeData(data, requestId, onRfmWriterCallBack);
    }

    /**
     * Same guard as sendData; the path is handed to the writer unchanged.
     */
    public long sendFile(String path, OnRfmWriterCallBack onRfmWriterCallBack) {
        RfmOutWriter writer = rfmOutWriter;
        if (writer == null || !isConnected())
            return -1;
        return writer.writeFile(path, onRfmWriterCallBack);
    }

    public long sendFile(String path, long requestId, OnRfmWriterCallBack onRfmWriterCallBack) {
        RfmOutWriter writer = rfmOutWriter;
        if (writer == null || !isConnected())
            return -1;
        return writer.writeFile(path, requestId, onRfmWriterCallBack);
    }

    public void setConnectListener(OnConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setOnRfmReceiveCallBack(OnRfmReceiveCallBack onRfmReceiveCallBack) {
        this.onRfmReceiveCallBack = onRfmReceiveCallBack;
    }
}
