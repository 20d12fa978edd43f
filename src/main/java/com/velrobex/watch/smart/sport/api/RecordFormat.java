/*
 * Static converters between the network point type PLatlon and the map point type PLatLng, plus a
 * mapping from a history record to RecordModel. formatGps chooses the conversion: watch points go
 * through MapConverterUtil with a Context, while other points are copied unchanged. Every
 * conversion keeps list order, size and timestamps. formatToServiceGps copies points back without
 * undoing any coordinate conversion.
 */
package com.velrobex.watch.smart.sport.api;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.velrobex.watch.map.model.PLatLng;
import com.velrobex.watch.map.util.MapConverterUtil;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.bralelio.net.model.sport.PLatlon;
import com.bralelio.net.model.sport.RecordHisModel;

import java.util.ArrayList;
import java.util.List;

public class RecordFormat {

    /**
     * isWatch true gives converted coordinates; false gives the raw values.
     */
    public static List<PLatLng> formatGps(Context context, List<PLatlon> list, boolean isWatch) {
        List<PLatLng> latLngList = null;
        if (isWatch) {
            latLngList = formatWatchGps(context, list);
        } else {
            latLngList = formatServiceGps(list);
        }
        return latLngList;
    }

    /**
     * Each point is converted individually, and its producer timestamp is carried into the
     * PLatLng; an empty input gives an empty list.
     */
    public static List<PLatLng> formatWatchGps(Context context, List<PLatlon> record) {
        List<PLatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < record.size(); i++) {
            PLatlon platlon = record.get(i);
            LatLng latLng = MapConverterUtil.convert(context, platlon.getLat(), platlon.getLon());
            PLatLng platLatLng = new PLatLng(latLng.latitude, latLng.longitude, platlon.getProducetimestamp());
            latLngs.add(platLatLng);
        }
        return latLngs;
    }


    //原始坐标
    public static List<PLatLng> formatServiceGps(List<PLatlon> record) {
        List<PLatLng> gpsLatlon = new ArrayList<>();
        for (int i = 0; i < record.size(); i++) {
            PLatlon platlon = record.get(i);
            PLatLng platLatLng = new PLatLng(platlon.getLat(), platlon.getLon(),
                    platlon.getProducetimestamp());
            gpsLatlon.add(platLatLng);
        }
        return gpsLatlon;
    }

    /**
     * Only the raw copy is reversed, so points that came from formatWatchGps go back out in their
     * converted coordinates.
     */
    public static List<PLatlon> formatToServiceGps(List<PLatLng> record) {
        List<PLatlon> gpsLatlon = new ArrayList<>();
        for (int i = 0; i < record.size(); i++) {
            PLatLng platLatLng = record.get(i);
            PLatlon platlon = new PLatlon(platLatLng.getLatitude(), platLatLng.getLongitude(),
                    platLatLng.getTimeMillis());
            gpsLatlon.add(platlon);
        }
        return gpsLatlon;
    }

    /**
     * A null input gives a default RecordModel, not null. A missing target type or level becomes
     * -1, which the record screen treats as no target. All other fields are copied as they are.
     */
    public static RecordModel formatRecord(RecordHisModel recordHis) {
        RecordModel recordModel = new RecordModel();
        if (recordHis == null) {
            return recordModel;
        }
        recordModel.setTrainType(recordHis.getTraintype());
        recordModel.setStartTime(recordHis.getStarttimestamp());
        recordModel.setEndTime(recordHis.getEndtimestamp());
        recordModel.setTotalTime(recordHis.getTraindurartion());
        recordModel.setTargetType(recordHis.getTargettype() == null ? -1 : recordHis.getTargettype());
        recordModel.setTargetValue(recordHis.getTarget());
        recordModel.setTargetProgress(recordHis.getGoalcompletion());
        recordModel.setDistance(recordHis.getDistance());
        recordModel.setCalorie(recordHis.getCalorie());
        recordModel.setStep(recordHis.getStep());
        recordModel.setHeartrate(recordHis.getAverageheart());
        recordModel.setValueTi(recordHis.getLevel() == null ? -1 : recordHis.getLevel());
        recordModel.setSource(recordHis.getSource());
        recordModel.setHaslocations(recordHis.getHaslocations());
        recordModel.setBigname(recordHis.getBigname());
        recordModel.setBignameen(recordHis.getBignameen());
        recordModel.setSmname(recordHis.getSmname());
        recordModel.setSmnameen(recordHis.getSmnameen());
        return recordModel;
    }
}
