/*
 * Converts a raw GPS latitude/longitude into the map SDK's own coordinate system with its
 * CoordinateConverter, for use on that SDK's maps.
 */
package com.velrobex.watch.map.util;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class MapConverterUtil {
    //转换 坐标
    public static LatLng convert(Context context, double latitude, double longitude) {
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }
}
