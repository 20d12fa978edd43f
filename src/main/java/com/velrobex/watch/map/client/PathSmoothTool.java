package com.velrobex.watch.map.client;

import com.velrobex.watch.map.model.PLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a recorded GPS track: a Kalman filter run intensity times over the points removes the
 * jitter, then Douglas-Peucker drops the points that lie on a straight stretch.
 */
public class PathSmoothTool {

    private int intensity = 3;
    private double threshhold = 0.3f;
    private static final double PROCESS_NOISE = 1e-7;
    private static final double MEASURE_NOISE = 1e-5;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getIntensity() {
        return intensity;
    }

    public void setThreshhold(double threshhold) {
        this.threshhold = threshhold;
    }

    public List<PLatLng> pathOptimizeP(List<PLatLng> points) {
        if (points == null || points.size() <= 2) {
            return points;
        }
        List<PLatLng> filtered = points;
        for (int i = 0; i < intensity; i++) {
            filtered = kalmanFilter(filtered);
        }
        return DouglasPeuckerUtil.DouglasPeucker2(filtered, threshhold);
    }

    private static List<PLatLng> kalmanFilter(List<PLatLng> points) {
        List<PLatLng> out = new ArrayList<>(points.size());
        PLatLng first = points.get(0);
        double lat = first.latitude, lon = first.longitude, p = 1;
        out.add(first);
        for (int i = 1; i < points.size(); i++) {
            PLatLng m = points.get(i);
            p += PROCESS_NOISE;
            double k = p / (p + MEASURE_NOISE);
            lat += k * (m.latitude - lat);
            lon += k * (m.longitude - lon);
            p *= (1 - k);
            out.add(new PLatLng(lat, lon, m.getTimeMillis()));
        }
        return out;
    }
}
