/*
 * Sends byte payloads in MTU-sized chunks on one background thread. write starts that thread if
 * needed and puts the entry into a one-slot deque. The thread takes each entry, slices it into
 * chunks of getBufferSize bytes, passes every chunk to an MTOutpuStream, and reports progress,
 * completion or failure through the entry's callback. cancel marks an id in cacheIds. The worker
 * checks that mark before the write and again before every chunk, so a cancelled entry is dropped
 * with a failure callback. An interrupt stops the worker and clears the thread reference, so the
 * next write starts a new thread.
 */
package com.android.mt.watch.io.writer;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.callback.OnWriteTimeOutListener;
import com.android.mt.watch.io.iostream.MTOutpuStream;
import com.android.mt.watch.io.iostream.MtOutWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class MTByteOutBuffer  {

    private  ByteArrayInputStream inputStream ;
    private  ByteArrayOutputStream outputStream;
    /**
     * Capacity 1 means write blocks until the worker has taken the previous entry.
     */
    private  LinkedBlockingDeque<MTOutEnty> blockingDeque = new LinkedBlockingDeque<>(1);
    private  Thread dispactherThread = null;
    private  MtOutWriter twriter = null;
    /**
     * Starts true and is only set false by startWriter; stopWriter sets it true again so the loop
     * exits.
     */
    private volatile boolean isStop = true;
    private  int mtu = DEFAULT_MTU_SIZE;
    /**
     * Holds ids marked by cancel. An id is removed once its cancelled entry is met.
     */
    private Map<Long,Long> cacheIds = new HashMap<>();
    private long lastId = -1;

    public MTByteOutBuffer() {
        twriter = new MTOutpuStream();
    }

    /**
     * Removes queued entries with this id; the deque's iterator tolerates removal while iterating.
     */
    private void clearCancelID(long id){
        for (MTOutEnty tEnty : blockingDeque) {
            if (tEnty.getId()==id){
                blockingDeque.remove(tEnty);
            }
        }
    }

    /**
     * Locks on this so that concurrent callers start at most one worker thread.
     */
    private  void startWriter(){
        synchronized (this){
            if (dispactherThread==null){
                isStop = false;
                dispactherThread = new Thread(runTask);
                dispactherThread.start();
            }
        }
    }

    private void stopWriter(){
        isStop = true;
        blockingDeque.clear();
        if (dispactherThread!=null&&dispactherThread.isAlive()){
            if (!dispactherThread.isInterrupted()){
                try {
                    dispactherThread.interrupt();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        dispactherThread = null;
    }


    /**
     * Worker loop: takes one entry at a time and writes it chunk by chunk until it finishes, fails
     * or is cancelled.
     */
    private Runnable runTask = new Runnable() {
        private OnWriteTimeOutListener listener ;
        @Override
        public void run() {
            while (!isStop){
                OnMTOutWriteCallback onOutCallback = null;
                byte[] temp = null;
                try {
                    MTOutEnty enty = blockingDeque.take();
                    onOutCallback = enty.getOutCallback();
                    temp = enty.getData();
                    // An entry cancelled while it was queued is failed here without sending any of
                    // its bytes, and its mark is cleared.
                    synchronized (cacheIds){
                        if (cacheIds.containsKey(enty.getId())){
                            clearCancelID(enty.getId());
                            if (enty.getOutCallback()!=null){
                                enty.getOutCallback().onFail(enty.getData(),new Throwable("write fail"));
                            }
                            cacheIds.remove(enty.getId());
                            continue;
                        }
                    }
                    inputStream = new ByteArrayInputStream(temp);
                    outputStream = new ByteArrayOutputStream();
                    listener = new OnWriteTimeOutListener() {
                        @Override
                        public void onTimeOut(Throwable throwable) {
                            if (enty.getOutCallback()!=null){
                                enty.getOutCallback().onFail(enty.getData(),throwable);
                            }
                        }
                    };
                    int written = 0;
                    byte[] buffer = new byte[getBufferSize()];
                    int len = 0;
                    boolean success = temp.length == 0;
                    // An empty payload reads -1 at once and is reported as written with nothing
                    // sent.
                    while ((len = inputStream.read(buffer))>-1){
                        twriter.setListener(listener);
                        // A cancel that arrives mid-transfer takes effect here, before the next
                        // chunk is sent.
                        synchronized (cacheIds){
                            if (cacheIds.containsKey(enty.getId())){
                                clearCancelID(enty.getId());
                                if (enty.getOutCallback()!=null){
                                    enty.getOutCallback().onFail(temp,new Throwable("write fail"));
                                }
                                inputStream.close();
                                cacheIds.remove(enty.getId());
                                // a cancelled write is never reported as written
                                success = false;
                                break;
                            }
                        }
                        // Each chunk goes through outputStream so the writer gets an array of
                        // exactly len bytes; reset empties it for the next chunk.
                        outputStream.write(buffer, 0, len);
                        byte[] data = outputStream.toByteArray();
                        success = twriter.write(data,enty.getType());
                        outputStream.flush();
                        outputStream.reset();
                        written += len;
                        if (success && enty.getOutCallback()!=null){
                            enty.getOutCallback().onProgress(enty.getData().length,written, 0);
                        }
                        // The first rejected chunk ends this entry and closes the writer, and
                        // onWrite is not called.
                        if (!success) {
                            if (enty.getOutCallback()!=null){
                                enty.getOutCallback().onFail(enty.getData(),new Throwable("write fail"));
                            }
                            inputStream.close();
                            twriter.close();
                            break;
                        }
                    }
                    inputStream.close();
                    if (success){
                        if (enty.getOutCallback()!=null){
                            enty.getOutCallback().onWrite(enty.getData(),written);
                        }
                    }
                }catch (InterruptedException e) {
                    e.printStackTrace();
                    stopWriter();
                    twriter.close();
                    try {
                        if (inputStream!=null){
                            inputStream.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (onOutCallback!=null){
                        onOutCallback.onFail(temp,new Throwable("write fail"));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    if (onOutCallback!=null){
                        onOutCallback.onFail(temp,new Throwable("write fail"));
                    }
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    twriter.close();
                }
            }
        }
    };


    /**
     * Marks the id first so the worker sees it even if the entry is already in progress, then
     * drops any queued copy.
     */
    public void cancel(long id){
        try {
            synchronized (cacheIds){ cacheIds.put(id,id); }
            clearCancelID(id);
            if (inputStream!=null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static final int DEFAULT_MTU_SIZE = 20;

    /**
     * Subtracts 3 bytes from MTUs of 23 and above and never goes below 20. For example, an MTU of
     * 185 gives 182, 23 gives 20, 22 stays 22, and 10 is raised to 20.
     */
    public int getBufferSize(){
        int size = MTBleProxy.getInstance().getMtu();
        mtu = size;
        // leave room for the 3-byte ATT header
        if (size>=23){
            size-=3;
        }
        if (size< DEFAULT_MTU_SIZE){
            size = DEFAULT_MTU_SIZE;
        }
        return size;
    }

    /**
     * Blocks while the deque's single slot is occupied and throws InterruptedException if
     * interrupted while waiting.
     */
    public synchronized void  write(byte[] data,int type,long id,OnMTOutWriteCallback outWCallback) throws InterruptedException {
        startWriter();
        MTOutEnty enty = new MTOutEnty(data,type,outWCallback);
        enty.setId(id);
        blockingDeque.put(enty);
    }
}
