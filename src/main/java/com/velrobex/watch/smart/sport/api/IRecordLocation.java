/*
 * Contract for a recording location source: set a listener, then start, stop and finally destroy
 * it.
 */
package com.velrobex.watch.smart.sport.api;

public interface IRecordLocation {

    void setOnLocationListener(OnRecLocationListener listener);

    void onStart();

    void onStop();

    void onDestroy();

}
