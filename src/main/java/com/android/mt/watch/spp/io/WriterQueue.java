/*
 * Thread-safe priority queue of outgoing byte or file entries, ordered by RfmOutEnty's comparison.
 * Each entry carries a long id, given by the caller or derived from a SHA-1 digest of the data or
 * the path's bytes. The writer thread blocks in take, while remove drops the first queued entry
 * whose id matches.
 */
package com.android.mt.watch.spp.io;

import com.android.mt.watch.spp.model.RfmOutEnty;

import java.security.MessageDigest;
import java.util.concurrent.PriorityBlockingQueue;

public class WriterQueue {

	private final PriorityBlockingQueue<RfmOutEnty> mQueue = new PriorityBlockingQueue<>();

	/**
	 * Hex-encodes the digest with two digits per byte; adding 0x100 keeps leading zeros, so 0x0a
	 * gives "10a" and then "0a". The string's hashCode becomes the id, so ids stay within int
	 * range and can collide. Returns -1 if the digest fails.
	 */
	private long makeSHA1Hash(byte[] input)
	{
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.reset();
			md.update(input);
			byte[] output = md.digest();
			String out = "";
			for (int i = 0; i < output.length; i++) {
				out += Long.toString((output[i]&0xff) + 0x100, 16).substring(1);
			}
			return out.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void clearQueue(){
		mQueue.clear();
	}

	public boolean equals(RfmOutEnty obj){
		return mQueue.equals(obj);
	}

	/**
	 * Linear scan that returns the first match, or null if none.
	 */
	public RfmOutEnty getEnty(long id){
		for (RfmOutEnty enty: mQueue){
			if(enty != null && id == enty.getId()){
				return enty;
			}
		}
		return null;
	}

	public long offer(byte[] data, OnRfmWriterCallBack callBack){
		return offer(data, makeSHA1Hash(data), callBack);
	}

	public void remove(long id){
		RfmOutEnty enty = getEnty(id);
		if(enty != null){
			mQueue.remove(enty);
		}
	}

	/**
	 * Blocks until an entry exists, and returns null if the wait is interrupted.
	 */
	public RfmOutEnty take(){
		try {
			return mQueue.take();
		}catch (Exception e){
			return  null;
		}
	}

	public long offer(byte[] data, long id, OnRfmWriterCallBack callBack){
		RfmOutEnty enty = new RfmOutEnty(id, data, callBack);
		mQueue.offer(enty);
		return id;
	}

	/**
	 * Looks up by id, so the queued entry with the same id is removed even if it is a different
	 * object.
	 */
	public void remove(RfmOutEnty enty){
		enty = getEnty(enty.getId());
		if(enty != null){
			mQueue.remove(enty);
		}
	}

	public long offer(String file, OnRfmWriterCallBack callBack){
		return offer(file, makeSHA1Hash(file.getBytes()), callBack);
	}

	public long offer(String file, long id, OnRfmWriterCallBack callBack){
		RfmOutEnty enty = new RfmOutEnty(id, file, callBack);
		mQueue.offer(enty);
		return id;
	}
}
