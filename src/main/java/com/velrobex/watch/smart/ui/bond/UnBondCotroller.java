/*
 * Process-wide holder for the one pending unbind call. unBondDevice starts the call through
 * WearManager and keeps its handle. isUnBondind reports whether that handle has executed, and
 * onCancel cancels it and forgets it.
 */
package com.velrobex.watch.smart.ui.bond;

import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.server.request.ICall;

public final class UnBondCotroller {
    private static UnBondCotroller cotroller;

    public static UnBondCotroller instance() {
        if (cotroller == null) {
            synchronized (UnBondCotroller.class) {
                if (cotroller == null) {
                    cotroller = new UnBondCotroller();
                }
            }
        }
        return cotroller;
    }

    private ICall iCall;

    public boolean isUnBondind() {
        // Returns false when no call is held, including after onCancel.
        return iCall == null ? false : iCall.isExecuted();
    }

    public void unBondDevice() {
        iCall = WearManager.wz().unBondDevice();
    }

    public void onCancel() {
        if (iCall != null) {
            iCall.cancel();
        }
        iCall = null;
    }

}
