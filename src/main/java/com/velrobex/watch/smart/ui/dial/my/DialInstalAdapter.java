/*
 * Binds installed dials to cards with a localized name, a preview, a selection border and a delete
 * icon. The selection is kept as an adapter position in selectItem, not as a field on each model.
 * setSelectItem finds that position by watch id and refreshes, and convert compares each row's
 * position with it. Because only an index is stored, the selection has to be set again after the
 * list changes.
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
import com.bralelio.net.model.watch.dial.InstallDial;

import java.util.List;
import java.util.Locale;

public class DialInstalAdapter extends BaseQuickAdapter<InstallDial, BaseViewHolder> {
    private boolean isRect;
    private boolean switchDelModel;
    /**
     * Bound rows have positions of zero or more, so this start value, and the -1 stored for an
     * unknown id, match no row.
     */
    private int selectItem = -2;
    private Locale locale;

    public DialInstalAdapter(Context context) {
        super(R.layout.my_dial_item_view);
        addChildClickViewIds(R.id.del_icon);

        locale = context.getResources().getConfiguration().locale;
    }

    public void setRect(boolean isRect) {
        this.isRect = isRect;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InstallDial model) {
        BorderImageView borderimg = (BorderImageView) holder.findView(R.id.dial_imgview);
        ImageView del_icon = (ImageView) holder.findView(R.id.del_icon);
        TextView nameview = (TextView) holder.findView(R.id.nameview);

        // The name language follows the same country check as the market view: Chinese for "CN",
        // English otherwise.
        nameview.setText(isZh(locale) ? model.getWatchname() : model.getWatchnameen());


        borderimg.setBorderRadius(24);
        loadImage(model.getPicurl(), borderimg);

        // The position is looked up on every bind, so the border follows whichever row currently
        // sits at the selected index.
        int itemPostion = getItemPosition(model);
        boolean isDefault = selectItem == itemPostion;
        borderimg.setShowBorder(isDefault);
        borderimg.postInvalidate();

        // The selected dial never offers delete; the other dials offer it only while delete mode
        // is on.
        del_icon.setVisibility(isDefault ? View.GONE : switchDelModel ? View.VISIBLE : View.GONE);
    }

    private void loadImage(String url, BorderImageView imgview) {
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

    public void switchDelModel(boolean switchDelModel) {
        this.switchDelModel = switchDelModel;
        notifyDataSetChanged();
    }

    public boolean isSwitchDelModel() {
        return switchDelModel;
    }

    /**
     * The search stops at the first match; with ids [7, 12, 7], setSelectItem(7) stores 0. An id
     * that is not found stores -1, which clears the selection.
     */
    public void setSelectItem(int watchid) {
        List<InstallDial> list = getData();
        int sixe = list.size();
        int position = -1;
        for (int i = 0; i < sixe; i++) {
            if (list.get(i).getWatchid() == watchid) {
                position = i;
                break;
            }
        }
        selectItem = position;
        notifyDataSetChanged();
    }

    /**
     * Returns true only when the id is found and its first match is the selected position; an id
     * that is not found gives false.
     */
    public boolean isSelectItem(int watchid) {
        List<InstallDial> list = getData();
        int sixe = list.size();
        int position = -1;
        for (int i = 0; i < sixe; i++) {
            if (list.get(i).getWatchid() == watchid) {
                position = i;
                break;
            }
        }
        return position != -1 && position == selectItem;
    }

    /**
     * The argument is compared with watch ids, and the method returns the index of the first dial
     * that matches, or -1.
     */
    public int getSelectWatchid(int position) {
        List<InstallDial> list = getData();
        int sixe = list.size();
        int index = -1;
        for (int i = 0; i < sixe; i++) {
            if (list.get(i).getWatchid() == position) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Only a country code of "CN" counts here; the language itself is not checked.
     */
    private boolean isZh(Locale locale) {
        String language = locale.getCountry();
        if (language.equals("CN")) {
            return true;
        }
        return false;
    }
}
