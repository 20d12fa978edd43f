package com.android.mt.watch.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnScanListener;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.io.watch.listener.OnReadDataListener;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTFileArr;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTUserData;
import com.android.mt.watch.model.NotifyParams;
import com.android.mt.watch.model.SendStatus;
import com.android.mt.watch.model.UserInfo;

/**
 * 接口
 */
public interface IRemoteWatch{
    /**
     * 蓝牙是否已开启
     */
    boolean isEnabledBluetooth();

    /**
     * Returns nothing, so whether Bluetooth came on has to be checked afterwards with
     * isEnabledBluetooth().
     */
    void enableBluetooth();

    /**
     * 连接设备
     *
     * @param address ble address
     * @param bond
     */
    boolean connect(String address, boolean bond);

    /**
     * 断开设备
     *
     * @param address
     */
    void disconnect(String address);

    /**
     * -------------------------------配对绑定的设备----------------------------------------
     */

    /**
     * 获取当前设备
     *
     * @return
     */
    BluetoothDevice getCurrentDevice();

    /**
     * 设置用户信息
     * @param info
     */
    void setUserInfo(UserInfo info);

    /**
     * 用户信息
     * @return
     */
    UserInfo getUserInfo();

    /**
     * 获取上一次的当前数据
     * @return
     */
    MTCurrentData getLastCurrentData();
    /**
     * 解绑设备
     * @param cb
     * @return
     */
    SendStatus onUnbindWatch(OnMTRequestCallBack cb);

    /**
     * 是否正在连接
     *
     * @return
     */
    boolean isConnecting();

    /**
     * 是否连接
     *
     * @return
     */
    boolean isConnected();

    /**
     * 获取设备信息
     * @return
     */
    MTDeviceInf getDeviceInfo();

    /**
     * --------------------------协议层操作
     */

    /**
     * 获取电池信息
     *
     * @param cb
     * @return
     */
    SendStatus getWatchBatty(OnMTRequestCallBack cb);

    /**
     * 查找手机
     * @param enable
     * @return
     */
    long findMoble(boolean enable);

    /**
     * 查找手表
     */
    SendStatus findWatch(boolean enable, OnMTRequestCallBack cb);

    /**
     * 获取最新的数据
     * @param cb
     * @return
     */
    SendStatus getCurrentData(OnMTRequestCallBack<MTCurrentData> cb);

    /**
     * 同步当前时间到手环
     * @param time
     * @param cb
     * @return
     */
    SendStatus setCurrentTime(String time, OnMTRequestCallBack cb);

    /**
     * 获取系统时间
     * @return
     */
    long getSystemTime();


    /**
     * 获取设备信息
     * @param cb
     * @return
     */
    SendStatus getDeviceInfo(OnMTRequestCallBack<MTDeviceInf> cb);
    /**
     * 设置闹钟列表
     *
     * @param alarm
     * @param cb
     * @return
     */
    SendStatus setAlarmList(String alarm, OnMTRequestCallBack cb);

    /**
     * 获取闹钟列表
     * @param cb
     * @return
     */
    SendStatus getAlarmList(OnMTRequestCallBack<MTAlarm> cb);

    /**
     * 获取sd 卡内存情况
     * @param cb
     * @return
     */
    SendStatus getSDCardInfo(OnMTRequestCallBack cb);

    /**
     * 切换表盘
     * @param screenId
     * @param cb
     * @return
     */
    SendStatus switchWatchDail(int screenId, OnMTRequestCallBack cb);

    /**
     * 获取历史记录
     * @param type
     * @param data
     * @param cb
     * @return
     */
    SendStatus getHistory(int type, int data, OnMTRequestCallBack<MTHistory> cb);

    /**
     * 获取文件列表
     * @param type
     * @return
     */
    SendStatus getFileLists(int type, OnMTRequestCallBack<MTFileArr> cb);
    /**
     * 删除某一类型的所有文件
     * @param type
     */
    SendStatus deleteALLTypeFile(int type, OnMTRequestCallBack cb);

    /**
     * 删除手环中的文件
     * @param mtDeleteFiles
     * @param cb
     * @return
     */
    SendStatus deleteWatchFiles(MTDeleteFiles mtDeleteFiles, OnMTRequestCallBack cb);


    /**
     * 同步通知
     * @param notifyParams
     * @param cb
     * @return
     */
    SendStatus syncNotice(NotifyParams notifyParams, OnMTRequestCallBack cb);

    /**
     * 删除通知
     * @param notifyParams
     * @param cb
     * @return
     */
    SendStatus deleteNotice(NotifyParams notifyParams, OnMTRequestCallBack cb);

    /**
     * 修改手环名称
     * @param newName
     * @param cb
     * @return
     */
    SendStatus modyBluetoothName(String newName, OnMTRequestCallBack cb);
    /**
     * 同步天气
     * @param weatherStr
     * @param cb
     * @return
     */
    SendStatus setWeather(String weatherStr, OnMTRequestCallBack cb);
    /**
     * 设置用户数据
     * @param mtUserData
     * @param cb
     * @return
     */
    SendStatus setUserData(MTUserData mtUserData, OnMTRequestCallBack cb);

    /**
     * 发送ota 升级
     * @param otaInf
     * @param cb
     * @return
     */
    SendStatus sendOTA(MTOtaInf otaInf, OnMTRequestCallBack cb);

    /**
     * 发送传输表盘 数据
     * @param dail
     * @param cb
     * @return
     */
    SendStatus sendWatchDail(MTDailInf dail, OnMTRequestCallBack cb);

    /**
     * 发送传输MP3 数据
     * @param mp3
     * @param cb
     * @return
     */
    SendStatus sendMP3(MTMP3Inf mp3, OnMTRequestCallBack cb);

    /**
     * 取消同步
     * @param type
     * @param mtRequestCallBack
     * @return
     */
    SendStatus cancelSync(int type, OnMTRequestCallBack mtRequestCallBack);

    /**
     * 取消传输蓝牙数据 长度
     */
    void cancel(long len);


    /**
     * 查找当前手环是否打开通知
     * @return
     */
    boolean isOpenNotice();

    /**
     * 设置是否打开通知
     * @param isOpenNotice
     */
    void openNotice(boolean isOpenNotice);
    /**
     * 开始读取设备数据
     */
    void startReadDevice(String address, long pattern);

    /**
     * Takes no address, unlike startReadDevice, which is given one address per call.
     */
    void stopAllReadDevice();

    /**
     * 设置通讯协议 读取callback
     *
     * @param listener
     */
    void setOnReadDataListener(OnReadDataListener listener);

    /**
     * 设置蓝牙活动callback
     *
     * @param listener
     */
    void setOnBluetoothChangeListener(OnBluetoothChangeListener listener);

    /**
     * 设置绑定回调函数
     *
     * @param onBindWatchCallBack
     */
    void setOnBindWatchCallBack(OnBindWatchCallBack onBindWatchCallBack);

    /**
     * Starting a scan returns nothing. Of the methods here, only onIsScaning() reports whether a
     * scan is running.
     */
    void onScanDevice();

    /**
     * Returns nothing, so stopping has to be confirmed with onIsScaning().
     */
    void onStopScanDevice();

    boolean onIsScaning();

    /**
     * OnScanListener is a plain callback type from the ble package. It is not the binder interface
     * IScanListener in this package.
     */
    void setOnScanListener(OnScanListener onScanListener);

    /**
     * 检查蓝牙是否可以读写
     */
    boolean readDevice();

    /**
     * Takes no address, unlike disconnect(String), which ends one connection.
     */
    void disconnectAll();

    /**
     * The only method here that takes a Context.
     */
    void destroy(Context context);

    /**-------------------------WatchService 升级-----------------*/

    /**
     * ota 升级
     * @param otaInf
     * @param mtSPPRequestCallBack
     * @return
     */
    SendStatus sendSPPOTA(MTOtaInf otaInf, OnSPPMTRequestCallBack mtSPPRequestCallBack);

    /**
     * 传输表盘到手环中
     * @param dail
     * @param mtSPPRequestCallBack
     * @return
     */
    SendStatus sendSPPWatchDail(MTDailInf dail, OnSPPMTRequestCallBack mtSPPRequestCallBack);

    /**
     * 传输MP3到手环中
     * @param mp3
     * @param mtSPPRequestCallBack
     * @return
     */
    SendStatus sendSPPMP3(MTMP3Inf mp3, OnSPPMTRequestCallBack mtSPPRequestCallBack);
}
