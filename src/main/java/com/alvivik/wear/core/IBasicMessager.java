package com.alvivik.wear.core;

import android.bluetooth.BluetoothDevice;

import com.bluetooth.ble.write.WriteCallback;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.callback.OnReadDataCallback;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

import java.util.UUID;

/**
 * Request and reply messaging with the watch over LE, file transfer over LE and SPP.
 */
public interface IBasicMessager {

	LeCall sendMessage(MessageBody msg, OnLeRequestCallBack back);

	LeCall sendFileMessage(MessageBody msg, OnLeRequestCallBack back);

	LeCall sendFileMessage(long id, UUID uuid, String fileName, WriteCallback write);

	LeCall sendSppFileMessage(String address, byte[] data, String filePath, OnLeRequestCallBack<WearPacket> back);

	boolean readDeviceData(MessageBody msg);

	void addReceiveDataCallback(OnReceiveDataCallback<WearPacket> callback);

	void removeReceiveDataCallback(OnReceiveDataCallback callback);

	void addOnReadDataCallback(OnReadDataCallback<BluetoothDevice> cb);

	void removeOnReadDataCallback(OnReadDataCallback cb);

	void close();

	void release();
}
