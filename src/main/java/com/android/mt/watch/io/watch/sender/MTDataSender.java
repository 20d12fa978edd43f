/*
 * Sends bytes or a file by turning each request into a write task on a shared thread pool. Each
 * send builds a QueueOutEnty tagged with a channel and wraps the caller's callback in a
 * DataSendCall. It then records the task in tasks under the caller's id and hands it to the pool.
 * Every task writes through the one MTOutstreamBuffer built from the given stream. cancel and
 * close use the tasks map to stop pending work, and close also shuts the pool down.
 */
package com.android.mt.watch.io.watch.sender;

import com.android.mt.watch.io.iostream.LEOutputStream;
import com.android.mt.watch.io.watch.WriteFileTask;
import com.android.mt.watch.io.watch.listener.DataSendCall;
import com.android.mt.watch.io.watch.listener.OnWriteCallBack;
import com.android.mt.watch.io.watch.task.IWriteDataTask;
import com.android.mt.watch.io.watch.task.WriterDataTask;
import com.android.mt.watch.io.write.IOutstreamBuffer;
import com.android.mt.watch.io.write.MTChangID;
import com.android.mt.watch.io.write.MTOutstreamBuffer;
import com.android.mt.watch.io.write.QueueOutEnty;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MTDataSender implements IDataSender {
    /**
     * Twice the processor count. For example, 4 processors give 8, so the core size below is
     * min(8, 5) = 5 and the maximum is 16.
     */
    private final int CPU_SIZE = Runtime.getRuntime().availableProcessors() * 2;
    private final int MAX_CORE_POOL_SIZE = CPU_SIZE > 5 ? 5 : CPU_SIZE;
    private final int MAX_IMUM_POOL_SIZE = CPU_SIZE * 2;
    /**
     * Milliseconds an idle thread above the core size is kept alive.
     */
    private final int KEEP_ALIVE_TIME = 3 * 1000;
    /**
     * The queue is bounded, so threads beyond the core size start only once 5000 tasks are
     * waiting. Past that, with the maximum reached, execute throws RejectedExecutionException.
     */
    private final int MAX_QUEUE_SIZE = 5000;
    private ThreadPoolExecutor mPoolExecutor;
    private ConcurrentMap<Long, IWriteDataTask> tasks;
    private IOutstreamBuffer outstreamBuffer;

    public MTDataSender(LEOutputStream outputStream) {
        mPoolExecutor = new ThreadPoolExecutor(
                MAX_CORE_POOL_SIZE,
                MAX_IMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(MAX_QUEUE_SIZE),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "ble-thread");
                    }
                }
        );
        tasks = new ConcurrentHashMap<>();
        outstreamBuffer = new MTOutstreamBuffer(outputStream);
    }

    /**
     * Asks the task to stop, then forgets it; an unknown id does nothing. The complete of the
     * 2AE1, command and data sends also lands here, so those tasks leave the map once they succeed
     * or fail.
     */
    @Override
    public void cancel(long id) {
        IWriteDataTask writeDataTask = tasks.get(id);
        if (writeDataTask != null) {
            writeDataTask.cancel(id);
        }
        tasks.remove(id);
    }

    /**
     * Closes the shared buffer before cancelling the tasks. After shutdown, tasks already queued
     * may still run, but execute refuses later sends.
     */
    @Override
    public void close() {
        outstreamBuffer.close();
        for (long id : tasks.keySet()) {
            IWriteDataTask writeDataTask = tasks.get(id);
            if (writeDataTask != null) {
                writeDataTask.cancel(id);
            }
        }
        tasks.clear();
        mPoolExecutor.shutdown();
    }

    @Override
    public long send2AE0(byte[] datas, final long id, OnWriteCallBack listener) {
        QueueOutEnty queueOutEnty = new QueueOutEnty(id, datas, MTChangID.CH_2AE0);
        // complete is empty here, so a 2AE0 task stays in tasks after it finishes until cancel or
        // close removes it.
        DataSendCall<Integer> dw2AE3 = new DataSendCall<Integer>(id, listener) {
            @Override
            public void complete(long id) {
            }
        };
        WriterDataTask writeDataTask = new WriterDataTask(outstreamBuffer, queueOutEnty, dw2AE3);
        // Put in the map before execute so cancel can find the task even while it is queued;
        // reusing an id replaces the earlier entry.
        tasks.put(id, writeDataTask);
        mPoolExecutor.execute(writeDataTask);
        return id;
    }

    @Override
    public long send2AE1(byte[] datas, final long id, OnWriteCallBack listener) {
        QueueOutEnty queueOutEnty = new QueueOutEnty(id, datas, MTChangID.CH_2AE1);
        DataSendCall<Integer> dw2AE3 = new DataSendCall<Integer>(id, listener) {
            @Override
            public void complete(long id) {
                cancel(id);
            }
        };
        WriterDataTask writeDataTask = new WriterDataTask(outstreamBuffer, queueOutEnty, dw2AE3);
        tasks.put(id, writeDataTask);
        mPoolExecutor.execute(writeDataTask);
        return id;
    }

    @Override
    public long sendCMD(byte[] datas, final long id, OnWriteCallBack listener) {
        QueueOutEnty queueOutEnty = new QueueOutEnty(id, datas, MTChangID.CH_2AE3);
        DataSendCall<Integer> dw2AE3 = new DataSendCall<Integer>(id,listener) {
            @Override
            public void complete(long id) {
                cancel(id);
            }
        };
        WriterDataTask writeDataTask = new WriterDataTask(outstreamBuffer, queueOutEnty, dw2AE3);
        tasks.put(id, writeDataTask);
        mPoolExecutor.execute(writeDataTask);
        return id;
    }

    @Override
    public long sendData(byte[] datas, final long id, OnWriteCallBack listener) {
        QueueOutEnty queueOutEnty = new QueueOutEnty(id, datas, MTChangID.CH_2AE4);
        DataSendCall<Integer> dw2AE3 = new DataSendCall<Integer>(id,listener) {
            @Override
            public void complete(long id) {
                cancel(id);
            }
        };
        WriterDataTask writeDataTask = new WriterDataTask(outstreamBuffer, queueOutEnty, dw2AE3);
        tasks.put(id, writeDataTask);
        mPoolExecutor.execute(writeDataTask);
        return id;
    }

    @Override
    public long sendFile(String filePath, final long id, OnWriteCallBack listener) {
        // Carries a file path instead of bytes and is written by WriteFileTask on the 2AE0
        // channel; as in send2AE0, its complete leaves the task in the map.
        QueueOutEnty queueOutEnty = new QueueOutEnty(id, filePath, MTChangID.CH_2AE0);
        DataSendCall<Integer> dw2AE3 = new DataSendCall<Integer>(id,listener) {
            @Override
            public void complete(long id) {
            }
        };
        WriteFileTask writeDataTask = new WriteFileTask(outstreamBuffer, queueOutEnty, dw2AE3);
        tasks.put(id, writeDataTask);
        mPoolExecutor.execute(writeDataTask);
        return id;
    }
}
