/*
 * Binds singer entries to rows with a Glide-loaded picture and the artist name. The adapter also
 * takes part in the library's load-more paging. Through LoadMoreModule it supplies a
 * BaseLoadMoreModule, so the list can fetch further singers as the user scrolls.
 */
package com.velrobex.watch.music.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.singer.Singer;

public class SingerAdapter extends BaseQuickAdapter<Singer, BaseViewHolder> implements LoadMoreModule {



    public SingerAdapter() {
        super(R.layout.singer_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Singer item) {
        ImageView iconView = holder.findView(R.id.icon_view);
        TextView nameView = holder.findView(R.id.name_view);
        TextView desView = holder.findView(R.id.des_text);
        Glide.with(getContext())
                .load(item.getPicUrl()+"?param=88y88")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iconView);
        nameView.setText(item.getArtistName());
    }

    /**
     * Implements the LoadMoreModule hook; the library calls this to get the helper that runs
     * paging for this adapter.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
