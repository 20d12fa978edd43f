package com.velrobex.host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.velrobex.host.server.DataRoutes.calendar;
import static com.velrobex.host.server.DataRoutes.dayStart;

/**
 * Sleep and workout endpoints of the vendor server stand-in. A night belongs to the day it ends
 * on; durations are "H:m" strings in the day and week items, minutes in the totals. Sleep states: 1 light, 2 deep, 3 REM, other awake.
 */
final class SleepSportRoutes {

    private static final String[][] NAMES = {{"步行", "Walking"}, {"跑步", "Running"}, {"骑行", "Cycling"},
            {"运动", "Workout"}};

    private SleepSportRoutes() {
    }

    static void register(VendorServer s) {
        s.route("POST", "/api/sleep/add", r -> {
            JsonArray sleeps = s.store.list(r.account, "sleep");
            for (JsonElement e : r.json().getAsJsonArray("list")) {
                long start = e.getAsJsonObject().get("starttime").getAsLong();
                for (int i = sleeps.size() - 1; i >= 0; i--) {
                    if (sleeps.get(i).getAsJsonObject().get("starttime").getAsLong() == start) {
                        sleeps.remove(i);
                    }
                }
                sleeps.add(e);
            }
            return "ok";
        });
        s.route("GET", "/api/sleep/dates", r -> new ArrayList<>(nights(s, r.account).keySet()));
        s.route("GET", "/api/sleep/day", r -> day(nights(s, r.account).get(dayStart(r.qLong("time", DataRoutes.now())))));
        // index 1 is the current week or month (SleepWeekPageUI, SleepMonthPageUI), 2 the one before
        s.route("GET", "/api/sleep/week", r -> {
            Calendar c = calendar(DataRoutes.weekStart(DataRoutes.now()));
            c.add(Calendar.DAY_OF_MONTH, -7 * (r.qInt("index", 1) - 1));
            return period(s, r.account, c, Calendar.DAY_OF_MONTH, 7, true);
        });
        s.route("GET", "/api/sleep/monthdata", r -> {
            Calendar c = calendar(dayStart(DataRoutes.now()));
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1 - r.qInt("index", 1));
            return period(s, r.account, c, Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH), false);
        });
        s.route("GET", "/api/sleep/month", r -> {
            Calendar c = calendar(dayStart(r.qLong("time", DataRoutes.now())));
            c.set(Calendar.DAY_OF_MONTH, 1);
            Map<String, Object> m = period(s, r.account, c, Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH), false);
            List<Integer> days = new ArrayList<>();
            for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                days.add(d);
            }
            m.put("days", days);
            return m;
        });
        s.route("POST", "/api/sport/add", r -> {
            JsonArray sports = s.store.list(r.account, "sport");
            for (JsonElement e : r.json().getAsJsonArray("list")) {
                long start = e.getAsJsonObject().get("starttimestamp").getAsLong();
                for (int i = sports.size() - 1; i >= 0; i--) {
                    if (sports.get(i).getAsJsonObject().get("starttimestamp").getAsLong() == start) {
                        sports.remove(i);
                    }
                }
                // the server names each record by its type (TrainConstant: 0 walk, 1 run, 2 cycling)
                JsonObject o = e.getAsJsonObject();
                int type = o.get("traintype").getAsInt();
                String[] name = NAMES[type >= 0 && type < 3 ? type : 3];
                o.addProperty("bigname", "户外");
                o.addProperty("bignameen", "Outdoor");
                o.addProperty("smname", name[0]);
                o.addProperty("smnameen", name[1]);
                sports.add(o);
            }
            return "ok";
        });
        s.route("POST", "/api/sport/locations", r -> {
            JsonObject p = r.json();
            JsonObject route = new JsonObject();
            route.add("starttimestamp", p.get("starttimestamp"));
            route.add("list", p.get("localtions"));
            s.store.list(r.account, "route").add(route);
            return "ok";
        });
        s.route("GET", "/api/sport/locations", r -> {
            for (JsonElement e : s.store.list(r.account, "route")) {
                if (e.getAsJsonObject().get("starttimestamp").getAsString().equals(r.q("starttimestamp"))) {
                    return e.getAsJsonObject().get("list");
                }
            }
            return new JsonArray();
        });
        s.route("GET", "/api/sport/types", r -> {
            Map<String, Object> types = new LinkedHashMap<>();
            for (JsonElement e : s.store.list(r.account, "sport")) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("traintype", o.get("traintype").getAsInt());
                t.put("bgclass", o.has("subclass") ? o.get("subclass").getAsInt() : 0);
                t.put("bigname", o.get("bigname").getAsString());
                t.put("smname", o.get("smname").getAsString());
                types.put(t.get("traintype") + "/" + t.get("bgclass"), t);
            }
            return new ArrayList<>(types.values());
        });
        s.route("GET", "/api/sport/records", r -> {
            long from = r.qLong("starttimestamp", 0), to = r.qLong("endtimestamp", Long.MAX_VALUE);
            int sub = r.qInt("subclass", -1), type = r.qInt("traintype", -1);
            List<JsonObject> records = new ArrayList<>();
            float calorie = 0, distance = 0;
            long duration = 0;
            for (JsonElement e : s.store.list(r.account, "sport")) {
                JsonObject o = e.getAsJsonObject();
                long start = o.get("starttimestamp").getAsLong();
                if (start >= from && start <= to && (type == -1 || o.get("traintype").getAsInt() == type)
                        && (sub == -1 || o.has("subclass") && o.get("subclass").getAsInt() == sub)) {
                    records.add(o);
                    calorie += o.get("calorie").getAsFloat();
                    distance += o.get("distance").getAsFloat();
                    duration += o.get("traindurartion").getAsLong();
                }
            }
            records.sort((a, b) -> Long.compare(b.get("starttimestamp").getAsLong(), a.get("starttimestamp").getAsLong()));
            // a page size of 0 (the workout list screen never sets one) asks for the default
            int size = r.qInt("pagesize", 0) > 0 ? r.qInt("pagesize", 0) : 20, page = Math.max(1, r.qInt("page", 1));
            Map<String, List<JsonObject>> months = new LinkedHashMap<>();
            for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
                Calendar c = calendar(records.get(i).get("starttimestamp").getAsLong());
                String month = String.format("%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
                months.computeIfAbsent(month, k -> new ArrayList<>()).add(records.get(i));
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> m : months.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("cdate", m.getKey());
                g.put("index", groups.size());
                g.put("end", false);
                g.put("once", groups.isEmpty() && page == 1);
                g.put("list", m.getValue());
                groups.add(g);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("page", page);
            body.put("totalpages", (records.size() + size - 1) / size);
            body.put("totalCalorie", calorie);
            body.put("totalDistance", distance);
            body.put("totalDuration", duration);
            body.put("totalCount", records.size());
            body.put("list", groups);
            return body;
        });
    }

    /** The night that ended last, as uploaded, or null. */
    static JsonObject lastSleep(VendorServer s, String account) {
        JsonObject last = null;
        for (JsonElement e : s.store.list(account, "sleep")) {
            if (last == null || e.getAsJsonObject().get("endtime").getAsLong() > last.get("endtime").getAsLong()) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** The workouts that started on the day, with their totals. */
    static Map<String, Object> trainOfDay(VendorServer s, String account, long day) {
        List<JsonObject> list = new ArrayList<>();
        float calorie = 0, distance = 0;
        long duration = 0;
        for (JsonElement e : s.store.list(account, "sport")) {
            JsonObject o = e.getAsJsonObject();
            if (dayStart(o.get("starttimestamp").getAsLong()) == day) {
                list.add(o);
                calorie += o.get("calorie").getAsFloat();
                distance += o.get("distance").getAsFloat();
                duration += o.get("traindurartion").getAsLong();
            }
        }
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("totalCalorie", calorie);
        t.put("totalDistance", distance);
        t.put("totalDuration", duration);
        t.put("list", list);
        return t;
    }

    /** Sleep items by the day they end on. */
    private static TreeMap<Long, List<JsonObject>> nights(VendorServer s, String account) {
        TreeMap<Long, List<JsonObject>> nights = new TreeMap<>();
        for (JsonElement e : s.store.list(account, "sleep")) {
            nights.computeIfAbsent(dayStart(e.getAsJsonObject().get("endtime").getAsLong()), k -> new ArrayList<>())
                    .add(e.getAsJsonObject());
        }
        return nights;
    }

    private static int minutes(JsonObject item, String key) {
        JsonElement e = item.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) {
            return 0;
        }
        // The app sends and reads durations as "H:m".
        String[] hm = e.getAsString().split(":");
        return hm.length == 2 ? Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim())
                : (int) Double.parseDouble(hm[0]);
    }

    private static String hm(int minutes) {
        return minutes / 60 + ":" + minutes % 60;
    }

    /** Totals of a day's items: total, deepsleep, lightsleep, rem, sober (minutes). */
    private static int[] totals(List<JsonObject> items) {
        int[] t = new int[5];
        if (items != null) {
            for (JsonObject i : items) {
                t[0] += minutes(i, "total");
                t[1] += minutes(i, "deepsleep");
                t[2] += minutes(i, "lightsleep");
                t[3] += minutes(i, "rem");
                t[4] += minutes(i, "sober");
            }
        }
        return t;
    }

    private static Object day(List<JsonObject> items) {
        if (items == null) {
            // a day without sleep still has its nap total, which SleepDayValView reads as a number
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("lightstotal", 0);
            return none;
        }
        items.sort((a, b) -> Long.compare(a.get("starttime").getAsLong(), b.get("starttime").getAsLong()));
        int[] t = totals(items);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("starttime", items.get(0).get("starttime").getAsLong());
        d.put("endtime", items.get(items.size() - 1).get("endtime").getAsLong());
        d.put("total", hm(t[0]));
        d.put("deepsleep", hm(t[1]));
        d.put("lightsleep", hm(t[2]));
        d.put("rem", hm(t[3]));
        d.put("sober", hm(t[4]));
        d.put("deepsleeprate", rate(t[1], t[0]));
        d.put("lightsleeprate", rate(t[2], t[0]));
        d.put("remrate", rate(t[3], t[0]));
        d.put("soberrate", rate(t[4], t[0]));
        List<Object> naps = new ArrayList<>();
        List<Object> segs = new ArrayList<>();
        int napTotal = 0;
        for (JsonObject i : items) {
            if (i.get("sleeptype").getAsInt() != 0) {
                Map<String, Object> nap = new LinkedHashMap<>();
                nap.put("starttime", i.get("starttime").getAsLong());
                nap.put("endtime", i.get("endtime").getAsLong());
                nap.put("total", hm(minutes(i, "total")));
                nap.put("sleeptype", i.get("sleeptype").getAsInt());
                naps.add(nap);
                napTotal += minutes(i, "total");
            }
            JsonArray states = i.has("list") && i.get("list").isJsonArray() ? i.getAsJsonArray("list") : new JsonArray();
            for (int k = 0; k < states.size(); k++) {
                JsonObject st = states.get(k).getAsJsonObject();
                long begin = st.get("protime").getAsLong();
                long end = k + 1 < states.size() ? states.get(k + 1).getAsJsonObject().get("protime").getAsLong()
                        : i.get("endtime").getAsLong();
                Map<String, Object> seg = new LinkedHashMap<>();
                seg.put("bgtime", begin);
                seg.put("endtime", end);
                seg.put("diff", (int) ((end - begin) / 60));
                seg.put("status", st.get("status").getAsInt());
                segs.add(seg);
            }
        }
        d.put("lightstotal", napTotal);
        d.put("lightsleeps", naps);
        d.put("segs", segs);
        return d;
    }

    /** Averages and per-day values of the nights in count steps of field from the calendar. */
    private static Map<String, Object> period(VendorServer s, String account, Calendar c, int field, int count, boolean week) {
        TreeMap<Long, List<JsonObject>> nights = nights(s, account);
        int[] sum = new int[5];
        int nightsWithSleep = 0;
        List<Object> datas = new ArrayList<>();
        List<String> days = new ArrayList<>();
        long start = c.getTimeInMillis() / 1000;
        long end = start;
        for (int i = 0; i < count; i++) {
            long day = c.getTimeInMillis() / 1000;
            end = day;
            List<JsonObject> items = nights.get(day);
            int[] t = totals(items);
            if (items != null) {
                nightsWithSleep++;
                for (int k = 0; k < 5; k++) {
                    sum[k] += t[k];
                }
            }
            days.add(String.valueOf(day));
            if (week) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("wk", c.get(Calendar.DAY_OF_WEEK));
                d.put("days", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(day * 1000)));
                d.put("starttime", items == null ? null : items.get(0).get("starttime").getAsLong());
                d.put("endtime", items == null ? null : items.get(items.size() - 1).get("endtime").getAsLong());
                d.put("total", hm(t[0]));
                d.put("deepsleep", hm(t[1]));
                d.put("lightsleep", hm(t[2]));
                d.put("rem", hm(t[3]));
                d.put("sober", hm(t[4]));
                datas.add(d);
            } else {
                datas.add(new long[]{t[1], t[2], t[3], t[4]});
            }
            c.add(field, 1);
        }
        int n = Math.max(1, nightsWithSleep);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(week ? "bgdate" : "start", start);
        m.put(week ? "enddate" : "end", end);
        m.put(week ? "sumtotal" : "total", sum[0]);
        m.put(week ? "avgtotal" : "avg", sum[0] / n);
        m.put("avgdeepsleep", sum[1] / n);
        m.put("avglightsleep", sum[2] / n);
        m.put("avgrem", sum[3] / n);
        m.put("avgsober", sum[4] / n);
        m.put(week ? "avgxs" : "avglight", 0);
        m.put("deepsleeprate", rate(sum[1], sum[0]));
        m.put("lightsleeprate", rate(sum[2], sum[0]));
        m.put("remrate", rate(sum[3], sum[0]));
        m.put("soberrate", rate(sum[4], sum[0]));
        m.put("datas", datas);
        if (!week) {
            m.put("days", days);
        }
        return m;
    }

    private static int rate(int part, int total) {
        return total <= 0 ? 0 : Math.round(part * 100f / total);
    }
}
