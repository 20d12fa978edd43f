/*
 * Lets the user scan for nearby watches over Bluetooth LE, shows the results in a
 * ScanDeviceListView and starts binding when a device is tapped. onCreate registers the activity
 * for WearManager's unbind, connect and dial-switch callbacks, sets up the scanner and the
 * Bluetooth state receiver, then triggers a refresh; onDestroy undoes each of these. Every scan
 * started through refresh, permission grant, activity result or Bluetooth change goes through
 * onStartLeScan, which checks in turn that Bluetooth is on, location services are on and the
 * runtime permissions are granted, and finishes the activity if the user cancels any of its
 * prompts. A tapped device is first checked with the server before the bind screen opens, with a
 * choice to back up data when a watch is already connected.
 */
package com.velrobex.watch.smart.ui.scan;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.permission.PermissionUtil;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.dialog.BackDataDialog;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.bind.IsBind;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.BluetoothChange;
import com.alvivik.wear.scanner.IWearScanner;
import com.alvivik.wear.scanner.OnScanWearlistener;
import com.alvivik.wear.scanner.OnScanningListener;
import com.alvivik.wear.scanner.WearDeviceScanner;
import com.alvivik.wear.util.BluetoohUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by path with the router so other screens can open this one. The activity is itself
 * the listener it hands to the scanner, the Bluetooth receiver and WearManager.
 */
@Route(path = "/watch/ScanDeviceActivity")
public class ScanDeviceActivity extends ToolBarActivity implements OnScanWearlistener<List<WearDevice>>, OnScanningListener, OnUnBondCallBack, BluetoothChange.OnBluetoothListener, OnWearConnectCallBack<WearDevice>, OnSwitchDialListener {
    /**
     * Request code for the enable-Bluetooth prompt; onActivityResult matches it to finish on
     * cancel or rescan on success.
     */
    private static final int REQUEST_ENABLE_BT = 9812;
    private ScanDeviceListView devcelistView;
    /**
     * Created in onCreate and then driven by the lifecycle, since onStart, onStop and onDestroy
     * forward to it.
     */
    private IWearScanner scanner;
    /**
     * Null on hardware without Bluetooth, which onStartLeScan treats the same as Bluetooth being
     * off.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; it reports on and off changes to
     * onChanged.
     */
    private final BluetoothChange bluetoothChange = new BluetoothChange();
    /**
     * Pull-to-refresh handler, also called directly at the end of onCreate to start the first
     * scan.
     */
    private SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull during a running scan only hides the spinner; the scan keeps going and is not
            // restarted.
            if (scanner.isScanning()) {
                devcelistView.setRefreshing(false);
            } else {
                // Called before each fresh scan started by a pull; onDestroy and a Bluetooth-off
                // change also call it.
                scanner.clearCache();
                onStartLeScan();
            }
        }
    };
    /**
     * Receives the result of the permission request made in onStartLeScan. The scan starts only
     * when every requested permission was granted; a partial or refused grant leaves the list idle
     * until the next refresh.
     */
    private OnPermission permission = new OnPermission() {
        @Override
        public void noPermission(List<String> noGranted, boolean never) {
        }

        @Override
        public void hasPermission(List<String> granted, boolean isAll) {
            if (isAll) {
                onStartLeScan();
            }
        }
    };

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.actvity_scan_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devcelistView = findViewById(R.id.devcelistView);
        setTitleText(getString(R.string.scan_bar_title));
        setRightRText(getString(R.string.scan_bar_help));
        showTextIconBack();
        setOnLeftClickListener(view -> {
            onBackPressed();
        });
        setOnRightClickListener(view -> {
            FRouter.build("/watch/NewHelperActivity").navigation(true);

        });

        // Each add is paired with a remove in onDestroy.
        WearManager.wz().addOnUnBondCallBack(this);
        WearManager.wz().addWearConnectCallBack(this);
        WearManager.wz().addOnSwitchDialListener(this);

        // A watch that is already connected goes into the header slot above the results in state
        // 2, the same state onConnected sets.
        WearDevice myDevice = WearManager.wz().getWearDevice();
        if (WearManager.wz().isConnected() && myDevice != null) {
            devcelistView.setShowMyDevice(true);
            devcelistView.setMyWearDevice(myDevice);
            devcelistView.setMyDeviceStates(2);
        }


        // getDefaultAdapter returns null on a device with no Bluetooth hardware.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        scanner = new WearDeviceScanner(this);
        // The scanner gets the saved state here and then follows the lifecycle calls below.
        scanner.onCreate(savedInstanceState);
        scanner.setBulkDevicesListener(this);
        scanner.setScannerListener(this);
        bluetoothChange.register(this);
        bluetoothChange.setBluetoothListener(this);
        WearManager.getServerBindDevice();

        devcelistView.setOnRefreshListener(listener);
        devcelistView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Scanning stops before connectDevice runs the server bind check.
                scanner.stopLeScan();
                WearDevice device = (WearDevice) adapter.getItem(position);
                connectDevice(device);
            }
        });
        // The footer restarts a scan directly, without the Bluetooth, location and permission
        // checks that onStartLeScan makes.
        devcelistView.setLoadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanner.startLeScan();
            }
        });

        // The info button on the header device opens a version dialog. Its unbind action dismisses
        // that dialog and shows the unbind confirmation.
        devcelistView.setOnDeviceInfoCallback((view, device) -> {
            DeviceVersinDialog dialog = new DeviceVersinDialog(ScanDeviceActivity.this);
            dialog.setOnUnBinClickListener((dialog1, which) -> {
                dialog1.dismiss();
                showUnbindDialog();
            }).setDevice(device).show();
        });
        // Runs the refresh handler once so a scan starts as soon as the screen opens, through the
        // same checks as a pull.
        listener.onRefresh();
    }

    /**
     * Asks the server about the device's address and then takes one of three paths: a notice if it
     * may not be bound, a switch prompt if another watch is connected, or straight to the bind
     * screen.
     */
    private void connectDevice(WearDevice device) {
        // Any connection attempt still in progress is closed before the server check.
        if (WearManager.wz().isConnecting()) {
            WearManager.wz().disconnectAnClose();
        }
        NineSDK.watch().isDeviceBind(device.getAddress(), new OnRequestCallBack<IsBind>() {
            @Override
            public void onSuccess(IsBind isBind) {
                // This account may not bind the watch (false), so only a notice is shown, with a link to
                // the help page. No bind screen opens.
                if (!isBind.isIsbind()) {
                    showMessageDialog(getString(R.string.bind_watch_notice), getString(R.string.bind_watch_mesg))
                            .setIcon(R.drawable.ic_red_warn)
                            .setCancelText(getString(R.string.bind_dialog_know))
                            .setConfirmTextColor(Color.parseColor("#0258FF"))
                            .setConfirmText(getString(R.string.bind_unbind_know))
                            .setOnCancelListener((dialog, which) -> dialog.dismiss())
                            .setOnConfirmListener((dialog, which) -> {
                                dialog.dismiss();
                                FRouter.build("/watch/NewHelperActivity").navigation(true);
                            }).show();
                    return;
                }
                // A watch is already connected, so the user chooses between switching at once and
                // backing up its data first.
                if (WearManager.wz().isConnected()) {
                    showMessageDialog(getString(R.string.sw_bind_dev_title),
                            getString(R.string.sw_bind_dev_msg))
                            .setCancelText(getString(R.string.sw_bind_dev_cancel))
                            .setConfirmText(getString(R.string.sw_bind_dev_ok))
                            .setOnCancelListener((dialogInterface, i1) -> {
                                dialogInterface.dismiss();
                                WearManager.wz().disconnectAnClose();
                                FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
                            })
                            .setOnConfirmListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    showSyncDialog(device);
                                }
                            }).show();
                    return;
                }
                FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
            }

            @Override
            public void onFailed(int i, Throwable throwable) {
                FToast.showWrong(ScanDeviceActivity.this, throwable.getMessage());
            }
        });

    }


    private void showUnbindDialog() {
        showMessageDialog(getString(R.string.unbind_dialog_title), getString(R.string.unbind_dialog_msg))
                .setOnConfirmListener((dialog, which) -> {
                    dialog.dismiss();
                    FRouter.build("/watch/UnBondWearAcitivty").navigation();
                }).show();
    }


    /**
     * Because tapping outside is turned off, the dialog ends through one of its two callbacks. On
     * failure the current watch stays connected and nothing opens.
     */
    private void showSyncDialog(WearDevice device) {
        new BackDataDialog(this)
                .setOnSyncDialogCallBack(new BackDataDialog.OnSyncDialogCallBack() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        dialog.dismiss();
                        WearManager.wz().disconnectAnClose();
                        FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
                    }

                    @Override
                    public void onFailed(Dialog dialog, int faildCount, String error) {
                        dialog.dismiss();
                        FToast.showWarn(ScanDeviceActivity.this, getString(R.string.sync_dialog_fial));
                    }
                }).setOnBackOutside(false).show();
    }

    /**
     * Each failed check shows one bottom dialog, stops the spinner and returns. Cancelling any of
     * these dialogs finishes the activity. Only when all three checks pass does the scan start.
     */
    private void onStartLeScan() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            showPermissionDialog(getString(R.string.bluetooth_uneable_title),
                    getString(R.string.bluetooth_uneable_text))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        BluetoohUtil.enableBluetooth(this, bluetoothAdapter, REQUEST_ENABLE_BT);
                    }).setOnCancelListener((dialog, which) -> {
                dialog.dismiss();
                finish();
            }).setOnBackOutside(false).showBottom();
            // The spinner is cleared here because a pull turned it on and no scan will run to turn
            // it off.
            devcelistView.setRefreshing(false);
            return;
        }
        if (!PermissionUtil.isLocationEnabled(this)) {
            showPermissionDialog(getString(R.string.location_service_title),
                    getString(R.string.location_service_text)).setOnConfirmListener((dialog, which) -> {
                dialog.dismiss();
                PermissionUtil.gotoLcationStting(this);
            }).setOnCancelListener((dialog, which) -> {
                dialog.dismiss();
                finish();
            }).setOnBackOutside(false).showBottom();
            devcelistView.setRefreshing(false);
            return;
        }
        String[] permiessions;
        // From Android 12 (API level S) LE scanning needs the Bluetooth permission group; older
        // versions need location permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permiessions = PermissionContract.Group.BLUETOOTH;
        } else {
            permiessions = PermissionContract.Group.LOCATION;
        }

        if (!hasPermission(permiessions)) {
            showPermissionDialog(getString(R.string.location_title), getString(R.string.location__text))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        requestPermission(permiessions, permission);
                    }).setOnCancelListener((dialog, which) -> {
                dialog.dismiss();
                finish();
            }).setOnBackOutside(false).showBottom();
            devcelistView.setRefreshing(false);
            return;
        }
        scanner.startLeScan();
    }


    @Override
    public void onDeviceUpdated(List<WearDevice> list) {
        // The update is posted to the view's thread before the list changes. The spinner stops
        // only once at least one device is found; an empty batch leaves it for onScanningStopped.
        devcelistView.post(() -> {
            if (list != null && list.size() > 0) {
                devcelistView.setRefreshing(false);
            }
            devcelistView.setDatas(list);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Declining the enable-Bluetooth prompt closes the screen. A successful enable, or request
        // code 1346, rescans through onStartLeScan, which runs all its checks again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            finish();
            return;
        }
        if (requestCode == 1346 || (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK)) {
            onStartLeScan();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        scanner.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        scanner.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears and releases the scanner, unregisters the Bluetooth receiver and removes the
        // three WearManager callbacks added in onCreate.
        super.onDestroy();
        scanner.clearCache();
        scanner.onDestroy();
        bluetoothChange.unregister(this);
        WearManager.wz().removeOnUnBondCallBack(this);
        WearManager.wz().removeWearConnectCallBack(this);
        WearManager.wz().removeOnSwitchDialListener(this);
    }


    @Override
    public void onScanningStarted() {
        devcelistView.setRefreshing(true);
    }

    @Override
    public void onScanningStopped() {
        devcelistView.setRefreshing(false);
    }

    @Override
    public void onChanged(boolean state, int action) {
        // A true state restarts the check-and-scan path. On STATE_OFF the scan stops and the list
        // is emptied; onStartLeScan then shows the Bluetooth-off dialog because the adapter is
        // disabled. Any other action with a false state is ignored.
        if (state) {
            onStartLeScan();
            return;
        }
        if (action == BluetoothAdapter.STATE_OFF) {
            scanner.stopLeScan();
            scanner.clearCache();
            devcelistView.setDatas(new ArrayList<>());
            onStartLeScan();
        }
    }

    @Override
    public void onConnecting(WearDevice device) {

    }

    @Override
    public void onConnected(WearDevice device) {
        // The newly connected watch fills the header slot in state 2, the same as when the screen
        // opens with an existing connection.
        devcelistView.setMyDeviceStates(2);
        devcelistView.setMyWearDevice(device);
        devcelistView.setShowMyDevice(true);
        devcelistView.notifyDeviceChanged();
    }

    @Override
    public void onConnectState(WearDevice device, int isConnect) {

    }

    @Override
    public void onConnectFailed(WearDevice device, int code, String msg) {
        // A failed connection hides and clears the header device; notifyDeviceChanged redraws the
        // list so the change shows.
        devcelistView.setShowMyDevice(false);
        devcelistView.setMyWearDevice(null);
        devcelistView.notifyDeviceChanged();
    }

    @Override
    public void onSwitchDail(WearDevice wearDevice) {
        // Replaces the header device and shows it, leaving its state value unchanged.
        devcelistView.setMyWearDevice(wearDevice);
        devcelistView.setShowMyDevice(true);
        devcelistView.notifyDeviceChanged();
    }

    @Override
    public void onUnBonded(LeResponse response) {
        // After unbinding, the header device is hidden and cleared.
        devcelistView.setShowMyDevice(false);
        devcelistView.setMyWearDevice(null);
        devcelistView.notifyDeviceChanged();
    }

    @Override
    public void onUnBondProgress(long current, long whole, long totalTime) {

    }

    @Override
    public void onUnBondFailed(int errocode, String msg) {

    }

    @Override
    public void onUnBondState(int state) {

    }
}
