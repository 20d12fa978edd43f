/*
 * Public facade that builds and wires the BLE connection, messager, scanner and DeviceConnectLogic
 * in init, then forwards send, connect and listener calls to them. Connection events from the
 * logic reach one internal callback, which fans them out to every listener added through
 * addOnWearConnectCallBack. init must run before any other method, because every component field
 * stays null until then.
 */
package com.alvivik.wear;

import android.content.Context;

import com.bluetooth.ble.BLEConnection;
import com.bluetooth.ble.ILeConnection;
import com.bluetooth.ble.write.WriteCallback;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.callback.OnReadDataCallback;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.core.IBasicMessager;
import com.alvivik.wear.core.LeCall;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.scanner.IWearScanner;
import com.alvivik.wear.scanner.WearDeviceScanner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class WearWatchApi {

    private Context context;
    private IBasicMessager basicMessager;
    private ILeConnection connection;
    private IWearScanner scanner;
    private DeviceConnectLogic connectLogic;
    private List<OnWearConnectCallBack> connectCallBacks = new CopyOnWriteArrayList<>();
    /**
     * The single callback handed to DeviceConnectLogic; each event is forwarded unchanged to all
     * registered listeners.
     */
    private final OnWearConnectCallBack connectCallBack = new OnWearConnectCallBack() {
        @Override
        public void onConnecting(WearDevice wearDevice) {
            postConnect(callBack -> callBack.onConnecting(wearDevice));
        }

        @Override
        public void onConnectState(WearDevice wearDevice, int code) {
            postConnect(callBack -> callBack.onConnectState(wearDevice, code));
        }

        @Override
        public void onConnected(WearDevice wearDevice) {
            postConnect(callBack -> callBack.onConnected(wearDevice));
        }

        @Override
        public void onConnectFailed(WearDevice wearDevice, int code, String status) {
            postConnect(callBack -> callBack.onConnectFailed(wearDevice, code,status));
            // Every failure report also closes the messager, including the plain disconnect that
            // DeviceConnectLogic reports here with code 0.
            basicMessager.close();
        }
    };

    public void init(Context context, boolean debug) {
        this.context = context;
        this.connection = new BLEConnection(context);
        this.basicMessager = new WearMessager(context, connection);
        this.scanner = new WearDeviceScanner(context);
        // DeviceConnectLogic is built last because its constructor configures and registers itself
        // on the connection, messager and scanner.
        this.connectLogic = new DeviceConnectLogic(context, this.connection, this.basicMessager, this.scanner);
        this.connectLogic.setConnectCallBack(connectCallBack);
    }

    public LeCall sendMessage(MessageBody body, OnLeRequestCallBack<WearPacket> callBack) {
        return basicMessager.sendMessage(body, callBack);
    }

    public LeCall sendFileMessage(MessageBody body, OnLeRequestCallBack<WearPacket> callBack) {
        return basicMessager.sendFileMessage(body, callBack);
    }

    public LeCall sendSppFileMessage(MessageBody body, OnLeRequestCallBack<WearPacket> callBack) {
        // Unpacks the channel, data and file path from the body for the messager's SPP file send.
        return basicMessager.sendSppFileMessage(body.getChannel(), body.getData(), body.getFilePath(), callBack);
    }

    public LeCall sendFileMessage(long seek, UUID channel, String file, WriteCallback writeCallback) {
        return basicMessager.sendFileMessage(seek, channel, file, writeCallback);
    }

    public void setWearDevice(WearDevice wearDevice) {
        // Sets the target without connecting; the scan path in DeviceConnectLogic matches results
        // against this device.
        connectLogic.setWearDevice(wearDevice);
    }

    public WearDevice getWearDevice() {
        return this.connectLogic.getWearDevice();
    }

    public void connect(WearDevice wearDevice) {
        this.connectLogic.connect(wearDevice);
    }

    public void connect(WearDevice wearDevice,boolean isBond) {
        this.connectLogic.connect(wearDevice,isBond);
    }

    public void connect() {
        // Passes null, on which DeviceConnectLogic.connect returns at once, so no attempt starts
        // and no callback fires.
        this.connectLogic.connect(null);
    }

    public boolean isConnected() {
        return this.connectLogic.isConnected();
    }

    public boolean isConnecting(){
        return this.connectLogic.isConnecting();
    }

    /**
     * Builds the same read request the handshake uses. The result reaches OnReadDataCallback
     * listeners, and DeviceConnectLogic only merges it into the device unless readData was
     * cleared.
     */
    public boolean readDeviceData() {
        MessageBody body = new MessageBody();
        body.setChannel(MessageBody.READ_CHARACT.toString());
        return this.basicMessager.readDeviceData(body);
    }

    public void disconnect() {
        this.connectLogic.disconnect();
    }

    public void disconnectAndClose() {
        this.connectLogic.disconnectAndClose();
    }

    public void unBondDevice(){
        // Forgets the saved bond address, so the next app-info message is built without it.
        this.connectLogic.removeLeMac();
    }

    public void addOnWearConnectCallBack(OnWearConnectCallBack callBack) {
        // The contains check stops one listener being added twice; the copy-on-write list lets
        // events be delivered while listeners change.
        if (!this.connectCallBacks.contains(callBack))
            this.connectCallBacks.add(callBack);
    }

    public void removeOnWearConnectCallBack(OnWearConnectCallBack callBack) {
        synchronized (this.connectCallBacks) {
            this.connectCallBacks.remove(callBack);
        }
    }

    public void addReceiveDataCallback(OnReceiveDataCallback callback){
        this.basicMessager.addReceiveDataCallback(callback);
    }

    public void removeReceiveDataCallback(OnReceiveDataCallback callback){
        this.basicMessager.removeReceiveDataCallback(callback);
    }

    public void addOnReadDataCallback(OnReadDataCallback callback){
        this.basicMessager.addOnReadDataCallback(callback);
    }

    public void removeOnReadDataCallback(OnReadDataCallback callback){
        this.basicMessager.removeOnReadDataCallback(callback);
    }

    private interface ConnectAction {
        void run(OnWearConnectCallBack callBack);
    }

    private void postConnect(ConnectAction connectAction) {
        // Iterates a snapshot of the copy-on-write list; the lock also makes removal wait for any
        // delivery in progress.
        synchronized (connectCallBacks) {
            for (OnWearConnectCallBack callBack : connectCallBacks) {
                if (callBack != null) {
                    connectAction.run(callBack);
                }
            }
        }
    }

    public void release(){
        basicMessager.close();
        // Stops messaging and scanning, detaches the logic from the connection and messager, then
        // releases the connection itself.
        scanner.stopLeScan();
        connectLogic.release();
        connection.relese();
    }
}
