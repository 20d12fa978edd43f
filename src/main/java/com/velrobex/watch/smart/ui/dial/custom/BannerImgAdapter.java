/*
 * Base banner adapter that inflates one image page per item and leaves binding the data to
 * subclasses. Each page holder exposes its ImageView so the subclass can load the picture into it.
 */
package com.velrobex.watch.smart.ui.dial.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.watch.smart.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class BannerImgAdapter<T>
        extends BannerAdapter<T, BannerImgAdapter.BannerImgHolder> {

    private int raduis;

    public BannerImgAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public BannerImgAdapter.BannerImgHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Read again from the dp30 dimension, in pixels, each time a page holder is created.
        raduis = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.dp30);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bannerview, parent, false);
        return new BannerImgHolder(view);
    }


    public static class BannerImgHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerImgHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.bannerimg);
        }
    }
}
