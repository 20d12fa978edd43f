/*
 * Lists the watches bound to the account and lets the user connect or switch to one, unbind one,
 * or go to scanning for a new one. The list is fetched through NineSDK on refresh, and the results
 * come back to this activity's onSuccess and onFailed, which rebuild the rows and mark the
 * connected watch. Connections run through WearManager. The activity registers itself for connect
 * and dial-switch callbacks in onCreate and removes itself in onDestroy. Outcomes arrive
 * asynchronously in onConnected and onConnectFailed, which clear the loading dialog and update the
 * marked row. Every action that needs Bluetooth first passes through checkConnect.
 */
package com.velrobex.watch.smart.ui.scan;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.permission.PermissionUtil;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.dialog.BackDataDialog;
import com.velrobex.watch.smart.ui.help.HelpWebActivity;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.bind.BindDevice;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.util.BluetoohUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/watch/LastDeviceActivity")
public class LastDeviceActivity extends ToolBarActivity implements
        OnRequestCallBack<List<BindDevice>>,
        OnSwitchDialListener,
        OnWearConnectCallBack<WearDevice>,
        SwipeRefreshLayout.OnRefreshListener {
    private static final int REQUEST_ENABLE_BT = 9812;
    private LastDevListView devListView;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * True only while a connection replaces an already-connected watch; it selects the switch
     * texts instead of the bind texts and is reset after each connect outcome.
     */
    private boolean isSwitchDev;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_last_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devListView = findViewById(R.id.list_lastview);
        showTextIconBack();
        setTitleText(getString(R.string.last_dev_title));
        setOnLeftClickListener(v -> finish());
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        WearManager.wz().addOnSwitchDialListener(this);
        WearManager.wz().addWearConnectCallBack(this);
        WearDevice currDevice = WearManager.wz().getWearDevice();
        // Parsing an empty list yields an empty list, so the screen starts empty until the refresh
        // at the end of onCreate returns.
        List<WearDevice> devices = parseLastDevice(currDevice, new ArrayList<>());
        devListView.setDeviceList(devices);
        // Passing null while disconnected leaves no row marked as current.
        devListView.setCurrDevice(!WearManager.wz().isConnected() ? null : currDevice, true);
        devListView.setOnRefreshListener(this);
        devListView.setAddNewDeviceListener(v -> {
            if (!checkConnect()) return;
            FRouter.build("/watch/ScanDeviceActivity").navigation();
        });
        devListView.setOnItemClickListener((adapter, view, position) -> {
            if (!checkConnect()) return;
            // Switching is refused while a history sync is running.
            if (WearManager.wz().isExecute(WearCode.HISTORY)) {
                FToast.showWarn(this, getString(R.string.dev_sync_title));
                return;
            }
            WearDevice device = (WearDevice) adapter.getItem(position);
            WearDevice currDev = WearManager.wz().getWearDevice();
            // Tapping the watch that is already connected does nothing.
            if (currDev != null && device.getAddress().equals(currDev.getAddress()) && WearManager.wz().isConnected())
                return;
            // With nothing connected the watch is connected at once, with no dialog, and
            // isSwitchDev stays false so the bind texts are used.
            if (!WearManager.wz().isConnected()) {
                connectDevice(device);
                return;
            }

            // Both buttons lead to a switch: cancel connects immediately, while confirm first runs
            // BackDataDialog and connects only if it succeeds.
            showMessageDialog(getString(R.string.sw_bind_dev_title),
                    getString(R.string.sw_bind_dev_msg))
                    .setCancelText(getString(R.string.sw_bind_dev_cancel))
                    .setConfirmText(getString(R.string.sw_bind_dev_ok))
                    .setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        isSwitchDev = true;
                        connectDevice(device);
                    }).setOnConfirmListener((dialog, which) -> {
                dialog.dismiss();
                showSyncDialog(device);
            }).show();
        });

        devListView.setOnItemDelListener((adapter, view, position) -> {
            WearDevice currDev = WearManager.wz().getWearDevice();
            WearDevice device = (WearDevice) adapter.getItem(position);
            // Removal of the current watch is refused while it is reconnecting.
            if (currDev != null && currDev.getAddress().equals(device.getAddress()) && WearManager.wz().isConnecting()) {
                FToast.showFace(this, getString(R.string.reconnecting_text));
                return;
            }
            showMessageDialog(getString(R.string.last_remove_title),
                    getString(R.string.last_remove_msg))
                    .setCancelText(getString(R.string.dialog_text_cancel))
                    .setConfirmTextColor(Color.parseColor("#FF5A36"))
                    .setConfirmText(getString(R.string.last_dev_del))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        // The loading dialog stays up until the unbind request reports back.
                        showLoading(getString(R.string.last_dev_remv_ing)).show();
                        removeDevice(adapter, position);
                    }).show();
        });
        devListView.setRefreshing(true);
        onRefresh();
    }

    /**
     * The row is removed only after the server confirms the unbind; on failure the list is left as
     * it was.
     */
    private void removeDevice(BaseQuickAdapter<?, ?> adapter, int position) {
        WearDevice device = (WearDevice) adapter.getItem(position);
        NineSDK.watch().unBindDevice(device.getAddress(), new OnRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object bindDevices) {
                dismissLoading();
                WearDevice dev = WearManager.wz().getLastDevice();
                if (dev != null && dev.getAddress().equals(device.getAddress())) {
                    // The stored last device is cleared only when it is the one just unbound.
                    WearManager.wz().clearLastDevice();
                }
                adapter.removeAt(position);
                String content = getString(R.string.last_dev_remv_sus_des);
                showMessageDialog(getString(R.string.last_dev_remv_sus), formatMesge(content))
                        .setConfirmText(getString(R.string.last_dev_to_hlep))
                        .setLinkMethod(true)
                        .setConfirmTextColor(Color.parseColor("#0258FF"))
                        .setOnConfirmListener((dialog, which) -> {
                            dialog.dismiss();
                            // The dialog's confirm button opens the system Bluetooth settings.
                            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            startActivity(intent);
                        }).show();
            }

            @Override
            public void onFailed(int code, Throwable e) {
                dismissLoading();
                FToast.showWarn(LastDeviceActivity.this, getString(R.string.last_dev_remv_fal));
            }
        });
    }

    // Strips the 《》 marks, colours the quoted part and makes the text from 《 on a link to the helper page
    private CharSequence formatMesge(String contet) {
        // The content must contain 《, because this index becomes the span start. It is taken
        // before the marks are stripped, which still works because removing them leaves the text
        // before 《 unchanged.
        int index = contet.indexOf("《");
        contet = contet.replace("《", "").replace("》", "");
        SpannableString spannableString = new SpannableString(contet);
        int startIndex = contet.indexOf("\"");
        // The end is exclusive at the last quote, so the opening quote is coloured but the closing
        // one is not: in a "b" c, start 2 and end 4 colour "b.
        int endIndex = contet.lastIndexOf("\"");

        if (endIndex >= 0 && startIndex >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0258FF")),
                index, contet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FRouter.build("/watch/NewHelperActivity").navigation(true);
            }
        }, index, contet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Checks run in order: Bluetooth on, location service on, then runtime permissions. The first
     * failure shows its dialog and returns false, so the caller's action is not resumed and the
     * user must tap again after fixing it.
     */
    private boolean checkConnect() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            showPermissionDialog(getString(R.string.bluetooth_uneable_title),
                    getString(R.string.bluetooth_uneable_text))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        BluetoohUtil.enableBluetooth(this, bluetoothAdapter, REQUEST_ENABLE_BT);
                    }).setOnCancelListener((dialog, which) -> dialog.dismiss())
                    .setOnBackOutside(false)
                    .showBottom();
            return false;
        }
        if (!PermissionUtil.isLocationEnabled(this)) {
            showPermissionDialog(getString(R.string.location_service_title),
                    getString(R.string.location_service_text),
                    (dialog, which) -> {
                        dialog.dismiss();
                        PermissionUtil.gotoLcationStting(this);
                    });
            return false;
        }
        // On Android 12 (API 31) and later the Bluetooth permission group is needed, and on
        // earlier versions the location group.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PermissionContract.Group.BLUETOOTH : PermissionContract.Group.LOCATION;
        if (!hasPermission(permissions)) {
            showPermissionDialog(getString(R.string.location_title),
                    getString(R.string.location__text),
                    (dialog, which) -> {
                        dialog.dismiss();
                        requestPermission(permissions, new OnPermission() {
                            @Override
                            public void hasPermission(List<String> permissions, boolean isAll) {
                            }

                            @Override
                            public void noPermission(List<String> permissions, boolean quick) {
                            }
                        });
                    });
            return false;
        }
        return true;
    }

    private void connectDevice(WearDevice device) {
        showLoading(getString(R.string.sw_cn_device_ing)).show();
        // Any current link is torn down first, and the new connect is posted one second later on
        // the main thread through the list view's handler.
        WearManager.wz().disconnectAnClose();
        devListView.postDelayed(() -> WearManager.wz().connect(device, true), 1000);
    }

    private void showSyncDialog(WearDevice device) {
        BackDataDialog backDataDialog = new BackDataDialog(this);
        backDataDialog.setOnSyncDialogCallBack(new BackDataDialog.OnSyncDialogCallBack() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                isSwitchDev = true;
                connectDevice(device);
            }

            @Override
            public void onFailed(Dialog dialog, int code, String message) {
                dialog.dismiss();
                FToast.showWarn(LastDeviceActivity.this, getString(R.string.sync_dialog_fial));
            }
        }).setOnBackOutside(false).show();
    }

    @Override
    public void onRefresh() {
        // Results arrive in this activity's onSuccess and onFailed, which also stop the refresh
        // spinner.
        NineSDK.watch().getBindDeviceList(this);
    }

    @Override
    public void onSuccess(List<BindDevice> data) {
        dismissLoading();
        devListView.setRefreshing(false);
        // A null result keeps the rows already shown.
        if (data == null) return;
        WearDevice currDevice = WearManager.wz().getWearDevice();
        List<WearDevice> devices = parseLastDevice(currDevice, data);
        devListView.setDeviceList(devices);
        devListView.setCurrDevice(!WearManager.wz().isConnected() ? null : currDevice, true);
    }

    @Override
    public void onFailed(int code, Throwable e) {
        dismissLoading();
        devListView.setRefreshing(false);
        // Code 401 fails without a toast.
        if (code != 401)
            FToast.showWarn(this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }

    // Builds the list from the bound devices, reusing the current device object when its address matches
    private List<WearDevice> parseLastDevice(WearDevice currDevice, List<BindDevice> data) {
        List<WearDevice> devices = new ArrayList<>();
        for (BindDevice bindDevice : data) {
            WearDevice device = new WearDevice();
            // A device type that is not numeric throws NumberFormatException here.
            device.setDeviceId(Integer.parseInt(bindDevice.getDevicetype()));
            // -1 is used for dial id and battery here, because the bind record does not supply
            // them.
            device.setDailId(-1);
            device.setName(bindDevice.getDevicename());
            device.setAddress(bindDevice.getMac());
            device.setBatty(-1);
            device.setVersion(bindDevice.getOtaversion());

            // Addresses are compared ignoring case. On a match the live current object replaces
            // the freshly built one, so its fields are kept.
            if (currDevice != null && currDevice.getAddress().toUpperCase().equals(bindDevice.getMac().toUpperCase())) {
                device = currDevice;
            }
            devices.add(device);
        }
        return devices;
    }

    @Override
    public void onConnected(WearDevice device) {
        FToast.showSuccess(this, getString(isSwitchDev ? R.string.sw_cn_device_success : R.string.bind_success_text));
        dismissLoading();
        // A watch that is not yet listed, such as one just bound from scanning, is appended.
        if (devListView.indexOff(device) < 0) {
            devListView.addWeadevice(device);
        }
        // isTop is false here, so the rows are not reordered on connect.
        devListView.setCurrDevice(device, false);
        isSwitchDev = false;
    }

    @Override
    public void onConnecting(WearDevice device) {

    }

    @Override
    public void onConnectFailed(WearDevice device, int code, String message) {
        // Disconnects, closes the loading dialog and clears the current-row marking before
        // reporting the failure.
        WearManager.wz().disconnect(false);
        dismissLoading();
        devListView.setCurrDevice(null, false);
        FToast.showWarn(this, getString(isSwitchDev ? R.string.sw_cn_device_fial : R.string.bind_fail_text));
        isSwitchDev = false;
    }

    @Override
    public void onSwitchDail(WearDevice device) {
        dismissLoading();
        devListView.setCurrDevice(device, false);
    }

    @Override
    public void onConnectState(WearDevice device, int state) {
        // Only this one state shows the dialog. Both buttons disconnect, and confirm also opens
        // the helper page.
        if (0x00e2 == state) {
            showMessageDialog(getString(R.string.bind_watch_notice),
                    getString(R.string.bind_watch_mesg))
                    .setCancelText(getString(R.string.bind_dialog_know))
                    .setConfirmTextColor(Color.parseColor("#0258FF"))
                    .setConfirmText(getString(R.string.bind_unbind_know))
                    .setIcon(com.velrobex.watch.widgets.R.drawable.ic_red_warn)
                    .setOnCancelListener((dialog, which) -> {
                        WearManager.wz().disconnect(false);
                        dialog.dismiss();
                    })
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        WearManager.wz().disconnect(false);
                        FRouter.build("/watch/NewHelperActivity").navigation(true);
                    }).show();
        }
    }

    /**
     * Opens HelpWebActivity on the given URL with JavaScript enabled and wide viewport and
     * overview mode turned off.
     */
    private void gotoBTWeb(String url) {
        HelpWebActivity.WebOption webOption = new HelpWebActivity.WebOption();
        webOption.setTitle(getString(R.string.helper_title));
        webOption.setUrl(url);
        webOption.setJavaScriptEnabled(true);
        webOption.setUseWideViewPort(false);
        webOption.setLoadWithOverviewMode(false);
        HelpWebActivity.toWeb(this, webOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the two callbacks registered in onCreate so WearManager stops calling into this
        // activity once it is gone.
        WearManager.wz().removeOnSwitchDialListener(this);
        WearManager.wz().removeWearConnectCallBack(this);
    }


}
