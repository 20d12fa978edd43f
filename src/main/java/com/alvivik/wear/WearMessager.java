/*
 * BasicMessager bound to a Context and BLE connection, adding no behaviour of its own.
 */
package com.alvivik.wear;

import android.content.Context;

import com.bluetooth.ble.ILeConnection;
import com.alvivik.wear.core.BasicMessager;

public class WearMessager extends BasicMessager {

    public WearMessager(Context context, ILeConnection leConnection) {
        super(context, leConnection);
    }
}
