/*
 * Contract for an output stream that writes byte arrays, with a timeout setting, write-result
 * feedback and close.
 */
package com.android.mt.watch.io.iostream;

public interface IMtOutPutStream {

    boolean write(byte[] w) throws Exception;

    boolean write(byte[] w, int offset, int count) throws Exception;

    void setTimeOut(int timeOut);

    void writeWithResphonse(boolean state, byte[] data);

    void close();
}
