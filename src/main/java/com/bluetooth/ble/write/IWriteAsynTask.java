package com.bluetooth.ble.write;

/**
 * A write run by LeWriteBuffer's writer thread.
 */
public interface IWriteAsynTask extends Runnable {

    long getId();

    void cancel();
}
