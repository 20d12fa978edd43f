package com.bluetooth.scanner.avd;

/**
 * One AD structure of an advert: its type and the bytes after the type.
 */
public class AdRecord {

    private final int type;
    private final byte[] data;

    public AdRecord(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}
