package com.velrobex.watch.smart.net;

import com.android.mt.watch.model.ValueItem;
import com.velrobex.watch.smart.model.data.HistoryData;
import com.velrobex.watch.smart.model.data.SportData;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.HealthValue;
import com.bralelio.net.model.sport.RecordValue;
import com.bralelio.net.model.sport.SportParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads what a history sync read from the watch to the vendor server: the values of one type
 * and day (the type code is the server's measure type), and the workouts recorded on the watch.
 * The watch counts distance in kilometres, the server in metres (HomeCardView and the workout
 * lists divide by 1000).
 */
public final class HistoryPostUtil {

    /**
     * Source of a workout recorded on the watch (the phone's own records use 0).
     */
    private static final int SOURCE_WATCH = 1;

    private static final int DISTANCE = 1;

    private HistoryPostUtil() {
    }

    public static void postHistory(HistoryData data) {
        if (data == null || data.getDatas() == null || data.getDatas().isEmpty()) {
            return;
        }
        List<HealthValue> values = new ArrayList<>();
        float scale = data.getType() == DISTANCE ? 1000 : 1;
        for (ValueItem item : data.getDatas()) {
            try {
                values.add(new HealthValue(Long.parseLong(item.getTime()), Float.parseFloat(item.getValue()) * scale));
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (values.isEmpty()) {
            return;
        }
        HealthParams params = new HealthParams();
        params.setMeasuretype(data.getType());
        params.setList(values);
        NineSDK.health().postHealth(params, null);
    }

    public static void postSportRecord(SportData data) {
        if (data == null || data.getStarttimestamp() == 0) {
            return;
        }
        RecordValue value = new RecordValue();
        value.setTraintype(data.getTraintype());
        value.setStarttimestamp(data.getStarttimestamp());
        value.setEndtimestamp(data.getEndtimestamp());
        value.setTraindurartion(data.getTraindurartion());
        value.setAverageheart(data.getAverageheart());
        value.setCalorie(data.getCalorie());
        value.setDistance(data.getDistance() * 1000);
        value.setStep(data.getStep());
        value.setSource(SOURCE_WATCH);
        SportParams params = new SportParams();
        params.setList(Collections.singletonList(value));
        NineSDK.health().postSport(params, null);
    }
}
