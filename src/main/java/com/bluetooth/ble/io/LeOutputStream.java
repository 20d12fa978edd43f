package com.bluetooth.ble.io;

import java.io.IOException;
import java.util.UUID;

/**
 * Writes bytes to a characteristic, returning when the device has taken them.
 */
public interface LeOutputStream {

    void write(UUID uuid, int writeType, byte[] buffer, int offset, int length) throws IOException;
}
