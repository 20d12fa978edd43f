/*
 * Holds one queued payload: its id, its bytes or file path, its target channel and its callback;
 * instances are ordered by id.
 */
package com.android.mt.watch.io.write;

public class QueueOutEnty implements Comparable<QueueOutEnty>{
    /**
     * Stays -1 when built with the no-argument constructor; MTOutstreamBuffer matches cancels and
     * timeouts against this value.
     */
    private long id = -1;
    private byte[] data;
    private MTChangID type;
    private OnMTOutWriteCallback outCallback;
    private String file;

    public QueueOutEnty() {
    }

    public QueueOutEnty(long id, byte[] data, MTChangID type) {
        this.id = id;
        this.data = data;
        this.type = type;
    }

    /**
     * File-based entry: data stays null, so getData() returns null.
     */
    public QueueOutEnty(long id, String file, MTChangID type) {
        this.id = id;
        this.file = file;
        this.type = type;
    }

    public QueueOutEnty(long id, byte[] data, MTChangID type, OnMTOutWriteCallback outCallback) {
        this.id = id;
        this.data = data;
        this.type = type;
        this.outCallback = outCallback;
    }

    public byte[] getData() {
        return data;
    }

    public String getFile() {
        return file;
    }

    public long getId() {
        return id;
    }

    public OnMTOutWriteCallback getOutCallback() {
        return outCallback;
    }

    public MTChangID getType() {
        return type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOutCallback(OnMTOutWriteCallback outCallback) {
        this.outCallback = outCallback;
    }

    public void setType(MTChangID type) {
        this.type = type;
    }

    @Override
    public int compareTo(QueueOutEnty o) {
        return Long.compare(id,o.id);
    }
}
