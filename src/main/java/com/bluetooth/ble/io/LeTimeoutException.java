package com.bluetooth.ble.io;

import java.io.IOException;

/**
 * A write the device did not confirm in time.
 */
public class LeTimeoutException extends IOException {

    private final int code;

    public LeTimeoutException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
