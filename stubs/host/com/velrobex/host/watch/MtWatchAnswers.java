package com.velrobex.host.watch;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in watch (StandInWatch): the firmware side of the other version's SDK
 * (com.android.mt.watch). It answers that SDK's commands through WatchAnswers and keeps what they
 * set: alarms, notices, user data, weather, the Bluetooth name, the dial in use, the files on the
 * watch (with the songs sent to it over SPP) and its history records. 0x2AE2 carries this SDK's
 * layout (battery, dial id, firmware major/mid/minor, the LE address). Install with
 * {@link #install(StandInWatch)} after StandInWatch.install().
 */
public final class MtWatchAnswers {

    private static final Gson GSON = new Gson();

    /** Current values (E36), by the SDK's field names; install() gives all eight readings, as a watch does. */
    public static final Map<String, Integer> current = new ConcurrentHashMap<>();
    /** Notices on the watch by uid (E11 adds, E12 removes). */
    public static final Map<Integer, JsonObject> notices = new ConcurrentHashMap<>();
    /** Files on the watch by type (1 firmware, 2 music, 3 dials), each {fid, path, size}. */
    public static final Map<Integer, List<JsonObject>> files = new ConcurrentHashMap<>();
    /** History records by history command: seconds since the epoch to value. */
    public static final Map<Integer, TreeMap<Long, Number>> history = new ConcurrentHashMap<>();
    public static volatile JsonObject alarms;
    public static volatile byte[] userData;
    public static volatile String weather;
    public static volatile String name;
    public static volatile int dial;
    public static volatile boolean ringing;
    public static final int[] FIRMWARE = {1, 2, 3};

    private MtWatchAnswers() {
    }

    public static void install(StandInWatch watch) {
        current.clear();
        String[] fields = {"steps", "distance", "calories", "standup", "duration", "hr", "spo2", "stress"};
        int[] values = {2580, 2, 96, 4, 18, 68, 97, 25};
        for (int i = 0; i < fields.length; i++) {
            current.put(fields[i], values[i]);
        }
        notices.clear();
        files.clear();
        history.clear();
        alarms = new JsonObject();
        alarms.add("alarms", new JsonArray());
        userData = null;
        weather = null;
        name = StandInWatch.NAME;
        dial = 7;
        ringing = false;
        // the built-in faces 1-3 (the faces tab's fallback, watch/clock.json, lists them) and two installed ones
        files.put(3, new ArrayList<>(List.of(file(1, "/dial/1.bin", 20480), file(2, "/dial/2.bin", 20480),
                file(3, "/dial/3.bin", 20480), file(7, "/dial/7.bin", 20480), file(8, "/dial/8.bin", 30720))));
        files.put(2, new ArrayList<>());

        byte[] le = StandInWatch.macBytes(StandInWatch.ADDRESS);
        watch.deviceInfoLayout = () -> new byte[]{(byte) watch.battery, (byte) dial, (byte) (dial >> 8),
                (byte) FIRMWARE[0], (byte) FIRMWARE[1], (byte) FIRMWARE[2], le[0], le[1], le[2], le[3], le[4], le[5]};

        // notices
        WatchAnswers.put(3, 0x01, (w, data) -> {
            JsonObject notice = GSON.fromJson(text(data), JsonObject.class);
            notices.put(notice.get("uid").getAsInt(), notice);
            return ok(true);
        });
        WatchAnswers.put(3, 0x02, (w, data) -> ok(notices.remove(le(data, 0, 4)) != null));
        // reads
        WatchAnswers.put(1, 0x01, (w, data) -> GSON.toJson(alarms).getBytes(StandardCharsets.UTF_8));
        WatchAnswers.put(1, 0x02, (w, data) -> {
            int id = le(data, 0, 4);
            boolean known = find(3, id) != null;
            if (known) {
                dial = id;
            }
            return ok(known);
        });
        WatchAnswers.put(1, 0x03, (w, data) -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", name);
            info.addProperty("macAddress", StandInWatch.ADDRESS.toLowerCase());
            info.addProperty("batty", w.battery);
            info.addProperty("major", FIRMWARE[0]);
            info.addProperty("mid", FIRMWARE[1]);
            info.addProperty("minor", FIRMWARE[2]);
            info.addProperty("dailId", dial);
            return GSON.toJson(info).getBytes(StandardCharsets.UTF_8);
        });
        WatchAnswers.put(1, 0x04, (w, data) -> {
            ringing = data.length > 0 && data[0] == 1;
            return ok(true);
        });
        WatchAnswers.put(1, 0x05, (w, data) -> {
            long used = 0;
            for (List<JsonObject> list : files.values()) {
                for (JsonObject f : list) {
                    used += f.get("size").getAsLong();
                }
            }
            return new byte[]{1, 0, (byte) used, (byte) (used >> 8), (byte) (used >> 16), (byte) (used >> 24)};
        });
        WatchAnswers.put(1, 0x06, (w, data) -> {
            JsonObject all = new JsonObject();
            String now = String.valueOf(w.clock != 0 ? w.clock : System.currentTimeMillis() / 1000);
            current.forEach((field, value) -> {
                JsonObject item = new JsonObject();
                item.addProperty("value", String.valueOf(value));
                item.addProperty("time", now);
                all.add(field, item);
            });
            return GSON.toJson(all).getBytes(StandardCharsets.UTF_8);
        });
        WatchAnswers.put(1, 0x07, (w, data) -> new byte[]{(byte) w.battery});
        WatchAnswers.put(1, 0x12, (w, data) -> {
            int type = data.length > 0 ? data[0] : 0;
            JsonObject arr = new JsonObject();
            arr.addProperty("type", type);
            JsonArray list = new JsonArray();
            for (JsonObject f : files.getOrDefault(type, new ArrayList<>())) {
                list.add(f);
            }
            arr.add("list", list);
            return GSON.toJson(arr).getBytes(StandardCharsets.UTF_8);
        });
        WatchAnswers.put(6, 0x21, (w, data) -> {                 // a song received whole over SPP
            JsonObject song = GSON.fromJson(text(data), JsonObject.class);
            List<JsonObject> list = files.get(2);
            int fid = list.stream().mapToInt(f -> f.get("fid").getAsInt()).max().orElse(0) + 1;
            list.add(file(fid, "/music/" + song.get("name").getAsString(), song.get("size").getAsLong()));
            return ok(true);
        });
        WatchAnswers.put(1, 0x13, (w, data) -> {
            List<JsonObject> list = files.get(data.length > 0 ? (int) data[0] : 0);
            if (list == null) {
                return ok(false);
            }
            list.clear();
            return ok(true);
        });
        // history: 1-byte values for 0x45-0x47, 2-byte for 0x44, 4-byte for 0x40-0x42 (floats for
        // 0x41, 0x42), and 0x43 with no time, each record of the day asked (0 today, 1 yesterday...)
        for (int cmd = 0x40; cmd <= 0x47; cmd++) {
            final int c = cmd;
            WatchAnswers.put(1, cmd, (w, data) -> historyOf(c, data.length > 0 ? data[0] & 0xff : 0));
        }
        // settings
        WatchAnswers.put(2, 0x01, (w, data) -> {
            if (data.length != 13) {
                return ok(false);
            }
            userData = data;
            return ok(true);
        });
        WatchAnswers.put(2, 0x03, (w, data) -> {
            String n = text(data);
            if (n.isEmpty()) {
                return ok(false);
            }
            name = n;
            return ok(true);
        });
        WatchAnswers.put(2, 0x04, (w, data) -> {
            weather = text(data);
            return ok(true);
        });
        WatchAnswers.put(2, 0x05, (w, data) -> {
            JsonObject set = GSON.fromJson(text(data), JsonObject.class);
            JsonArray list = set.has("alarms") ? set.getAsJsonArray("alarms") : new JsonArray();
            for (JsonElement e : list) {
                JsonObject a = e.getAsJsonObject();
                int hour = a.get("hour").getAsInt();
                int minute = a.get("minute").getAsInt();
                if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                    return ok(false);
                }
            }
            alarms = set;
            return ok(true);
        });
        WatchAnswers.put(2, 0x06, (w, data) -> {
            int count = data[0];
            List<JsonObject> list = files.get((int) data[1]);
            for (int i = 0; list != null && i < count && 2 + i * 2 + 1 < data.length; i++) {
                JsonObject f = find(data[1], le(data, 2 + i * 2, 2));
                list.remove(f);
            }
            return ok(list != null);
        });
    }

    private static byte[] historyOf(int cmd, int day) {
        TreeMap<Long, Number> records = history.getOrDefault(cmd, new TreeMap<>());
        long dayEnd = (System.currentTimeMillis() / 1000 / 86400 + 1 - day) * 86400;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Long, Number> r : records.subMap(dayEnd - 86400, dayEnd).entrySet()) {
            int len = cmd >= 0x45 ? 1 : cmd == 0x44 ? 2 : 4;
            if (cmd != 0x43) {
                putLe(out, r.getKey(), 4);
            }
            if (cmd == 0x41 || cmd == 0x42) {
                putLe(out, Float.floatToIntBits(r.getValue().floatValue()), 4);
            } else {
                putLe(out, r.getValue().longValue(), len);
            }
        }
        return out.toByteArray();
    }

    private static JsonObject file(int fid, String path, long size) {
        JsonObject f = new JsonObject();
        f.addProperty("fid", fid);
        f.addProperty("path", path);
        f.addProperty("size", size);
        return f;
    }

    private static JsonObject find(int type, int fid) {
        for (Iterator<JsonObject> it = files.getOrDefault(type, new ArrayList<>()).iterator(); it.hasNext(); ) {
            JsonObject f = it.next();
            if (f.get("fid").getAsInt() == fid) {
                return f;
            }
        }
        return null;
    }

    private static byte[] ok(boolean ok) {
        return new byte[]{(byte) (ok ? 1 : 0)};
    }

    private static String text(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    private static int le(byte[] b, int at, int size) {
        int v = 0;
        for (int i = 0; i < size && at + i < b.length; i++) {
            v |= (b[at + i] & 0xff) << (8 * i);
        }
        return v;
    }

    private static void putLe(ByteArrayOutputStream out, long value, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (value >> (8 * i)));
        }
    }
}
