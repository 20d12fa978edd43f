package com.android.mt.watch.bindwatch;

import android.bluetooth.BluetoothDevice;

import com.android.mt.watch.callback.OnBleConnectCallBack;
import com.android.mt.watch.model.MTDevice;
import com.android.mt.watch.model.MTLePacket;

/**
 * 实现该接口开始绑定操作
 */
public interface IBindWatch {

  /**
   * 清除设备缓存
   */
  void clearCacheDevice();

  /**
   * 连接成功
   *
   * @param dev
   */
  void connected(BluetoothDevice dev);

  /**
   * 断开连接
   *
   * @param code
   * @param tr
   */
  void disconnect(int code, Throwable tr);

  /**
   * @return 获取缓存设备
   */
  MTDevice getCacheDevice();

  /**
   * @return 获取设备别名
   */
  MTDevice getDeviceAlias();

  /**
   * 获取绑定设备信息
   *
   * @return BluetoothDevice
   */
  BluetoothDevice getDeviceInfo();

  /**
   * 默认判断绑定的
   *
   * @param address ble设备的mac地址
   * @return 如果绑定返回true, 否则返回false
   */
  boolean isBonded(String address);

  /**
   * 判断是否绑定
   *
   * @return 如果绑定返回true, 否则返回false;
   */
  boolean isBonded();

  /**
   * 解析绑定
   *
   * @param packet
   */
  void parseBonded(MTLePacket packet);

  /**
   * 设置回调
   *
   * @param l
   */
  void setBondCallBack(OnBleConnectCallBack l);

  /**
   * 设置设备别名
   *
   * @param name
   */
  void setDeviceAlisName(String name);
}
