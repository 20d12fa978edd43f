package com.android.mt.watch.callback;

/**
 * ble蓝牙设备接收返回数据的回调
 */

public interface OnBleReceiveListener<T> {

  /**
   * 蓝牙ble读取数据后返回的数据
   * @param t 数据
   */
  void onReceive(T t);

}
