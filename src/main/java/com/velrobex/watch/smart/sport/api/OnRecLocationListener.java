/*
 * Single-method callback through which a location source hands each converted MapLocation fix to
 * its consumer.
 */
package com.velrobex.watch.smart.sport.api;

import com.velrobex.watch.map.model.MapLocation;

public interface OnRecLocationListener {

    /**
     * 定位回调
     *
     * @param mapLocation
     */
    void onLocationChanged(MapLocation mapLocation);

}
