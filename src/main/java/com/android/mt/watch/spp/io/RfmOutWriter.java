/*
 * Single writer thread that sends queued byte arrays and files to one output stream, one entry at
 * a time, in the order WriterQueue's priority queue yields them. Each entry goes out in chunks of
 * up to 1024 bytes with a flush after each chunk. A running XOR of all bytes sent is returned
 * through onWrited, and progress is reported after every chunk. cancel and close share the cancel
 * ids and the queue with the thread. A cancel stops an entry being written before its next chunk,
 * and close ends the run loop.
 */
package com.android.mt.watch.spp.io;

import android.util.Log;

import com.android.mt.watch.spp.api.BluetoothStatus;
import com.android.mt.watch.spp.model.RfmOutEnty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RfmOutWriter extends Thread {

	private static final String TAG =  "RfmOutWriter: ";

	private final WriterQueue writerQueue = new WriterQueue();
	private final OutputStream mOutputStream;
	private final AtomicBoolean isRuning = new AtomicBoolean(false);

	/**
	 * Ids of entries to stop; -1 marks none. Each keeps its value until the next cancel or close,
	 * so it matches any entry with that id.
	 */
	private AtomicLong cancelId = new AtomicLong(-1);
	private AtomicLong cancelFileId = new AtomicLong(-1);

	public RfmOutWriter(OutputStream outputStream) {
		this.mOutputStream = outputStream;
	}

	private int countVerificat(int verificat, byte[] data){
		for (byte bits :
				data) {
			// The & binds before the ^, so each byte is folded in as 0..255. Starting at 0, bytes
			// 0x12 then 0x34 give 0x12 and then 0x26.
			verificat = (verificat ^ bits & 0xff);
		}
		return verificat;
	}

	/**
	 * Folds the buffer into the running check value, then writes the buffer as it is.
	 */
	private int writeData(OutputStream os, byte[] buffer, int verificat) throws IOException {
		verificat = countVerificat(verificat, buffer);
		os.write(buffer);
		return verificat;
	}

	private void writeDatas(RfmOutEnty enty){

		byte[] datas = enty.getData();
		long totalLength = datas.length;
		ByteArrayInputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(datas);
			int count = -1;
			byte[] buffer = new byte[1024];
			int verificat = 0;
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			enty.startTimer();
			long sentLength = 0;
			// Empty data reads -1 at once, so nothing is written and onWrited gets a check value
			// of 0.
			while ((count = inputStream.read(buffer)) > -1){
				if(cancelId.get() == enty.getId()){
					break;
				}
				byteArrayOutputStream.write(buffer, 0, count);
                byte[] data = byteArrayOutputStream.toByteArray();
				verificat = countVerificat(verificat, data);
				mOutputStream.write(data);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.reset();
				// For 2500 bytes, progress reports 1024, 2048 and then 2500 of 2500, with the
				// speed always given as 0.
				sentLength += count;
				mOutputStream.flush();
				if(enty.getCallBack() != null){
					enty.getCallBack().onProgess(totalLength, sentLength, 0);
				}
			}
			inputStream.close();
			enty.stopTimer();
			// Checked again after the loop, so a cancel that arrives after the last chunk is still
			// reported as cancelled rather than as written.
			if(cancelId.get() == enty.getId()){
				if(enty.getCallBack() != null){
					enty.getCallBack().onFail(BluetoothStatus.SEND_CANCEL.getStatus(), new Throwable("send cancel"));
				}
				return;
			}
			if(enty.getCallBack() != null){
				enty.getCallBack().onWrited(enty, verificat);
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			enty.stopTimer();
			if(enty.getCallBack() != null){
				enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), e);
			}
		}
	}

	private void writeFile(RfmOutEnty enty){
		File file = new File(enty.getFile());
		// A missing file fails at once, before any timer call, and nothing is written.
		if(!file.exists()){
			if(enty.getCallBack() != null){
				enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), new Throwable("send fail"));
			}
			return;
		}
		FileInputStream inputStream = null;
		try {
			long lastTimer = System.currentTimeMillis();
			long lastSent = 0;
			long transSpeed = 0;
			long totalLength = file.length();
			inputStream = new FileInputStream(file);
			int count = -1;
			byte[] buffer = new byte[1024];
			int verificat = 0;

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			long sentLength = 0;
			while ((count = inputStream.read(buffer)) > -1){
				if(cancelFileId.get() == enty.getId()){
					break;
				}
				byteArrayOutputStream.write(buffer, 0, count);
				byte[] data = byteArrayOutputStream.toByteArray();
				verificat = countVerificat(verificat, data);
				mOutputStream.write(data);
                byteArrayOutputStream.flush();
                byteArrayOutputStream.reset();
				mOutputStream.flush();

				sentLength += count;
				long timer = (System.currentTimeMillis() - lastTimer);
				// The speed is sampled only after at least 10 ms. For example, 4096 bytes over 20
				// ms give 4096/20*1000 = 204800 bytes per second. Between samples the last value
				// is repeated, and it starts at 0.
				if(timer >= 10){
					lastTimer = System.currentTimeMillis();
					transSpeed = (long) ((float)(sentLength - lastSent) / (float)timer * 1000);
					lastSent = sentLength;
				}
				if(enty.getCallBack() != null){
					enty.getCallBack().onProgess(totalLength, sentLength, transSpeed);
				}
			}
			inputStream.close();
			enty.stopTimer();
			if(cancelFileId.get() == enty.getId()){
				if(enty.getCallBack() != null){
					enty.getCallBack().onFail(BluetoothStatus.SEND_CANCEL.getStatus(), new Throwable("send cancel"));
				}
				return;
			}
			if(enty.getCallBack() != null){
				enty.getCallBack().onWrited(enty, verificat);
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
			enty.stopTimer();
			if(enty.getCallBack() != null){
				enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), e);
			}
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
			try {
				// Reached only after the stream opened, because a failure to open is caught above.
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			enty.stopTimer();
			if(enty.getCallBack() != null){
				enty.getCallBack().onFail(BluetoothStatus.SEND_FAIL.getStatus(), e);
			}
		}
	}

	/**
	 * Removes the entry from the queue if it has not started, and also flags it so a write already
	 * under way stops before its next chunk.
	 */
	public void cancel(long id){
		cancelId.set(id);
		cancelFileId.set(id);
		writerQueue.remove(id);
	}

	public void close(){
		try {
			// Closing the stream makes any write in progress fail through the IOException path.
			if(mOutputStream != null) {
				mOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		isRuning.set(false);
		cancelId.set(-1);
		cancelFileId.set(-1);
		writerQueue.clearQueue();
		// An empty entry wakes a writer blocked in take so it sees isRuning is false and ends. It
		// is a file entry with no path, since a byte entry makes a Timer that nothing would stop.
		writerQueue.offer("", null);
	}

	@Override
	public void run() {
		if(mOutputStream == null){
			return;
		}
		isRuning.set(true);
		// Blocks in take until an entry arrives. Each entry is written fully, with its callbacks,
		// before the next is taken, so writes never interleave.
		while (isRuning.get()){
			RfmOutEnty enty = writerQueue.take();
			if(enty.isWriteData()){
				writeDatas(enty);
			}
			if(enty.isWriteFile()){
				writeFile(enty);
			}
		}
	}

	/**
	 * The id comes from a hash of the content, so equal payloads get equal ids and one cancel(id)
	 * affects all of them.
	 */
	public long writeData(byte[] datas, OnRfmWriterCallBack callBack){
		return writerQueue.offer(datas, callBack);
	}

	public long writeData(byte[] datas, long id, OnRfmWriterCallBack callBack){
		return writerQueue.offer(datas, id, callBack);
	}

	public long writeFile(String file, OnRfmWriterCallBack callBack){
		return writerQueue.offer(file, callBack);
	}

	public long writeFile(String file, long id, OnRfmWriterCallBack callBack){
		return writerQueue.offer(file, id, callBack);
	}
}
