/*
 * Encodes text as a QR code with ZXing and renders the module matrix into an ARGB_8888 Bitmap,
 * optionally overlaying a centred logo and optionally taking dark-module colours from a background
 * image. The three createQRCodeBitmap overloads repeat one path: reject empty content or negative
 * sizes, collect only the non-empty hint strings, encode at the requested pixel size, then copy
 * each matrix cell into a row-major pixel array. The two longer overloads hand their result to
 * addLogo when a logo is given. Empty content, a negative size or a WriterException each yield
 * null.
 */
package com.velrobex.watch.common.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeBitmap {

    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin, int color_black, int color_white) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        //配置参数
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                // Hint values are the raw strings passed in; a null or empty string leaves that
                // hint out, so the encoder's default applies for it.
                Hashtable<EncodeHintType, String> hst = new Hashtable();
                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    //容错级别
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    //设置空白边距的宽度
                    hst.put(EncodeHintType.MARGIN, margin);
                }


                // The matrix is produced at widthPix by heightPix, so each output pixel maps to
                // one matrix cell and no scaling of the finished image is needed.
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix,
                        heightPix, hst);
                //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
                //二维矩阵转为一维像素数据
                int[] pixels = new int[widthPix * heightPix];
                // Fills pixels row by row: with widthPix 200, the cell at x 3, y 2 lands at index
                // 2 * 200 + 3 = 403, matching the stride passed to setPixels.
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = color_black;
                        } else {
                            pixels[y * widthPix + x] = color_white;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Draws the QR bitmap onto a new bitmap of the same size, then draws the logo centred and
     * scaled so it covers percent of the width and percent of the height, which stretches the logo
     * if its shape differs. A null QR gives null, a null logo returns the input unchanged, and a
     * percent outside 0..1 becomes 0.2.
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logoBitmap, float percent) {
        //1.判断bitmap是否为空，为空直接返回null
        if (bitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return bitmap;
        }
        if (percent < 0f || percent > 1f) {
            percent = 0.2f;
        }
        //2.获取二维码图片大小、logo图片大小
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        //3.计算放大比例
        Bitmap resultBitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        int cenX = bWidth / 2;
        int cenY = bHeight / 2;
        // Scaling about the centre keeps the logo centred: for a 400x400 code, a 100x50 logo and
        // percent 0.2 the factors are 0.8 and 1.6, so the logo drawn from 150,175 to 250,225 ends
        // up as an 80x80 square from 160 to 240.
        canvas.scale(bWidth * percent / logoWidth, bHeight * percent / logoHeight, cenX, cenY);
        canvas.drawBitmap(logoBitmap, cenX - logoWidth / 2, cenY - logoHeight / 2, null);
        return resultBitmap;
    }

    /**
     * 根据传入的参数返回二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin, int color_black, int color_white, Bitmap logoBitmap, float percent) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        //配置参数
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                Hashtable<EncodeHintType, String> hst = new Hashtable();
                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    //容错级别
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    //设置空白边距的宽度
                    hst.put(EncodeHintType.MARGIN, margin);
                }


                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix,
                        heightPix, hst);
                //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
                //二维矩阵转为一维像素数据
                int[] pixels = new int[widthPix * heightPix];
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * widthPix + x] = color_black;
                        } else {
                            pixels[y * widthPix + x] = color_white;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);


                // The logo step runs only when logoBitmap is non-null; percent is range-checked
                // inside addLogo.
                if (logoBitmap != null) {
                    bitmap = addLogo(bitmap, logoBitmap, percent);
                }
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 根据传入的参数返回二维码bitmap，码点颜色取自背景图
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin, int color_black, int color_white, Bitmap logoBitmap, float percent, Bitmap bgBitmap) {
        // Same as the logo overload, except that when bgBitmap is given each dark module takes the
        // colour of the background pixel at the same position and color_black is not used; light
        // modules stay color_white.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        //配置参数
        if (widthPix >= 0 && heightPix >= 0) {
            try {
                Hashtable<EncodeHintType, String> hst = new Hashtable();
                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                if (!TextUtils.isEmpty(error_correction)) {
                    //容错级别
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                if (!TextUtils.isEmpty(margin)) {
                    //设置空白边距的宽度
                    hst.put(EncodeHintType.MARGIN, margin);
                }


                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix,
                        heightPix, hst);

                // The background is resized to exactly widthPix by heightPix without filtering, so
                // getPixel(x, y) in the loop stays inside its bounds and lines up with the matrix
                // cell.
                if (bgBitmap != null) {
                    bgBitmap = Bitmap.createScaledBitmap(bgBitmap, widthPix, heightPix, false);
                }
                //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放
                //二维矩阵转为一维像素数据
                int[] pixels = new int[widthPix * heightPix];
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        if (matrix.get(x, y)) {
                            if(bgBitmap!=null){
                                pixels[y * widthPix + x] = bgBitmap.getPixel(x,y);
                            }else{
                                pixels[y * widthPix + x] = color_black;
                            }
                        } else {
                            pixels[y * widthPix + x] = color_white;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);


                if (logoBitmap != null) {
                    bitmap = addLogo(bitmap, logoBitmap, percent);
                }
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
