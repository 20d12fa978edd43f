/*
 * Sends request packets to a watch over BLE and matches incoming packets to the requests still
 * waiting for a reply. A request send checks the link and stores a CachePacket under an id, with a
 * timer running. It then hands the packet bytes to the IByteOutBuffer. A received packet whose id
 * bytes match completes and removes that entry; a timeout or write failure removes it and reports
 * a failure instead. JSON and file sends wrap the caller's listener in MTJsonCall or MTFileCall
 * and send the request with that call object as its listener. Most listener callbacks are posted
 * to the main thread; the early disconnect failures run directly on the caller's thread.
 */
package com.android.mt.watch.io;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.callback.OnBleConnectCallBack;
import com.android.mt.watch.callback.OnBleReceiveListener;
import com.android.mt.watch.io.cache.CachePacket;
import com.android.mt.watch.io.callback.OnMTRequestCallBack;
import com.android.mt.watch.io.callback.OnSenderListener;
import com.android.mt.watch.io.callback.OnTimeoutListener;
import com.android.mt.watch.io.callback.OnWriteCallBack;
import com.android.mt.watch.io.writer.IByteOutBuffer;
import com.android.mt.watch.io.writer.ITransmission;
import com.android.mt.watch.io.writer.MTFileCall;
import com.android.mt.watch.io.writer.MTJsonCall;
import com.android.mt.watch.io.writer.MTWriterToBuffer;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.MTResphonse;
import com.android.mt.watch.spp.SPPClientFileTask;
import com.android.mt.watch.spp.SPPUtils;
import com.android.mt.watch.utils.DataUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据传输
 *
 */
public class MTTransmission implements ITransmission, OnBleReceiveListener<MTLePacket>, OnTimeoutListener, OnBleConnectCallBack {

    /**
     * Every callback posted through this handler runs on the main thread, in posting order.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending requests keyed by id. Entries are added before the write, and removed on a matching
     * reply, a timeout or a write failure; a connection failure clears them all.
     */
    private final ConcurrentHashMap<Long, CachePacket> cacheDatas = new ConcurrentHashMap<Long, CachePacket>();
    /**
     * Does the actual byte, JSON, file and SPP-file writes; every write path below ends here once
     * the link is up.
     */
    private IByteOutBuffer writerBuffer = new MTWriterToBuffer();
    /**
     * Scratch list filled, sorted and cleared by onHandleCacheDatas.
     */
    private List<Long> cacheKeys;
    private MTJsonCall jsonCall;
    private MTFileCall fileCall;
    /**
     * Holds the last task started by sendNewSPPFile, so that cancel can disconnect it.
     */
    private SPPClientFileTask spptask;
    /**
     * Last id handed out by nextId; read and written only inside that synchronized method.
     */
    private long lastId;
    /**
     * Registers with the shared proxy, so that received packets reach onReceive and connection
     * events reach onSuccess and onFail.
     */
    public MTTransmission() {
        MTBleProxy.getInstance().addOnBleReceiveListener(this);
        MTBleProxy.getInstance().addConnectCallBack(this);
    }

    /**
     * Nothing is needed on connect, because pending entries are only created while connected.
     */
    @Override
    public void onSuccess(BluetoothDevice device) {

    }

    /**
     * Drops every pending request when the connection fails; their listeners are not called from
     * here.
     */
    @Override
    public void onFail(int statue, Throwable e) {
        if (cacheDatas != null) {
            cacheDatas.clear();
        }
    }

    /**
     * Wraps the packet with its listener and id, and sets this object as the timeout listener so
     * that an expired timer leads to onTimeout. A put with an id that is already present replaces
     * the older entry.
     */
    private void addCacheDatas(final MTLePacket blePacket, boolean hasTimer, long id, OnSenderListener<MTLePacket> listener) {
        CachePacket cachePacket = new CachePacket();
        cachePacket.setPacket(blePacket);
        cachePacket.setOnSenderListener(listener);
        cachePacket.setId(id);
        cachePacket.setTimeoutListener(this);

        if (hasTimer) {
            cachePacket.startTimer();
        }

        cacheDatas.put(cachePacket.getId(), cachePacket);

    }

    // true if a packet with the same bytes is still waiting for its reply
    private boolean hasCache(MTLePacket packet) {
        // Iterates over a snapshot of the keys, so that entries removed meanwhile by other paths
        // are skipped by the null check.
        ArrayList<Long> cacheButs = new ArrayList<Long>(cacheDatas.keySet());

        for (Long key : cacheButs) {

            CachePacket bleff = cacheDatas.get(key);
            if (bleff == null)
                continue;

            // Compares the whole packet bytes through their hex text; equal byte arrays give equal
            // strings, so a second send of identical bytes counts as cached.
            String red = DataUtil.byteToHex(bleff.getPacket().getTotal());
            String next = DataUtil.byteToHex(packet.getTotal());

            if (next.equals(red))
                return true;

        }

        return false;
    }

    private boolean isConnect() {

        return MTBleProxy.getInstance().isConnected();

    }

    // time-based id, bumped past the previous one so that no two calls share it
    private synchronized long nextId() {
        // Example: with lastId 1000, two calls within the same millisecond 1000 return 1001 and
        // then 1002, so ids stay strictly increasing.
        long id = System.currentTimeMillis();
        if (id <= lastId)
            id = lastId + 1;
        lastId = id;
        return id;
    }

    // completes every pending packet whose id matches the received reply, oldest first
    private void onHandleCacheDatas(final MTLePacket blePacket) {

        // Sorting the keys ascending gives send order for ids from nextId; ids that callers supply
        // sort by their own value.
        cacheKeys = new ArrayList<Long>(cacheDatas.keySet());
        Collections.sort(cacheKeys, new Comparator<Long>() {
            @Override
            public int compare(Long lhs, Long rhs) {
                return lhs.compareTo(rhs);
            }
        });

        for (Long key : cacheKeys) {

            final CachePacket blePacketff = cacheDatas.get(key);
            if (blePacketff == null)
                continue;

            // Matches on the packet id bytes rather than the full bytes used by hasCache. Every
            // pending entry with the same id bytes is completed by this one reply.
            boolean isEquals = DataUtil.compareByteArry(blePacketff.getPacket().getId(), blePacket.getId());
            if (isEquals) {

                if (blePacketff.getOnSenderListener() != null) {
                    // Only the success callback is posted. The timer stop and the removal below
                    // happen at once on the receiving thread, so a later timeout or duplicate
                    // reply finds no entry.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            blePacketff.getOnSenderListener().onMtSuccess(blePacket);
                        }
                    });

                }
                blePacketff.stopTimer();
                cacheDatas.remove(key);

                MTLog.d("cacheDatas size: ", "" + cacheDatas.size());
            }

        }

        // Empties the scratch list so it holds no keys between calls.
        cacheKeys.clear();

    }

    /**
     * A timeout reports status 8. The timer stop and the removal happen inside the posted
     * runnable, before the listener is called.
     */
    @Override
    public void onTimeout(final long id, final CachePacket blePacket) {
        // Called by the CachePacket timer. All the cleanup is deferred to the main thread together
        // with the failure callback.
        MTLog.e("send Time Out: ", "===" + id);
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {

                    blePacket.stopTimer();
                    cacheDatas.remove(id);
                    if (blePacket.getOnSenderListener() != null)
                        blePacket.getOnSenderListener().onMtFail(8, new Throwable("send time out"));
                } catch (Exception e) {
                    // A listener that throws is only logged, so the posted runnable never
                    // propagates the exception on the main thread.
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public long sendData(MTLePacket data, OnSenderListener<MTLePacket> listener) {

        // The default id is time-based and distinct for every call.
        return sendData(data, nextId(), listener);
    }

    @Override
    public long sendData(final MTLePacket blePacket, long id, final OnSenderListener<MTLePacket> listener) {

        // Identical bytes are already awaiting a reply, so nothing is sent and the listener gets
        // no callback; the caller only receives the id back.
        if (hasCache(blePacket)) {
            return id;
        }

        // Disconnect is reported with status 10 at once, on the calling thread, and nothing is
        // cached.
        if (!isConnect()) {
            if (listener != null)
                listener.onMtFail(10, new Throwable("dis connect"));

            return id;
        }

        // The entry is stored before the write starts, so a reply that arrives while the write is
        // still running can already be matched.
        addCacheDatas(blePacket, true, id, listener);

        // Write success and progress are ignored; the request completes only through a matching
        // reply in onReceive, or fails through a timeout or writeFail.
        return sendData(blePacket.getTotal(), id, new OnWriteCallBack() {

            @Override
            public void writeSuccess(Object obj) {

            }

            @Override
            public void progress(long total, long progress, int percent) {

            }

            @Override
            public void writeFail(final int statue, final Throwable e) {

                try {

                    synchronized (cacheDatas) {

                        // Stopping the timer and removing the entry means the failed request
                        // cannot also report a timeout failure later.
                        CachePacket cachePacket = cacheDatas.get(id);
                        if (cachePacket != null) {
                            cachePacket.stopTimer();
                            cacheDatas.remove(id);
                        }

                    }

                    if (listener != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onMtFail(statue, e);
                            }
                        });

                } catch (Exception ne) {
                    ne.printStackTrace();
                }
            }
        });

    }

    @Override
    public long sendJson(MTLePacket blePacket, String data, OnSenderListener<MTLePacket> listener) {
        // Same as the id variant, with an id from nextId.
        return sendJson(blePacket, data, nextId(), listener);
    }

    @Override
    public long sendJson(MTLePacket blePacket, String data, long id, final OnSenderListener<MTLePacket> listener) {

        if (!isConnect()) {
            if (listener != null)
                listener.onMtFail(10, new Throwable("dis connect"));

            return id;
        }

        // The JSON call object is the listener for the request packet, so the reply to blePacket
        // reaches it first; its events are re-posted to the main thread for the caller. Each call
        // replaces the jsonCall field.
        jsonCall = new MTJsonCall(MTTransmission.this, data, id, new OnSenderListener<MTLePacket>() {
            @Override
            public void onMtSuccess(final MTLePacket blePacket) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMtSuccess(blePacket);
                        }
                    });
            }

            @Override
            public void onProgress(final long total, final long progress, final int percent) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(total, progress, percent);
                        }
                    });
            }

            @Override
            public void onMtFail(final int statue, final Throwable e) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMtFail(statue, e);
                        }
                    });
            }
        });

        // The request packet and the JSON call share one id.
        return sendData(blePacket, id, jsonCall);
    }

    @Override
    public long sendFile(MTLePacket blePacket, File file, final OnSenderListener<MTLePacket> listener) {

        // Unlike sendData and sendJson, no id can be supplied. The id is always time-based.
        long id = nextId();

        if (!isConnect()) {
            if (listener != null)
                listener.onMtFail(10, new Throwable("dis connect"));

            return id;
        }

        // Same wrapping as sendJson, with the file and the time-based id; each call replaces the
        // fileCall field.
        fileCall = new MTFileCall(MTTransmission.this, file, id, new OnSenderListener<MTLePacket>() {
            @Override
            public void onMtSuccess(final MTLePacket blePacket) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMtSuccess(blePacket);
                        }
                    });
            }

            @Override
            public void onProgress(final long total, final long progress, final int percent) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(total, progress, percent);
                        }
                    });
            }

            @Override
            public void onMtFail(final int statue, final Throwable e) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMtFail(statue, e);
                        }
                    });
            }
        });

        return sendData(blePacket, id, fileCall);
    }

    /**
     * The raw write paths report a disconnect through writeFail with MTCode.SEND_DISCONNECT_FAIL,
     * not the status 10 that the listener paths use. The returned value comes from the writer
     * buffer.
     */
    @Override
    public long sendData(final byte[] data, final long id, final OnWriteCallBack writerBack) {

        if (!isConnect()) {
            if (writerBack != null)
                writerBack.writeFail(MTCode.SEND_DISCONNECT_FAIL, new Throwable("dis connect"));

            return id;
        }

        return writerBuffer.writeData(data, id, writerBack);
    }

    /**
     * Same connection check as the byte write, then the JSON is handed to the writer buffer.
     */
    @Override
    public long sendJson(String data, long id, OnWriteCallBack writerBack) {
        if (!isConnect()) {
            if (writerBack != null)
                writerBack.writeFail(MTCode.SEND_DISCONNECT_FAIL, new Throwable("dis connect"));

            return id;
        }

        return writerBuffer.writeJson(data, id, writerBack);
    }

    /**
     * Same connection check, then the file is handed to the writer buffer under the given id.
     */
    @Override
    public long sendFile(File file, long id, OnWriteCallBack writerBack) {

        if (!isConnect()) {
            if (writerBack != null)
                writerBack.writeFail(MTCode.SEND_DISCONNECT_FAIL, new Throwable("dis connect"));

            return id;
        }

        return writerBuffer.writeFile(file, id, writerBack);
    }

    /**
     * Same connection check, then the writer buffer's SPP file write is used.
     */
    @Override
    public long sendSPPFile(File file, long id, OnWriteCallBack writerBack) {

        if (!isConnect()) {
            if (writerBack != null)
                writerBack.writeFail(MTCode.SEND_DISCONNECT_FAIL, new Throwable("dis connect"));

            return id;
        }

        return writerBuffer.writeSPPFile(file, id, writerBack);
    }


    /**
     * Every received packet goes through matching; packets that match no pending id change nothing
     * here.
     */
    @Override
    public void onReceive(MTLePacket blePacket) {

        onHandleCacheDatas(blePacket);

    }

    /**
     * Cancels the buffered write for this id and disconnects any SPP task, whatever id it belongs
     * to. No pending cache entry is removed here, so a request under this id stays until a reply
     * or its timeout.
     */
    @Override
    public void cancel(long id) {
        writerBuffer.cancel(id);
        if (spptask != null)
            spptask.disConnect();
    }

    @Override
    public long sendNewSPPFile(final MTLePacket blePacket, File file, final OnMTRequestCallBack callBack) {
        // The returned id is the current time, not taken from nextId, and all three failure paths
        // below return it too.
        long time = System.currentTimeMillis();
        if (!isConnect()) {
            if (callBack != null)
                callBack.onBleFail(MTCode.SEND_DISCONNECT_FAIL, new Throwable("dis connect"));

            return time;
        }


        BluetoothDevice device = MTBleProxy.getInstance().getBluetoothDevice();
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing BLE device is reported with status 4, synchronously.
        if (device == null) {
            if (callBack != null)
                callBack.onBleFail(4, new Throwable("device is null"));

            return time;
        }

        // the SPP (classic) address is derived from the BLE address
        BluetoothDevice sppDevice = mAdapter.getRemoteDevice(SPPUtils.getSPPAddress(device.getAddress()));
        if (sppDevice == null) {
            if (callBack != null)
                callBack.onBleFail(4, new Throwable("device is null"));

            return time;
        }

        // Every task callback is posted to the main thread, and the null check on callBack runs
        // inside the posted runnable.
        spptask = new SPPClientFileTask(sppDevice, blePacket, file, new OnMTRequestCallBack() {

            @Override
            public void onProgress(final long total, final long progress, final int percent) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.onProgress(total, progress, percent);
                    }
                });

            }

            @Override
            public void onBleSuccess(final MTResphonse data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.onBleSuccess(data);
                    }
                });

            }

            @Override
            public void onBleFail(final int statue, final Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.onBleFail(statue, e);
                    }
                });

            }
        });
        // Starts the transfer; results arrive only through the callbacks above.
        spptask.start();

        return time;
    }

    /**
     * Same as sendFile, except that the MTFileCall gets an extra true argument; what that flag
     * changes is decided inside MTFileCall.
     */
    @Override
    public long sendSPPFile(final MTLePacket blePacket, File file, final OnSenderListener<MTLePacket> listener) {

        long id = nextId();

        if (!isConnect()) {
            if (listener != null)
                listener.onMtFail(10, new Throwable("dis connect"));

            return id;
        }

        fileCall = new MTFileCall(MTTransmission.this, file, id, true, new OnSenderListener<MTLePacket>() {
            @Override
            public void onMtSuccess(final MTLePacket blePacket) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMtSuccess(blePacket);
                        }
                    });
            }

            @Override
            public void onProgress(final long total, final long progress, final int percent) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(total, progress, percent);
                        }
                    });
            }

            @Override
            public void onMtFail(final int statue, final Throwable e) {
                if (listener != null)
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMtFail(statue, e);
                        }
                    });
            }
        });

        // The request packet is sent under the same id as the file call, with the file call as its
        // listener.
        return sendData(blePacket, id, fileCall);
    }
}
