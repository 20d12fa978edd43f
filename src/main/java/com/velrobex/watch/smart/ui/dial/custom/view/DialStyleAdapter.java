/*
 * Binds each DialStyle entry to a small DialStyleView preview and shows a check overlay on the one
 * selected position. selectItem starts at -1, so no row is checked until setSelectItem is called,
 * and each call to it rebinds every row. findIndex maps a style to a row by its time position,
 * which CustomDailLayout uses to keep the list selection in step with its current style.
 */
package com.velrobex.watch.smart.ui.dial.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.alvivik.wear.api.WBuild;

import java.util.List;

public class DialStyleAdapter extends BaseQuickAdapter<DialStyle, BaseViewHolder> {

    private int selectItem = -1;
    private Drawable drawable1;
    private Drawable drawable2;


    public DialStyleAdapter(Context context) {
        super(R.layout.diy_dial_item_style);
        // Both border drawables are loaded once here and shared by all rows.
        drawable1 = context.getResources().getDrawable(R.drawable.circ_dial_border);
        drawable2 = context.getResources().getDrawable(R.drawable.rect_dial_border);

    }


    @Override
    protected void convert(BaseViewHolder holder, DialStyle item) {
        DialStyleView styleView = holder.findView(R.id.style_item);
        // Every row uses a 24 dp background radius, converted to pixels by
        // DialStyleView.setRadius.
        styleView.setRadius(24);

        styleView.setWatchStyle(item);
        ImageView checkView = holder.findView(R.id.check);
        checkView.setVisibility(getItemPosition(item) == selectItem ? View.VISIBLE : View.GONE);
        // W5 devices get the rectangular border; every other device gets the circular one.
        checkView.setImageDrawable(WBuild.isW5Watch(item.getDeviceid()) ? drawable2 : drawable1);
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }


    public int findIndex(DialStyle dialStyle) {
        List<DialStyle> data = getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            DialStyle style = data.get(i);
            // Only watchstyle is compared, so the first entry with the same time position matches
            // whatever its device or background.
            if (style.getWatchstyle() == dialStyle.getWatchstyle()) return i;
        }
        return -1;
    }


}
