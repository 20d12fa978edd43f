/*
 * Holds pending write entries for the writer thread in a PriorityBlockingQueue, so entries are
 * taken in whatever order RfmOutEnty defines. offer() wraps bytes or a file path with an id and
 * hashes the content or path when no id is given; take() blocks for the next entry; remove() and
 * getEnty() find entries by id.
 */
package com.alvivik.wear.spp.io;

import com.alvivik.wear.spp.model.RfmOutEnty;

import java.security.MessageDigest;
import java.util.concurrent.PriorityBlockingQueue;

public class WriterQueue {
    private final PriorityBlockingQueue<RfmOutEnty> mQueue = new PriorityBlockingQueue<>();

    /**
     * 向阻塞队列中添加数据
     */
    long offer(byte[] data, OnRfmWriterCallBack callBack) {
        return offer(data, makeSHA1Hash(data),callBack);
    }

    /**
     * 向阻塞队列中添加数据
     */
    long offer(byte[] data,long id, OnRfmWriterCallBack callBack) {
        RfmOutEnty enty = new RfmOutEnty(id,data,callBack);
        mQueue.offer(enty);
        return id;
    }

    /**
     * 向阻塞队列中添加数据
     */
    long offer(String file, OnRfmWriterCallBack callBack) {
        return offer(file, makeSHA1Hash(file.getBytes()),callBack);
    }

    /**
     * 向阻塞队列中添加数据
     */
    long offer(String file,long id, OnRfmWriterCallBack callBack) {
        RfmOutEnty enty = new RfmOutEnty(id,file,callBack);
        mQueue.offer(enty);
        return id;
    }

    /**
     * 从阻塞队列中取出数据
     */
    public RfmOutEnty take(){
        try {
            // Any exception, an interrupt included, is swallowed and turned into null, and the
            // interrupt clears the thread's interrupted status.
            return mQueue.take();
        }catch (Exception e){}
        return null;
    }

    /**
     * 移除指定数据
     */
    public void remove(long id){
        RfmOutEnty enty = getEnty(id);
        if (enty != null){
            mQueue.remove(enty);
        }
    }

    /**
     * 移除指定数据
     */
    public void remove(RfmOutEnty e){
        // Looks up by e's id, so it removes the first queued entry with that id, which may be a
        // different object from e.
        RfmOutEnty enty = getEnty(e.getId());
        if (enty != null){
            mQueue.remove(enty);
        }
    }

    /**
     * 清楚队列数据
     */
    public void clearQueue(){
        mQueue.clear();
    }

    /**
     * 查找指定数据
     */
    public RfmOutEnty getEnty(long id){
        // Linear scan in unspecified iteration order, so among duplicate ids any one of them may
        // be returned.
        for (RfmOutEnty outEnty: mQueue) {
            if (outEnty == null){
                continue;
            }
            if (id == outEnty.getId()){
                return outEnty;
            }
        }
        return null;
    }

    /**
     * 判断队列中是否包含指定数据
     */
    public boolean equals(RfmOutEnty e){
        // Overloads rather than overrides Object.equals, and tests queue membership through
        // contains().
        return mQueue.contains(e);
    }

    private long makeSHA1Hash(byte[] input){
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA1");
            mDigest.reset();
            mDigest.update(input);
            byte[] result = mDigest.digest();
            String sha1 = "";
            for (int i = 0; i < result.length; i++) {
                // Adding 0x100 and dropping the first digit pads each byte to two hex digits: 0x0A
                // becomes 0x10A, then "10a", then "0a".
                sha1 += Long.toString((result[i] & 0xFF) + 0x100, 16).substring(1);
            }
            // The 40-character hex string is reduced to its 32-bit hashCode and widened to long,
            // so distinct inputs can share an id; -1 is returned if the digest fails.
            return sha1.hashCode();
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }
}
