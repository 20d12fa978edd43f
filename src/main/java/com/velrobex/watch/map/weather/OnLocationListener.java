/*
 * Callback through which the location engine delivers each result, successful or not.
 */
package com.velrobex.watch.map.weather;

public interface OnLocationListener {
    void onLocationChanged(Location location);
}
