package app.watch.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import lib.watch.core.util.context.ContextHolder;

/**
 * Short toasts (plain, success, error) on the application context, and the small file helpers
 * the screens share: cache size, file delete and the head-image crop.
 */
public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(ContextHolder.Holder.INSTANCE.context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showSuccess(String text) {
        showToast(text);
    }

    public static void showSuccessToast(String text) {
        showToast(text);
    }

    public static void showError(String text) {
        Toast.makeText(ContextHolder.Holder.INSTANCE.context, text, Toast.LENGTH_LONG).show();
    }

    /** Bytes in the app's internal and external cache folders. */
    public static long getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += sizeOf(external);
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Deletes a file or a folder with its content. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Opens the square crop of the image at source, saved to output. */
    public static void cropImage(Activity activity, Uri source, Uri output) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        UCrop.of(source, output).withOptions(options).start(activity);
    }
}
