/*
 * Bridges the MTBleProxy singleton to a pair of buffered streams. The constructor registers one
 * client callback with the proxy. Notifications on the notify characteristic go into the input
 * buffer, which passes the resulting MTLePacket objects to onReceiveListener, and that forwards
 * them to every registered receive listener. Outgoing bytes go through MTDataSender into the
 * output buffer, and each write completion is fed back to that buffer with its success flag.
 * Values read from the read characteristic go straight to the read-data listeners, and connection
 * errors, timeouts and disconnects close the output buffer.
 */
package com.android.mt.watch.io.watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.android.mt.watch.api.MTUUID;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.ble.callback.BleClientCallBack;
import com.android.mt.watch.io.iostream.LEInputStream;
import com.android.mt.watch.io.iostream.LEOutputStream;
import com.android.mt.watch.io.read.LEInputStreamBuffer;
import com.android.mt.watch.io.read.OnBleReceiveListener;
import com.android.mt.watch.io.watch.listener.OnReadDataListener;
import com.android.mt.watch.io.watch.listener.OnWriteCallBack;
import com.android.mt.watch.io.watch.sender.MTDataSender;
import com.android.mt.watch.io.write.LEOutputStreamBuffer;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MTCommunicator {

    /**
     * Receivers of packets assembled by the input buffer; adding skips duplicates, and iteration
     * and changes both lock on this list.
     */
    private List<OnBleReceiveListener> mReceiveListeners = new ArrayList<OnBleReceiveListener>();
    /**
     * Receivers of raw bytes read from the read characteristic, filled by addOnReadDataListener
     * and fed by onCharacteristicRead.
     */
    private List<OnReadDataListener> onReadDataListeners = new ArrayList<OnReadDataListener>();
    /**
     * Single sink handed to the input buffer; it fans each packet out while holding the list lock,
     * so add and remove calls from other threads wait until the fan-out finishes.
     */
    private OnBleReceiveListener<MTLePacket> onReceiveListener = new OnBleReceiveListener<MTLePacket>() {
        @Override
        public void onReceive(MTLePacket data) {
            synchronized (mReceiveListeners) {
                for (OnBleReceiveListener listener : mReceiveListeners) {
                    if (null != listener) {
                        listener.onReceive(data);
                    }
                }
            }
        }
    };

    /**
     * Any kind of connection loss closes the output buffer; incoming characteristics are filtered
     * by comparing the string forms of their UUIDs.
     */
    private BleClientCallBack callBack = new BleClientCallBack() {
        @Override
        public void onConnectionError(String address, int error, int newState) {
            leOutputStream.close();
        }

        @Override
        public void onConnectTimeOut(String address) {
            leOutputStream.close();
        }

        @Override
        public void onCharacteristicChanged(String address, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BluetoothDevice device = gatt.getDevice();
            // Only notifications from the notify characteristic are logged and passed to the input
            // buffer, together with the sending device and the UUID; other UUIDs are ignored.
            if (characteristic.getUuid().toString().equals(MTUUID.NOTIFIY_CHARACT.toString())) {
                byte[] value = characteristic.getValue();
                UUID uuid = characteristic.getUuid();
                MTLog.d(uuid.toString() + ":recv ：" + DataUtil.byteToHex(value));
                leInputStream.read(device, value, uuid);
            }
        }

        @Override
        public void onDisConnected(String address, BluetoothGatt gatt, int status, int newState) {
            leOutputStream.close();
        }


        @Override
        public void onCharacteristicWrite(String address, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            // Every write completion, failed or not, is reported to the output buffer with a
            // GATT_SUCCESS flag and the bytes that were written, so the buffer learns the outcome
            // of its pending write.
            leOutputStream.writeWithResphonse(status == BluetoothGatt.GATT_SUCCESS, value);
        }

        @Override
        public void onCharacteristicRead(String address, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only reads of the read characteristic reach onReadDataListeners; the status argument
            // is not checked before the value is handed on.
            if (characteristic.getUuid().toString().equals(MTUUID.READ_CHARACT.toString())) {
                byte[] value = characteristic.getValue();
                MTLog.d(characteristic.getUuid().toString() + ":read ：", "=" + DataUtil.byteToHex(value));
                synchronized (onReadDataListeners) {
                    for (OnReadDataListener listener : onReadDataListeners) {
                        if (null != listener) {
                            listener.onReader(value);
                        }
                    }
                }
            }
        }
    };

    /**
     * 接口输出输入流
     */
    private LEInputStream leInputStream;
    private LEOutputStream leOutputStream;

    //发送
    private MTDataSender mtDataSender;

    /**
     * The callbacks use leInputStream and leOutputStream, so both buffers and the sender are
     * created before the proxy callback is registered, and the input buffer gets its listener
     * before any data can arrive.
     */
    public MTCommunicator() {
        //输入流
        leInputStream = new LEInputStreamBuffer();
        leInputStream.setListener(onReceiveListener);
        //输出流
        leOutputStream = new LEOutputStreamBuffer();
        //发送器
        mtDataSender = new MTDataSender(leOutputStream);
        //设置连接回调
        MTBleProxy.getInstance().setClientCallBack(callBack);
    }

    /**
     * 回调监听
     */
    public void addOnBleReceiveListener(OnBleReceiveListener<MTLePacket> listener) {
        synchronized (mReceiveListeners) {
            // Adding the same listener twice is ignored, so each registered listener receives each
            // packet once.
            if (!mReceiveListeners.contains(listener)) {
                mReceiveListeners.add(listener);
            }
        }
    }

    public void removeOnBleReceiveListener(OnBleReceiveListener listener) {
        synchronized (mReceiveListeners) {
            if (mReceiveListeners.contains(listener)) {
                mReceiveListeners.remove(listener);
            }
        }
    }

    public void addOnReadDataListener(OnReadDataListener listener) {
        synchronized (onReadDataListeners) {
            if (!onReadDataListeners.contains(listener)) {
                onReadDataListeners.add(listener);
            }
        }
    }

    public void removeOnReadDataListener(OnReadDataListener listener) {
        synchronized (onReadDataListeners) {
            // Removing a listener that was never added leaves the list unchanged.
            onReadDataListeners.remove(listener);
        }
    }

    public boolean connect(String address, boolean autoConnect) {
        return MTBleProxy.getInstance().connect(address, autoConnect);
    }

    /**联接状态*/
    public boolean isConnect() {
        return MTBleProxy.getInstance().isConnected();
    }

    /**当前地址*/
    public String getCurrAddress(){
        return MTBleProxy.getInstance().getCurrAddress();
    }


    public void cancel(long id) {
        mtDataSender.cancel(id);
    }

    //关闭
    public void close() {
        // Closes both buffers but leaves the listener lists in place; release also clears them.
        leInputStream.close();
        leOutputStream.close();
    }

    //释放
    public void release() {
        close();
        synchronized (mReceiveListeners) {
            mReceiveListeners.clear();
        }
        synchronized (onReadDataListeners) {
            onReadDataListeners.clear();
        }
    }

    public boolean readDevice() {
       return  MTBleProxy.getInstance().readDevice();
    }


    /**
     * Looks up the proxy's current device and delegates to the address overload; nothing happens
     * when there is no device.
     */
    public void startReadDevice(long time) {
        BluetoothDevice device = getBluetoothDevice();
        if (device != null) {
            startReadDevice(device.getAddress(), time);
        }
    }

    public BluetoothDevice getBluetoothDevice(){
        return  MTBleProxy.getInstance().getBluetoothDevice();
    }

    public void stopAllReadDevice() {
        // Stop requests are skipped while the proxy reports no connection.
        if (!isConnect()) {
            return;
        }
        MTBleProxy.getInstance().stopAllReadDevice();
    }

    public void stopReadDevice(String address) {
        if (!isConnect()) {
            return;
        }
        MTBleProxy.getInstance().stopReadDevice(address);
    }

    public boolean isConnect(String address){
        return  MTBleProxy.getInstance().isConnected(address);
    }

    public boolean readDevice(String address){
        return  MTBleProxy.getInstance().readDevice(address);
    }

    public void startReadDevice(String address, long time) {
        // Checks the proxy's general connection, not isConnect(address), before asking the proxy
        // to start reading the given address with the given time.
        if (!isConnect()) {
            return;
        }
        MTBleProxy.getInstance().startReadDevice(address,time);
    }

    /**
     * 普通发送
     */
    public long sendCMD(byte[] data, long cancelId, OnWriteCallBack writeCallBack) {
        // Each send delegates to MTDataSender; cancelId is the value that cancel(long) later hands
        // to the same sender, and writeCallBack receives the outcome of the write.
        return mtDataSender.sendCMD(data, cancelId, writeCallBack);
    }

    public long sendData(byte[] data, long cancelId, OnWriteCallBack writeCallBack) {
        return mtDataSender.sendData(data, cancelId, writeCallBack);
    }

    public long send2AE0(byte[] data, long cancelId, OnWriteCallBack writeCallBack) {
        return mtDataSender.send2AE0(data, cancelId, writeCallBack);
    }

    public long send2AE1(byte[] data, long cancelId, OnWriteCallBack writeCallBack) {
        return mtDataSender.send2AE1(data, cancelId, writeCallBack);
    }

    /**
     * 文件发送
     */
    public long sendFile(String filepath, long cancelId, OnWriteCallBack writeCallBack) {
        return mtDataSender.sendFile(filepath, cancelId, writeCallBack);
    }
}
