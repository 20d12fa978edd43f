/*
 * Pairs with the watch passed in the intent extra "device". It first checks Bluetooth, the
 * location service and runtime permissions, then asks WearManager to connect. Connection callbacks
 * are mapped onto step rows 0 to 3 of the shared BindDeviceView. A connection attempt can start in
 * several places: in onCreate, on a full permission grant, from an activity result, or from the
 * Bluetooth-change listener when the adapter turns on. Success routes to the home screen. Failure,
 * a declined dialog or Bluetooth switching off finishes the screen.
 */
package com.velrobex.watch.smart.ui.bond;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.permission.PermissionUtil;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.ui.help.HelpWebActivity;
import com.velrobex.watch.widgets.toast.FToast;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.BluetoothChange;
import com.alvivik.wear.util.BluetoohUtil;

import java.util.List;

/**
 * 配对
 */
@Route(path = "/watch/BondDeviceActivity")
public class BondWearActivity extends BaseBondActivity implements OnWearConnectCallBack<WearDevice>, BluetoothChange.OnBluetoothListener {

    /**
     * Passed to BluetoohUtil.enableBluetooth and matched again in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 9813;
    private WearDevice device;
    /**
     * Reports adapter on/off changes to onChanged once registered in onCreate.
     */
    private final BluetoothChange bluetoothChange = new BluetoothChange();
    private BluetoothAdapter bluetoothAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTextIconBack();
        // The back arrow goes through onBackPressed, so a connection in progress is dropped before
        // the screen closes.
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        //读取设备
        device = getIntent().getParcelableExtra("device");
        // Without a device there is nothing to pair. The screen reports failure and closes before
        // registering any listener, and the return stops the rest of onCreate.
        if (device == null) {
            FToast.showWrong(this, getString(R.string.bind_fail_text));
            finish();
            return;
        }
        //注册蓝牙监听
        bluetoothChange.register(this);
        bluetoothChange.setBluetoothListener(this);
        //注册连接回调
        WearManager.wz().addWearConnectCallBack(this);
        //配置界面
        setTitleText(getString(R.string.bond_bar_title));
        //显示配对步骤
        bindDeviceView.showBindArr();
        // The button behaves like back: it disconnects and closes.
        bindDeviceView.setOnTrustListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //开始连接
        if(checkPermission()){
            onConnectDevice();
        }

    }

    private void onConnectDevice(){
        WearManager.wz().connect(device, false, true);
    }

    /**
     * Connects only when all requested permissions were granted. A partial grant or a denial
     * leaves the screen open with no attempt made.
     */
    private OnPermission permission =new OnPermission() {
        @Override
        public void hasPermission(List<String> granted, boolean all) {
            if(all){
                onConnectDevice();
            }
        }

        @Override
        public void noPermission(List<String> denied, boolean never) {
        }
    };

    /**
     * Checks in a fixed order and stops at the first unmet condition: adapter present and on, then
     * location service on, then the runtime permission group. Each failure opens a bottom dialog
     * that ignores taps outside. Confirm starts the matching remedy, and cancel closes the screen.
     * Returns true only when all three checks pass.
     */
    private boolean checkPermission(){
        if(bluetoothAdapter ==null ||!bluetoothAdapter.isEnabled()){
            showPermissionDialog(getString(R.string.bluetooth_uneable_title), getString(R.string.bluetooth_uneable_text))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                      BluetoohUtil.enableBluetooth(this,bluetoothAdapter,REQUEST_ENABLE_BT);
            }).setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).setOnBackOutside(false).showBottom();
            return false;
        }

        if(!PermissionUtil.isLocationEnabled(this)){
            showPermissionDialog(getString(R.string.location_service_title), getString(R.string.location_service_text))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        PermissionUtil.gotoLcationStting(this);
                    }).setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).setOnBackOutside(false).showBottom();
            return false;
        }

        // On Android 12 (API S) and later, the Bluetooth permission group is checked. Older
        // releases check the location group instead.
        String[] group =Build.VERSION.SDK_INT>=Build.VERSION_CODES.S? PermissionContract.Group.BLUETOOTH:PermissionContract.Group.LOCATION;
        if(!hasPermission(group)){
            showPermissionDialog(getString(R.string.location_title), getString(R.string.location__text))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        requestPermission(group,permission);
                    }).setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).setOnBackOutside(false).showBottom();
            return false;
        }
        return true;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Declining the enable-Bluetooth request ends pairing. The return keeps the next branch
        // from looking at this result.
        if (requestCode == REQUEST_ENABLE_BT && resultCode ==RESULT_CANCELED){
            finish();
            return;
        }
        // For either request code, only RESULT_OK starts the connection.
        if(requestCode ==1346||requestCode==REQUEST_ENABLE_BT){
            if(resultCode==RESULT_OK)
            onConnectDevice();
        }
    }

    @Override
    public void onConnecting(WearDevice device) {
        // The start of a connection puts row 0 into its spinning state.
        bindDeviceView.showLoading(0);
    }

    @Override
    public void onConnectState(WearDevice device, int state) {
        // States 221 to 225 step through the rows, each finishing one row and starting the next.
        // For example, 223 ticks row 1 and spins row 2, and 225 ticks rows 1 to 3 together. Codes
        // are checked independently, so each state runs only its own block.
        if (221 == state) {
            bindDeviceView.showFinish(0);
        }
        if (222 == state) {
            bindDeviceView.showLoading(1);
        }
        if (223 == state) {
            bindDeviceView.showFinish(1);
            bindDeviceView.showLoading(2);
        }
        if (224 == state) {
            bindDeviceView.showFinish(2);
            bindDeviceView.showLoading(3);
        }
        if (225 == state) {
            bindDeviceView.showFinish(1);
            bindDeviceView.showFinish(2);
            bindDeviceView.showFinish(3);
        }
        if (226 == state) {
            // Both choices disconnect first. Confirm reopens this same route with the callback's
            // device, which shadows the field, so pairing restarts in a fresh screen. Cancel just
            // closes.
            showMessageDialog(getString(R.string.bind_watch_notice), getString(R.string.bind_watch_mesg))
                    .setCancelText(getString(R.string.bind_dialog_know))
                    .setConfirmTextColor(Color.parseColor("#0258FF")).setConfirmText(getString(R.string.bind_unbind_know))
                    .setIcon(com.velrobex.watch.widgets.R.drawable.ic_red_warn).setOnCancelListener((dialog, which) -> {
                        WearManager.wz().disconnect(false);
                        dialog.dismiss();
                        finish();
                    }).setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        WearManager.wz().disconnect(false);
                        FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
                        finish();
                    }).show();

        }

    }



    private void gotoBTWeb(String url){
        HelpWebActivity.WebOption option=new HelpWebActivity.WebOption();
        option.setTitle(getString(R.string.helper_title));
        option.setUrl(url);
        option.setJavaScriptEnabled(true);
        option.setUseWideViewPort(false);
        option.setLoadWithOverviewMode(false);
        HelpWebActivity.toWeb(this,option);
    }

    @Override
    public void onConnected(WearDevice device) {
        // The last row is ticked even while finishing. Home is opened only when the screen is not
        // already closing.
        bindDeviceView.showFinish(3);
        if (isFinishing()) return;
        FRouter.build("/ui/homeactivity").navigation();
        finish();
    }

    @Override
    public void onConnectFailed(WearDevice device, int code, String msg) {
        // Ignores failures while this screen holds no device.
        if(this.device ==null) return;
        dismiss();
        FToast.showWrong(this, getString(R.string.bind_fail_text));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Drops any connection in progress, so leaving pairing midway does not keep the link open.
        WearManager.wz().disconnect(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed so neither keeps calling into a destroyed screen.
        bluetoothChange.unregister(this);
        WearManager.wz().removeWearConnectCallBack(this);
    }

    @Override
    public void onChanged(boolean enable, int state) {
        // The adapter turning on with a device present starts the connection again. Only STATE_OFF
        // leaves through onBackPressed; other off-side states, such as STATE_TURNING_OFF, are
        // ignored.
        if(enable&&device!=null){
            onConnectDevice();
        }else {
            if(state==BluetoothAdapter.STATE_OFF){
                onBackPressed();
            }
        }
    }
}
