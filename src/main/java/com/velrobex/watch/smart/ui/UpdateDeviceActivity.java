/*
 * Runs an over-the-air update: it downloads the OTA package and then sends it to the watch,
 * showing progress on one bar and one text line. onCreate registers otabtUpdateCallBack with
 * WearManager and starts the download. onDownCompleted starts the send, and onSendCompleted or
 * onLeFailure ends the screen with a toast. iCall holds the most recently started request, so back
 * press can cancel it, and onDestroy unregisters the callback.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBackIml;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.widgets.toast.FToast;

@Route(path = "/watch/UpdateDeviceActivity")
public class UpdateDeviceActivity extends ToolBarActivity {
    private ImageView iconView;
    private ProgressBar progressBar;
    private TextView textView;
    private String down_text, install_text;
    /**
     * Replaced when the download finishes and the send begins, so it refers to the current stage.
     */
    private ICall iCall;
    private OnOTABTUpdateCallBack otabtUpdateCallBack = new OnOTABTUpdateCallBackIml() {
        @Override
        public void onOTASending(long fileLen, long packerIndex, long progress) {
            // Floating-point math keeps the percentage from truncating to 0; for example, packet
            // 50 of 200 gives 25, which is shown through install_text.
            int currProgress = (int) (packerIndex * 100f / fileLen);
            progressBar.setProgress(currProgress);
            textView.setText(String.format(install_text, currProgress + "%"));
        }

        @Override
        public void onDownCompleted(LeResponse<OTAVersion> mLeResponse) {
            // Starts sending the downloaded package; the new call replaces the download call in
            // iCall.
            iCall = WearManager.wz().upDateBTVersion();
        }

        @Override
        public void onDownLoading(int max, int index, long totalBytes, long currentBytes, long speed) {
            // The text shows index/max, such as 2/5, while the bar shows bytes; for example, 300
            // of 1200 bytes gives 25.
            showProgressText(down_text, max, index);
            progressBar.setProgress((int) (currentBytes * 100f / totalBytes));
        }

        @Override
        public void onSendCompleted(LeResponse<OTAVersion> mLeResponse) {
            FToast.showSuccess(UpdateDeviceActivity.this, getString(R.string.up_ota_success));
            finish();
        }

        @Override
        public void onLeFailure(int status, String mes) {
            FToast.showWrong(UpdateDeviceActivity.this, getString(R.string.up_ota_fail));
            finish();
        }
    };

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_update_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iconView = findViewById(R.id.icon_view);
        progressBar = findViewById(R.id.ota_progress);
        textView = findViewById(R.id.up_text);
        setTitleText(getString(R.string.up_device_title));
        showTextIconBack();
        setOnLeftClickListener(view -> onBackPressed());
        iconView.setImageDrawable(SystemUtil.getAppIcon(this));
        down_text = getString(R.string.down_ota_ing);
        install_text = getString(R.string.install_ota_ing);
        // Registered before the download starts and removed in onDestroy.
        WearManager.wz().addOnOTABTUpdateCallBack(otabtUpdateCallBack);
        downLoadOTA();
    }

    private void showProgressText(String text, int max, int currentIndex) {
        String value = String.format(text, String.valueOf(currentIndex) + "/" + String.valueOf(max));
        textView.setText(value);
    }

    private void downLoadOTA() {
        textView.setText(R.string.down_ota_notice);
        progressBar.setVisibility(View.VISIBLE);
        iCall = WearManager.wz().downLoadOTABT();
    }

    @Override
    public void onBackPressed() {
        // Cancels whichever stage, download or send, was started last before the screen is left.
        if (iCall != null) {
            iCall.cancel();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further callbacks from reaching this screen's views after it is
        // destroyed.
        WearManager.wz().removeOnOTABTUpdateCallBack(otabtUpdateCallBack);
    }
}
