/*
 * Static entry points that show one toast at a time. Each show call cancels and drops the current
 * toast, then builds either an IToast with an optional icon or a TextToast with offsets, and shows
 * it. The shared field is the only state, so a new message replaces the one on screen.
 */
package com.velrobex.watch.widgets.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.velrobex.watch.widgets.R;

public final class FToast {
    /**
     * The toast currently held, or null after cancel; kept so the next call can dismiss it.
     */
    private static AbsToast toast;

    public static void showSuccess(Context context, CharSequence text) {
        show(context, R.drawable.ic_success_tick, text);
    }

    public static void showWrong(Context context, CharSequence text) {
        show(context, R.drawable.ic_wrong_tick, text);
    }

    public static void showWarn(Context context, CharSequence text) {
        show(context, R.drawable.ic_white_warn, text);
    }

    public static void showSquare(Context context, CharSequence text) {
        show(context, R.drawable.ic_toast_square, text);
    }

    public static void showFace(Context context, CharSequence text) {
        show(context, R.drawable.ic_face_tick, text);
    }

    public static void show(Context context, @DrawableRes int resource, CharSequence text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new IToast(context, resource, text, Toast.LENGTH_SHORT, Gravity.CENTER);
        toast.show();
    }

    public static void showBottom(Context context, @DrawableRes int resource, CharSequence text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new IToast(context, resource, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
        toast.show();
    }

    /**
     * Passing 0 as the icon makes IToast hide its image and show text only.
     */
    public static void show(Context c, CharSequence text) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new IToast(c, 0, text, Toast.LENGTH_SHORT, Gravity.CENTER);
        toast.show();
    }

    public static void showText(Context context, CharSequence text) {
        showText(context, text, 0, 0, Gravity.CENTER);
    }

    public static void showBottomText(Context context, CharSequence text) {
        showText(context, text, 0, 0, Gravity.BOTTOM);
    }

    /**
     * dp is passed unchanged as the y offset argument of showText.
     */
    public static void showBottomText(Context context, CharSequence text, int dp) {
        showText(context, text, 0, dp, Gravity.BOTTOM);
    }

    /**
     * Offsets reach setGravity only when gravity is non-zero; with 0 the toast keeps its default
     * placement.
     */
    public static void showText(Context context, CharSequence text, int xoffset, int yoffset, int gravity) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new TextToast(context, text, Toast.LENGTH_SHORT, xoffset, yoffset, gravity);
        toast.show();
    }

    /**
     * Does nothing when no toast is held.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
