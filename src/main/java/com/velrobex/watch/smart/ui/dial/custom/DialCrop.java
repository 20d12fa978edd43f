/*
 * Helper that captures or picks a photo, crops it with UCrop to the shape the target watch needs,
 * and saves the dial render and thumbnail images into a private dial folder. The caller sets the
 * dial type first, then opens the camera or gallery and forwards the activity results to
 * onActivityResult. That method starts the crop and later hands the cropped file URI to the
 * callback. saveRenderingImg and saveThumImg then write the final images.
 */
package com.velrobex.watch.smart.ui.dial.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.R;
import com.alvivik.wear.api.WBuild;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.callback.BitmapRadiusCropCallback;
import com.yalantis.ucrop.util.BitmapCropUtil;
import com.yalantis.ucrop.util.OpenPhotoUtil;

import java.io.File;

/**
 * Description:照片裁剪工具
 */


public class DialCrop {
    private Context context;
    private Uri cameraUri;
    private File outImgPath;
    private UCrop.Options options = new UCrop.Options();
    private BitmapRadiusCropCallback bitmapCropCallback;
    private int type;
    private String thumbnailName="thumbnail.png";
    private String renderingName="render.png";
    public static final String folderName = "dial";
    private int cropRadius = -1;

    public File getOutImgPath() {
        return outImgPath;
    }

    public DialCrop(Context context) {
        this.context = context;
        // A new instance wipes and recreates the dial folder under the app files directory, so
        // files saved by an earlier instance are lost.
        outImgPath = new File(context.getFilesDir().getPath() + File.separator + folderName);
        FileSaveUtil.deleteDir(outImgPath);
        if (!outImgPath.exists()) {
            outImgPath.mkdirs();
        }
        // Disables free-form resizing of the crop frame; the ratio comes from setDialType.
        options.setFreeStyleCropEnabled(false);
        cropRadius = context.getResources().getDimensionPixelOffset(R.dimen.dial_raduis);
    }

    public void setDialType(int type) {
        this.type = type;
        // Keeps the dimension radius only for W5 watches; other types get -1.
        this.cropRadius = WBuild.isW5Watch(type) ? cropRadius : -1;
        float rationH = 1;
        float rationW = 1;
        int maxW = 466;
        int maxH = 466;
        // W5 faces are upright rectangles: 410/502 is about 0.816, matching the width ratio; other
        // types are 466 by 466 squares.
        if (WBuild.isW5Watch(type)) {
            rationW = 0.816f;
            maxW=410;
            maxH = 502;
        }
        options.withAspectRatio(rationW, rationH);
        options.withMaxResultSize(maxW, maxH);
    }

    public void setBitmapCropCallback(BitmapRadiusCropCallback bitmapCropCallback) {
        this.bitmapCropCallback = bitmapCropCallback;
    }

    public void openCamera(Activity activity) {
        // The URI is kept because the camera result is cropped from this file; onActivityResult
        // reads it back for request 2019.
        cameraUri = OpenPhotoUtil.createImageUri(activity, "local_" + System.currentTimeMillis() + ".png");
        OpenPhotoUtil.openCamera(activity, cameraUri);
    }

    public void openPhoto(Activity activity) {
        OpenPhotoUtil.openPhoto(activity);
    }

    public String saveRenderingImg(Bitmap bitmap) {
        if (!outImgPath.exists()) {
            outImgPath.mkdirs();
        }
        // Fixed file name, so each save overwrites the previous render.
        File renderFile = new File(outImgPath.getPath(), renderingName);
        String render = renderFile.getPath();
        BitmapCropUtil.saveBitmap(bitmap, render);
        return render;
    }
    public String saveThumImg(DialStyle dialStyle,Bitmap bitmap) {
        if (!outImgPath.exists()) {
            outImgPath.mkdirs();
        }
        File thumbFile = new File(outImgPath.getPath(), thumbnailName);
        String thumPath = thumbFile.getPath();
        // The W5 thumbnail is half the W5 crop size (410x502 to 205x251); other types use 266x266.
        if (WBuild.isW5Watch(dialStyle.getDeviceid())){
            Bitmap thumBitmap = BitmapCropUtil.getBitmap(bitmap, 205, 251);
            BitmapCropUtil.saveBitmap(thumBitmap, thumPath);
        }else{
            Bitmap thumBitmap = BitmapCropUtil.getBitmap(bitmap, 266, 266);
            BitmapCropUtil.saveBitmap(thumBitmap, thumPath);
        }
        return thumPath;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancelled picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            String outName = "temp_" + System.currentTimeMillis() + ".png";
            // Each crop writes a new timestamped file inside the dial folder.
            Uri outUri = Uri.fromFile(new File(outImgPath, outName));
            // 2018: 相册, 2019: 相机, 69: 裁剪结果
            if (requestCode == 2018) {
                UCrop crop = UCrop.of(data.getData(), outUri);
                crop.withOptions(options);
                crop.start(activity);
            } else if (requestCode == 2019) {
                UCrop crop = UCrop.of(cameraUri, outUri);
                crop.withOptions(options);
                crop.start(activity);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped image URI reaches the caller only through bitmapCropCallback;
                // without one it is dropped.
                final Uri resultUri = UCrop.getOutput(data);
                if (bitmapCropCallback != null) {
                    bitmapCropCallback.onBitmapCropped(resultUri);
                }
            }
        }
    }
}
