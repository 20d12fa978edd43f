/*
 * Accepts raw byte, JSON and file writes and runs each one on a thread pool as a task that pushes
 * chunks into one shared MTByteOutBuffer. BLE writes first check the MTBleProxy connection, and
 * the SPP file path looks up a remote device instead. Each call returns an id that the caller
 * later passes to cancel; the id is the given timestamp or the current milliseconds. Only the most
 * recent SPP task is remembered, so cancel can stop just that one.
 */
package com.android.mt.watch.io.writer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.spp.SPPFileTask;
import com.android.mt.watch.spp.SPPUtils;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MTWriterToBuffer implements IByteOutBuffer{
    /**
     * Twice the processor count; with 4 cores this gives 8, so the core pool is min(8, 5) = 5 and
     * the maximum pool is 16 threads.
     */
    private final int CPU_SIZE = Runtime.getRuntime().availableProcessors()*2;
    private final int MAX_CORE_POOL_SIZE = CPU_SIZE < 5 ? CPU_SIZE:5;
    private final int MAX_IMUM_POOL_SIZE = CPU_SIZE*2;
    private final int KEEP_ALIVE_TIME = 3000;
    /**
     * Bounded queue: once 5000 tasks wait and all maximum threads are busy, the executor's default
     * policy makes execute throw RejectedExecutionException.
     */
    private final int MAX_QUEUE_SIZE = 5000;

    private ThreadPoolExecutor mPoolExecutor = new ThreadPoolExecutor(MAX_CORE_POOL_SIZE,
            MAX_IMUM_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(MAX_QUEUE_SIZE), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // Every worker gets the same name, so threads cannot be told apart by name.
                    return new Thread(r,"ble-thread");
                }
            });
    /**
     * One buffer is shared by every task this writer starts, so cancel(id) on it affects whichever
     * task used that id.
     */
    private MTByteOutBuffer byteOutBuffer;

    /**
     * Holds only the latest SPP task; each writeSPPFile replaces it, and an earlier SPP task can
     * no longer be cancelled from here.
     */
    private SPPFileTask task = null;
    private long sppTaskId;

    public MTWriterToBuffer(){
        byteOutBuffer= new MTByteOutBuffer();
    }
    private boolean isConnect(){
        return MTBleProxy.getInstance().isConnected();
    }

    @Override
    public void cancel(long id) {
        // Always drops the buffer's pending data for the id; the SPP task is stopped only when the
        // id equals the one stored by the last writeSPPFile.
        byteOutBuffer.cancel(id);
        if(task!=null && sppTaskId == id) {
            task.cancel();
            task = null;
        }
    }

    @Override
    public long writeData(byte[] data, OnWriteCallBack linster) {
        // The id is the current time in milliseconds, so two writes started in the same
        // millisecond share an id, and cancel hits both.
        return writeData(data,System.currentTimeMillis(),linster);
    }

    @Override
    public long writeFile(File path, long timestape, OnWriteCallBack linster) {
        if(!isConnect()){
            // On disconnect the failure is reported on the caller's thread before any task is
            // queued, and the id is still returned.
            if(linster!=null) linster.writeFail(MTCode.SEND_DISCONNECT_FAIL,new Throwable("disconnect"));
            return timestape;
        }

        WriterFileTask task = new WriterFileTask(byteOutBuffer,path,timestape,linster);
        mPoolExecutor.execute(task);
        return timestape;
    }

    @Override
    public long writeJson(String data, OnWriteCallBack linster) {
        return writeJson(data,System.currentTimeMillis(),linster);
    }

    @Override
    public long writeSPPFile(File path, long timestape, OnWriteCallBack linster) {
        BluetoothDevice mDevice = MTBleProxy.getInstance().getBluetoothDevice();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(mDevice == null){
            if(linster!=null) linster.writeFail(MTCode.WRITE_FAIL
                    ,new Throwable("device is null"));
            return timestape;
        }

        // The SPP device address is derived from the connected BLE device's address by SPPUtils.
        BluetoothDevice sppDevice = adapter.getRemoteDevice(SPPUtils.getSPPAddress(mDevice.getAddress()));
        if(sppDevice == null){
            if(linster!=null) linster.writeFail(MTCode.WRITE_FAIL
                    ,new Throwable("device is null"));
            return timestape;
        }

        task = new SPPFileTask(sppDevice,path,timestape,linster);
        // Recorded so that a later cancel(timestape) can match and stop this task.
        sppTaskId = timestape;
        mPoolExecutor.execute(task);
        return timestape;
    }

    @Override
    public long writeData(byte[] data,long id, OnWriteCallBack linster) {
        if(!isConnect()){
            if(linster!=null) linster.writeFail(MTCode.SEND_DISCONNECT_FAIL,new Throwable("disconnect"));
            return id;
        }
        // Type 0 marks raw data; JSON uses 1 and WriterFileTask uses 2 when writing into the
        // buffer.
        MTOutEnty enty = new MTOutEnty(data,0,null);
        enty.setId(id);
        // false turns off the running checksum, so success for raw data reports -1.
        WriterCmdJsonTask task = new WriterCmdJsonTask(byteOutBuffer,enty,false,linster);
        mPoolExecutor.execute(task);
        return id;
    }

    @Override
    public long writeJson(String data, long timestape, OnWriteCallBack linster) {
        if(!isConnect()){
            if(linster!=null) linster.writeFail(MTCode.SEND_DISCONNECT_FAIL,new Throwable("disconnect"));
            return timestape;
        }
        // getBytes() uses the platform default charset; the task computes a checksum over these
        // bytes (true below).
        MTOutEnty enty = new MTOutEnty(data.getBytes(),1,null);
        enty.setId(timestape);
        WriterCmdJsonTask task = new WriterCmdJsonTask(byteOutBuffer,enty,true,linster);
        mPoolExecutor.execute(task);
        return timestape;
    }

}
