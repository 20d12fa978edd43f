package com.velrobex.watch.smart.model.dial;

import com.velrobex.watch.common.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The dial ids installed on the watch, as its dial list reply (GET_ALL_DIAL) carries them: one
 * 2-byte little-endian id after another, the width every dial command gives an id.
 */
public class WatchID {
    private final List<Integer> watchIds = new ArrayList<>();

    public static WatchID formatWatchId(byte[] data) {
        WatchID watchID = new WatchID();
        for (int i = 0; data != null && i + 1 < data.length; i += 2) {
            watchID.watchIds.add(DataUtil.bytesIntLittle(new byte[]{data[i], data[i + 1]}, 2));
        }
        return watchID;
    }

    public List<Integer> getWatchIds() {
        return watchIds;
    }
}
