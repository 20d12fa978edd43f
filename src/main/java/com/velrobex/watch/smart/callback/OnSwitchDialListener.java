/*
 * Single callback that hands over a WearDevice for a dial switch.
 */
package com.velrobex.watch.smart.callback;

import com.alvivik.wear.model.WearDevice;

public interface OnSwitchDialListener {
    void onSwitchDail(WearDevice wearDevice);
}
