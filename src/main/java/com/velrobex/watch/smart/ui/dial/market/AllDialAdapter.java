/*
 * Binds dial entries to grid cells, each showing a localised name and a preview image loaded by
 * Glide. The placeholder shape follows setRect. Implementing LoadMoreModule lets the base adapter
 * build the load-more module that AllDialListView configures.
 */
package com.velrobex.watch.smart.ui.dial.market;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.watch.dial.DialRows;

import java.util.Locale;

public class AllDialAdapter extends BaseQuickAdapter<DialRows, BaseViewHolder> implements LoadMoreModule {
    private Locale locale;
    private boolean isRect;

    public AllDialAdapter(Context context) {
        super(R.layout.alldial_item_view);
        // The locale is read once here, so a later language change is not picked up by this
        // adapter.
        locale = context.getResources().getConfiguration().locale;
    }

    /**
     * Only affects images bound after the call; cells already shown keep their placeholder until
     * they are rebound.
     */
    public void setRect(boolean rect) {
        isRect = rect;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DialRows dialitem) {
        ImageView dialImg = holder.findView(R.id.dialimg);
        TextView dialTv = holder.findView(R.id.dialname);
        dialTv.setText(isZh(locale) ? dialitem.getWatchname() : dialitem.getWatchnameen());
        loadImage(dialitem.getPicurl(), dialImg);
    }

    private void loadImage(String url, ImageView imageView) {
        // The same drawable is used while loading, for a null url and on failure. It is
        // rectangular or circular depending on isRect.
        if (isRect) {
            Glide.with(getContext()).
                    load(url).
                    placeholder(R.drawable.dial_rect_def_img).
                    fallback(R.drawable.dial_rect_def_img)
                    .error(R.drawable.dial_rect_def_img)
                    .into(imageView);
            return;
        }
        Glide.with(getContext()).
                load(url).
                placeholder(R.drawable.dial_circimg_def).
                fallback(R.drawable.dial_circimg_def)
                .error(R.drawable.dial_circimg_def)
                .into(imageView);
    }

    private boolean isZh(Locale locale) {
        // Decides by country code: true only for CN, where getWatchname is shown. Every other
        // country gets getWatchnameen.
        String language = locale.getCountry();
        if (language.equals("CN"))
            return true;
        return false;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
