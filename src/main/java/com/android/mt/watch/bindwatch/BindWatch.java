/*
 * Tracks the one connected watch and decides when it counts as bound. On connection it caches the
 * device's address, name and alias in shared preferences. It then either reports success at once,
 * when the system already bonds the address, or starts a 10-second timer that waits for a bind
 * reply packet. parseBonded stops that timer and reports success, or disconnects all links on
 * failure; if the timer fires first it disconnects all links. disconnect clears the in-memory
 * device and passes the failure code to the callback, and all timer access is synchronized on the
 * instance.
 */
package com.android.mt.watch.bindwatch;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.ble.MTBluetoothApi;
import com.android.mt.watch.callback.OnBleConnectCallBack;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTDevice;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.utils.PacketUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 执行绑定操作
 */
public final class BindWatch implements IBindWatch {

  /**
   * Keys under which putDevice stores, and getDevice reads back, the last connected device in the
   * "BindDevice" preferences.
   */
  private static final String DEVICE_ALIS_NAME = "dvalname";
  private static final String DEVICE_MAC = "dvmac";
  private static final String DEVICE_NAME = "dvname";
  private OnBleConnectCallBack callBack;

  /**
   * Set by connected and cleared by disconnect, so it is null whenever no watch is connected;
   * isBonded() and getDeviceInfo depend on that.
   */
  private BluetoothDevice device;
  private MTDevice mtDevice;
  /**
   * Pending bind timeout; it is non-null only between startTimer and the next stopTimer, and is
   * guarded by the instance lock.
   */
  private Timer bindTimeOut;
  private SharedPreferences sharedPref;
  private MTBluetoothApi bluetoothApi;

  public BindWatch(Context context) {
    bluetoothApi = new MTBluetoothApi(context);
    sharedPref = context.getSharedPreferences("BindDevice", Context.MODE_PRIVATE);
  }

  /**
   * 清除设备缓存
   */
  @Override
  public void clearCacheDevice() {
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.clear();
    // commit writes synchronously, so a getCacheDevice call right after this returns null.
    editor.commit();
  }

  /**
   * 连接成功
   */
  @Override
  public void connected(BluetoothDevice device) {
    this.device = device;
    mtDevice = new MTDevice(device);
    // The cache must be read before putDevice overwrites it; this carries over an alias already
    // saved for the same address, while a different address starts with the new device's own
    // alias.
    MTDevice cacheDevice = getCacheDevice();
    if (cacheDevice != null && cacheDevice.getAddress().equals(device.getAddress())) {
      mtDevice.setAlis(cacheDevice.getAlis());
    }
    putDevice(mtDevice);
    // An already bonded address succeeds immediately; otherwise success waits for a CMD_BLE_1
    // reply in parseBonded, bounded by the timer.
    if (isBonded(device.getAddress())) {
      if (callBack != null) {
        callBack.onSuccess(device);
      }
    } else {
      startTimer();
    }
  }

  /**
   * 断开连接
   */
  @Override
  public void disconnect(int code, Throwable tr) {
    this.device = null;
    this.mtDevice = null;
    // Cancelling here keeps a pending timeout from disconnecting a later connection.
    stopTimer();
    if (callBack != null) {
      callBack.onFail(code, tr);
    }
  }

  private MTDevice getDevice() {
    MTDevice mtDevice = new MTDevice();
    String name = sharedPref.getString(DEVICE_NAME, "");
    // Only the address decides whether a cache exists: a missing or empty address yields null,
    // while name and alias fall back to empty strings.
    String address = sharedPref.getString(DEVICE_MAC, null);
    String alis = sharedPref.getString(DEVICE_ALIS_NAME, "");
    if (TextUtils.isEmpty(address)) {
      return null;
    } else {
      mtDevice.setName(name);
      mtDevice.setAddress(address);
      mtDevice.setAlis(alis);
      return mtDevice;
    }
  }

  /**
   * @return 获取缓存设备
   */
  @Override
  public MTDevice getCacheDevice() {
    return getDevice();
  }

  /**
   * 获取设备别名
   */
  @Override
  public MTDevice getDeviceAlias() {
    // Returns the in-memory device, not the cached one, so it is null before connected and after
    // disconnect.
    return mtDevice;
  }

  /**
   * 获取绑定设备信息
   *
   * @return 返回绑定的设备信息
   */
  @Override
  public BluetoothDevice getDeviceInfo() {
    return this.device;
  }

  /**
   * 讲设备的数据缓存起来
   */
  private void putDevice(MTDevice dev) {
    // A null device leaves the existing cache untouched.
    if (dev == null) {
      return;
    }
    SharedPreferences.Editor edit = sharedPref.edit();
    edit.putString(DEVICE_MAC, dev.getAddress());
    edit.putString(DEVICE_NAME, dev.getName());
    edit.putString(DEVICE_ALIS_NAME, dev.getAlis());
    edit.commit();
  }

  /**
   * 默认判断绑定的
   *
   * @param address ble设备的mac地址
   * @return 如果绑定返回true, 否则返回false
   */
  @Override
  public boolean isBonded(String address) {
    return bluetoothApi.isBluetoothBonded(address);
  }

  /**
   * 判断是否绑定
   *
   * @return 如果绑定返回true, 否则返回false;
   */
  @Override
  public boolean isBonded() {
    // With no current connection this reports false without asking the Bluetooth API.
    if (device == null) {
      return false;
    }
    return isBonded(device.getAddress());
  }

  /**
   * 解析绑定
   */
  @Override
  public void parseBonded(final MTLePacket packet) {
    // Packets for other commands are ignored; any CMD_BLE_1 reply, successful or not, cancels the
    // timeout.
    if (PacketUtil.isCMD(MTCMD.CMD_BLE_1, packet)) {
      stopTimer();
      if (PacketUtil.isCMDSuccess(MTCMD.CMD_BLE_1, packet)) {
        MTLog.e("绑定成功：", "" + packet.getDevice().toString());
        if (callBack != null) {
          callBack.onSuccess(packet.getDevice());
        }
      } else {
        // On a failed reply no callback is made here; every link is dropped instead.
        MTBleProxy.getInstance().disconnectAll();
        MTLog.e("绑定失败：", "" + packet.getDevice().toString());
      }
    }
  }

  /**
   * 设置回调
   */
  @Override
  public void setBondCallBack(OnBleConnectCallBack l) {
    this.callBack = l;
  }

  /**
   * 设置设备别名
   */
  @Override
  public void setDeviceAlisName(String alisName) {
    // The alias is stored only while a device is connected; otherwise the call does nothing.
    if (mtDevice != null) {
      mtDevice.setAlis(alisName);
      putDevice(mtDevice);
    }
  }

  /**
   * 开启解析绑定结果计时器
   */
  private synchronized void startTimer() {
    // Cancelling any earlier timer first leaves at most one timeout pending.
    stopTimer();
    final Timer timer = new Timer();
    bindTimeOut = timer;
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // disconnectAll runs outside the lock; the identity check then avoids cancelling a newer
        // timer. For example, if connected started a fresh timer in the meantime, bindTimeOut now
        // points to that one and it is left running.
        MTBleProxy.getInstance().disconnectAll();
        synchronized (BindWatch.this) {
          if (bindTimeOut == timer) {
            stopTimer();
          }
        }
      }
    }, 10 * 1000L);
  }

  /**
   * 停止解析绑定计时器
   */
  private synchronized void stopTimer() {
    if (bindTimeOut != null) {
      // Timer.cancel also ends the timer's thread, so a fresh Timer is created each time.
      bindTimeOut.cancel();
      bindTimeOut = null;
    }
  }
}
