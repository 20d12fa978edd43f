/*
 * Lets the user build a custom watch dial from a photo and install it on the watch. The dial
 * settings arrive as a CustomDialModel extra and are copied into one DialStyle, which the
 * CustomDailLayout also displays. Picking a photo goes through the permission check, then a
 * camera-or-gallery chooser, then DialCrop, whose crop callback stores the new background path in
 * that style. Applying takes a screenshot of the layout, saves a thumbnail and a rendering image,
 * and hands them to ApplyDialDialog. Its listener either returns the new watch id to the caller
 * and closes, or re-enables the apply button after a cancel or failure.
 */
package com.velrobex.watch.smart.ui.dial;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.dial.CusDailParams;
import com.velrobex.watch.smart.ui.dial.custom.ApplyDialDialog;
import com.velrobex.watch.smart.ui.dial.custom.DialCrop;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.velrobex.watch.smart.ui.dial.custom.PhotoDialDialog;
import com.velrobex.watch.smart.ui.dial.custom.view.CustomDailLayout;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.alvivik.wear.api.WBuild;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapRadiusCropCallback;

import java.util.List;

@Route(path = "/watch/CustomDialActivity")
public class CustomDialActivity extends ToolBarActivity {
    CustomDailLayout dailLayout;
    /**
     * Created in onCreate and also receives this activity's results in onActivityResult, so it
     * must exist before any photo is picked.
     */
    private DialCrop dialCrop;
    /**
     * Shared with dailLayout through setDialStyle; the crop callback writes the background path
     * into it.
     */
    private DialStyle dialStyle = new DialStyle();
    /**
     * Kept so that onCancel can close the install dialog after confirmation and onDestroy can
     * dismiss it.
     */
    private ApplyDialDialog dialDialog;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_custom_dial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dailLayout = findViewById(R.id.dial_layout);
        showTextIconBack();
        setTitleText(getString(R.string.dial_custom_title));
        setOnLeftClickListener(view -> {
            finish();
        });
        dialCrop = new DialCrop(this);
        Intent intent = getIntent();
        // Both extras are optional. Without the model every style field keeps its default, and the
        // edit flag defaults to false.
        CustomDialModel customDialModel = (CustomDialModel) intent.getSerializableExtra("cumodel");
        boolean isEdit = intent.getBooleanExtra("editcus", false);
        dialStyle.setEdit(isEdit);
        if (customDialModel != null) {
            dailLayout.initAdapterDialStyle(customDialModel.getDeviceid());
            // The device type name is derived from the device id through WBuild.matchCode rather
            // than read from the model.
            dialStyle.setDevicetype(WBuild.matchCode(customDialModel.getDeviceid()).getName());
            dialStyle.setDeviceid(customDialModel.getDeviceid());
            dialStyle.setWatchstyle(customDialModel.getWatchstyle());
            dialStyle.setEltype(customDialModel.getEltype());
            dialStyle.setPicurl(customDialModel.getPicurl());
            dialStyle.setThumbnaillzma(customDialModel.getThumbnaillzma());
            dialStyle.setThumbnail(customDialModel.getThumbnail());
            dialStyle.setRendering(customDialModel.getRendering());
            dialStyle.setLzmafile(customDialModel.getLzmafile());
            dialStyle.setColor(customDialModel.getColor());
            dialStyle.setCustomid(customDialModel.getCustomid());
            dialStyle.setSelected(customDialModel.getSelected());
            dialStyle.setMac(customDialModel.getMac());
            dialStyle.setWatchid(customDialModel.getWatchid());
        }
        // Runs after the model is copied, so the crop uses that device id; with no model it gets
        // whatever DialStyle holds by default.
        dialCrop.setDialType(dialStyle.getDeviceid());
        dailLayout.setDialStyle(dialStyle);
        dialCrop.setBitmapCropCallback(new BitmapRadiusCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri) {
                //更新了背景
                dailLayout.setUpdate(true);
                // The cropped file's path becomes the dial background, and installDail refuses to
                // continue while it is empty.
                dialStyle.setPicurl(resultUri.getPath());
                dailLayout.setPicBgUrl(resultUri.getPath());
                dailLayout.selectTimeStyle(dialStyle);
            }

            @Override
            public void onCropFailure(Throwable t) {
                FToast.showWrong(CustomDialActivity.this, getString(R.string.dial_file_noexits));
            }
        });
        dailLayout.setPicImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is still missing, checkCameraPermission returns false and opens
                // the chooser itself once every permission is granted.
                if (checkCameraPermission()) {
                    //外部储存权限申请成功
                    showPhotoDialog();
                }
            }
        });

        dailLayout.setApplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the style back from the layout, so the layout's current settings are what
                // get installed.
                DialStyle mDialStyle = dailLayout.getDialStyle();
                installDail(mDialStyle);
            }
        });
    }

    private void installDail(DialStyle dialStyle) {
        // Without a background picture there is nothing to render, so the user is told and nothing
        // is saved.
        if (TextUtils.isEmpty(dialStyle.getPicurl())) {
            FToast.showSquare(this, getString(R.string.dial_bgpic_not));
            return;
        }
        // The same screenshot feeds both the thumbnail and the rendering image, so both match what
        // is on screen.
        Bitmap dialBtip = dailLayout.getScreenShot();

        String thumimgFile = dialCrop.saveThumImg(dialStyle, dialBtip);
        String renderingFile = dialCrop.saveRenderingImg(dialBtip);
        // Stays disabled until the install dialog reports a cancel or a failure, so repeated taps
        // cannot open a second install.
        dailLayout.setApplyEnable(false);
        showApplyDialog(new CusDailParams(dialStyle, thumimgFile, renderingFile));
    }

    /**
     * Asks the watch to show dial dailId. On success it dismisses the loading indicator, shows a
     * toast and closes the screen; on failure it shows a toast and dismisses the indicator.
     */
    private void switchDial(int dailId) {
        WearManager.wz().switchDial(dailId, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                dismissLoading();
                FToast.showSuccess(CustomDialActivity.this, getString(R.string.dial_switch_succsss));
                finish();
            }

            @Override
            public void onLeFailure(int code, String msg) {
                FToast.showWrong(CustomDialActivity.this, getString(R.string.dial_switch_fail));
                dismissLoading();
            }
        });
    }

    /**
     * Shows a loading indicator and asks the watch whether dial dailId is installed. A response
     * code of 0 counts as failure: the indicator is dismissed and the callback receives
     * onLeFailure(0, "fail"). Any other code is forwarded unchanged and the indicator stays
     * visible, so the callback must dismiss it, as switchDial does.
     */
    private void checkDailInstall(int dailId, OnLeSendCallBack<byte[]> leSendCallBack) {
        showLoading(getString(R.string.dial_switch_applying)).setOnBackOutside(true).show();
        WearManager.wz().checkDialInstall(dailId, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                if (response.getCode() == 0) {
                    dismissLoading();
                    FToast.showWrong(CustomDialActivity.this, getString(R.string.dial_switch_fail));
                    if (leSendCallBack != null) {
                        leSendCallBack.onLeFailure(0, "fail");
                    }
                    return;
                } else {
                    if (leSendCallBack != null) {
                        leSendCallBack.onLeResponse(response);
                    }
                }

            }

            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                FToast.showWrong(CustomDialActivity.this, getString(R.string.dial_switch_fail));
                if (leSendCallBack != null) {
                    leSendCallBack.onLeFailure(code, msg);
                }
            }
        });
    }

    /**
     * 调用安装界面
     */
    private void showApplyDialog(CusDailParams params) {
        dialDialog = new ApplyDialDialog(this);
        dialDialog.setCusDailParams(params).setOnDialInstallListner(new ApplyDialDialog.OnDialInstallListner() {
            @Override
            public void onInstalled(int watchdid) {
                // Stays disabled because the screen is about to close.
                dailLayout.setApplyEnable(false);
                Intent intent = new Intent();
                intent.putExtra("watchid", watchdid);
                // The calling screen receives result code 1179 with the installed dial's watchid.
                setResult(1179, intent);
                finish();
            }

            @Override
            public void onCancel() {
                // Only confirming re-enables apply and calls onCancelDismiss; otherwise nothing
                // changes here.
                showMessageDialog(getString(R.string.cancel_install_title), getString(R.string.cancel_install_des))
                        .setOnConfirmListener((dialog, which) -> {
                    dialog.dismiss();
                    dailLayout.setApplyEnable(true);
                    if (dialDialog != null) {
                        dialDialog.onCancelDismiss();
                    }
                }).show();
            }

            @Override
            public void onUpCusParams(CustomDialModel customDialModel) {
                // Copies the saved values from the server back into the layout's style, so a later
                // apply sends them.
                DialStyle mDialStyle = dailLayout.getDialStyle();
                mDialStyle.setColor(customDialModel.getColor());
                mDialStyle.setCustomid(customDialModel.getCustomid());
                mDialStyle.setDeviceid(customDialModel.getDeviceid());
                mDialStyle.setDevicetype(WBuild.matchCode(customDialModel.getDeviceid()).getName());
                mDialStyle.setThumbnaillzma(customDialModel.getThumbnaillzma());
                mDialStyle.setThumbnail(customDialModel.getThumbnail());
                mDialStyle.setPicurl(customDialModel.getPicurl());
                mDialStyle.setRendering(customDialModel.getRendering());
                mDialStyle.setLzmafile(customDialModel.getLzmafile());
                mDialStyle.setWatchid(customDialModel.getWatchid());
                mDialStyle.setWatchstyle(customDialModel.getWatchstyle());
                mDialStyle.setEltype(customDialModel.getEltype());
                mDialStyle.setMac(customDialModel.getMac());
                dailLayout.setDialStyle(mDialStyle);
            }

            @Override
            public void onInStallFial(int errCode, String msg) {
                // Re-enabled so that the user can try again.
                dailLayout.setApplyEnable(true);
                FToast.showWrong(CustomDialActivity.this, getString(R.string.install_fail));
            }
        }).setOnBackOutside(false).show();
    }

    private boolean checkCameraPermission() {
        String[] permissions;
        //适配Android 13的照片权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
        } else {
            permissions = PermissionContract.Group.STORAGE_CAMERA;
        }
        // Missing permissions first get an explanation dialog, and the system request starts only
        // when the user confirms it.
        if (!hasPermission(permissions)) {
            String[] finalPermissions = permissions;
            showPermissionDialog(getString(R.string.store_permission_title), getString(R.string.store_permission_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    requestPermission(finalPermissions, new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                //外部储存权限申请成功
                                showPhotoDialog();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });
                }
            });
            // False here means the chooser opens later from the grant callback, and only if every
            // permission is granted; a denial does nothing.
            return false;
        } else {
            return true;
        }
    }

    private void showPhotoDialog() {
        PhotoDialDialog photoDialDialogDialog = new PhotoDialDialog(this);
        photoDialDialogDialog.setOnItemClickListener(new PhotoDialDialog.OnItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                dialog.dismiss();
                // The chooser is dismissed first. Position 0 then opens the camera and position 1
                // the gallery, both through dialCrop.
                if (position == 0) {
                    // 相机
                    dialCrop.openCamera(CustomDialActivity.this);
                } else if (position == 1) {
                    dialCrop.openPhoto(CustomDialActivity.this);
                }
            }
        }).showBottom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A crop error is reported and not passed on. Every other result, including camera and
        // gallery returns, goes to dialCrop with its request code.
        if (resultCode == UCrop.RESULT_ERROR) {
            FToast.showWrong(this, getString(R.string.dial_file_noexits));
            return;
        }
        dialCrop.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the install dialog, if one was shown, so it does not outlive the activity.
        if (dialDialog != null) {
            dialDialog.dismiss();
        }
    }
}
