/*
 * Tracks sent requests that await replies, storing each as a QueueEnty under a long key in a
 * concurrent map. The offer methods store an entry and may start its timer. compareAndTake matches
 * an incoming packet to the oldest entry with the same packet id, removes that entry and passes
 * the packet to its callback. remove and clear drop entries and stop their timers, and clear can
 * fail each callback first.
 */
package com.alvivik.wear.core;

import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.callback.OnWaitTimeoutCallback;
import com.alvivik.wear.model.WearPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发送消息队列
 */
public class MessageQueue extends DataQueue<WearPacket> {

    /**
     * Keys are usually millisecond times, bumped upward until free, so their order follows the
     * order of sending.
     */
    private final ConcurrentHashMap<Long, QueueEnty> entyQueues;
    private List<Long> cacheKeys;

    public MessageQueue() {
        entyQueues = new ConcurrentHashMap<>();
    }

    @Override
    public long offer(WearPacket data, OnWaitTimeoutCallback onWaitCallback, OnLeRequestCallBack onLeRequestCallBack) {
        // Two offers in the same millisecond get consecutive keys: if 1000 is taken, the next key
        // becomes 1001.
        long key = System.currentTimeMillis();
        while (entyQueues.containsKey(key)) {
            key++;
        }
        return offer(key, data, onWaitCallback, onLeRequestCallBack);
    }

    @Override
    public long offer(long key, WearPacket packet, OnWaitTimeoutCallback onWaitCallback, OnLeRequestCallBack onLeRequestCallBack) {

        // This overload does not check for a taken key, so putting an existing key replaces the
        // stored entry; when the timer starts, it uses QueueEnty's default of 15 seconds.
        QueueEnty en = new QueueEnty(key, packet.getTotal(), onLeRequestCallBack, onWaitCallback);
        if (onWaitCallback != null) {
            en.startTimer();
        }
        entyQueues.put(key, en);
        return key;
    }

    /**
     * 加入队列，可设置超时时间
     *
     * @param data 数据
     * @param onWaitCallback 超时
     * @return 返回key
     */
    @Override
    public synchronized long offer(long key, boolean isTimeOut, long timeOut, WearPacket data, OnWaitTimeoutCallback onWaitCallback, OnLeRequestCallBack onLeRequestCallBack) {
        while (entyQueues.containsKey(key)) {
            key++;
        }
        QueueEnty en = new QueueEnty(key, data.getTotal(), onLeRequestCallBack, onWaitCallback);
        // Here the wait callback alone does not start a timer; only isTimeOut together with a
        // positive timeOut does, and that value is used in milliseconds.
        if (isTimeOut && timeOut > 0) {
            en.setTimeOut(timeOut);
            en.startTimer();
        }
        entyQueues.put(key, en);
        return key;
    }

    @Override
    public void compareAndTake(WearPacket pk) {

        // Takes a snapshot of the keys and sorts it ascending, so the oldest pending request with
        // a matching id wins. Example: with keys 1000 and 1002 both waiting on the same id, a
        // reply resolves 1000 and leaves 1002 for the next one.
        cacheKeys = new ArrayList<>(entyQueues.keySet());
        Collections.sort(cacheKeys, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return (int) (o1 - o2);
            }
        });

        long key;
        QueueEnty en;
        WearPacket pk2;
        for (Long k : cacheKeys) {
            key = k;
            en = entyQueues.get(key);
            // The stored bytes are parsed again for each comparison, and only the packet id is
            // compared.
            pk2 = WearPacket.fromat(en.getData());
            if (Arrays.equals(pk2.getId(), pk.getId())) {
                // Taken out before the answer is handed on: a request sent from the callback within
                // the same millisecond gets the same key and must not be removed in its place.
                en.stopTimer();
                entyQueues.remove(key);
                if (en.getOnLeRequestCallBack() != null) en.getOnLeRequestCallBack().onLeResponse(pk);
                break;
            }
        }

        // A reply with no matching entry is ignored.
        cacheKeys.clear();
    }

    @Override
    public void remove(long key) {

        // An unknown key does nothing; the timer is stopped first, so a removed entry cannot time
        // out later.
        QueueEnty en = entyQueues.get(key);
        if (en != null) {
            en.stopTimer();
        }
        entyQueues.remove(key);
    }

    /**
     * Iterates over a snapshot of the keys; with isfail set, each entry's callback gets failure
     * code 13 before its timer is stopped, and then the whole map is emptied.
     */
    public void clear(boolean isfail) {
        List<Long> ks = new ArrayList<>(entyQueues.keySet());
        for (long key : ks) {
            QueueEnty entity = entyQueues.get(key);
            if (entity == null) {
                continue;
            }

            if (isfail && entity.getOnLeRequestCallBack() != null)
                entity.getOnLeRequestCallBack().onLeFailure(13, "sendfail");
            entity.stopTimer();
        }

        ks.clear();
        entyQueues.clear();
    }
}
