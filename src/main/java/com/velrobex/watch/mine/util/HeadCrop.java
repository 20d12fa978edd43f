/*
 * Picks a profile picture from the camera or gallery, crops it with uCrop and uploads the crop
 * through NineSDK. The crop is square, at most 640 by 640, with a circle overlay. The host
 * activity must first call openCamera or openPhoto, which prepare a fresh output folder. It must
 * then forward every onActivityResult here: camera and gallery results start the crop, and the
 * crop result starts the upload. Progress and outcome reach the caller through
 * OnCropHeadImgListener.
 */
package com.velrobex.watch.mine.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velrobex.watch.common.util.FileSaveUtil;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.PicModel;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.OpenPhotoUtil;

import java.io.File;

public class HeadCrop {

    private UCrop.Options options;
    /**
     * Set by openCamera; the camera case (2019) crops from this Uri rather than from the result
     * intent.
     */
    private Uri cameraUri;
    /**
     * Folder for cropped files; null until openCamera or openPhoto has run.
     */
    private File outPath;
    private OnCropHeadImgListener onCropHeadImgListener;


    public void setOnCropHeadImgListener(OnCropHeadImgListener onCropHeadImgListener) {
        this.onCropHeadImgListener = onCropHeadImgListener;
    }

    public HeadCrop() {

        options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.withMaxResultSize(640, 640);
        options.setCircleDimmedLayer(true);
    }


    public void openCamera(Activity activity) {
        // The timestamp gives each capture its own file name.
        cameraUri = OpenPhotoUtil.createImageUri(activity, "local_" + System.currentTimeMillis() + ".png");
        creatOutPath(activity);
        OpenPhotoUtil.openCamera(activity, cameraUri);
    }


    private void creatOutPath(Context context) {
        // Each call deletes and recreates filesDir/headimg, so only files from the current pick
        // stay there.
        File outFile = new File(context.getFilesDir(), "headimg");
        if (outFile.exists()) {
            FileSaveUtil.deleteDir(outFile);
        }
        outFile.mkdirs();
        outPath = outFile;
    }


    public void openPhoto(Activity activity) {
        creatOutPath(activity);
        OpenPhotoUtil.openPhoto(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and no listener callback fires.
        if (resultCode == Activity.RESULT_OK) {
            // The timestamp keeps each crop target name unique inside outPath.
            String tempPngFileName = "temp_" + System.currentTimeMillis() + ".jpeg";
            Uri desFile = Uri.fromFile(new File(outPath, tempPngFileName));
            // 2018: picked from gallery, 2019: taken with camera
            if (requestCode == 2018) {
                // Gallery picks crop the Uri returned in the result intent.
                UCrop uCrop = UCrop.of(data.getData(), desFile);
                uCrop.withOptions(options);
                uCrop.start(activity);
            } else if (requestCode == 2019) {
                UCrop uCrop = UCrop.of(cameraUri, desFile);
                uCrop.withOptions(options);
                uCrop.start(activity);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // uCrop returns the Uri of desFile, and its file path is what gets uploaded.
                Uri uri = UCrop.getOutput(data);
                String path = uri.getPath();
                upDateHeadIcon(path);

            }
        }
    }

    private void upDateHeadIcon(String path) {
        File file = new File(path);
        // The listener is optional; each call on it is guarded against null.
        if (onCropHeadImgListener != null){
            onCropHeadImgListener.onLoading();
        }
        NineSDK.login().upLoadImge(file.getPath(), file.getName(), new OnUpLoadFileCallBack<PicModel>() {
            @Override
            public void onSuccess(ResultBody<PicModel> resultBody) {
                if (onCropHeadImgListener != null){
                    // onDismiss always comes before the outcome callback, pairing with the
                    // onLoading call before the upload.
                    onCropHeadImgListener.onDismiss();
                    onCropHeadImgListener.onSuccess(resultBody);
                }
            }

            @Override
            public void onProgress(long current, long total, long speed) {

            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                // String.valueOf turns a null message into the text "null" for the log.
                Log.e("onFailed: ",String.valueOf(throwable.getMessage()) );
                if (onCropHeadImgListener != null){
                    onCropHeadImgListener.onDismiss();
                    onCropHeadImgListener.onFailed(code,throwable);
                }
            }
        });
    }

    /**
     * Callbacks arrive as onLoading, then onDismiss followed by either onSuccess or onFailed.
     */
    public interface OnCropHeadImgListener{
        void onSuccess(ResultBody<PicModel> resultBody);
        void onDismiss();
        void onFailed(int code, Throwable throwable);
        void onLoading();

    }
}
