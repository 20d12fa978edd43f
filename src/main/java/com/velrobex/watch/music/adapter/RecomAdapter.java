/*
 * Binds recommendation categories to rows, with a background picture loaded through Glide and a
 * category name and description. The picture address is used exactly as given, with no query
 * suffix. All decoded and source data is cached on disk.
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
import com.velrobex.watch.music.model.recom.RecomModel;

public class RecomAdapter extends BaseQuickAdapter<RecomModel, BaseViewHolder> {



    public RecomAdapter() {
        super(R.layout.recom_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecomModel item) {
        ImageView iconView = holder.findView(R.id.img_bg);
        TextView labelView = holder.findView(R.id.label_text);
        TextView desView = holder.findView(R.id.des_text);
        // The address gets no suffix here, unlike the other adapters in this package.
        Glide.with(getContext())
                .load(item.getPic())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iconView);
        labelView.setText(item.getCategoryname());
        desView.setText(item.getCategorydesc());
    }
}
