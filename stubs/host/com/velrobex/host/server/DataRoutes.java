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

/**
 * Health data endpoints of the vendor server stand-in. Uploaded values are stored per user as
 * {type, time (Unix seconds), value}; the queries group them by hour, day, week and month in this
 * machine's time zone. Measure types: 0 steps, 1 distance, 2 calorie, 3 stands, 4 active time
 * (summed), 5 heart rate, 6 blood oxygen (averaged), 8 water, 9 weight. Also sleep and workouts.
 */
final class DataRoutes {

    static final int STEPS = 0, DISTANCE = 1, CALORIE = 2, STANDS = 3, ACTIVE = 4, HEART = 5, OXYGEN = 6,
            WATER = 8, WEIGHT = 9;
    private static final int DAY_PAGE = 20, WEEK_PAGE = 10;

    private DataRoutes() {
    }

    static void register(VendorServer s) {
        s.route("POST", "/api/health/add", r -> {
            JsonObject p = r.json();
            int type = p.get("measuretype").getAsInt();
            JsonArray values = s.store.list(r.account, "health");
            for (JsonElement e : p.getAsJsonArray("list")) {
                long time = e.getAsJsonObject().get("measuredate").getAsLong();
                for (int i = values.size() - 1; i >= 0; i--) {
                    JsonObject v = values.get(i).getAsJsonObject();
                    if (v.get("type").getAsInt() == type && v.get("time").getAsLong() == time && type != WATER) {
                        values.remove(i);
                    }
                }
                JsonObject v = new JsonObject();
                v.addProperty("type", type);
                v.addProperty("time", time);
                v.addProperty("value", e.getAsJsonObject().get("measurevalue").getAsDouble());
                values.add(v);
            }
            return "ok";
        });
        s.route("GET", "/api/data/home", r -> home(s, r));
        s.route("GET", "/api/data/days", r -> {
            int type = r.qInt("measuretype", STEPS);
            List<Long> days = new ArrayList<>(byDay(s, r.account, type).descendingKeySet());
            List<Object> out = new ArrayList<>();
            for (long day : page(days, r.qInt("page", 1), DAY_PAGE)) {
                out.add(dayValue(s, r.account, type, day));
            }
            return out;
        });
        s.route("GET", "/api/data/hours", r -> hours(s, r.account, r.qInt("measuretype", STEPS),
                dayStart(Long.parseLong(r.q("effdate")))));
        s.route("GET", "/api/data/weeks", r -> {
            int type = r.qInt("measuretype", STEPS);
            TreeMap<Long, List<Double>> weeks = new TreeMap<>();
            for (Map.Entry<Long, List<Double>> d : byDay(s, r.account, type).entrySet()) {
                weeks.computeIfAbsent(weekStart(d.getKey()), k -> new ArrayList<>()).addAll(d.getValue());
            }
            List<Object> out = new ArrayList<>();
            for (long week : page(new ArrayList<>(weeks.descendingKeySet()), r.qInt("page", 1), WEEK_PAGE)) {
                Map<String, Object> w = new LinkedHashMap<>();
                // WeekStepView reads "start~end" (the week's first and last day)
                Calendar end = calendar(week);
                end.add(Calendar.DAY_OF_MONTH, 6);
                w.put("durtime", week + "~" + end.getTimeInMillis() / 1000);
                w.put("value", fold(type, weeks.get(week)));
                w.put("weekItems", weekItems(s, r.account, type, week));
                out.add(w);
            }
            return out;
        });
        s.route("GET", "/api/data/weekdays", r -> weekItems(s, r.account, r.qInt("measuretype", STEPS),
                weekStart(Long.parseLong(r.q("durtime").split("~")[0]))));
        s.route("GET", "/api/data/months", r -> {
            Calendar c = calendar(dayStart(now()));
            c.set(Calendar.DAY_OF_MONTH, 1);
            int year = c.get(Calendar.YEAR) - (Math.max(1, r.qInt("page", 1)) - 1);
            if (year < c.get(Calendar.YEAR)) {
                c.set(year, Calendar.DECEMBER, 1);
            }
            TreeMap<Long, List<Double>> days = byDay(s, r.account, STEPS);
            List<Object> months = new ArrayList<>();
            // newest month first, so the list opens on the current one
            for (; c.get(Calendar.YEAR) == year; c.add(Calendar.MONTH, -1)) {
                int m = c.get(Calendar.MONTH) + 1;
                // StepChart shows the days by position, labelled by durtime (the day of the month)
                List<Object> monthDays = new ArrayList<>();
                double total = 0;
                for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                    Calendar day = (Calendar) c.clone();
                    day.set(Calendar.DAY_OF_MONTH, d);
                    double v = fold(STEPS, days.get(day.getTimeInMillis() / 1000));
                    total += v;
                    Map<String, Object> md = new LinkedHashMap<>();
                    md.put("durtime", String.valueOf(d));
                    md.put("value", v);
                    monthDays.add(md);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("year", year);
                item.put("month", String.valueOf(m));
                item.put("value", total);
                item.put("days", monthDays);
                months.add(item);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("year", year);
            body.put("hasMore", !days.isEmpty() && calendar(days.firstKey()).get(Calendar.YEAR) < year);
            body.put("list", months);
            return body;
        });
        s.route("GET", "/api/data/heartlist", r -> {
            int rows = Math.max(1, r.qInt("rows", 30));
            int page = Math.max(1, r.qInt("page", 1));
            TreeMap<Long, List<Double>> days = byDay(s, r.account, HEART);
            List<Object> out = new ArrayList<>();
            for (long day : page(new ArrayList<>(days.descendingKeySet()), page, rows)) {
                List<Double> v = days.get(day);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("durtime", String.valueOf(day));
                row.put("wk", calendar(day).get(Calendar.DAY_OF_WEEK));
                row.put("avg", (int) Math.round(fold(HEART, v)));
                row.put("max", (int) Math.round(v.stream().mapToDouble(x -> x).max().orElse(0)));
                row.put("min", (int) Math.round(v.stream().mapToDouble(x -> x).min().orElse(0)));
                row.put("rest", (int) Math.round(v.stream().mapToDouble(x -> x).min().orElse(0)));
                row.put("hourItems", heartHours(s, r.account, day));
                out.add(row);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("page", page);
            body.put("totalpages", (days.size() + rows - 1) / rows);
            body.put("rows", out);
            return body;
        });
        s.route("GET", "/api/data/heartday", r -> heartHours(s, r.account, dayStart(Long.parseLong(r.q("durtime")))));
        s.route("GET", "/api/health/water/day", r -> {
            long day = dayStart(r.qLong("time", now()));
            List<Object> list = new ArrayList<>();
            double total = 0;
            for (JsonObject v : values(s, r.account, WATER)) {
                if (dayStart(v.get("time").getAsLong()) == day) {
                    Map<String, Object> drink = new LinkedHashMap<>();
                    drink.put("measuredate", v.get("time").getAsLong());
                    drink.put("measurevalue", v.get("value").getAsInt());
                    list.add(drink);
                    total += v.get("value").getAsDouble();
                }
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("total", (long) total);
            body.put("percert", percent(total, r.user().get("watertarget").getAsDouble()));
            body.put("list", list);
            return body;
        });
        s.route("GET", "/api/health/water/month", r -> {
            int year = r.qInt("year", 0), month = r.qInt("month", 0);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Long, List<Double>> d : byDay(s, r.account, WATER).entrySet()) {
                Calendar c = calendar(d.getKey());
                if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                    double total = fold(WATER, d.getValue());
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("days", d.getKey());
                    item.put("count", percent(total, r.user().get("watertarget").getAsDouble()));
                    item.put("measuredate", d.getKey());
                    item.put("measurevalue", (int) total);
                    out.add(item);
                }
            }
            return out;
        });
        s.route("GET", "/api/health/weight/home", r -> {
            List<JsonObject> w = values(s, r.account, WEIGHT);
            Map<String, Object> body = new LinkedHashMap<>();
            // weights go and come as twice the kilograms (WeightView); the profile holds kilograms
            double kg = w.isEmpty() ? r.user().get("weight").getAsDouble() : last(w).get("value").getAsDouble() / 2;
            double h = r.user().get("height").getAsDouble() / 100;
            double bmi = h > 0 ? Math.round(kg / (h * h) * 10) / 10.0 : 0;
            JsonElement known = AccountRoutes.userInfo(r.user()).get("age");
            int age = known == null ? 30 : known.getAsInt();
            body.put("weight", kg * 2);
            body.put("bmi", bmi);
            body.put("basalMeta", Math.round(10 * kg + 625 * h - 5 * age + 5));
            // the heart rate range "min-max" (half the maximum to the maximum) that
            // WeightView.setHeartDatas splits into its zones
            body.put("thr", (220 - age) / 2 + "-" + (220 - age));
            body.put("lastTime", w.isEmpty() ? 0 : last(w).get("time").getAsLong());
            body.put("firstDate", w.isEmpty() ? 0 : w.get(0).get("time").getAsLong());
            return body;
        });
        s.route("GET", "/api/health/weight/day", r -> {
            long day = dayStart(Long.parseLong(r.q("time")));
            return weightItems(values(s, r.account, WEIGHT), v -> dayStart(v) == day);
        });
        s.route("GET", "/api/health/weight/month", r -> {
            int year = r.qInt("year", 0), month = r.qInt("month", 0);
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("yearmonth", c.getTimeInMillis() / 1000);
            body.put("list", weightItems(values(s, r.account, WEIGHT), v -> {
                Calendar t = calendar(v);
                return t.get(Calendar.YEAR) == year && t.get(Calendar.MONTH) + 1 == month;
            }));
            return body;
        });
        s.route("GET", "/api/health/weight/report", r -> {
            List<JsonObject> w = values(s, r.account, WEIGHT);
            Map<String, Object> body = new LinkedHashMap<>();
            JsonObject max = null, min = null;
            for (JsonObject v : w) {
                if (max == null || v.get("value").getAsDouble() > max.get("value").getAsDouble()) max = v;
                if (min == null || v.get("value").getAsDouble() < min.get("value").getAsDouble()) min = v;
            }
            body.put("max", max == null ? 0 : max.get("value").getAsDouble());
            body.put("maxdate", max == null ? 0 : max.get("time").getAsLong());
            body.put("min", min == null ? 0 : min.get("value").getAsDouble());
            body.put("mindate", min == null ? 0 : min.get("time").getAsLong());
            body.put("list", weightItems(w.subList(Math.max(0, w.size() - 30), w.size()), v -> true));
            return body;
        });
        SleepSportRoutes.register(s);
    }

    private static Object home(VendorServer s, VendorServer.Request r) {
        long today = dayStart(now());
        JsonObject user = r.user();
        Map<String, Object> todays = new LinkedHashMap<>();
        double steps = dayTotal(s, r.account, STEPS, today);
        todays.put("totalsteps", (int) steps);
        todays.put("steprate", percent(steps, user.get("steptarget").getAsDouble()));
        todays.put("totalconsume", dayTotal(s, r.account, CALORIE, today));
        todays.put("totaldistance", dayTotal(s, r.account, DISTANCE, today));
        todays.put("totalstandtimes", (int) dayTotal(s, r.account, STANDS, today));
        todays.put("totaltimes", (int) dayTotal(s, r.account, ACTIVE, today));
        Map<String, Object> measure = new LinkedHashMap<>();
        latest(s, r.account, HEART, "heart", measure);
        latest(s, r.account, OXYGEN, "so2", measure);
        latest(s, r.account, WEIGHT, "weight", measure);
        measure.put("water", (int) dayTotal(s, r.account, WATER, today));
        List<JsonObject> water = values(s, r.account, WATER);
        measure.put("waterTime", water.isEmpty() ? 0 : last(water).get("time").getAsLong());
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("homeViewTodays", todays);
        body.put("homeMeasureModel", measure);
        body.put("sleep", SleepSportRoutes.lastSleep(s, r.account));
        body.put("trainData", SleepSportRoutes.trainOfDay(s, r.account, today));
        return body;
    }

    private static void latest(VendorServer s, String account, int type, String key, Map<String, Object> out) {
        List<JsonObject> v = values(s, account, type);
        out.put(key, v.isEmpty() ? 0 : last(v).get("value").getAsDouble());
        out.put(key + "Time", v.isEmpty() ? 0 : last(v).get("time").getAsLong());
    }

    private static Map<String, Object> dayValue(VendorServer s, String account, int type, long day) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("days", String.valueOf(day));
        d.put("count", listed(type, fold(type, byDay(s, account, type).get(day))));
        d.put("type", type);
        d.put("wk", calendar(day).get(Calendar.DAY_OF_WEEK));
        d.put("hourItems", hours(s, account, type, day));
        return d;
    }

    private static List<Object> hours(VendorServer s, String account, int type, long day) {
        List<List<Double>> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(new ArrayList<>());
        }
        for (JsonObject v : values(s, account, type)) {
            long t = v.get("time").getAsLong();
            if (dayStart(t) == day) {
                hours.get(calendar(t).get(Calendar.HOUR_OF_DAY)).add(v.get("value").getAsDouble());
            }
        }
        List<Object> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("hour", String.valueOf(h));
            item.put("value", listed(type, fold(type, hours.get(h))));
            item.put("type", type);
            out.add(item);
        }
        return out;
    }

    private static List<Object> heartHours(VendorServer s, String account, long day) {
        List<Object> out = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            double max = 0, min = 0;
            for (JsonObject v : values(s, account, HEART)) {
                long t = v.get("time").getAsLong();
                if (dayStart(t) == day && calendar(t).get(Calendar.HOUR_OF_DAY) == h) {
                    double x = v.get("value").getAsDouble();
                    max = Math.max(max, x);
                    min = min == 0 ? x : Math.min(min, x);
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("hour", h);
            item.put("max", (int) max);
            item.put("min", (int) min);
            out.add(item);
        }
        return out;
    }

    private static List<Object> weekItems(VendorServer s, String account, int type, long week) {
        TreeMap<Long, List<Double>> days = byDay(s, account, type);
        List<Object> out = new ArrayList<>();
        Calendar c = calendar(week);
        for (int i = 0; i < 7; i++) {
            long day = c.getTimeInMillis() / 1000;
            Map<String, Object> item = new LinkedHashMap<>();
            // StepChart puts a day in the week_texts slot durtime - 1 (Sunday first)
            item.put("durtime", String.valueOf(c.get(Calendar.DAY_OF_WEEK)));
            item.put("wk", c.get(Calendar.DAY_OF_WEEK));
            item.put("value", fold(type, days.get(day)));
            out.add(item);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    private static List<Object> weightItems(List<JsonObject> weights, java.util.function.LongPredicate keep) {
        List<Object> out = new ArrayList<>();
        double previous = Double.NaN;
        for (JsonObject v : weights) {
            double value = v.get("value").getAsDouble();
            if (keep.test(v.get("time").getAsLong())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("measuredate", v.get("time").getAsLong());
                item.put("measurevalue", value);
                item.put("diff", Double.isNaN(previous) ? 0 : Math.round((value - previous) * 10) / 10.0);
                out.add(item);
            }
            previous = value;
        }
        return out;
    }

    /** The stored values of a type, oldest first. */
    static List<JsonObject> values(VendorServer s, String account, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list(account, "health")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        return out;
    }

    private static TreeMap<Long, List<Double>> byDay(VendorServer s, String account, int type) {
        TreeMap<Long, List<Double>> days = new TreeMap<>();
        for (JsonObject v : values(s, account, type)) {
            days.computeIfAbsent(dayStart(v.get("time").getAsLong()), k -> new ArrayList<>()).add(v.get("value").getAsDouble());
        }
        return days;
    }

    private static double dayTotal(VendorServer s, String account, int type, long day) {
        return fold(type, byDay(s, account, type).get(day));
    }

    /** Sums the values of a summed type and averages those of an averaged one. */
    static double fold(int type, List<Double> values) {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return type == HEART || type == OXYGEN ? Math.round(sum / values.size()) : sum;
    }

    /** Distance is stored and totalled on home in metres; the day and hour lists give it in km (DataValueView, DataChart). */
    private static double listed(int type, double value) {
        return type == DISTANCE ? value / 1000 : value;
    }

    private static <T> List<T> page(List<T> items, int page, int size) {
        int from = (Math.max(1, page) - 1) * size;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + size));
    }

    private static int percent(double value, double target) {
        return target <= 0 ? 0 : (int) Math.min(100, Math.round(value * 100 / target));
    }

    private static JsonObject last(List<JsonObject> list) {
        return list.get(list.size() - 1);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Calendar calendar(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c;
    }

    static long dayStart(long seconds) {
        Calendar c = calendar(seconds);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** The Sunday that starts the week of the time. */
    static long weekStart(long seconds) {
        Calendar c = calendar(dayStart(seconds));
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c.getTimeInMillis() / 1000;
    }
}
