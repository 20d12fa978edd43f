package com.velrobex.host.watch;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the watch firmware's side of the watch-core commands (part of the stand-in watch):
 * the history it recorded today (steps, distance, calorie, stands, fat-burn time, heart rate,
 * blood oxygen, one workout), its alarms and options (brightness, sound, quick access, language,
 * units, heart-rate and blood-oxygen measuring, drink-water reminder, sleep times), its battery,
 * ringing when found, and the contacts and songs the app sends it, kept as the watch would
 * (notifications come without an id: StandInWatch.withoutId keeps them).
 * install() registers the answers in {@link WatchAnswers}.
 */
public final class SmartWatchAnswers {

    /** A contact as the watch stored it from SET_CONTACTS. */
    public static final class Contact {
        public int picType;
        public String name;
        public final List<String[]> phones = new ArrayList<>(); // number, place, carrier
    }

    /** Last data the watch got for each command, "group,command" -> bytes. */
    public static final Map<String, byte[]> received = new ConcurrentHashMap<>();
    public static final List<Contact> contacts = new ArrayList<>();
    /** The songs on the watch, each {name, size, uid}: those sent to it over SPP, less those deleted. */
    public static final List<JsonObject> songs = new CopyOnWriteArrayList<>();
    /** The watch's brightness level, as SET_BRIGHT_SCREEN (type 0) last set it. */
    private static volatile String alarms = "{\"alarms\":[]}";
    public static final byte[] bright = {3, 1, 5};
    private static final byte[] sound = {4, 5, 6, 1, 1};
    private static volatile int quick = 1;
    /** Blood-oxygen measuring: interval index, on/off, alarm threshold (GET/SET_SO2_VALUE). */
    public static byte[] so2 = {0, 0, 90};
    /** Heart rate measuring: interval index, on/off, alert type, alert value (GET/SET_HERAT_VALUE). */
    public static byte[] heart = {0, 0, 1, (byte) 170};
    /** Sleep times: on/off, start hour and minute, end hour and minute, reminder on/off. */
    public static byte[] sleep = {1, 22, 0, 7, 0, 0};
    /** Whether the drink-water reminder is on, and whether the watch rings to be found. */
    public static volatile boolean water, ringing;

    private SmartWatchAnswers() {
    }

    /** Seconds since the epoch of today at the given hour, local time. */
    public static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    public static synchronized void install() {
        received.clear();
        contacts.clear();
        songs.clear();
        alarms = "{\"alarms\":[]}";
        so2 = new byte[]{0, 0, 90};
        heart = new byte[]{0, 0, 1, (byte) 170};
        sleep = new byte[]{1, 22, 0, 7, 0, 0};
        water = false;
        ringing = false;
        history(0x43, 4, false, 1200, 800);   // steps
        history(0x47, 4, true, 0.8f, 0.5f);   // distance, km
        history(0x46, 4, true, 60.5f, 40f);   // calorie
        history(0x44, 2, false, 15, 10);      // fat-burn minutes
        history(0x40, 1, false, 72, 80);      // heart rate
        history(0x41, 1, false, 98, 97);      // blood oxygen
        WatchAnswers.put(1, 0x45, (w, req) -> day(req) != 0 ? new byte[]{0} : concat(le4(today(9)), le4(today(10)))); // stands
        WatchAnswers.put(1, 0x49, (w, req) -> {                                               // workout
            if (day(req) != 0) return new byte[]{0};
            JsonObject o = new JsonObject();
            o.addProperty("traintype", 1);
            o.addProperty("starttimestamp", today(7));
            o.addProperty("endtimestamp", today(7) + 1800);
            o.addProperty("traindurartion", 1800);
            o.addProperty("averageheart", 120);
            o.addProperty("calorie", 150.5);
            o.addProperty("distance", 3.2);
            o.addProperty("step", 4000);
            return o.toString().getBytes(StandardCharsets.UTF_8);
        });
        WatchAnswers.put(1, 0x4B, (w, req) -> new byte[]{0});  // sleep: no record
        WatchAnswers.put(1, 0x2E, (w, req) -> new byte[]{1});  // sync finished
        WatchAnswers.put(1, 0x01, (w, req) -> alarms.getBytes(StandardCharsets.UTF_8));
        WatchAnswers.put(2, 0x21, (w, req) -> {
            alarms = new String(req, StandardCharsets.UTF_8);
            return ok(2, 0x21, req);
        });
        WatchAnswers.put(1, 0x1A, (w, req) -> bright.clone());
        WatchAnswers.put(2, 0x0E, (w, req) -> {
            if (req.length >= 2 && req[0] == 0) {
                bright[0] = req[1]; // type 0: the brightness level
            }
            return ok(2, 0x0E, req);
        });
        WatchAnswers.put(1, 0x1C, (w, req) -> sound.clone());
        WatchAnswers.put(2, 0x0F, (w, req) -> ok(2, 0x0F, req));
        WatchAnswers.put(1, 0x1D, (w, req) -> new byte[]{(byte) quick});
        WatchAnswers.put(2, 0x11, (w, req) -> {
            quick = req.length > 0 ? req[0] : quick;
            return ok(2, 0x11, req);
        });
        WatchAnswers.put(1, 0x0E, (w, req) -> ok(1, 0x0E, req));  // language
        WatchAnswers.put(1, 0x28, (w, req) -> ok(1, 0x28, req));  // units
        for (int command = 0x25; command <= 0x27; command++) {     // reset, restart, turn off
            int c = command;
            WatchAnswers.put(1, c, (w, req) -> ok(1, c, req));
        }
        WatchAnswers.put(2, 0x0B, (w, req) -> {                  // contacts
            contacts.clear();
            contacts.addAll(parseContacts(req));
            return ok(2, 0x0B, req);
        });
        WatchAnswers.put(1, 0x07, (w, req) -> new byte[]{(byte) w.battery});
        WatchAnswers.put(1, 0x04, (w, req) -> {                  // find the watch: ring or stop
            ringing = req.length > 0 && req[0] == 1;
            return new byte[]{1};
        });
        WatchAnswers.put(1, 0x1F, (w, req) -> so2.clone());
        WatchAnswers.put(2, 0x13, (w, req) -> {
            byte[] ok = ok(2, 0x13, req);
            System.arraycopy(req, 0, so2, 0, Math.min(req.length, so2.length));
            return ok;
        });
        WatchAnswers.put(1, 0x24, (w, req) -> new byte[]{(byte) (water ? 1 : 0)});
        WatchAnswers.put(2, 0x14, (w, req) -> {
            byte[] ok = ok(2, 0x14, req);
            water = req.length > 0 && req[0] == 1;
            return ok;
        });
        WatchAnswers.put(1, 0x29, (w, req) -> sleep.clone());
        WatchAnswers.put(2, 0x15, (w, req) -> {
            byte[] ok = ok(2, 0x15, req);
            System.arraycopy(req, 0, sleep, 0, Math.min(req.length, sleep.length));
            return ok;
        });
        WatchAnswers.put(1, 0x1E, (w, req) -> heart.clone());
        WatchAnswers.put(2, 0x12, (w, req) -> {
            byte[] ok = ok(2, 0x12, req);
            System.arraycopy(req, 0, heart, 0, Math.min(req.length, heart.length));
            return ok;
        });
        WatchAnswers.put(1, 0x21, (w, req) -> {                  // music files on the watch
            JsonObject list = new JsonObject();
            list.add("list", new Gson().toJsonTree(songs));
            return list.toString().getBytes(StandardCharsets.UTF_8);
        });
        WatchAnswers.put(6, 0x21, (w, req) -> {                  // a song received whole over SPP
            JsonObject song = new Gson().fromJson(new String(req, StandardCharsets.UTF_8), JsonObject.class);
            song.remove("type");
            song.addProperty("uid", songs.stream().mapToInt(o -> o.get("uid").getAsInt()).max().orElse(0) + 1);
            songs.add(song);
            return new byte[]{1};
        });
        WatchAnswers.put(2, 0x22, (w, req) -> {                  // delete songs: count, type, 2-byte uids
            for (int i = 2; i + 1 < req.length; i += 2) {
                int uid = (req[i] & 0xff) | (req[i + 1] & 0xff) << 8;
                songs.removeIf(o -> o.get("uid").getAsInt() == uid);
            }
            return new byte[]{1};
        });
    }

    private static byte[] ok(int group, int command, byte[] req) {
        received.put(group + "," + command, req);
        return new byte[]{1};
    }

    private static int day(byte[] req) {
        return req.length > 0 ? req[0] & 0xff : 0;
    }

    /** Two records of today, at 09:00 and 10:00: a 4-byte time then a value of size bytes. */
    private static void history(int command, int size, boolean isFloat, float first, float second) {
        WatchAnswers.put(1, command, (w, req) -> {
            if (day(req) != 0) return new byte[]{0};
            return concat(le4(today(9)), value(size, isFloat, first), le4(today(10)), value(size, isFloat, second));
        });
    }

    private static byte[] value(int size, boolean isFloat, float v) {
        int bits = isFloat ? Float.floatToIntBits(v) : (int) v;
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) b[i] = (byte) (bits >> (8 * i));
        return b;
    }

    private static byte[] le4(long v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) v).array();
    }

    private static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int i = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, i, p.length);
            i += p.length;
        }
        return out;
    }

    /** count, then per contact: icon type, name length, name, phone count, then per phone
     * length+number, length+place, length+carrier. */
    static List<Contact> parseContacts(byte[] b) {
        List<Contact> list = new ArrayList<>();
        int[] i = {0};
        int count = b[i[0]++] & 0xff;
        for (int c = 0; c < count; c++) {
            Contact contact = new Contact();
            contact.picType = b[i[0]++] & 0xff;
            contact.name = text(b, i);
            int phones = b[i[0]++] & 0xff;
            for (int p = 0; p < phones; p++) {
                contact.phones.add(new String[]{text(b, i), text(b, i), text(b, i)});
            }
            list.add(contact);
        }
        return list;
    }

    private static String text(byte[] b, int[] i) {
        int len = b[i[0]++] & 0xff;
        String s = new String(b, i[0], len, StandardCharsets.UTF_8);
        i[0] += len;
        return s;
    }
}
