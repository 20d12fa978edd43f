/*
 * Shows the current watch on a device page and keeps that view in step with connection, dial,
 * battery and unbind events. onViewCreated wires the toolbar and the DeviceInfoView click
 * handlers. It also registers this fragment with WearManager and with the Bluetooth and network
 * receivers, and onDestroy removes every one of those registrations. Clicks on options are ignored
 * while the mask view is visible or a HISTORY sync is running, and allowed clicks route to other
 * pages through FRouter. The notification switch writes the open flag into the shared WearSetting
 * and then starts or stops NoticeService.
 */
package com.velrobex.watch.smart.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velrobex.watch.common.basic.HBasicFragment;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.service.NoticeService;
import com.velrobex.watch.smart.ui.model.ItemGroup;
import com.velrobex.watch.smart.utils.NoticeUtils;
import com.velrobex.watch.smart.view.DeviceInfoView;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.bralelio.net.NetworkReceiver;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.BluetoothChange;
import com.alvivik.wear.util.BluetoohUtil;

import java.util.List;

/**
 * Implements all six listener interfaces itself, so the same fragment instance is what gets added
 * to WearManager and the receivers in onViewCreated and removed again in onDestroy.
 */
public abstract class DevicePagerUI extends
        HBasicFragment implements OnWearConnectCallBack<WearDevice>, OnUnBondCallBack, OnSwitchDialListener, BluetoothChange.OnBluetoothListener, NetworkReceiver.OnNetworkListener, OnBattyCallBack {

    private ToolBarView mToolBar;
    private static final String TAG = "DevicePagerUI: ";
    private DeviceInfoView infoView;
    /**
     * Obtained from BluetoothAdapter.getDefaultAdapter(), which returns null on hardware without
     * Bluetooth, so onReconnect checks it before use.
     */
    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected int setContentView() {
        return R.layout.device_page_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolBar = view.findViewById(R.id.toolbar);
        infoView = view.findViewById(R.id.deviceinfoview);

        mToolBar.setTitleText(getString(R.string.ui_page_dev_title));
        mToolBar.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_scan);
        mToolBar.setLeftIconVisibility(View.VISIBLE);
        mToolBar.setRightIcon(R.drawable.wic_dev_list);
        mToolBar.setRightIconVisibility(View.VISIBLE);
        mToolBar.setOnLeftClickListener(clickView -> showMenus(clickView));
        mToolBar.setOnRightClickListener(clickView -> FRouter.build("/watch/LastDeviceActivity").navigation());

        // Paired with NetworkReceiver.unregister in onDestroy; network changes arrive in
        // onNetworkChange.
        NetworkReceiver.register(getActivity(),this);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // bluetoothChange is declared near the bottom of the class but initialised at
        // construction, so it already exists when this runs.
        bluetoothChange.register(getActivity());
        bluetoothChange.setBluetoothListener(this);

        // The last known device is drawn right away, before any connection exists, so the page has
        // content while offline.
        WearDevice wearDevice = WearManager.wz().getLastDevice();
        infoView.showDeviceInfo(wearDevice);

        // These four registrations have matching removals in onDestroy, which stop the callbacks
        // when the fragment is destroyed.
        WearManager.wz().addWearConnectCallBack(this);
        WearManager.wz().addOnSwitchDialListener(this);
        WearManager.wz().addOnUnBondCallBack(this);
        WearManager.wz().addOnBattyCallBack(this);

        infoView.setChangeNoticeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only switching on needs the listener-service check; switching off goes straight
                // to hasOpenNotice(false).
                if (isChecked) {
                    boolean isEnable = NoticeUtils.isNLServiceEnabled(getActivity());
                    if (!isEnable) {
                        // The switch stays checked while the dialog is open; cancelling it
                        // unchecks the switch and confirming saves the flag.
                        showOpenNotifaction(isChecked);
                        return;
                    }
                }
                hasOpenNotice(isChecked);
            }
        });
        infoView.setOnItemClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards run in this order: a visible mask swallows the click silently, then
                // isSyncData blocks it and shows its own dialog.
                if(infoView.isVisibilityMaskView()){
                    return;
                }
                if(isSyncData()){
                    return;
                }
                ItemGroup itemGroup = (ItemGroup) adapter.getItem(position);
                // The camera page is the only option that needs a runtime permission first; every
                // other item navigates directly.
                if ("/watch/XCameraActivity".equals(itemGroup.getUrl())) {
                    if (!hasPermission(PermissionContract.Group.CAMERA)) {
                        // The dialog cannot be dismissed by touching outside. Navigation happens
                        // only if the whole CAMERA group is granted; on denial noPermission does
                        // nothing, so the user stays on this page.
                        showPermissionDialog(getString(R.string.camera_permission_tite),getString(R.string.camera_permission_msg))
                                .setOnConfirmListener((dialog, i) -> {
                                    dialog.dismiss();
                                    requestPermission(PermissionContract.Group.CAMERA, new OnPermission() {
                                        @Override
                                        public void hasPermission(List<String> granted, boolean isAll) {
                                            if(isAll){
                                                goToOptionPage(itemGroup);
                                            }
                                        }

                                        @Override
                                        public void noPermission(List<String> denied, boolean quick) {

                                        }
                                    });
                                }).setOnBackOutside(false).showBottom();
                        return;
                    }
                }
                goToOptionPage(itemGroup);
            }
        });

        infoView.setUnBondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoView.isVisibilityMaskView()){
                    return;
                }
                if(isSyncData()){
                    return;
                }
                // This only asks for confirmation and opens the unbind page; the result comes back
                // later through onUnBonded.
                showMessageDialog(getString(R.string.unbind_dialog_title), getString(R.string.unbind_dialog_msg)).setOnConfirmListener((dialog, which) -> {
                    dialog.dismiss();
                    FRouter.build("/watch/UnBondWearAcitivty").navigation();
                }).show();
            }
        });

        infoView.setAddDeviceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the add-device view is currently shown.
                if (!infoView.isVisibilityAddView()) return;
                FRouter.build("/watch/ScanDeviceActivity").navigation();
            }
        });

        infoView.setOnDailManagerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoView.isVisibilityMaskView()){
                    return;
                }
                WearDevice device = WearManager.wz().getWearDevice();
                if(isSyncData()){
                    return;
                }
                // With no current device there is nothing to manage, so the tap does nothing.
                if(device==null){
                    return;
                }
                String url = null;
                // W3 watches, identified from the device id, use a separate dial list page.
                if (WBuild.isW3Watch(device.getDeviceId())) {
                    url = "/watch/W3DailListActivity";
                }else{
                    url = "/watch/FaceManageActivity";
                }
                FRouter.build(url).navigation();
            }
        });
        infoView.setReConnectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReconnect();
            }
        });
    }

    /**
     * Reconnects to the last device when Bluetooth is on and no connection attempt is in progress.
     * Otherwise it asks the user to turn Bluetooth on and calls BluetoohUtil.enableBluetooth with
     * request code 1231.
     */
    protected void onReconnect() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (WearManager.wz().isConnecting()) {
                return;
            }
            WearDevice wearDevice = WearManager.wz().getLastDevice();
            WearManager.wz().connect(wearDevice, true);
        } else {
            showPermissionDialog(getString(R.string.bluetooth_uneable_title), getString(R.string.bluetooth_uneable_text)).setOnConfirmListener((dialog, which) -> {
                dialog.dismiss();
                BluetoohUtil.enableBluetooth(getActivity(), bluetoothAdapter, 1231);
            }).showBottom();
        }
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The switch is restored from the saved setting first. The view state is then chosen in
        // order: no device gives showDisConnected(false), connecting gives showConnecting with the
        // device's bind flag, and connected gives showConnected. A device that is neither
        // connecting nor connected leaves the view unchanged.
        WearSetting wearSetting = WearManager.wz().getWearSetting();
        if (wearSetting != null) {
            infoView.noticeSwitch().setChecked(wearSetting.isOpenNotice());
        }
        WearDevice wearDevice = WearManager.wz().getWearDevice();
        if (wearDevice == null) {
            infoView.showDisConnected(false);
            return;
        }
        boolean isConnecting = WearManager.wz().isConnecting();
        if (isConnecting) {
            infoView.showConnecting(wearDevice.isBind());
            return;
        }
        boolean isConnect = WearManager.wz().isConnected();
        if (isConnect) {
            infoView.showConnected();
        }
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // The device info is reloaded at most until the watch picture has loaded, and only
            // while connected, using the device cached in the view.
            if (infoView.isWatchPicLoaded()) {
                return;
            }
            WearDevice wearDevice = infoView.getCacheDevice();
            if (!WearManager.wz().isConnected()) {
                return;
            }
            if (wearDevice != null) {
                infoView.showDeviceInfo(wearDevice);
            }
        }
    }

    private boolean isSyncData() {
        // Returns true while a HISTORY command is executing and shows a single-button notice as a
        // side effect, so callers only need to return.
        if(WearManager.wz().isExecute(WearCode.HISTORY)) {
            showMessageDialog(getString(R.string.dev_sync_msg)).setTitleText(getString(R.string.dev_sync_title)).setConfirmText(getString(R.string.dialog_know)).setMode(MessageDialog.SINGLE).setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return  true;
        }
        return false;
    }

    /**
     * Cancelling calls noticeSwitch().setChecked(false). That fires the switch listener with false
     * and so runs hasOpenNotice(false). Confirming runs hasOpenNotice with the requested value.
     */
    private void showOpenNotifaction(boolean isOpen) {
        showMessageDialog(getString(com.velrobex.watch.common.R.string.permission_title), getString(R.string.notifcation_persson))
                .setConfirmText(getString(com.velrobex.watch.widgets.R.string.permission_ok))
                .setOnBackOutside(true)
                .setOnCancelListener((dialog, i) -> {
                    dialog.dismiss();
                    infoView.noticeSwitch().setChecked(false);
                })
                .setOnConfirmListener((dialog, i) -> {
                    dialog.dismiss();
                    hasOpenNotice(isOpen);
                }).show();
    }

    /**
     * The flag is saved before the service is toggled. getWearSetting() must be non-null here
     * because its result is dereferenced without a check.
     */
    private void hasOpenNotice(boolean isOpen) {
        WearSetting wearSetting = WearManager.wz().getWearSetting();
        wearSetting.setOpenNotice(isOpen);
        WearManager.wz().upDateWearSetting(wearSetting);
        if (isOpen) {
            NoticeUtils.requestPermission(getActivity(), NoticeService.class);
        } else {
            NoticeUtils.unNableListenerService(getActivity(), NoticeService.class);
        }
    }

    private void goToOptionPage(ItemGroup itemGroup) {
        String url = itemGroup.getUrl();
        // An item with an empty URL has no page, so nothing happens; otherwise the item travels to
        // that page as the Serializable extra "item".
        if (TextUtils.isEmpty(url)) return;
        FRouter.build(url).withSerializable("item", itemGroup).navigation();
    }

    @Override
    public void onConnecting(WearDevice wearDevice) {
        // Always passes false, unlike onLazyInitView, which passes the device's bind flag.
        infoView.showConnecting(false);
    }

    @Override
    public void onConnected(WearDevice wearDevice) {
        // Device info is refreshed before the connected state is shown, so the new device is
        // displayed.
        infoView.showDeviceInfo(wearDevice);
        infoView.showConnected();
    }

    @Override
    public void onConnectFailed(WearDevice wearDevice, int state, String message) {
        Log.e("设备信息页面: ","已断开");
        Log.e(TAG, "onConnectFailed: ");
        // The last device decides what follows: with one stored, the view shows disconnected with
        // true; with none, it shows disconnected with false and then switches to the unbound UI.
        WearDevice lastDevice = WearManager.wz().getLastDevice();
        infoView.showDisConnected(lastDevice != null);
        if (lastDevice == null) {
            infoView.showUnBondUI();
        }
    }

    @Override
    public void onConnectState(WearDevice wearDevice, int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch and the saved flag follow the actual result of the notification-access
        // request. If the switch was checked and access failed, setChecked(false) triggers the
        // switch listener, which calls hasOpenNotice(false).
        if (requestCode == NoticeUtils.REQUEST_CODE) {
            boolean isSuccess = NoticeUtils.onActivityResult(getActivity(), requestCode, NoticeService.class);
            infoView.noticeSwitch().setChecked(isSuccess);
            WearSetting wearSetting = WearManager.wz().getWearSetting();
            wearSetting.setOpenNotice(isSuccess);
            WearManager.wz().upDateWearSetting(wearSetting);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除连接状态的监听
        WearManager.wz().removeOnSwitchDialListener(this);
        WearManager.wz().removeWearConnectCallBack(this);
        WearManager.wz().removeOnUnBondCallBack(this);
        WearManager.wz().removeOnBattyCallBack(this);
        // Receivers are unregistered against getActivity(), the same activity used when they were
        // registered.
        bluetoothChange.unregister(getActivity());
        NetworkReceiver.unregister(getActivity());
    }

    @Override
    public void onSwitchDail(WearDevice device) {
        infoView.showDeviceInfo(device);
    }

    @Override
    public void onBatty(int batty) {
        // Forwards the battery value reported by WearManager unchanged.
        infoView.setBatty(batty);
    }

    @Override
    public void onUnBonded(LeResponse response) {
        Log.e("onUnBonded: ","设备页面解绑回调");
        // Only a completed unbind changes the UI; the progress, state and failure callbacks below
        // just log.
        infoView.showUnBondUI();
    }

    @Override
    public void onUnBondProgress(long total, long progress, long speed) {
        Log.e(TAG, "onUnBondProgress: ");
    }

    @Override
    public void onUnBondState(int state) {
        Log.e(TAG, "onUnBondState: ");
    }

    @Override
    public void onUnBondFailed(int state, String message) {
        Log.e(TAG, "onUnBondFailed: ");
    }

    /**
     * Created with the fragment instance and registered in onViewCreated.
     */
    private final BluetoothChange bluetoothChange = new BluetoothChange();

    @Override
    public void onChanged(boolean open, int state) {
        // Bluetooth turning off during a connection attempt is ignored. Any other change, such as
        // turning on, or turning off while idle, starts a connect to the last device. For example,
        // open=true while connecting still calls connect.
        if (WearManager.wz().isConnecting() && !open) {
            return;
        }
        WearDevice wearDevice = WearManager.wz().getLastDevice();
        WearManager.wz().connect(wearDevice, true);
    }
    @Override
    public void onNetworkChange(boolean isConnected, int state) {
        // Same reload rule as onVisibleToUser, but triggered by the network coming back and
        // without the connection check.
        if(isConnected) {
            if (infoView.isWatchPicLoaded()) {
                return;
            }
            WearDevice wearDevice = infoView.getCacheDevice();
            if(wearDevice!=null){
                infoView.showDeviceInfo(wearDevice);
            }
        }
    }
}
