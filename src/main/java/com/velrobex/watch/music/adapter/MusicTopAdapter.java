/*
 * Binds top-list entries to rows: a cover image loaded by Glide, a detail name and a description.
 * The cover address gets a fixed query suffix and is cached on disk. No placeholder is set, so a
 * failed load leaves whatever the image view already shows.
 */
package com.velrobex.watch.music.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.toplist.TopListModel;

public class MusicTopAdapter extends BaseQuickAdapter<TopListModel, BaseViewHolder> {



    public MusicTopAdapter() {
        super(R.layout.toplist_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopListModel item) {
        ImageView iconView = holder.findView(R.id.icon_view);
        TextView nameView = holder.findView(R.id.name_view);
        TextView desView = holder.findView(R.id.des_text);
        // Unlike the music rows, no placeholder or error image is set here.
        Glide.with(getContext())
                .load(item.getPicUrl()+"?param=88y88")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iconView);
        nameView.setText(item.getDetailName());
        desView.setText(item.getDesc());
    }
}
