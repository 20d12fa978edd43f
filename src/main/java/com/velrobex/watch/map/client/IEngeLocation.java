/*
 * Contract for a location engine: register a callback, then start, stop and release location
 * updates.
 */
package com.velrobex.watch.map.client;

public interface IEngeLocation {

    void setOnLocationCallBack(OnLocationCallBack locationCallBack);

    void onStartLocation();

    void onStopLocation();

    void release();
}
