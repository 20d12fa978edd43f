/*
 * Serializable bundle of command bytes, a channel number and a payload for one exchange with the
 * firmware. Each static builder fills all three fields from a CMD and a data array. build2AE3 and
 * build2AE4 fix the channel to their constant, while build stores whatever int it is given.
 */
package com.velrobex.watch.smart.client;

import com.alvivik.wear.api.CMD;

import java.io.Serializable;

public class DataParams implements Serializable {
    /**
     * 使用2AE0 的通道对固件进行数据交互
     */
    public static final int CHANNEL_2AE0 = 20;
    /**
     * 使用2AE3 的通道对固件进行数据交互
     */
    public static final int CHANNEL_2AE3 = 23;
    /**
     * 使用2AE4 的通道对固件进行数据交互
     */
    public static final int CHANNEL_2AE4 =24 ;

    private byte[] cmd;
    /**
     * Builders set this to one of the CHANNEL_ constants, except build(), which passes through any
     * int without checking it.
     */
    private int channel;
    private byte[] data;

    public byte[] getCmd() {
        return cmd;
    }

    public void setCmd(byte[] cmd) {
        this.cmd = cmd;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public static DataParams build2AE3(CMD cmd, byte[] data) {
        DataParams params = new DataParams();
        // getBytes() is read once here, at build time; the data array is stored by reference, so
        // later changes to the caller's array show through getData().
        params.setCmd(cmd.getBytes());
        params.setChannel(CHANNEL_2AE3);
        params.setData(data);
        return params;
    }
    public static DataParams build2AE4(CMD cmd, byte[] data) {
        DataParams params = new DataParams();
        params.setCmd(cmd.getBytes());
        params.setChannel(CHANNEL_2AE4);
        params.setData(data);
        return params;
    }

    public static DataParams build(int channel ,CMD cmd, byte[] data) {
        DataParams params = new DataParams();
        params.setCmd(cmd.getBytes());
        params.setChannel(channel);
        params.setData(data);
        return params;
    }




}
