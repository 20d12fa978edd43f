/*
 * Puts BLE scanning, connecting, binding, packet parsing and outgoing watch commands behind one
 * IRemoteWatch object. The constructor registers anonymous listeners with the MTBleProxy singleton
 * and with the communicator. Each incoming packet goes first to the bonder and then to the
 * response parser. Raw reads go to the bonder and then to the app's optional listener. Connection
 * events update the isConnecting flag and go on to the bonder, and the bonder's results go on to
 * the app. Most request methods hand off to the MTSendMessage built over the communicator. destroy
 * nulls the core fields, so it must be the last call on an instance.
 */
package com.android.mt.watch.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.android.mt.watch.api.DataFactory;
import com.android.mt.watch.bindwatch.WatchBonder;
import com.android.mt.watch.ble.MTBleProxy;
import com.android.mt.watch.ble.MTBluetoothApi;
import com.android.mt.watch.ble.MTScanBleManager;
import com.android.mt.watch.ble.callback.OnBleConnectCallBack;
import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnConnectingListener;
import com.android.mt.watch.ble.callback.OnScanListener;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.data.WatchDataProvider;
import com.android.mt.watch.io.read.OnBleReceiveListener;
import com.android.mt.watch.io.watch.MTCommunicator;
import com.android.mt.watch.io.watch.listener.OnReadDataListener;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTFileArr;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.model.MTUserData;
import com.android.mt.watch.model.NotifyParams;
import com.android.mt.watch.model.SendStatus;
import com.android.mt.watch.model.UserInfo;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.android.mt.watch.service.response.WatchResponse;
import com.android.mt.watch.sound.SoundPoolUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理者和读写 SDK 组装器
 */

public class RemoteWatch implements IRemoteWatch{
    /** IO通信接口，负责机器和手机之间的数据传递*/
    private MTCommunicator communicator;

    /** 负责发送数据到机器 */
    private IAPIMessage iapiMessage;

    /** 管理所有外部的设置的接口 */
    private WatchDataProvider provider;

    /** 负责对所有从机器返回过来的数据进行解析应答 */
    private WatchResponse response;

    /** 负责处理所有的绑定业务*/
    private WatchBonder watchBonder;

    /** 负责扫描设备工作 */
    private MTScanBleManager scanBleManager;

    /** 所有负责打开蓝牙工作 */
    private MTBluetoothApi bluetoothApi;

    /** 读取手表端的数据  */
    private OnReadDataListener onReadDataListener;

    /** 蓝牙状态监听 */
    private OnBluetoothChangeListener onBluetoothChangeListener;

    /** 用于是否重复连接蓝牙设备 */
    private AtomicBoolean isConnecting = new AtomicBoolean(false);

    /** 绑定回调 */
    private OnBindWatchCallBack onBindWatchCallBack;

    /** 用户信息 */
    private UserInfo userInfo;

    /**
     * Java runs field initializers before this body, so the anonymous listener fields below are
     * already non-null when they are registered here.
     */
    public RemoteWatch(Context context) {
        this.bluetoothApi       = new MTBluetoothApi(context);
        this.scanBleManager     =  new MTScanBleManager(context);

        // The proxy is a shared singleton, so every listener registered on it must be removed
        // again in destroy, or it will keep calling into this instance.
        MTBleProxy.getInstance().onBindService(context);
        MTBleProxy.getInstance().setConnectingListener(connectingListener);
        MTBleProxy.getInstance().addConnectCallBack(connectCallBack);
        MTBleProxy.getInstance().addChangeListener(changeListener);

        // Order matters: MTSendMessage wraps the communicator, and WatchResponse takes that same
        // MTSendMessage. The cast on the response line holds only because iapiMessage was just
        // assigned an MTSendMessage.
        this.communicator = new MTCommunicator();
        this.communicator.addOnBleReceiveListener(onBleReceiveListener);
        this.communicator.addOnReadDataListener(readDataListener);
        this.iapiMessage  = new MTSendMessage(communicator);
        this.response     = new WatchResponse((MTSendMessage) iapiMessage);
        this.provider     = new WatchDataProvider(context);
        // The bonder reads and writes through the provider, so the provider must exist first.
        this.watchBonder  = new WatchBonder(provider,  bluetoothApi);
        this.watchBonder.setOnBindWatchCallBack(bindWatchCallBack);
        // Loads the stored user info into memory once. After this, setUserInfo keeps the memory
        // copy and the stored copy in step.
        this.userInfo     = provider.getUserInfo();
        SoundPoolUtil.getInstance().load(context);
    }

    /** 接收机器端的数据包 **/
    private OnBleReceiveListener<MTLePacket> onBleReceiveListener =
            new OnBleReceiveListener<MTLePacket>() {
                // The bonder and the response parser both see every packet, and the bonder always
                // sees it first.
                @Override
                public void onReceive(MTLePacket packet) {
                    //进行绑定设备的过程
                    watchBonder.parseBonded(packet);
                    response.onParsPacket(packet);
                }
            };

    /** BLE 读写数据**/
    private OnReadDataListener readDataListener = new OnReadDataListener() {
        @Override
        public void onReader(byte[] readData) {
            // The bonder always sees the raw bytes. The app listener is optional and is skipped
            // while it is null.
            watchBonder.onReader(readData);
            if(onReadDataListener != null){
                onReadDataListener.onReader(readData);
            }
        }
    };

    /** 连接过程状态 **/
    private OnConnectingListener connectingListener = new OnConnectingListener() {
        @Override
        public void onConnecting(BluetoothDevice device) {
            // The flag stays true from onConnecting until onStopConnect, onFail or onSuccess
            // clears it. isConnecting() reports only this flag, not the proxy's state.
            isConnecting.set(true);
            watchBonder.onConnecting(device);
        }

        @Override
        public void onStopConnect(BluetoothDevice device) {
            isConnecting.set(false);
            watchBonder.onStopConnect(device);
        }
    };

    /** Ble 的连接结果 **/
    private OnBleConnectCallBack connectCallBack = new OnBleConnectCallBack() {

        /** 800ms 内重复的失败回调只处理一次 **/
        private static final int MIN_CLICK_DELAY_TIME = 800 ;
        private long lastClickTime;
        // Returns true when the failure should be handled, despite its name. It accepts a call
        // only when more than 800 ms have passed since the last accepted one, and then records
        // that time. Example: starting from zero, failures at 1000, 1500 and 1900 ms give true,
        // false (500 is not over 800), true (900). The first call after construction always
        // passes, because lastClickTime starts at 0.
        private boolean isIntercept() {
            long  currentTime = System.currentTimeMillis ();
            if ( currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                return true;
            }
            return false;
        }

        @Override
        public void onFail(int errorCode, Throwable throwable) {
            // The flag is cleared on every failure, even one the debounce then keeps from reaching
            // the bonder.
            isConnecting.set(false);
            if(isIntercept()){
                watchBonder.onFail(errorCode, throwable);
            }

        }

        @Override
        public void onSuccess(BluetoothDevice device) {
            isConnecting.set(false);
            // Success is not debounced, so every success reaches the bonder.
            watchBonder.onSuccess(device);
        }
    };

    /** 蓝牙状态变更 **/
    private OnBluetoothChangeListener changeListener = new OnBluetoothChangeListener() {
        @Override
        public void onStateChange(int state) {
            // Reads the app listener when each event arrives. Replacing it takes effect for the
            // next state change, and null drops events.
            if(onBluetoothChangeListener != null){
                onBluetoothChangeListener.onStateChange(state);
            }
        }
    };

    /** 绑定回调  **/
    private OnBindWatchCallBack bindWatchCallBack = new OnBindWatchCallBack() {

        @Override
        public void onConnectFail(int errorCode, Throwable throwable) {
            if(onBindWatchCallBack != null){
                onBindWatchCallBack.onConnectFail(errorCode, throwable);
            }
        }

        @Override
        public void onConnected(final MTDeviceInf deviceInf) {

            // The app's onConnected is held back until the watch clock has been set to the phone's
            // time. If the sync fails, every connection is dropped and the app never gets
            // onConnected for this device.
            String currentTimeJson = DataFactory.creatTimeJson();
            setCurrentTime(currentTimeJson, new OnRequestCallBack() {
                @Override
                public void onBleFail(int errorCode, Throwable throwable) {
                    // disconnectAll also releases the bonder and closes the communicator. It does
                    // more than drop the BLE link.
                    disconnectAll();    //同步失败，断开连接
                }

                @Override
                public void onBleSuccess(MTResult mtResult) {
                    if(onBindWatchCallBack != null){
                        onBindWatchCallBack.onConnected(deviceInf);
                    }
                }
            });
        }

        @Override
        public void onState(boolean isConnected, BluetoothDevice device) {
            if(onBindWatchCallBack != null){
                onBindWatchCallBack.onState(isConnected, device);
            }
        }
    };

    @Override
    public void cancel(long msgId){
        iapiMessage.cancel(msgId);
    }

    @Override
    public SendStatus cancelSync(int taskID, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.cancelSync(taskID, onRequestCallBack);
    }

    /**
     * Goes straight to the proxy. isConnecting becomes true only when the proxy later reports
     * onConnecting, not when this call is made.
     */
    @Override
    public boolean connect( String bleMac,  boolean autoConnect){
        return MTBleProxy.getInstance().connect(bleMac, autoConnect);
    }

    @Override
    public SendStatus deleteALLTypeFile(int type, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.deleteALLTypeFile(type,onRequestCallBack);
    }

    @Override
    public SendStatus deleteNotice(NotifyParams notifyParams, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.deleteNotice(notifyParams, onRequestCallBack);
    }

    @Override
    public SendStatus deleteWatchFiles(MTDeleteFiles mtDeleteFiles, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.deleteWatchFiles(mtDeleteFiles, onRequestCallBack);
    }

    /**
     * Teardown order: sounds are released, links are dropped, every proxy registration is removed
     * and the service is unbound. Then the parts are released and the core fields nulled. Anything
     * that uses iapiMessage, watchBonder or communicator afterwards dereferences null, so call
     * this once, last.
     */
    @Override
    public void destroy(Context context){
        SoundPoolUtil.getInstance().release();
        MTBleProxy.getInstance().disconnectAll();
        // The proxy's connecting listener is set, not added, so passing null empties that single
        // slot.
        MTBleProxy.getInstance().setConnectingListener(null);
        MTBleProxy.getInstance().removeConnectCallBack(connectCallBack);
        MTBleProxy.getInstance().removeChangeListener(changeListener);
        MTBleProxy.getInstance().unBindService(context);
        communicator.removeOnReadDataListener(readDataListener);

        scanBleManager.release();
        watchBonder.release();
        communicator.release();
        iapiMessage.relese();

        iapiMessage  = null;
        watchBonder  = null;
        communicator = null;
    }

    @Override
    public void disconnect(String bleMac){
        // The bonder is released and the communicator closed whatever bleMac is given, so any
        // binding in progress ends even if another address is disconnected.
        watchBonder.release();
        communicator.close();
        MTBleProxy.getInstance().disconnect(bleMac);
    }

    @Override
    public void disconnectAll( ){
        // Same cleanup as disconnect, but every proxy link is dropped. The bind callback also
        // calls this when the time sync fails.
        watchBonder.release();
        communicator.close();
        MTBleProxy.getInstance().disconnectAll();
    }

    @Override
    public void enableBluetooth(){
        bluetoothApi.enable();
    }

    @Override
    public long findMoble(boolean isOpen){
        return iapiMessage.findMoble(isOpen);
    }

    @Override
    public SendStatus findWatch(boolean isOpen, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.findWatch(isOpen,onRequestCallBack);
    }

    @Override
    public SendStatus getAlarmList(OnMTRequestCallBack<MTAlarm> onRequestCallBack){
        return iapiMessage.getAlarmList(onRequestCallBack);
    }

    @Override
    public SendStatus getCurrentData(OnMTRequestCallBack<MTCurrentData> onRequestCallBack){
        return iapiMessage.getCurrentData(onRequestCallBack);
    }

    @Override
    public BluetoothDevice getCurrentDevice(){
        return MTBleProxy.getInstance().getBluetoothDevice();
    }

    /** 注意，这里返回的信息为上次连接任务的机器信息，并非一定准确 **/
    @Override
    public MTDeviceInf getDeviceInfo(){
        // Reads only what the provider stored from the last connection. The watch is not asked;
        // the overload with a callback asks it.
        return provider.getDevInfo();
    }

    @Override
    public SendStatus getFileLists(int type, OnMTRequestCallBack<MTFileArr> onRequestCallBack){
        return iapiMessage.getFileLists(type, onRequestCallBack);
    }

    @Override
    public SendStatus getHistory(int dateType, int type,
                                 OnMTRequestCallBack<MTHistory> onRequestCallBack){
        return iapiMessage.getHistory(dateType, type, onRequestCallBack);
    }

    @Override
    public MTCurrentData getLastCurrentData(){
        // Reads the provider's cached copy and sends no request to the watch.
        return provider.getCurrentData();
    }

    @Override
    public SendStatus getSDCardInfo(OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.getSDCardInfo(onRequestCallBack);
    }

    @Override
    public long getSystemTime(){
        return iapiMessage.getSystemTime();
    }

    @Override
    public UserInfo getUserInfo(){
        // Returns the copy held in memory: the stored value loaded at construction, or the last
        // non-null value passed to setUserInfo.
        return this.userInfo;
    }

    @Override
    public SendStatus getWatchBatty(OnMTRequestCallBack onRequestCallBack){
        return  iapiMessage.getWatchBatty(onRequestCallBack);
    }

    @Override
    public boolean isConnected() {
        return MTBleProxy.getInstance().isConnected();
    }

    @Override
    public boolean isConnecting(){
        // Read without locking from the AtomicBoolean that the connection listeners update on
        // their own threads.
        return isConnecting.get();
    }

    @Override
    public boolean isEnabledBluetooth(){
        return bluetoothApi.isEnabled();
    }

    @Override
    public boolean isOpenNotice() {
        return provider.isOpenNotice();
    }

    @Override
    public SendStatus modyBluetoothName(String newName,  OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.modyBluetoothName(newName, onRequestCallBack);
    }

    @Override
    public boolean onIsScaning(){
        return scanBleManager.isScanning();
    }

    @Override
    public void onScanDevice(){
        scanBleManager.scanBleDevice();
    }

    @Override
    public void onStopScanDevice(){
        scanBleManager.stopBleDevice();
    }

    @Override
    public SendStatus onUnbindWatch(final OnMTRequestCallBack onRequestCallBack){
        // The app callback is wrapped, so local stored data is cleared only when the watch
        // confirms the unbind. After a failure the stored data stays. A null app callback is
        // allowed, and each forward checks for it.
        return iapiMessage.onUnbindWatch(new OnMTRequestCallBack() {
            @Override
            public void onProgress(long progress, long length, long speen) {
                if(onRequestCallBack != null){
                    onRequestCallBack.onProgress(progress, length, speen);
                }
            }

            @Override
            public void onBleSuccess(MTResult mtResult) {
                // Cleared before the app is told, so code in the app's onBleSuccess already sees
                // the emptied provider.
                provider.clear();
                if(onRequestCallBack != null){
                    onRequestCallBack.onBleSuccess(mtResult);
                }
            }

            @Override
            public void onBleFail(int errorCode, Throwable throwable) {
                if(onRequestCallBack != null){
                    onRequestCallBack.onBleFail(errorCode, throwable);
                }
            }
        });
    }

    @Override
    public void openNotice(boolean isopen){
        // Only stores the preference in the provider; no command goes to the watch here.
        provider.setOpenNotice(isopen);
    }

    @Override
    public boolean readDevice(){
        return MTBleProxy.getInstance().readDevice();
    }

    @Override
    public SendStatus sendMP3(MTMP3Inf mtmp3Inf, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.sendMP3(mtmp3Inf, onRequestCallBack);
    }

    @Override
    public SendStatus sendOTA(MTOtaInf mtOtaInf, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.sendOTA(mtOtaInf, onRequestCallBack);
    }

    /**
     * The SPP transfers take their own callback type, OnSPPMTRequestCallBack, instead of
     * OnMTRequestCallBack.
     */
    @Override
    public SendStatus sendSPPMP3(MTMP3Inf mtmp3Inf,	OnSPPMTRequestCallBack onSPPRequestCallBack){
        return iapiMessage.sendSPPMP3(mtmp3Inf, onSPPRequestCallBack);
    }

    @Override
    public SendStatus sendSPPOTA(MTOtaInf mtOtaInf,	OnSPPMTRequestCallBack onSPPRequestCallBack){
        return iapiMessage.sendSPPOTA(mtOtaInf, onSPPRequestCallBack);
    }

    @Override
    public SendStatus sendSPPWatchDail(MTDailInf mtDailInf, OnSPPMTRequestCallBack onSPPRequestCallBack){
        return iapiMessage.sendSPPWatchDail(mtDailInf, onSPPRequestCallBack);
    }

    @Override
    public SendStatus sendWatchDail(MTDailInf mtDailInf, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.sendWatchDail(mtDailInf, onRequestCallBack);
    }

    @Override
    public SendStatus setAlarmList(String setAlarmJson, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.setAlarmList(setAlarmJson, onRequestCallBack);
    }

    /**
     * Also used internally when binding succeeds, so changes here affect the connect flow too.
     */
    @Override
    public SendStatus setCurrentTime(String timeJson, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.setCurrentTime(timeJson, onRequestCallBack);
    }

    @Override
    public void setOnBindWatchCallBack(OnBindWatchCallBack onBindWatchCallBack) {
        // The bind forwarder reads this field at event time. Null stops forwarding but does not
        // stop the internal time sync on connect.
        this.onBindWatchCallBack = onBindWatchCallBack;
    }

    @Override
    public void setOnBluetoothChangeListener(OnBluetoothChangeListener onBluetoothChangeListener) {
        this.onBluetoothChangeListener = onBluetoothChangeListener;
    }

    @Override
    public void setOnReadDataListener(OnReadDataListener onReadDataListener) {
        this.onReadDataListener = onReadDataListener;
    }

    @Override
    public void setOnScanListener(OnScanListener onScanListener){
        // The scan listener lives in the scan manager, not in this class.
        scanBleManager.setOnScanListener(onScanListener);
    }

    @Override
    public SendStatus setUserData(MTUserData mtUserData, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.setUserData(mtUserData,onRequestCallBack);
    }

    @Override
    public void setUserInfo(UserInfo userInfo){
        // A null argument is ignored and the previous user info is kept. Otherwise the memory copy
        // and the stored copy are both updated, so getUserInfo and the next construction agree.
        if(userInfo == null) return;  // 数据是否正确检测
        this.userInfo = userInfo;
        provider.saveUserInfo(userInfo);
    }

    @Override
    public SendStatus setWeather(String weather, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.setWeather(weather, onRequestCallBack);
    }

    @Override
    public void startReadDevice(String deviceMac,long repeat){
        // The repeat value is passed unchanged to the proxy, which does the repeated reads.
        // stopAllReadDevice stops them.
        MTBleProxy.getInstance().startReadDevice(deviceMac, repeat);
    }

    @Override
    public void stopAllReadDevice(){
        MTBleProxy.getInstance().stopAllReadDevice();
    }

    @Override
    public SendStatus switchWatchDail(int watchId, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.switchWatchDail(watchId, onRequestCallBack);
    }

    @Override
    public SendStatus syncNotice(NotifyParams notifyParams, OnMTRequestCallBack onRequestCallBack){
        return iapiMessage.syncNotice(notifyParams, onRequestCallBack);
    }

    /** 机器详细,需要连接好才能使用 **/
    @Override
    public SendStatus getDeviceInfo(OnMTRequestCallBack<MTDeviceInf> onRequestCallBack){
        // Asks the watch through the send queue, unlike the no-argument overload, which returns
        // stored data.
        return iapiMessage.getDeviceInfo(onRequestCallBack);
    }

}
