package com.android.mt.watch.spp.api;

/**
 * getStatus() returns fixed codes 1 to 10 that callers may compare as ints. Renumbering or
 * reordering the constants changes what those callers see.
 */
public enum BluetoothStatus {
    DISCONNECTED(1),//连接断开
    CONNECTING(2),//正在连接
    CONNECTED(3),//已经连接
    DISCONNECTING(4),//正在断开
    NO_DEVICE(5),//找不到指定的设备（可能地址不对）
    BLUETOOTH_DISNABLE(6),//蓝牙未打开
    DEVICE_NOT_COMPATIBLE(7),//设备不兼容
    SEND_FAIL(8),//发送失败
    SEND_CANCEL(9),//发送中断
    RECEVE_FAIL(10);//接收失败

    private int status;

    BluetoothStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
