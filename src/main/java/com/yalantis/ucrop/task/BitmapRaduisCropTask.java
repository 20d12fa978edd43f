/*
 * Rounds the corners of an image file off the UI thread and writes the result to an output path.
 * doInBackground decodes, rounds and saves, then returns any exception or null. onPostExecute then
 * passes either the output file's Uri or that exception to the callback on the UI thread.
 */
package com.yalantis.ucrop.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.yalantis.ucrop.callback.BitmapRadiusCropCallback;
import com.yalantis.ucrop.util.BitmapCropUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapRaduisCropTask extends AsyncTask<Void, Void, Throwable> {

    private int raduis;
    private String  intputUrl;

    private String outputUrl;

    /**
     * This may be null, and in that case the result is simply dropped.
     */
    private final BitmapRadiusCropCallback mCropCallback;


    public BitmapRaduisCropTask(String coverUri,
                                String outputUri,int raduis,
                                BitmapRadiusCropCallback cropCallback) {

        this.intputUrl = coverUri;
        this.outputUrl = outputUri;
        this.raduis = raduis;
        mCropCallback = cropCallback;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        FileInputStream inputStream = null;
        try{
            inputStream = new FileInputStream(new File(intputUrl));
            Bitmap bitmap  = BitmapFactory.decodeStream( inputStream );
            // a negative radius means a full circle
            if(this.raduis<0){
                // For example, a 300x200 image gives min(300, 200) / 2 = 100. The field is
                // overwritten, so the computed radius is kept on the task.
                this.raduis = Math.min(bitmap.getWidth(),bitmap.getHeight())/2;
            }
            bitmap = BitmapCropUtil.makeRoundCorner(bitmap,this.raduis );
            BitmapCropUtil.saveBitmap(bitmap,outputUrl);
        }catch (Exception e){
            Log.e("doInBackground: " ,e.getMessage());
            // Any failure, from opening, decoding, rounding or saving, is returned instead of
            // thrown, so it reaches onPostExecute as the failure.
            return e;
        }finally {
            // The stream is closed on both success and failure, and an error while closing is
            // ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Throwable t) {
        if (mCropCallback != null) {
            if (t == null) {
                // The Uri is built from the output path that was given to saveBitmap.
                Uri uri = Uri.fromFile(new File(outputUrl));
                mCropCallback.onBitmapCropped(uri );
            } else {
                mCropCallback.onCropFailure(t);
            }
        }
    }
}
