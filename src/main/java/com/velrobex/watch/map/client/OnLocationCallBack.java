/*
 * Receives each location fix from a location engine, already converted to MapLocation.
 */
package com.velrobex.watch.map.client;

import com.velrobex.watch.map.model.MapLocation;

public interface OnLocationCallBack {
    void onLocation(MapLocation location);
}
