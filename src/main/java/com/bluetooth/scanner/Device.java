package com.bluetooth.scanner;

/**
 * A device seen by the scanner, with its latest advert and signal.
 */
public class Device {

    private final String name;
    private final String address;
    private final int rssi;
    private final byte[] scanRecord;

    public Device(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
