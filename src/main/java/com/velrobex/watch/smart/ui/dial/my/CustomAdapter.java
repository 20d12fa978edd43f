/*
 * Binds custom dial models to cards, each showing a "DIY-" name with the watch id, a preview
 * image, a selection border and a delete icon. The flag from setRect picks how images are loaded,
 * and switchDelModel turns delete mode on or off for every row. Selection is read from each
 * model's selected field, so callers mark the models first and then refresh.
 */
package com.velrobex.watch.smart.ui.dial.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.view.BorderImageView;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;

import java.util.Locale;

public class CustomAdapter extends BaseQuickAdapter<CustomDialModel, BaseViewHolder> {
    private boolean isRect;
    private boolean switchDelModel;
    private Locale locale;

    public CustomAdapter(Context context) {
        super(R.layout.my_dial_head_item_view);
        // Registering the delete icon routes taps on it to the item-child click listener instead
        // of the item click listener.
        addChildClickViewIds(R.id.delicon_dial);

        locale = context.getResources().getConfiguration().locale;
    }

    public void setRect(boolean isRect) {
        this.isRect = isRect;
    }

    public void switchDelModel(boolean switchDelModel) {
        this.switchDelModel = switchDelModel;
        // A full refresh is needed because convert reads this flag each time a row is bound.
        notifyDataSetChanged();
    }

    public boolean isSwitchDelModel() {
        return switchDelModel;
    }

    /**
     * This clears Glide's whole memory cache, not only the images this adapter loaded.
     */
    public void clearMemory() {
        Glide.get(getContext()).clearMemory();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CustomDialModel item) {
        BorderImageView borderimg = (BorderImageView) holder.findView(R.id.borderimg);
        ImageView delicon_dial = (ImageView) holder.findView(R.id.delicon_dial);
        TextView dialname = (TextView) holder.findView(R.id.dialname);

        dialname.setText("DIY-" + item.getWatchid());
        borderimg.setBorderRadius(24);
        loadImage(item.getRendering(), borderimg);

        // A selected value of 1 draws the border; any other value leaves it off.
        borderimg.setShowBorder(item.getSelected() == 1 ? true : false);
        borderimg.postInvalidate();
        // The selected dial never shows the delete icon, even in delete mode; the other dials show
        // it only while delete mode is on.
        delicon_dial.setVisibility(item.getSelected() == 1 ? View.GONE :
                switchDelModel ? View.VISIBLE : View.GONE);
    }

    private void loadImage(String url, BorderImageView imgview) {
        // Rectangular dials are decoded as bitmaps and their corners rounded by 24 dp in pixels,
        // matching the border radius. Round dials load untransformed. In both paths a null URL or
        // a failed load shows the same default drawable.
        if (isRect) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .placeholder(R.drawable.dial_rect_def_img)
                    .fallback(R.drawable.dial_rect_def_img)
                    .error(R.drawable.dial_rect_def_img)
                    .transform(new RoundedCorners(imgview.dpTopx(24)))
                    .into(imgview);
        } else {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.dial_circimg_def)
                    .fallback(R.drawable.dial_circimg_def)
                    .error(R.drawable.dial_circimg_def)
                    .into(imgview);
        }
    }


}
