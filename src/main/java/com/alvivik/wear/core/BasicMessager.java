/*
 * Turns messages into write tasks on the device behind an ILeConnection and routes what comes back
 * to registered listeners. The constructor registers this object as the connection's observer and
 * as the input stream's packet callback, so incoming packets reach onReceiveData and read results
 * reach onCharacteristicRead. A data request first records a waiting entry in MessageQueue and
 * then runs its write task; a reply packet is matched against the queue, while a write failure or
 * a timeout removes the entry. File transfers go through the IWriteFileBuffer or the
 * SppOutputStream instead. Losing the connection clears the queue and cancels work, and release is
 * needed to unregister.
 */
package com.alvivik.wear.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import com.bluetooth.ble.IBLEConnection;
import com.bluetooth.ble.ILeConnection;
import com.bluetooth.ble.observer.OnBleConnectionObserver;
import com.bluetooth.ble.write.LeWriteBuffer;
import com.bluetooth.ble.write.WriteCallback;
import com.bluetooth.ble.write.WriteDataTask;
import com.bluetooth.ble.write.WriteEnty;
import com.bluetooth.ble.write.WriteFileTask;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.callback.OnReadDataCallback;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWaitTimeoutCallback;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.spp.OnSppSendListener;
import com.alvivik.wear.spp.api.BluetoothStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BasicMessager extends LeWriteBuffer implements IBasicMessager,
		OnReceiveDataCallback<WearPacket>, OnWaitTimeoutCallback,
		OnBleConnectionObserver {
	private static final String TAG = "BasicMessager: ";
	private IInputStream inputStream;
	private IWriteFileBuffer fileInputStream;
	/**
	 * Ten seconds (10 * 1000 ms), used both as the wait limit for queued requests and as the file
	 * buffer timeout.
	 */
	private long writeTimeOut = 10 * 1000;
	private ILeConnection connection;
	private List<OnReceiveDataCallback> receiveDataCallbacks = new ArrayList<OnReceiveDataCallback>();
	private List<OnReadDataCallback> readDataCallbacks = new ArrayList<OnReadDataCallback>();
	private MessageQueue messageQueue;
	/**
	 * Holds only the call from the most recent send; each send overwrites it, so close cancels
	 * that one call and none before it.
	 */
	private LeCall leCall;
	private SppOutputStream sppOutputStream;

	public BasicMessager(Context context, ILeConnection connection) {
		this.connection = connection;
		//注册当前
		this.connection.setBleConnectionObserver(this);
		this.connection.setBleCallBackObserver(this);

		messageQueue = new MessageQueue();
		// Must follow the connection assignment, since setInputStreamBuffer hands the stream to
		// the connection and makes this object its packet receiver.
		setInputStreamBuffer(new LeDataInputStream());
		LeWriteFileBuffer lfb = new LeWriteFileBuffer(this);
		lfb.setTimeOut(writeTimeOut);
		setFileInputStream(lfb);

		sppOutputStream = new SppOutputStream();
	}

	/**
	 * A null stream is ignored and the previous one stays installed; otherwise packets read by the
	 * new stream reach onReceiveData.
	 */
	public void setInputStreamBuffer(IInputStream inputStream) {
		if(inputStream==null)return;
		this.inputStream = inputStream;
		this.inputStream.setOnReceiveDataCallback(this);
		this.connection.setLeInputStream(this.inputStream);
	}

	public void setFileInputStream(IWriteFileBuffer writeFileTask) {
		if(writeFileTask==null)return;
		this.fileInputStream = writeFileTask;
	}

	

	/**
	 * Adapts write-task events to an OnLeRequestCallBack: progress and failure are forwarded, but
	 * success and completion are not reported here; in reqeust the same callback is also handed to
	 * the message queue.
	 */
	private class OnWriteResult implements WriteCallback {

		private OnLeRequestCallBack callBack;

		public OnWriteResult(OnLeRequestCallBack callBack) {
			this.callBack = callBack;

		}

		@Override
		public void onProgress(long currentbytes, long totalBytes,
				long percentage) {
			if (callBack != null) {
				callBack.onLeProgress(currentbytes, totalBytes, percentage);
			}
		}

		@Override
		public void onWriteSuccess(WriteEnty writeObj) {
		}

		@Override
		public void onWriteFailed(int requestCode, Throwable e) {

			if (callBack != null) {
				callBack.onLeFailure(requestCode, e.getMessage());
			}
		}

		@Override
		public void onCompleted(WriteEnty ent) {
		}
	}

	/**
	 * Writes a file with WRITE_TYPE_DEFAULT and reports through the given WriteCallback; unlike
	 * reqeust it adds no queue entry, though cancelling the returned call still removes the task
	 * id from the queue.
	 */
	protected LeCall writeFile(final long id, UUID uuid, String fileName,
			WriteCallback write) {
		WriteEnty enty = new WriteEnty();
		enty.setId(id);
		enty.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
		enty.setCharactuuid(uuid);
		enty.setFilePath(fileName);

		WriteFileTask task = new WriteFileTask(connection.getOutputStream(),
				enty, write);
		execute(task);

		leCall = LeCallIml.waperTask(task,messageQueue);
		return leCall;
	}

	/**
	 * The queue entry is created before the write runs, so it is in place when the reply comes;
	 * the id the queue returns, which may differ from key, is used for the write entry and for any
	 * later removal.
	 */
	protected LeCall reqeust(long key, UUID uuid, byte[] data,
			final OnLeRequestCallBack back) {
		// A key another request still waits under (the same millisecond) is moved on by the queue.
		final long id = messageQueue.offer(key, true, writeTimeOut,
				WearPacket.fromat(data), this, back);
		WriteEnty enty = new WriteEnty(id, uuid, data);
		WriteDataTask task = new WriteDataTask(connection.getOutputStream(),
				enty, new OnWriteResult(back) {
					@Override
					public void onWriteFailed(final int requestCode,
							Throwable ex) {
						super.onWriteFailed(requestCode, ex);
						// On a failed write the waiting entry is removed at once instead of
						// staying until the ten-second timeout.
						messageQueue.remove(id);
					}
				});
		execute(task);

		leCall = LeCallIml.waperTask(task,messageQueue);
		return leCall;
	}

	@Override
	public LeCall sendMessage(MessageBody msg, OnLeRequestCallBack back) {
		// The key is the current time in milliseconds; msg.getChannel must be a UUID string, or
		// UUID.fromString throws IllegalArgumentException.
		leCall = reqeust(System.currentTimeMillis(),
				UUID.fromString(msg.getChannel()), msg.getData(), back);
		return leCall;
	}

	@Override
	public LeCall sendFileMessage(MessageBody msg, OnLeRequestCallBack back) {
		long id =System.currentTimeMillis();
		// The id comes from the clock; the returned call wraps the whole file buffer, so
		// cancelling it cancels whatever file write that buffer holds.
		fileInputStream.writeFileInfo(id, msg.getData(), msg.getFilePath(),back);
		leCall = LeCallIml.waperTask(fileInputStream);
		return leCall;
	}

	@Override
	public LeCall sendFileMessage(long id, UUID uuid, String fileName,
			WriteCallback write) {
		leCall = writeFile(id, uuid, fileName, write);
		return leCall;
	}

	@Override
	public LeCall sendSppFileMessage(String address, byte[] data, String filePath,
			final OnLeRequestCallBack<WearPacket> back) {
		// Bridges SPP listener events to the LE callback; reply bytes are parsed with
		// WearPacket.fromat before they are delivered.
		sppOutputStream.sendSppFile(data, filePath, address, new OnSppSendListener<byte[]>() {
			@Override
			public void onConnect(int state) {
				if (back != null) {
					back.onRequestState(state);
				}
			}

			@Override
			public void onSppSuccess(byte[] result) {
				if (back != null) {
					back.onLeResponse(WearPacket.fromat(result));
				}
			}

			@Override
			public void onSppProgress(long currentbytes, long totalBytes,
					long percentage) {
				if (back != null) {
					back.onLeProgress(currentbytes, totalBytes, percentage);
				}
			}

			@Override
			public void onSppFailed(int code, String message) {
				if (back != null) {
					back.onLeFailure(code, message);
				}
			}

			@Override
			public void onConnectFail(int code, String message) {
				if (back != null) {
					// The listener's own code and message are dropped; every connect failure is
					// reported as DISCONNECTED with a fixed text.
					back.onLeFailure(BluetoothStatus.DISCONNECTED.getStatus(), "connect fail");
				}
			}
		});
		leCall = LeCallIml.waperTask(sppOutputStream);
		return leCall;
	}

	@Override
	public boolean readDeviceData(MessageBody msg) {
		// Only starts the read; the value arrives later in onCharacteristicRead and goes to every
		// read listener.
		return connection.readCharacteristic(UUID.fromString(msg.getChannel()),
				msg.getData());
	}

	@Override
	public void addReceiveDataCallback(OnReceiveDataCallback<WearPacket> callback) {
		// Adding the same listener twice is ignored; the lock on this list also guards the
		// iteration in onReceiveData.
		synchronized (receiveDataCallbacks) {
			if(!receiveDataCallbacks.contains(callback))
				receiveDataCallbacks.add(callback);
		}
	}

	@Override
	public void removeReceiveDataCallback(OnReceiveDataCallback callback) {
		synchronized (receiveDataCallbacks) {
			receiveDataCallbacks.remove(callback);
		}
	}

	@Override
	public void addOnReadDataCallback(OnReadDataCallback<BluetoothDevice> cb) {
		synchronized (readDataCallbacks) {
			if(!readDataCallbacks.contains(cb))
				readDataCallbacks.add(cb);
		}
	}

	@Override
	public void removeOnReadDataCallback(OnReadDataCallback cb) {
		synchronized (readDataCallbacks) {
			readDataCallbacks.remove(cb);
		}
	}

	@Override
	public void onDeviceConnecting(BluetoothDevice device) {

	}

	@Override
	public void onDeviceConnected(BluetoothDevice device) {

	}

	@Override
	public void onDeviceConnectFailed(BluetoothDevice device, int requestcode,
			int status) {

		Log.e(TAG, "onDeviceConnectFailed: ");
		// Pending requests are cleared and in-flight work is cancelled; a disconnect does the
		// same.
		messageQueue.clear(true);
		close();
	}

	@Override
	public void onDeviceDisconnected(BluetoothDevice device, int requestcode,
			int status) {

		Log.e(TAG, "onDeviceDisconnected: ");
		messageQueue.clear(true);
		close();
	}

	@Override
	public void onCharacteristicRead(IBLEConnection connection, UUID charact,
			byte[] value, int status) {
		// Every read listener gets every read, since charact and status are not checked. A
		// listener that adds or removes a listener inside onReadData changes the list being
		// iterated and gets ConcurrentModificationException, because the lock is reentrant.
		synchronized (readDataCallbacks) {
			for (final OnReadDataCallback back : readDataCallbacks) {
				back.onReadData(connection.getDevice(), value);
			}
		}

	}

	@Override
	public void onReceiveData(WearPacket packet) {
		synchronized (receiveDataCallbacks) {
			for (final OnReceiveDataCallback back : receiveDataCallbacks) {
				back.onReceiveData(packet);
			}
		}

		// Listeners see the packet before the queue matches it to a waiting request; after that
		// the file buffer is given the packet's total.
		messageQueue.compareAndTake(packet);
		fileInputStream.onReceiveData(packet.getTotal());

	}

	@Override
	public void onWaitTimeout(long id, QueueEnty enty) {
		// A request that got no reply within writeTimeOut is dropped from the queue.
		messageQueue.remove(id);
	}

	@Override
	public void close() {
		// Observers stay registered, so the messager keeps receiving after close; only release
		// detaches it.
		if (leCall != null) {
			leCall.cancel();
			leCall = null;
		}
		fileInputStream.cancel();
	}

	@Override
	public void release(){
		// Closes first so pending work is cancelled while the observers are still attached, then
		// unregisters both.
		close();
		connection.removeBleConnectionObserver(this);
		connection.removeBleCallBackObserver(this);
	}

}
