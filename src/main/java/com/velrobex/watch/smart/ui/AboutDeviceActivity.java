/*
 * Shows the connected watch's firmware version and address, and checks for a firmware update. Both
 * values are read from WearManager's current device at creation and refreshed by the connect
 * callbacks. Tapping the update row starts checkNewBtVersion, whose answer comes back through
 * updateCallBackIml and either opens a VersionDialog or shows a toast. Both callbacks are
 * registered in onCreate and removed in onDestroy.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBackIml;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.velrobex.watch.widgets.dialog.VersionDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.bralelio.net.model.ota.OtaBTModel;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

@Route(path = "/watch/AboutDeviceActivity")
public class AboutDeviceActivity extends BasicSettingActivity implements OnWearConnectCallBack<WearDevice> {
    private OptionView sysOption;
    private OptionView macOption;
    private OptionView upOption;
    /**
     * Holds the one update dialog on screen, so a newer result can dismiss the older dialog and
     * onDestroy can close it.
     */
    private VersionDialog versionDialog;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_about_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysOption = findViewById(R.id.sys_item);
        macOption = findViewById(R.id.mac_item);
        upOption = findViewById(R.id.up_item);
        showTextIconBack();
        // Replaces the base class's back handler, so the toolbar arrow calls finish() directly
        // instead of onBackPressed().
        setOnLeftClickListener(v -> finish());
        // The device may be absent before a connection exists; the rows then keep their layout
        // text until onConnected fills them.
        WearDevice wearDevice = WearManager.wz().getWearDevice();
        if (wearDevice != null) {
            sysOption.setRightSubText("V" + wearDevice.getVersion());
            macOption.setRightSubText(wearDevice.getAddress());
        }
        WearManager.wz().addWearConnectCallBack(this);
        WearManager.wz().addOnOTABTUpdateCallBack(updateCallBackIml);
        upOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until onVersion or onLeFailure dismisses it, because
                // the check answers asynchronously.
                showLoading(getString(R.string.up_laoding_text)).show();
                WearManager.wz().checkNewBtVersion();
            }
        });

    }

    /**
     * Kept in a field so that the same instance passed to addOnOTABTUpdateCallBack can later be
     * passed to the remove call.
     */
    private OnOTABTUpdateCallBackIml updateCallBackIml = new OnOTABTUpdateCallBackIml() {

        @Override
        public void onVersion(LeResponse<OTAVersion> response, boolean isTip) {
            dismissLoading();
            OTAVersion ver = response.getBody();
            // A model carried directly on the response is preferred. The list is only a fallback.
            OtaBTModel otaBTModel = ver.getOtaBTModel();
            //查看是否有最新软件
            if (otaBTModel == null) {
                List<OtaBTModel> btModels = ver.getBtModels();//检查是否存在最新版本
                // With isTip false, the list is ignored. Example: no direct model, isTip true and
                // two list entries gives the first entry; an empty list gives null and then the
                // "current version" toast.
                if (isTip && btModels.size() != 0) {
                    otaBTModel = btModels.get(0);
                } else {
                    otaBTModel = null;
                }
            }
            //显示升级软件
            if (otaBTModel != null && isTip) {
                showVersionDialog(otaBTModel);
                return;
            }
            //当前是最新版本
            FToast.show(AboutDeviceActivity.this, R.drawable.ic_face_tick,
                    getString(com.velrobex.watch.widgets.R.string.about_cur_version));
        }

        @Override
        public void onLeFailure(int errorCode, String msg) {
            dismissLoading();
            FToast.showWrong(AboutDeviceActivity.this,
                    errorCode == 111 ? getString(com.velrobex.watch.widgets.R.string.about_checkup_fail) : msg);
        }
    };

    private void showVersionDialog(final OtaBTModel otaBTModel) {
        // Closes any dialog from an earlier check, so repeated taps never stack two dialogs.
        if (versionDialog != null) {
            versionDialog.dismiss();
            versionDialog = null;
        }
        versionDialog = new VersionDialog(this);
        versionDialog.setVersion("V" + otaBTModel.getVersion());
        versionDialog.setVsize(otaBTModel.getFilesize());
        versionDialog.setContentText(otaBTModel.getDescribe());
        versionDialog.setOnCancelListener((dialog, which) -> dialog.dismiss());
        versionDialog.setOnCirmfListener((dialog, which) -> {
            dialog.dismiss();
            // Confirming only opens the update screen; the download and install happen there.
            FRouter.build("/watch/UpdateDeviceActivity").navigation();
        });
        versionDialog.showBottom();
    }

    @Override
    public void onConnected(WearDevice wearDevice) {
        if (wearDevice != null) {
            sysOption.setRightSubText("V" + wearDevice.getVersion());
            macOption.setRightSubText(wearDevice.getAddress());
        }
    }

    @Override
    public void onConnecting(WearDevice wearDevice) {

    }

    @Override
    public void onConnectFailed(WearDevice wearDevice, int code, String error) {
        // When the connection fails, zero placeholders replace the last shown values so stale data
        // is not displayed.
        sysOption.setRightSubText("V0.0.0");
        macOption.setRightSubText("00:00:00:00:00:00");
    }

    @Override
    public void onConnectState(WearDevice wearDevice, int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (versionDialog != null) {
            versionDialog.dismiss();
            versionDialog = null;
        }
        // Removes both callbacks added in onCreate, so the manager no longer calls into this
        // destroyed activity.
        WearManager.wz().removeWearConnectCallBack(this);
        WearManager.wz().removeOnOTABTUpdateCallBack(updateCallBackIml);
    }
}
