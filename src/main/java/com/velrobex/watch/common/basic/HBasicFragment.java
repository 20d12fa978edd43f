/*
 * Fragment base that adds a scan menu. showMenus opens a ScanPopuWindow: its first item starts QR
 * code scanning and its second calls the subclass's gotoScanDevice. QR scanning first checks the
 * camera permission. If it is missing, a bottom permission dialog leads to a system request, and
 * QRScanKitActivity opens once the permission is granted.
 */
package com.velrobex.watch.common.basic;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.velrobex.watch.common.R;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.qrcode.QRScanKitActivity;
import com.velrobex.watch.common.scan.ScanPopuWindow;

import java.util.List;

/**
 * 包含二维码扫描的父类，
 */
public abstract class HBasicFragment extends BasicFragment {
    /**
     * Request code for the scanner. The result arrives at the host activity, and BasicActivity
     * forwards it to its fragments.
     */
    public static final int QRCODE_REQUEST_CODE = 234;
    private ScanPopuWindow popuWindow;

    protected void showMenus(View view) {
        // A new popup is built on each call and anchored to view.
        popuWindow = new ScanPopuWindow(getActivity());
        popuWindow.setOnItemClickListener(new ScanPopuWindow.OnItemClickListener() {
            @Override
            public void onItemClick(PopupWindow window, int position) {
                window.dismiss();
                onSelectItem(position);
            }
        });
        popuWindow.show(view);
    }

    private void onSelectItem(int position) {
        // Positions other than 0 and 1 are ignored.
        if (position == 0) {//二维码
            if (!hasPermission("android.permission.CAMERA")) {
                // Confirming closes the dialog and requests the camera permission. The scanner
                // then opens from the permission callback, not here.
                showPermissionDialog(getString(R.string.permission_camera_title), getString(R.string.permission_qrc_msg))
                        .setOnConfirmListener((dialog, which) -> {
                            dialog.dismiss();
                            requestPermission("android.permission.CAMERA", permission);
                        })
                        .showBottom();
                return;
            }
            gotoQRcActivity();
            return;
        }
        if (position == 1) {//扫描设备
            gotoScanDevice();
        }
    }

    protected abstract void gotoScanDevice();

    /**
     * 扫描二维码页面
     */
    protected void gotoQRcActivity() {
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(0)
                .create();
        Intent intent = new Intent(getActivity(), QRScanKitActivity.class);
        intent.putExtra("ScanFormatValue", options.mode);
        // Started from the host activity, so the activity's onActivityResult receives the result
        // rather than this fragment directly.
        getActivity().startActivityForResult(intent, QRCODE_REQUEST_CODE);

    }

    private OnPermission permission = new OnPermission() {
        @Override
        public void hasPermission(List<String> granted, boolean isAll) {
            // Opens the scanner only when every requested permission was granted. A denial leaves
            // it closed.
            if (isAll) gotoQRcActivity();

        }

        @Override
        public void noPermission(List<String> denied, boolean quick) {

        }
    };

}
