/*
 * Runs the phone's camera as a shutter remote for the connected watch. Once camera permission is
 * held, a CAMERA_TAKE command with value 1 goes to the watch; onDestroy sends value 0 and removes
 * the connection and packet listeners added in onCreate. CAMERA_TAKE packets from the watch either
 * trigger a photo or close the screen, and photos from either the watch or the on-screen button
 * are saved to the album in captureResult. The preview follows the activity lifecycle, and a
 * failed connection closes the screen.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.android.xcamera.CameraInterface;
import com.android.xcamera.XCameraView;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.widgets.toast.FToast;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.util.Arrays;
import java.util.List;

@Route(path = "/watch/XCameraActivity")
public class XCameraActivity extends BasicActivity implements OnReceiveDataCallback<WearPacket>, OnWearConnectCallBack<WearDevice>, CameraInterface.TakePictureCallback {
    private XCameraView mCameraXView;
    private ImageView mCloseView, mSwitchView, mTakeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_view);
        mCameraXView = findViewById(R.id.camera_view);
        mCloseView = findViewById(R.id.close_imge);
        mSwitchView = findViewById(R.id.switch_imge);
        mTakeView = findViewById(R.id.take_pic);
        mCloseView.setOnClickListener(v -> {
            finish();
        });
        mSwitchView.setOnClickListener(v -> {
            mCameraXView.switchCamera();
        });
        mTakeView.setOnClickListener(v -> {
            mCameraXView.takePicture(XCameraActivity.this);
        });
        // Both listeners registered here are removed again in onDestroy.
        WearManager.wz().addWearConnectCallBack(this);
        WearManager.wz().addOnReceiveCallback(this);

        // Without permission, the 1 is sent later from the grant callback in checkPermission
        // instead.
        if (hasPermission(PermissionContract.Group.CAMERA)) {
            sendTakeCmd(1);
        }


    }

    /**
     * Called from onResume whenever permission is missing; declining the dialog closes the screen,
     * and a full grant starts the preview and sends the start command that onCreate skipped.
     */
    private void checkPermission() {
        if (!hasPermission(PermissionContract.Group.CAMERA)) {
            showPermissionDialog(
                    getString(R.string.camera_permission_tite),
                    getString(R.string.camera_permission_msg))
                    .setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).setOnConfirmListener((dialogh, which) -> {
                dialogh.dismiss();
                this.requestPermission(PermissionContract.Group.CAMERA, new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            mCameraXView.onResume();
                            sendTakeCmd(1);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
            }).setOnBackOutside(false)
                    .showBottom();

        }
    }

    /**
     * index goes out as a single byte, 1 when the camera screen is ready and 0 when it is
     * destroyed; no reply callback is passed.
     */
    private void sendTakeCmd(int index) {
        WearManager.wz().sendData(
                CMD.CAMERA_TAKE,
                DataUtil.intToByteLittle(index, 1),
                null);
    }


    @Override
    public void captureResult(Bitmap bitmap, boolean success) {
        if (success && bitmap != null) {
            FileSaveUtil.saveBitmapToAlbum(this, bitmap);
            FToast.showText(XCameraActivity.this, getString(R.string.camera_take_success));
        }
        // The preview restarts after every capture, successful or not, so the next shot can be
        // taken.
        mCameraXView.restart();
    }

    @Override
    public void onConnectFailed(WearDevice device, int code, String error) {
        FToast.showText(XCameraActivity.this, getString(R.string.dev_disconnect));
        finish();
    }

    @Override
    public void onConnected(WearDevice device) {
    }

    @Override
    public void onConnectState(WearDevice device, int state) {
    }

    @Override
    public void onConnecting(WearDevice device) {
        //设备连接中
    }

    @Override
    public void onReceiveData(WearPacket wearPacket) {
        // Packets are matched by id against CAMERA_TAKE; packets with any other id are ignored.
        if (Arrays.equals(CMD.CAMERA_TAKE.getBytes(), wearPacket.getId())) {
            int state = wearPacket.getStateCode();
            //状态2 拍照，状态3 关闭页面
            if (state == 2) {
                mCameraXView.takePicture(XCameraActivity.this);
            } else if (state == 3) {
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (hasPermission(PermissionContract.Group.CAMERA)) {
            mCameraXView.onResume();
        } else {
            checkPermission();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mCameraXView.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraXView.onDestroy();
        // Tells the watch the camera screen has closed, even when the close was requested by the
        // watch itself.
        sendTakeCmd(0);
        WearManager.wz().removeWearConnectCallBack(this);
        WearManager.wz().removeOnReceiveCallback(this);
    }
}
