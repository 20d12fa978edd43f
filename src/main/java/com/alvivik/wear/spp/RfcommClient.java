/*
 * Manages one outgoing RFCOMM connection to a classic Bluetooth device and the byte streams over
 * it. connect checks the address, adapter and device type, then starts an SPPSocket on a new
 * thread and returns CONNECTING at once. The socket reports back through the OnConnectListener
 * methods here, where the connected socket's streams are wrapped in a writer and a reader. The
 * send methods forward to the writer only while the state is CONNECTED. Received bytes and read
 * failures go to a caller-set callback. State goes through synchronized accessors because
 * connection callbacks arrive on the socket's thread.
 */
package com.alvivik.wear.spp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.mt.watch.utils.DataUtil;
import com.alvivik.wear.spp.api.BluetoothStatus;
import com.alvivik.wear.spp.connecttion.OnConnectListener;
import com.alvivik.wear.spp.connecttion.SPPSocket;
import com.alvivik.wear.spp.io.OnRfmReceiveCallBack;
import com.alvivik.wear.spp.io.OnRfmWriterCallBack;
import com.alvivik.wear.spp.io.RfmInReader;
import com.alvivik.wear.spp.io.RfmOutWriter;

import java.io.IOException;
import java.util.UUID;

public class RfcommClient implements OnConnectListener, OnRfmReceiveCallBack {

    private final static String TAG = "RfcommClient: ";

    private BluetoothDevice mDevice;

    private UUID mUuid;

    private boolean mSecure;

    private SPPSocket socket = null;

    private RfmInReader rfmInReader;
    private RfmOutWriter rfmOutWriter;

    /**
     * Connection state, read and written only through the synchronized setState and getState.
     */
    private BluetoothStatus mStatus = BluetoothStatus.DISCONNECTED;

    /**
     * Main-looper handler used to post the listener's onConnected 2000 ms late; cancelConnect
     * drops any post still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private OnRfmReceiveCallBack onRfmReceiveCallBack;
    private OnConnectListener connectListener;

    synchronized private void setState(BluetoothStatus status){
        mStatus = status;
    }

    synchronized private BluetoothStatus getState(){
        return mStatus;
    }

    /**
     * The convenience overloads reduce a device to its address and default secure to false.
     */
    public BluetoothStatus connect(final BluetoothDevice mDevice, UUID uuid){
        return connect(mDevice.getAddress(), uuid, false);
    }

    public BluetoothStatus connect(final BluetoothDevice mDevice, final UUID uuid, boolean secure){
        return connect(mDevice.getAddress(), uuid, secure);
    }

    public BluetoothStatus connect(String address, UUID uuid){
        return connect(address, uuid, false);
    }

    /**
     * Never blocks. It returns NO_DEVICE, BLUETOOTH_DISNABLE or DEVICE_NOT_COMPATIBLE when a
     * precondition fails. It returns CONNECTED or CONNECTING unchanged when already in that state,
     * and then ignores the new address. Otherwise it returns CONNECTING after starting the
     * attempt, and the outcome arrives later through the connect listener.
     */
    public BluetoothStatus connect(String deviceAddress, final UUID uuid, boolean secure){
        if(deviceAddress == null){
            return BluetoothStatus.NO_DEVICE;
        }
        if(getState() == BluetoothStatus.CONNECTED){
            return BluetoothStatus.CONNECTED;
        }
        if(getState() == BluetoothStatus.CONNECTING) return BluetoothStatus.CONNECTING;

        final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();

        if(mAdapter == null || !mAdapter.isEnabled()){
            return BluetoothStatus.BLUETOOTH_DISNABLE;
        }
        try {
            // getRemoteDevice throws on a malformed address string, which is mapped to NO_DEVICE.
            this.mDevice = mAdapter.getRemoteDevice(deviceAddress);
        }catch (Exception e){
            e.printStackTrace();
            return BluetoothStatus.NO_DEVICE;
        }
        if(mDevice == null){
            return BluetoothStatus.NO_DEVICE;
        }else{
            int type = mDevice.getType();
            // Only classic, dual-mode or unknown devices can use RFCOMM
            if (type != BluetoothDevice.DEVICE_TYPE_DUAL && type != BluetoothDevice.DEVICE_TYPE_CLASSIC && type != BluetoothDevice.DEVICE_TYPE_UNKNOWN){
                return BluetoothStatus.DEVICE_NOT_COMPATIBLE;
            }
        }

        // Stored in fields because checkonnect passes them on to initConnection.
        this.mUuid = uuid;
        this.mSecure = secure;
        return checkonnect(mAdapter, mDevice);
    }

    private BluetoothStatus checkonnect(BluetoothAdapter mAdapter,final BluetoothDevice mDevice){

        return initConnection(mAdapter, mDevice, mUuid, mSecure);
    }

    /**
     * cancelConnect runs first so any earlier socket, reader, writer and pending post are cleared
     * and only one attempt is live; discovery is cancelled because an ongoing scan slows down
     * connection setup.
     */
    private BluetoothStatus initConnection(final BluetoothAdapter mAdapter,BluetoothDevice device, UUID uuid, boolean secure) {
        cancelConnect();

        setState(BluetoothStatus.CONNECTING);

        mAdapter.cancelDiscovery();

        // The socket object is created in the SPPSocket constructor; the blocking connect runs
        // later in run() on the new thread.
        socket = new SPPSocket(device, uuid, secure, this);
        new Thread(socket).start();
        return BluetoothStatus.CONNECTING;
    }

    private void closeIO(){
        if(rfmOutWriter != null){
            rfmOutWriter.close();
            rfmOutWriter = null;
        }
        if(rfmInReader != null){
            rfmInReader.cancel();
            rfmInReader = null;
        }
    }

    public boolean isConnected(){
        return getState() == BluetoothStatus.CONNECTED;
    }

    /**
     * Returns -1 when not connected or when there is no writer; otherwise it returns whatever the
     * writer returns.
     */
    public long sendData(final byte[] b, OnRfmWriterCallBack onWriterCallBack){
        if(rfmOutWriter != null && isConnected()){
            return rfmOutWriter.writeData(b, onWriterCallBack);
        }else{
            return -1;
        }
    }

    /**
     * Same -1 rule, with the timeout passed through to the writer.
     */
    public long sendData(final byte[] b, long timeout, OnRfmWriterCallBack onWriterCallBack){
        if(rfmOutWriter != null && isConnected()){
            return rfmOutWriter.writeData(b, timeout, onWriterCallBack);
        }else{
            return -1;
        }
    }

    /**
     * Same -1 rule as sendData, sending the file at the given path.
     */
    public long sendFile(final String path, OnRfmWriterCallBack onWriterCallBack){
        if(rfmOutWriter != null && isConnected()){
            return rfmOutWriter.writeFile(path, onWriterCallBack);
        }else{
            return -1;
        }
    }

    public long sendFile(final String path, long timeout, OnRfmWriterCallBack onWriterCallBack){
        if(rfmOutWriter != null && isConnected()){
            return rfmOutWriter.writeFile(path, timeout, onWriterCallBack);
        }else{
            return -1;
        }
    }

    /**
     * No-op when there is no writer.
     */
    public void cancelSend(long sendId){
        if(rfmOutWriter == null) return;
        rfmOutWriter.cancel(sendId);
    }

    @Override
    public void onConnecting(BluetoothSocket socket) {
        if(connectListener != null){
            connectListener.onConnecting(socket);
        }
    }

    /**
     * Runs on the SPPSocket thread. Any old reader and writer are closed before new ones are built
     * on this socket's streams, so only one pair reads and writes.
     */
    @Override
    public void onConnected(BluetoothSocket socket) {
        setState(BluetoothStatus.CONNECTED);
        closeIO();
        try {
            rfmOutWriter = new RfmOutWriter(socket.getOutputStream());
            rfmOutWriter.start();
            rfmInReader = new RfmInReader(socket.getInputStream(), this);
            rfmInReader.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener hears of the connection 2000 ms later on the main thread; a cancelConnect
        // in that window removes this post, and onConnected is then never delivered.
        handler.postDelayed(()-> {
            if(connectListener != null) connectListener.onConnected(socket);
        },2000);
    }

    @Override
    public void onReveive(byte[] data) {

        Log.i(TAG, "spp onReveive: "+DataUtil.byteToHex(data));

        if(onRfmReceiveCallBack != null) onRfmReceiveCallBack.onReveive(data);
    }

    @Override
    public void onReveiveFail(int type, Throwable e) {
        release();
        if(onRfmReceiveCallBack != null) onRfmReceiveCallBack.onReveiveFail(type, e);
    }

    @Override
    public void onConnectFail(int code, Throwable e) {
        setState(BluetoothStatus.DISCONNECTED);
        closeIO();
        if(connectListener != null) connectListener.onConnectFail(code, e);
    }

    /**
     * Order matters. The streams are closed, pending posts are dropped and the state is reset, and
     * only then is the socket closed. Closing a socket still blocked in connect makes that thread
     * call close, which reports STATE_DISCONNECT through onConnectFail.
     */
    private void cancelConnect() {
        closeIO();
        handler.removeCallbacksAndMessages(null);

        setState(BluetoothStatus.DISCONNECTED);

        if (socket != null){
            socket.cancel();
            socket = null;
        }
    }

    /**
     * Can be called repeatedly, since every step null-checks and clears its field.
     */
    public void release(){
        closeIO();
        cancelConnect();
    }

    /**
     * Set before connecting to receive data and read failures relayed by onReveive and
     * onReveiveFail.
     */
    public void setOnRfmReceiveCallBack(OnRfmReceiveCallBack onRfmReceiveCallBack) {
        this.onRfmReceiveCallBack = onRfmReceiveCallBack;
    }

    public void setConnectListener(OnConnectListener connectListener) {
        this.connectListener = connectListener;
    }
}
