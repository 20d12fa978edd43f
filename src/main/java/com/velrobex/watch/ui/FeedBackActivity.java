/*
 * Collects a feedback report. The user picks a question type from a dialog, writes the content,
 * gives a phone number or email as contact, and may attach up to four photos from the camera or
 * gallery. Picked photos come back through onActivityResult and go to LoadLocalFileTask, whose
 * callbacks add the resolved file paths to the image list. On submit the inputs are checked in
 * turn, the photos are uploaded through NineSDK, and the strings the upload returns are joined
 * into the FeedBack before it is posted. The selected type is kept as the tag of the type text
 * view, and the camera target Uri is kept in a field between launching the camera and receiving
 * its result.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.util.LoadLocalFileTask;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.view.TakeImageDialog;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.ui.message.ImgListView;
import com.velrobex.watch.ui.message.QustionTypeDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.feed.FeedBack;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.alvivik.wear.model.WearDevice;
import com.yalantis.ucrop.util.OpenPhotoUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/FeedBackActivity")
public class FeedBackActivity extends ToolBarActivity implements LoadLocalFileTask.OnLoadFileCallBack {
    /**
     * Intent extra key whose string value becomes the toolbar title in onCreate.
     */
    public static final String FEED_TITLE = "feed";
    private ImgListView imgListView;
    private View typeLayout;
    private TextView submitBtn;
    private TextView typeTextView;
    private EditText editContent;
    private EditText editNumber;
    private String[] types;
    private QustionTypeDialog qustionTypeDialog;
    private TakeImageDialog takeDialog;
    /**
     * Uri the camera writes its photo to. openCamera sets it, and the camera result is later
     * resolved from this field rather than from the returned Intent.
     */
    private Uri cameraUri;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeLayout = findViewById(R.id.qu_typ_layout);
        typeTextView = findViewById(R.id.qu_type_text);
        editContent = findViewById(R.id.edit_content);
        imgListView = findViewById(R.id.imglist);
        editNumber = findViewById(R.id.number_edit);
        submitBtn = findViewById(R.id.submit);
        initStatusBar().keyboardEnable(true).init();
        showTextIconBack();
        setTitleText(getIntent().getStringExtra(FEED_TITLE));
        types = getResources().getStringArray(R.array.qustion_types);
        setOnLeftClickListener(v -> finish());
        typeLayout.setOnClickListener(v -> showQustionTyDialog());
        submitBtn.setOnClickListener(v -> submitData());
        // Callbacks from the image list's add tile and remove action. Removing an image needs no
        // extra handling here.
        imgListView.setOnClickItemListener(new ImgListView.OnClickItemListener() {
            @Override
            public void onAddItem() {
                // Guard on the add tile: with four images already listed, the limit is formatted
                // into max_pic_msg and shown as a toast instead of opening the picker. For
                // example, three images pass and the picker opens.
                if (imgListView.getDataImges().size() >= 4) {
                    String msg = getString(R.string.max_pic_msg);
                    FToast.show(FeedBackActivity.this, String.format(msg, "4"));
                    return;
                }
                checkSelectImg();
            }

            @Override
            public void onRemoveItem() {

            }
        });
    }

    /**
     * Builds a fresh dialog on every tap. It preselects the index stored earlier as the text
     * view's tag, or 0 when no type has been chosen yet.
     */
    private void showQustionTyDialog() {
        qustionTypeDialog = new QustionTypeDialog(this);
        qustionTypeDialog.setTitleText(getString(R.string.feed_que_type));
        Integer index = (Integer) typeTextView.getTag();
        qustionTypeDialog.setIndex(index == null ? 0 : index);
        qustionTypeDialog.setOnAccessItemListener((name, index1) -> {
            qustionTypeDialog.dismiss();
            // The chosen index is stored as the tag so submitData can read it back. A null tag
            // there means no type was picked.
            typeTextView.setTag(index1);
            typeTextView.setText(name);
        });
        qustionTypeDialog.show();
    }

    /**
     * Chooses the permission set by platform level: from Android 13 (TIRAMISU) it asks for camera
     * plus READ_MEDIA_IMAGES, and below that it uses the predefined storage-and-camera group. When
     * any permission is missing, an explanation dialog appears first. The picker opens only after
     * the request reports the permissions granted; a denial leads to nothing further.
     */
    private void checkSelectImg() {
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            permission = PermissionContract.Group.STORAGE_CAMERA;
        }
        if (!hasPermission(permission)) {
            showPermissionDialog(getString(R.string.profile_camera_title), getString(R.string.feed_sle_img), (dialog, which) -> {
                dialog.dismiss();
                requestPermission(permission, new OnPermission() {
                    @Override
                    public void hasPermission(List<String> list, boolean b) {
                        if (b) {
                            showTakePic();
                        }
                    }

                    @Override
                    public void noPermission(List<String> list, boolean b) {

                    }
                });
            });
            return;
        }
        showTakePic();
    }

    /**
     * Dismisses and drops any earlier picker dialog so only one is on screen. It then shows a
     * bottom sheet where item 0 launches the camera and item 1 the gallery; any other position
     * only closes the sheet.
     */
    private void showTakePic() {
        if (takeDialog != null) {
            takeDialog.dismiss();
            takeDialog = null;
        }
        takeDialog = new TakeImageDialog(this);
        takeDialog.setCancelText("");
        takeDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                takeDialog.dismiss();
                if (i == 0) {
                    openCamera(FeedBackActivity.this);
                } else if (i == 1) {
                    OpenPhotoUtil.openPhoto(FeedBackActivity.this);
                }
            }
        });
        takeDialog.showBottom();
    }

    /**
     * Validation runs in a fixed order and stops at the first failure with a toast. A type must be
     * chosen, the trimmed content must not be empty, and the contact must not be empty and must
     * pass either the mobile check or the email check. The contact is not trimmed, so surrounding
     * spaces reach the validators as typed.
     */
    private void submitData() {
        UserInfo info = NineSDK.login().getUserInfo();
        Integer qustionType = (Integer) typeTextView.getTag();
        String conetn = editContent.getText().toString().trim();
        String number = editNumber.getText().toString();
        List<String> files = imgListView.getDataImges();
        if (qustionType == null) {
            FToast.show(this, getString(R.string.feed_type_msg));
            return;
        }
        if (TextUtils.isEmpty(conetn)) {
            FToast.show(this, getString(R.string.feed_content_msg));
            return;
        }
        if (TextUtils.isEmpty(number)) {
            FToast.show(this, getString(R.string.feed_number_msg));
            return;
        }
        if (!Validator.isMobile(number) && !Validator.validateEmail(number)) {
            FToast.show(this, getString(R.string.feed_number_msg_error));
            return;
        }
        // When no user info is available, the username is sent as an empty string.
        String name = info != null ? info.getNickname() : "";
        showLoading(getString(R.string.feed_post_msg)).show();
        FeedBack feedBack = new FeedBack();
        feedBack.setContact(number);
        feedBack.setFeedback(conetn);
        feedBack.setUsername(name);
        feedBack.setType(0);
        feedBack.setVersion(SystemUtil.getVersionName(this));
        // The dialog index is zero-based while the backtype sent starts at 1, so the first type in
        // the list is sent as 1.
        feedBack.setBacktype(qustionType + 1);
        feedBack.setType(1);
        // Hardware and firmware versions are attached only while WearManager knows a wearable
        // device.
        WearDevice device = WearManager.wz().getWearDevice();
        if (device != null) {
            feedBack.setHardwareversion(device.getHardware());
            feedBack.setFirmwareversion(device.getVersion());
        }
        // The feedback is posted only after the image upload succeeds. If the upload fails, the
        // feedback is never sent. Photos are optional: without any it is posted at once.
        OnUpLoadFileCallBack<List<String>> upLoaded = new OnUpLoadFileCallBack<List<String>>() {
            @Override
            public void onProgress(long byteWriter, long allTotal, long progressInt) {

            }

            @Override
            public void onSuccess(ResultBody<List<String>> data) {
                // The upload result is a list of strings, joined with commas into the pics field.
                // For example, two entries "a" and "b" become "a,b", and an empty list gives an
                // empty string.
                String imgs = TextUtils.join(",", data.getData());
                feedBack.setPics(imgs);
                NineSDK.login().postFeedBack(feedBack, new OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // After a successful post, the user info is requested again without a
                        // callback. Then the loading dialog is dismissed, a success toast is
                        // shown, and the screen closes.
                        NineSDK.login().getUserinfo(null);
                        dismissLoading();
                        FToast.showSuccess(FeedBackActivity.this, getString(R.string.feed_submit_ok));
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, Throwable throwable) {
                        dismissLoading();
                        FToast.showWrong(FeedBackActivity.this, getString(R.string.feed_submit_fail));
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, Throwable throwable) {
                dismissLoading();
                FToast.showWrong(FeedBackActivity.this, getString(R.string.feed_submit_fail));
            }
        };
        // With no photos, a ResultBody holding the empty list is built by hand and passed straight
        // to the upload success handler, so posting runs through the same code as after a real
        // upload.
        if (files.isEmpty()) {
            ResultBody<List<String>> none = new ResultBody<>();
            none.setData(files);
            upLoaded.onSuccess(none);
        } else {
            NineSDK.upLoadImgs(files, new ArrayList<>(), upLoaded);
        }
    }

    /**
     * The file name comes from the current time, as img_<milliseconds>.jpg. The Uri is stored in
     * cameraUri before the camera starts so the result handler can find the photo.
     */
    public void openCamera(Activity activity) {
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        Uri imageUri = OpenPhotoUtil.createImageUri(activity, fileName);
        cameraUri = imageUri;
        OpenPhotoUtil.openCamera(activity, imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored. Successful
        // results are routed by request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picked from gallery
                case 2018:
                    // A gallery pick carries its Uri in the returned Intent.
                    LoadLocalFileTask.getUriToFilePath(this, data.getData(), this);
                    break;
                // taken with camera
                case 2019:
                    LoadLocalFileTask.getUriToFilePath(this, cameraUri, this);
                    break;
            }
        }
    }

    /**
     * Called by LoadLocalFileTask with the resolved path. Once the list holds four entries, the
     * add tile is disabled, matching the limit checked in onAddItem.
     */
    @Override
    public void onFileLoaded(String filePath) {
        imgListView.addImgData(filePath);
        if (imgListView.getDataImges().size() >= 4) {
            imgListView.unEnableAdd();
        }
    }

    @Override
    public void onFailure(String no) {
        // When a picked Uri cannot be resolved to a file, a warning toast is shown and the image
        // list stays unchanged.
        FToast.showWarn(this, getString(R.string.no_file_exits));
    }
}
