/*
 * Lets a screen create a map view from saved state and a type, reach its engine, and forward its
 * lifecycle.
 */
package com.velrobex.watch.map.view;

import android.os.Bundle;

public interface IMapView {

    void onCreate(Bundle savedInstanceState, int type);

    IMapEnge getMapEnge();

    void onResume();

    void onPause();

    void onDestroyView();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);
}
