package com.bluetooth.ble.write;

import com.bluetooth.ble.observer.OnBleCallBackObserver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs write tasks one after another on a writer thread, so the pieces of two messages never
 * interleave on the link.
 */
public class LeWriteBuffer extends OnBleCallBackObserver {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "le-writer");
        t.setDaemon(true);
        return t;
    });

    public void execute(IWriteAsynTask task) {
        executor.execute(task);
    }
}
