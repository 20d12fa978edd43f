/*
 * Contract for queuing byte payloads to a channel under an id, cancelling them by that id, and
 * shutting the sender down.
 */
package com.android.mt.watch.io.write;

public interface IOutstreamBuffer {
    void write(byte[] data, MTChangID changId, long id, OnMTOutWriteCallback callback) throws InterruptedException;

    int getBufferSize();

    void close();

    void cancel(long id);
}
