/*
 * Holds one queued write for MTByteOutBuffer: the payload bytes, a type passed to the writer with
 * each chunk, the callback for progress and results, and the id that cancel matches. Instances are
 * created in write and consumed by the worker thread.
 */
package com.android.mt.watch.io.writer;

import java.io.Serializable;

public class MTOutEnty implements Serializable {

    private byte[] data;
    /**
     * Stays -1 unless setId is called; MTByteOutBuffer.write always sets it.
     */
    private long id = -1;
    private OnMTOutWriteCallback outCallback;
    private int type;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public OnMTOutWriteCallback getOutCallback() {
        return outCallback;
    }

    public void setOutCallback(OnMTOutWriteCallback outCallback) {
        this.outCallback = outCallback;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MTOutEnty(byte[] data, int type, OnMTOutWriteCallback onMTOutWriteCallback) {
        this.data = data;
        this.type = type;
        this.outCallback = onMTOutWriteCallback;
    }

    public MTOutEnty() {
    }
}
