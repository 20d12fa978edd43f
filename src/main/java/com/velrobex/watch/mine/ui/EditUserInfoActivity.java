/*
 * Lets the signed-in user view and change their profile: avatar, nickname, gender, birthday and
 * height. Each edit opens a bottom dialog and passes the chosen value to infoView. onPostEditData
 * then sends infoView.getUserInfo() to the server and, on success, reloads it so the screen shows
 * what was stored. The avatar path checks permissions, offers camera or gallery through HeadCrop,
 * and gets HeadCrop's upload callbacks on this activity before saving the returned picture URL the
 * same way. The weight row opens a separate health page instead, and the optional "url" extra is
 * where leaving this screen routes.
 */
package com.velrobex.watch.mine.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.util.HeadCrop;
import com.velrobex.watch.mine.view.ProfileInfoView;
import com.velrobex.watch.mine.view.TakeImageDialog;
import com.velrobex.watch.mine.widget.EditTextDialog;
import com.velrobex.watch.mine.widget.GenderDialog;
import com.velrobex.watch.mine.widget.WeightDialog;
import com.velrobex.watch.widgets.dialog.DatePicker;
import com.velrobex.watch.widgets.dialog.HeightPicker;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.PicModel;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Router target that LoginActivity opens for new users, passing the post-login page as the "url"
 * extra.
 */
@Route(path = "/login/editprofile")
public class EditUserInfoActivity extends BasicMineActivity implements HeadCrop.OnCropHeadImgListener {

    /**
     * Displays the profile rows and holds the UserInfo that every save sends; it is filled from
     * the server in loadUserInfo and from the SDK's cached user in onResume.
     */
    private ProfileInfoView infoView;

    /**
     * The camera/gallery chooser currently shown; showTakePic replaces it on each call.
     */
    private TakeImageDialog takeDialog;

    /**
     * Router path from the "url" extra; when non-empty, leaving the screen navigates there before
     * finishing, otherwise the activity only finishes.
     */
    private String backUrl;

    @Override
    protected int bindView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_profile;
    }

    /**
     * One builder reused for every nickname edit, so editNickName sets its title, hint and
     * listeners again before each build.
     */
    private EditTextDialog.Builder edtNameDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.profile_mine_title));
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backUrl = getIntent().getStringExtra("url");
        infoView = findViewById(R.id.edit_profileview);
        edtNameDialog = new EditTextDialog.Builder(this);
        headCrop = new HeadCrop();
        headCrop.setOnCropHeadImgListener(this);
        infoView.setOnUpdateHeadIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editHeadImge();
            }
        });
        // Rows are dispatched by ItemInfo type: 0 nickname, 1 gender, 2 birthday, 3 height, 4
        // opens the health weight page; any other type does nothing. The checks are separate ifs,
        // but a type can match only one.
        infoView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ProfileInfoView.ItemInfo itemInfo = (ProfileInfoView.ItemInfo) adapter.getItem(position);
                if (itemInfo.getType() == 0) {
                    editNickName(itemInfo.getLable(), itemInfo.getValue());
                }
                if (itemInfo.getType() == 1) {
                    editGender(itemInfo.getLable());
                }
                if (itemInfo.getType() == 2) {
                    showEdtBirthday();
                }
                if (itemInfo.getType() == 3) {//身高
                    showEdtHeight(itemInfo.getLable());
                }
                if (itemInfo.getType() == 4) {//体重
                    FRouter.build("/health/weightactivity").navigation();
                }
            }
        });
        // onResume runs after onCreate, so the cached user usually paints first and this server
        // fetch replaces it when it returns.
        loadUserInfo();
    }

    /**
     * A failed fetch only hides the loader; the view keeps whatever it already showed.
     */
    private void loadUserInfo() {
        showLoading(getString(R.string.loading_text));
        NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
            @Override
            public void onSuccess(@NonNull UserInfo userInfo) {
                dismissLoading();
                infoView.setProfileInfo(userInfo);
            }

            @Override
            public void onFailed(int i, @NonNull Throwable throwable) {
                dismissLoading();
            }
        });
    }

    /**
     * Also repaints from the SDK cache when returning from pages such as the weight page; a null
     * cached user leaves the view as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = NineSDK.login().getUserInfo();
        if (null != userInfo) {
            infoView.setProfileInfo(userInfo);
        }
    }

    /**
     * When permissions are missing, the chooser is not shown now; it opens later from the
     * permission callback, and only if all requested permissions are granted.
     */
    private void editHeadImge() {
        if (checkCameraPermission()) {
            showTakePic();
        }
    }

    private void showTakePic() {
        // Dismiss any earlier chooser so two cannot stack.
        if (null != takeDialog) {
            takeDialog.dismiss();
            takeDialog = null;
        }
        takeDialog = new TakeImageDialog(EditUserInfoActivity.this);
        takeDialog.setCancelText("");
        takeDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                takeDialog.dismiss();
                // Position 0 opens the camera and 1 the gallery; any other position only closes
                // the dialog.
                if (position == 0) {
                    headCrop.openCamera(EditUserInfoActivity.this);
                } else if (position == 1) {
                    //选择相册中图片
                    headCrop.openPhoto(EditUserInfoActivity.this);
                }

            }
        });
        takeDialog.showBottom();
    }

    private boolean checkCameraPermission() {
        String[] permissions;
        // On API 33 and above, image reads use READ_MEDIA_IMAGES, so it is requested with CAMERA;
        // older versions use the shared storage-and-camera group.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
        } else {
            permissions = PermissionContract.Group.STORAGE_CAMERA;
        }
        if (!hasPermission(permissions)) {
            showPermissionDialog(getString(R.string.profile_camera_title), getString(R.string.permission_edithead_msg), (dialog, which) -> {
                dialog.dismiss();
                requestPermission(permissions, new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            showTakePic();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
            });
            // Returns false whenever anything is missing, even if the user later grants it; a
            // denial leaves the screen unchanged.
            return false;
        }
        return true;
    }

    /**
     * The title is the row label and the hint is the current value. An empty result is ignored, so
     * the nickname cannot be cleared to blank here.
     */
    private void editNickName(String title, String hint) {
        edtNameDialog.setTitle(title).setHintText(hint)
                .setBackOutside(true).setCanceledOnTouchOutside(true)
                .setCancelListener(getString(com.velrobex.watch.widgets.R.string.dialog_text_cancel), null)
                .setConfimListener(getString(com.velrobex.watch.widgets.R.string.dialog_text_confirm), new EditTextDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, Object result) {
                        dialog.dismiss();
                        String nickName = (String) result;
                        if (TextUtils.isEmpty(nickName)) return;
                        infoView.setNickname(nickName);
                        onPostEditData();
                    }
                }).build().showBottom();
    }

    //修改性别
    private void editGender(String title) {
        // The gender dialog opens preselected on the stored value.
        int gender = infoView.getUserInfo().getGender();
        GenderDialog dialog = new GenderDialog(this);
        dialog.setTitleText(title);
        dialog.setValue(gender);
        dialog.setOnConfirmListener(new GenderDialog.OnSelectListener<Integer>() {
            @Override
            public void onClick(DialogInterface dialog, Integer value, int position) {
                dialog.dismiss();
                infoView.setGender(value);
                onPostEditData();
            }
        });
        dialog.showBottom();
    }

    //修改生日
    private void showEdtBirthday() {
        // The selectable range runs from exactly 100 years before now up to now, both in epoch
        // seconds. 100 years is about 3.16 billion seconds, so the minimum is that far below the
        // current value.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -100);
        long currentTimeSec = System.currentTimeMillis() / 1000;
        long minTimeSec = calendar.getTime().getTime() / 1000;
        String selecttime = infoView.getUserInfo().getBirthday();
        // With no saved birthday, the picker opens on today, given as a string of epoch seconds
        // like the stored value.
        if (TextUtils.isEmpty(selecttime)) {
            selecttime = currentTimeSec + "";
        }
        DatePicker datePicker = new DatePicker(this);
        datePicker.setSelectDate(selecttime);
        //设置可选日期区间
        datePicker.setMaxDate(currentTimeSec);
        datePicker.setMinDate(minTimeSec);
        datePicker.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        datePicker.setSelectListener(new DatePicker.OnDateSelectListener() {
            @Override
            public void onSelect(Dialog dialog, String year, String month, String day, long timesec) {
                dialog.dismiss();
                // The picker's epoch-second value is stored, not the separate year, month and day
                // strings.
                infoView.setBirthday(timesec);
                onPostEditData();
            }
        });
        datePicker.showBottom();
    }

    //修改身高
    private void showEdtHeight(String title) {
        //生成30~240
        List<String> datas = new ArrayList<>();
        // Builds options 30 to 240 inclusive, 211 entries, so index 0 is "30". The default is the
        // stored height truncated to int; for example 175.6 becomes "175". The picked string and
        // its index both go to setHeight.
        for (int i = 30; i <= 240; i++) {
            datas.add(i + "");
        }
        int height = (int) infoView.getUserInfo().getHeight();
        new HeightPicker.Builder(this).setDefult(height + "").setTitle(title)
                .setUnits(UnitSetting.getUnit())
                .setDatas(datas).setCancelListener(getString(com.velrobex.watch.widgets.R.string.dialog_text_cancel), null)
                .setConfimListener(getString(com.velrobex.watch.widgets.R.string.dialog_text_confirm), new HeightPicker.OnSelectListener() {
                    @Override
                    public void onClick(DialogInterface dialog, Object value, int position) {
                        dialog.dismiss();
                        infoView.setHeight((String) value, position);
                        onPostEditData();
                    }
                }).build().showBottom();
    }

    //体重
    private void showEditWeight(String title) {
        WeightDialog dialog = new WeightDialog(this);
        dialog.setTitleText(title);
        float weight = infoView.getUserInfo().getWeight();
        WeightDialog.WeightModel weightModel = new WeightDialog.WeightModel(weight, "");
        dialog.setDefulMode(weightModel);
        dialog.setOnConfirmListener(new WeightDialog.OnWeightSelectListener<WeightDialog.WeightModel>() {
            @Override
            public void onClick(DialogInterface dialog, WeightDialog.WeightModel weightModel, int position) {
                dialog.dismiss();
                infoView.setWeight(weightModel.getLable(), weightModel.getValue());
                onPostEditData();
            }
        });
        dialog.showBottom();
    }

    /**
     * Sends the whole UserInfo held by infoView, not just the changed field. Success re-fetches so
     * the screen reflects the server. Failure only toasts the error message and leaves the local
     * edit visible.
     */
    private void onPostEditData() {

        NineSDK.login().editUserInfo(infoView.getUserInfo(), new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(@NonNull String s) {
                loadUserInfo();
            }

            @Override
            public void onFailed(int i, @NonNull Throwable throwable) {
                showToast(com.velrobex.watch.widgets.R.drawable.ic_white_warn, throwable.getMessage());
            }
        });
    }

    /**
     * Both the title-bar back arrow and system back end here.
     */
    @Override
    public void onBackPressed() {
        onBackPage();
    }

    private void onBackPage() {
        if (!TextUtils.isEmpty(backUrl)) {
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target page and removes
            // the activities above it.
            FRouter.build(backUrl).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        }
        finish();
    }

    /**
     * Created in onCreate before any result can arrive; it reports back through this activity's
     * OnCropHeadImgListener methods.
     */
    private HeadCrop headCrop;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and HeadCrop receives the requestCode to sort out its own
        // camera and gallery results.
        headCrop.onActivityResult(EditUserInfoActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void onLoading() {
        showLoading(getString(R.string.up_img_loading));
    }

    @Override
    public void onSuccess(@NonNull ResultBody<PicModel> resultBody) {

        // The uploaded picture URL becomes the avatar and is saved through the same path as the
        // other edits.
        String picurl = resultBody.getData().getPicurl();
        infoView.setAvatar(picurl);
        onPostEditData();
    }

    @Override
    public void onFailed(int i, @NonNull Throwable throwable) {
        // Only shows the error toast; the loader is hidden in onDismiss, not here.
        FToast.showWrong(this, getString(R.string.up_img_error));
    }

    @Override
    public void onDismiss() {
        dismissLoading();
    }
}
