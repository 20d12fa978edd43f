/*
 * Simplifies polylines with the recursive Douglas-Peucker method. It finds the interior point
 * farthest from the chord joining the first and last points. If that distance exceeds the
 * tolerance, it splits the line there and simplifies both halves; otherwise only the two endpoints
 * are kept. Distance is found by taking the three side lengths from
 * AMapUtils.calculateLineDistance, getting the triangle's area with Heron's formula and dividing
 * twice the area by the chord length. One version works on PLatLng and one on AMap LatLng, and
 * both share helen.
 */
package com.velrobex.watch.map.client;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.velrobex.watch.map.model.PLatLng;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuckerUtil {

    /**
     * Returns a new list holding, in input order, the first and last points and every split point
     * whose distance exceeded Eps. With fewer than three points the loop does not run, so the two
     * endpoints are returned: a single point comes back twice, and an empty list makes get(0)
     * throw.
     */
    public static List<PLatLng> DouglasPeucker2(List<PLatLng> allPoints, double Eps) {
        // 找到最大距离
        double dmax = 0;
        int index = 0;
        int end = allPoints.size() - 1;
        // Only interior points are tested; because the comparison is strict, the first of several
        // equally distant points is chosen.
        for (int i = 1; i < end; i++) {
            //point[i]到line(point[1],point[n])的距离
            double d = H2(allPoints.get(i), allPoints.get(0), allPoints.get(end));
            if (d > dmax) {
                index = i;
                dmax = d;
            }
        }
        //若最大距离大于精度，递归逼近
        List<PLatLng> result1 = new ArrayList<PLatLng>();
        // The comparison is strict, so a point exactly Eps from the chord is dropped.
        if (dmax > Eps) {

            // 将点列以index为界分为两部分,并消除分割元素中的重复点
            List<PLatLng> recResult1 = new ArrayList<PLatLng>();
            List<PLatLng> recResult2 = new ArrayList<PLatLng>();

            // 将大于index的点加入recResult2
            for (int i = 0; i < allPoints.size(); i++)
                if (i <= index) {
                    // The split point goes into both halves, so each sub-chord ends or starts
                    // there. For example, five points split at index 2 give halves 0..2 and 2..4,
                    // and after recursion the shared point 2 appears only once.
                    recResult1.add(allPoints.get(i));
                    if (i == index) {
                        recResult2.add(allPoints.get(i));
                    }
                } else
                    recResult2.add(allPoints.get(i));
            List<PLatLng> resultList11 = new ArrayList<PLatLng>();
            List<PLatLng> resultList22 = new ArrayList<PLatLng>();
            // The left half's result is a fresh list, so the right half's points can be appended
            // to it directly.
            result1 = DouglasPeucker2(recResult1, Eps);
            resultList22 = DouglasPeucker2(recResult2, Eps);

            // 删除与前一段重复的分割点
            resultList22.remove(0);
            result1.addAll(resultList22);
        } else {
            // Every interior point lies within Eps of the chord, so this segment reduces to its
            // two ends.
            result1.add(allPoints.get(0));
            result1.add(allPoints.get(end));
        }
        return result1;
    }

    /**
     * 点到直线的距离
     */
    public static double H2(PLatLng p, PLatLng s, PLatLng e) {
        // The local names shift roles: sLat holds the tested point p, eLat the chord start s and
        // cLat the chord end e, which matches H's argument order.
        LatLng sLat = new LatLng(p.getLatitude(), p.getLongitude());
        LatLng eLat = new LatLng(s.getLatitude(), s.getLongitude());
        LatLng cLat = new LatLng(e.getLatitude(), e.getLongitude());
        double a, b, c;
        c = AMapUtils.calculateLineDistance(eLat, cLat);// 两点间距离
        a = AMapUtils.calculateLineDistance(sLat, eLat);// s到线段前一端点的距离
        b = AMapUtils.calculateLineDistance(sLat, cLat);// s到线段后一端点的距离
        double s2 = helen(a, b, c);//海伦公式求面积
        // Example: sides a=3, b=4, c=5 give area 6 and distance 2*6/5 = 2.4. If s equals e, c is 0
        // and the distance to s is used instead.
        if (c == 0) return a;
        return 2 * s2 / c;  //返回点到线的距离（利用三角形面积公式求高）
    }


    /**
     * 抽稀
     *
     * @param allLatlng LatLng
     * @param Eps       精度
     * @return 抽稀后的点
     */
    public static List<LatLng> DouglasPeucker(List<LatLng> allLatlng, double Eps) {
        // 找到最大距离
        double dmax = 0;
        // Same algorithm as DouglasPeucker2, but on AMap LatLng values, with H as the distance
        // function.
        int index = 0;
        int end = allLatlng.size() - 1;
        for (int i = 1; i < end; i++) {
            //point[i]到line(point[1],point[n])的距离
            double d = H(allLatlng.get(i), allLatlng.get(0), allLatlng.get(end));
            if (d > dmax) {
                index = i;
                dmax = d;
            }
        }
        //若最大距离大于精度，递归逼近
        List<LatLng> result1 = new ArrayList<LatLng>();
        if (dmax > Eps) {

            // 将点列以index为界分为两部分,并消除分割元素中的重复点
            List<LatLng> recResult1 = new ArrayList<LatLng>();
            List<LatLng> recResult2 = new ArrayList<LatLng>();

            // 将大于index的点加入recResult2
            for (int i = 0; i < allLatlng.size(); i++)
                if (i <= index) {
                    recResult1.add(allLatlng.get(i));
                    if (i == index) {
                        recResult2.add(allLatlng.get(i));
                    }
                } else
                    recResult2.add(allLatlng.get(i));
            List<LatLng> resultList11 = new ArrayList<LatLng>();
            List<LatLng> resultList22 = new ArrayList<LatLng>();
            result1 = DouglasPeucker(recResult1, Eps);
            resultList22 = DouglasPeucker(recResult2, Eps);

            // 删除与前一段重复的分割点
            resultList22.remove(0);
            result1.addAll(resultList22);
        } else {
            result1.add(allLatlng.get(0));
            result1.add(allLatlng.get(end));
        }
        return result1;
    }

    /**
     * 点到直线的距离
     */
    public static double H(LatLng s, LatLng eLat, LatLng cLat) {
        // Returns the distance of s from the line through eLat and cLat, the same as H2 but
        // without converting from PLatLng.
        double a, b, c;
        c = AMapUtils.calculateLineDistance(eLat, cLat);// 两点间距离
        a = AMapUtils.calculateLineDistance(s, eLat);// s到线段前一端点的距离
        b = AMapUtils.calculateLineDistance(s, cLat);// s到线段后一端点的距离
        double s2 = helen(a, b, c);//海伦公式求面积
        // When the chord's ends coincide, c is 0, so the distance to that shared point is returned
        // and no division by zero occurs.
        if (c == 0) return a;
        return 2 * s2 / c;  //返回点到线的距离（利用三角形面积公式求高）
    }

    /**
     * 根据海伦公式求面积
     */
    public static double helen(double a, double b, double c) {
        // p is the semi-perimeter. For example, sides 5, 5 and 6 give p = 8 and area sqrt(8*3*3*2)
        // = 12, so H would return 2*12/6 = 4.
        double p = (a + b + c) / 2;
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        return s;
    }
}
