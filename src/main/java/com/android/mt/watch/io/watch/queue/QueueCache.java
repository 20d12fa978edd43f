/*
 * Keeps packets that await a reply, keyed by a time-based long id, each with an optional 15 s
 * timeout. offer stores a packet and may start its timer. take is given an incoming packet, finds
 * the earliest entry whose packet id bytes match, reports it as success to that entry's sender
 * listener and drops it. remove and clear stop timers before dropping entries, so a pending
 * timeout of a removed entry is cancelled. Entries sit in a ConcurrentHashMap, so offers, takes
 * and timer callbacks may come from different threads.
 */
package com.android.mt.watch.io.watch.queue;

import com.android.mt.watch.io.watch.listener.OnSenderListener;
import com.android.mt.watch.io.watch.listener.OnTimeoutListener;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.DataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QueueCache {
    /**
     * The key is the id returned by offer; the value carries the packet, its timer and its
     * listeners.
     */
    private final ConcurrentHashMap<Long, CachePacket> cacheDatas = new ConcurrentHashMap<>();
    private List<Long> cacheKeys;

    /**
     * Copies the keys first, so timers are stopped over a snapshot before the map is emptied.
     */
    public void clear() {
        List<Long> keys = new ArrayList<>(cacheDatas.keySet());
        for (long key : keys) {
            CachePacket packet = cacheDatas.get(key);
            if (packet != null) {
                packet.stopTimer();
            }
        }
        keys.clear();
        cacheDatas.clear();
    }

    /**
     * Matches by the packet's id bytes, not by key; true if any cached packet has the same id.
     */
    public boolean contains(MTLePacket packet) {
        for (long key : cacheDatas.keySet()) {
            CachePacket cachePacket = cacheDatas.get(key);
            if (cachePacket != null) {
                MTLePacket p = cachePacket.getPacket();
                if (p != null && DataUtil.compareByteArry(packet.getId(), p.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void containsKey(long id) {
        cacheDatas.containsKey(id);
    }

    public long offer(MTLePacket packet, OnTimeoutListener listener, OnSenderListener<MTLePacket> onSenderListener) {
        return offer(packet, true, listener, onSenderListener);
    }

    /**
     * Stops the timer before removal so the timeout cannot fire later for an entry that is gone;
     * an unknown key does nothing.
     */
    public void remove(long packet) {
        CachePacket cachePacket = cacheDatas.get(packet);
        if (cachePacket != null) {
            cachePacket.stopTimer();
        }
        cacheDatas.remove(packet);
    }

    /**
     * Keys are sorted ascending, so when several cached packets share an id the earliest one is
     * answered first. For example, with keys 1000 and 1001 both matching, only 1000 is completed
     * and removed, and 1001 waits for the next take.
     */
    public void take(MTLePacket packet) {
        cacheKeys = new ArrayList<>(cacheDatas.keySet());
        Collections.sort(cacheKeys, new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return (int) (o1 - o2);
            }
        });
        for (long key : cacheKeys) {
            CachePacket cachePacket = cacheDatas.get(key);
            // Entries removed since the snapshot come back null and are skipped.
            if (cachePacket == null || !DataUtil.compareByteArry(cachePacket.getPacket().getId(), packet.getId())) {
                continue;
            }
            if (cachePacket.getOnSenderListener() != null) {
                cachePacket.getOnSenderListener().onMtSuccess(packet);
            }
            cachePacket.stopTimer();
            cacheDatas.remove(key);
            MTLog.d("cacheDatas size: ", cacheDatas.size() + "");
            break;
        }
        cacheKeys.clear();
    }

    public synchronized long offer(MTLePacket packet, boolean needTimer, OnTimeoutListener listener, OnSenderListener<MTLePacket> onSenderListener) {
        // The current time in milliseconds becomes the key. If that key is already taken,
        // the next free value is used so an earlier entry is never replaced.
        long id = System.currentTimeMillis();
        while (cacheDatas.containsKey(id)) {
            id++;
        }
        return offer(id, packet, needTimer, listener, onSenderListener);
    }

    /**
     * Uses the given id as is; putting onto an id already present replaces that entry. With
     * needTimer false, the entry has no timeout and waits for take or remove.
     */
    public long offer(long id, MTLePacket packet, boolean needTimer, OnTimeoutListener listener, OnSenderListener<MTLePacket> onSenderListener) {
        CachePacket cachePacket = new CachePacket();
        cachePacket.setId(id);
        cachePacket.setPacket(packet);
        cachePacket.setTimeoutListener(listener);
        cachePacket.setOnSenderListener(onSenderListener);
        if (needTimer) {
            cachePacket.startTimer();
        }
        cacheDatas.put(id, cachePacket);
        return id;
    }


}
