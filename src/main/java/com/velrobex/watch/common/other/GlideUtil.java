package com.velrobex.watch.common.other;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideUtil {

    private GlideUtil() {
    }

    /** Loads a resource (a picture or an animated gif) into the view. */
    public static void load(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }
}
