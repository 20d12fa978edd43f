/*
 * Receives the map screenshot bitmap that PathRecord obtains from AMap.
 */
package com.velrobex.watch.smart.sport.map;

import android.graphics.Bitmap;

public interface OnScreenShotListener {
    void onMapScreenShot(Bitmap bitmap);
}
