package com.velrobex.watchapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.notice.NoticeUtils;
import com.android.mt.watch.service.call.OnBondWatchCallBack;
import com.android.mt.watch.service.call.OnReadDeviceCallBack;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import lib.watch.core.system.permission.PermissionGroup;
import lib.watch.core.system.permission.PermissionHelper;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.watch.core.ui.dialog.LoadingDialog;
import app.watch.base.ui.dialog.PermissionDialog;
import f.f.a.d.g_2;
import f.f.a.d.h_2;
import f.f.a.d.i_2;
import f.f.a.d.j_2;
import f.f.a.d.k_2;
import f.f.a.d.l_2;
import f.f.a.d.m;

import java.util.Arrays;

public class DeviceInfoActivity extends MTBaseActivity {

    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R.id.batty_tv)
    public TextView mBattyTv;
    @BindView(R.id.switch_opt)
    public OptionItemView mOpenNotify;
    @BindView(R.id.phone_opt)
    public OptionItemView mPhoneOpt;

    @BindView(R.id.optitem_1)
    public OptionItemView mOptItem1;
    @BindView(R.id.optitem_2)
    public OptionItemView mOptItem2;
    @BindView(R.id.optitem_3)
    public OptionItemView mOptItem3;
    @BindView(R.id.optitem_4)
    public OptionItemView mOptItem4;
    @BindView(R.id.optitem_5)
    public OptionItemView mOptItem5;
    @BindView(R.id.optitem_6)
    public OptionItemView mOptItem6;
    @BindView(R.id.unbond_btn)
    public TextView mUnBondBtn;


    /**
     * A failed connection closes this screen, unless it is already finishing.
     */
    public OnBondWatchCallBack bondCallBack = new OnBondWatchCallBack() {
        @Override
        public void onConnectFail(int i, Throwable throwable) {
            if (!isFinishing()) {
                finish();
            }
        }
    };
    /**
     * Updates only when the screen is still active and device info arrived.
     */
    public OnReadDeviceCallBack readDeviceCallBack = new OnReadDeviceCallBack() {
        @Override
        public void onReadDevice(MTDeviceInf deviceInf) {
            if (!isFinishing() && deviceInf != null) {
                updateBattery(deviceInf.getBatty());
            }
        }
    };

    public DialogInterface.OnClickListener storagePermissionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            String permisson = getString(R.string.store_permisson);
            // The permission name fills both placeholders in permission_req_setting.
            String content = String.format(getString(R.string.permission_req_setting), permisson, permisson);
            requestPermissions(DeviceInfoActivity.this, content, PermissionGroup.STORAGE);
        }
    };
    public DialogInterface.OnClickListener locationPermissionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            String permisson = getString(R.string.location_permisson);
            String content = String.format(getString(R.string.permission_req_setting), permisson, permisson);
            requestPermissions(DeviceInfoActivity.this, content, PermissionGroup.LOCATION);
        }
    };
    public AlertDialogBuilder.Builder permissionDialog;
    public LoadingDialog loadingDialog;
    public PermissionDialog permissionHelper;


    /**
     * forceRequest is set before the permissions are added and the request is sent.
     */
    public static void requestPermissions(DeviceInfoActivity deviceInfoActivity, String message, String[] permissions) {
        g_2 callBack = new g_2(deviceInfoActivity, message);
        PermissionHelper permissionHelper = new PermissionHelper(deviceInfoActivity);
        permissionHelper.forceRequest = true;
        permissionHelper.permissions.addAll(Arrays.asList(permissions));
        permissionHelper.request(callBack);
    }

    /**
     * Any loading dialog already shown is dismissed first, so only one is ever on screen.
     */
    public final void showMessageDialog(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(DeviceInfoActivity.this);
        loadingDialog.message = msg;
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Only request code 9528 is handled. The granted result updates both the switch and the
        // watch's notice setting.
        if (i == 9528) {
            boolean granted = NoticeUtils.onActivityResult(DeviceInfoActivity.this,
                    i, i1, intent);
            mOpenNotify.setSwitchChecked(granted);
            MTManager.watch().openNotice(granted);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the two add calls in initViews.
        MTManager.watch().removeOnBindWatchCallBack(bondCallBack);
        MTManager.watch().removeOnReadDeviceCallBack(readDeviceCallBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reading is started in onResume and stopped here, so it only runs while the screen is in
        // the foreground.
        MTManager.watch().stopAllReadDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        MTManager.watch().startReadDevice();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        permissionDialog = new AlertDialogBuilder.Builder(DeviceInfoActivity.this);

        mOpenNotify.setSwitchCheckedChangeListener(new h_2(this));

        mPhoneOpt.setSwitchCheckedChangeListener(new i_2(this));

        mOptItem1.setOnClickListener(new j_2(this));

        mOptItem2.setOnClickListener(new k_2(this));

        mOptItem3.setOnClickListener(new l_2(this));
        mOptItem4.setOnClickListener(new m(this));

        mOptItem5.setOnClickListener(new f.f.a.d.n(this));

        mOptItem6.setOnClickListener(new f.f.a.d.a(this));
        mUnBondBtn.setOnClickListener(new f.f.a.d.b(this));

        MTDeviceInf deviceInf = MTManager.watch().getDeviceInf();
        // The title and battery are only filled from cached info when a watch is connected.
        if (MTManager.watch().isConnected() && deviceInf != null) {
            toolbar.setTitleText(deviceInf.getName());
            updateBattery(deviceInf.getBatty());
        }
        boolean granted = MTManager.watch().isOpenNotice();
        mOpenNotify.setSwitchChecked(granted);

        MTManager.watch().addOnBindWatchCallBack(bondCallBack);
        MTManager.watch().addOnReadDeviceCallBack(readDeviceCallBack);
        // On success the result code is used as the battery value.
        MTManager.watch().getWatchBatty(new OnRequestCallBack() {
            @Override
            public void onBleSuccess(MTResult mtResult) {
                updateBattery(mtResult.getCode());
            }
        });


    }

    /**
     * The value gets a percent sign before formatting, e.g. 80 becomes "80%" in batty_text.
     */
    public final void updateBattery(int batty) {
        String text = String.format(getResources().getString(R.string.batty_text), batty + "%");
        mBattyTv.setText(text);
    }
}
