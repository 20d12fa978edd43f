package com.velrobex.host.watch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the watch firmware's dial table (part of the stand-in watch): the dial ids the
 * watch holds, as the dial list (GET_ALL_DIAL, 2-byte little-endian ids one after another), the
 * installed check (DIAL_IS_INSTALL: 1 held, 0 not) and delete (DIAL_DELECT) read and change it,
 * and a dial sent to the watch (DIAL, the summary before its files) is added to it.
 * install() registers the answers in {@link WatchAnswers} with the given dials on the watch.
 */
public final class DialWatchAnswers {

    /** The dial ids on the watch. */
    public static final CopyOnWriteArrayList<Integer> dials = new CopyOnWriteArrayList<>();

    private DialWatchAnswers() {
    }

    public static void install(Integer... onWatch) {
        dials.clear();
        dials.addAll(List.of(onWatch));
        WatchAnswers.put(1, 0x2A, (w, req) -> {
            byte[] ids = new byte[dials.size() * 2];
            for (int i = 0; i < dials.size(); i++) {
                ids[2 * i] = (byte) (int) dials.get(i);
                ids[2 * i + 1] = (byte) (dials.get(i) >> 8);
            }
            return ids;
        });
        WatchAnswers.put(2, 0x0D, (w, req) -> new byte[]{(byte) (dials.contains(id(req)) ? 1 : 0)});
        WatchAnswers.put(1, 0x1B, (w, req) -> new byte[]{(byte) (dials.remove((Integer) id(req)) ? 1 : 0)});
        WatchAnswers.put(4, 0x22, (w, req) -> {
            dials.addIfAbsent(id(req));
            return new byte[]{1};
        });
    }

    private static int id(byte[] req) {
        return req.length < 2 ? -1 : (req[0] & 0xff) | (req[1] & 0xff) << 8;
    }
}
