/*
 * Routes each chunk to the MTBleProxy write method that matches its MTChangID, and returns that
 * method's success flag to the LEOutputStream base class.
 */
package com.android.mt.watch.io.write;

import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.io.iostream.LEOutputStream;

public class LEOutputStreamBuffer extends LEOutputStream {
    @Override
    public boolean printWriter(byte[] data, MTChangID id) {
        if (MTChangID.CH_2AE0 == id) {
            return MTBleProxy.getInstance().writeTo2AE0(data);
        } else if (MTChangID.CH_2AE1 == id) {
            return MTBleProxy.getInstance().writeTo2AE1(data);
        } else if (MTChangID.CH_2AE4 == id) {
            return MTBleProxy.getInstance().writeTo2AE4(data);
        } else {
            // Any value other than the three checked above, including null, falls through to the
            // 2AE3 write.
            return MTBleProxy.getInstance().writeTo2AE3(data);
        }
    }
}
