/*
 * Background thread that reads an input stream in chunks of up to 1024 bytes and hands each chunk
 * to a weakly held receive callback. run sets the running flag, then calls readData until the flag
 * is cleared. readData loops on blocking reads until end of stream, a cancel or an I/O error. End
 * of stream and I/O errors both clear the flag and close the stream, and an error also reports the
 * receive-fail status. A null stream reports that failure at once and the thread ends.
 */
package com.android.mt.watch.spp.io;

import android.util.Log;

import com.android.mt.watch.spp.api.BluetoothStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class RfmInReader extends Thread {

	private static final String TAG =  "RfmInReader: ";

	/**
	 * Held weakly, so once the listener is collected, chunks are still read but dropped without
	 * notice.
	 */
	private final WeakReference<OnRfmReceiveCallBack> weakReference;
	private final InputStream inputStream;
	private final AtomicBoolean isRuning = new AtomicBoolean(false);

	public RfmInReader(InputStream inputStream, OnRfmReceiveCallBack listener) {
		this.inputStream = inputStream;
		this.weakReference = new WeakReference<OnRfmReceiveCallBack>(listener);
	}

	private void readData(){
		int count = -1;
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			while ((count = inputStream.read(buffer, 0, buffer.length)) > -1){
				// The flag is checked only after a read returns, so a cancel during a blocked read
				// takes effect on the next chunk, and that chunk is dropped.
				if(!isRuning.get()){
					return;
				}
				byteArrayOutputStream.write(buffer, 0, count);
				// Each read becomes its own array, and the reset stops chunks from building up
				// across reads.
				byte[] data = byteArrayOutputStream.toByteArray();
				byteArrayOutputStream.flush();
				byteArrayOutputStream.reset();
				if(weakReference != null && weakReference.get() != null) {
					weakReference.get().onReveive(data);
				}
			}
			// End of stream: stop the run loop and close the stream.
			isRuning.set(false);
			inputStream.close();
		}catch (IOException e){
			Log.e(TAG, e.getMessage());
			isRuning.set(false);
			try {
				inputStream.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if(weakReference != null && weakReference.get() != null) {
				weakReference.get().onReveiveFail(BluetoothStatus.RECEVE_FAIL.getStatus(), e);
			}
		}
	}

	/**
	 * Clears the flag checked by both loops, then interrupts the thread.
	 */
	public void cancel(){
		isRuning.set(false);
		interrupt();
	}

	@Override
	public void run() {
		if(inputStream == null){
			if(weakReference != null && weakReference.get() != null) {
				weakReference.get().onReveiveFail(BluetoothStatus.RECEVE_FAIL.getStatus(),
						new Throwable("recve fail"));
			}
			return;
		}

		isRuning.set(true);

		while (isRuning.get()){
			readData();
		}
	}
}
