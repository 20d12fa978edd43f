package com.android.mt.watch.callback;

/**
 * 蓝牙状态改变监听
 */

public interface OnBluetoothChangeListener {

  /**
   * 蓝牙状态改变
   * @param action 状态
   */
  void onStateChange(int action);

}
