/*
 * Binds music entries to list rows and adds a delete mode in which each row shows a radio button
 * whose checked state is kept by adapter position in selectMap. convert fills the cover, title,
 * artist and size text, and the playing and sent markers. onBindViewHolder then switches the icon,
 * text block and radio button between normal and delete mode. setSwitchSelect and selectAll change
 * the mode or every selection and rebind all rows. getDelSelectItems and delSelectItem turn the
 * true entries back into data items; removeItems clears the selections and removes items from the
 * data.
 */
package com.velrobex.watch.music.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.model.singer.Singer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> implements LoadMoreModule {

    private OnConvertHolder convertHolder;
    /**
     * Selection per adapter position; a missing key counts as unselected. Keys are positions, not
     * items, so they no longer match once the data changes.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    private boolean mDelMode = false;
    private int defualtcolor;
    private int selectcolor;

    public MusicAdapter() {
        super(R.layout.music_item_layout);
        addChildClickViewIds(R.id.rabtn);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        super.onBindViewHolder(holder, position);
        // The library's fixed rows, such as the load-more footer, lack these views and are
        // skipped.
        if (!isFixedViewType(holder.getItemViewType())) {
            ImageView iconView = holder.findView(R.id.in_iconview);
            View layoutView = holder.findView(R.id.rght_text_layout);
            iconView.setVisibility(mDelMode ? View.GONE : View.VISIBLE);
            layoutView.setVisibility(mDelMode ? View.GONE : View.VISIBLE);
            RadioButton button = holder.findView(R.id.rabtn);
            button.setVisibility(mDelMode ? View.VISIBLE : View.GONE);
            // The row position is stored on the button so the listener can find which selectMap
            // key to toggle.
            button.setTag(position);
            button.setChecked(selectMap.get(position) != null ? selectMap.get(position) : false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // A null or false entry becomes true, so the first click selects the row and
                    // the next one clears it.
                    boolean select = selectMap.get(pos) == null || !selectMap.get(pos);
                    selectMap.put(pos,select);
                    // Rebinding every row re-runs onBindViewHolder, which redraws the checked
                    // state from selectMap.
                    notifyDataSetChanged();
                }
            });
        }

    }


    @Override
    protected void convert(@NonNull BaseViewHolder holder, Music item) {
        ImageView iconView = holder.findView(R.id.icon_view);
        TextView nameView = holder.findView(R.id.name_view);
        TextView desView = holder.findView(R.id.des_text);
        TextView text_view_1 = holder.findView(R.id.text1);
        TextView text_view_2 = holder.findView(R.id.text2);
        // A fixed query suffix is appended to the cover address. The default icon is shown while
        // loading, on error and when the address resolves to null.
        Glide.with(getContext())
                .load(item.getCoverUri()+"?param=88y88")
                .placeholder(R.mipmap.music_defualt_icon)
                .error(R.mipmap.music_defualt_icon)
                .fallback(R.mipmap.music_defualt_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iconView);
        nameView.setText(item.getName());
        // A size of 0 gives an empty string, so the description becomes the artist followed by a
        // trailing space.
        String size = item.getSize() == 0 ? "" :
                Formatter.formatFileSize(getContext(), item.getSize());
        String artist = item.getArtist();
        if(TextUtils.isEmpty(artist)){
            artist = "";
        }
        // Artists longer than 10 characters are cut, for example "ABCDEFGHIJKL" becomes
        // "ABCDEFGHIJ...".
        if(artist.length() > 10){
            artist = artist.substring(0,10)+"...";
        }
        desView.setText(artist+" "+size);
        defualtcolor = getContext().getResources().getColor(R.color.music_text_color4);
        int noselectcolor = getContext().getResources().getColor(R.color.music_text_color8);
        selectcolor = getContext().getResources().getColor(R.color.icontab_select_text_color);
        // The playing state is looked up on each bind, so only a rebind refreshes the marker and
        // the highlight colours.
        boolean isPlaying = MTMusicPlayer.music().isPlaying(item);
        text_view_1.setVisibility(View.GONE);
        if (isPlaying) {
            text_view_1.setVisibility(View.VISIBLE);
        }
        text_view_1.setTextColor(isPlaying ? selectcolor : noselectcolor);
        text_view_1.setText(isPlaying ? getContext().getString(R.string.playing_text) : "");
        nameView.setTextColor(isPlaying ? selectcolor : defualtcolor);
        desView.setTextColor(isPlaying ? selectcolor : noselectcolor);
        // The sync label shows only for items whose isHasSend is true.
        text_view_2.setVisibility(item.isHasSend() ?  View.VISIBLE : View.GONE);
        text_view_2.setText(getContext().getString(R.string.send_music_sync));
    }

    public void setSwitchSelect(boolean b) {
        // The flag takes effect only when rows rebind, hence the full notify.
        mDelMode = b;
        notifyDataSetChanged();
    }

    public boolean isSwitchSelect() {
        return mDelMode;
    }

    public void selectAll(boolean b){
        // Rebuilds the map with keys 0 to size-1, so for 3 items it holds positions 0, 1 and 2,
        // all set to b.
        selectMap.clear();
        int s = getData().size();
        for(int i=0;i<s;i++){
            selectMap.put(i,b);
        }
        notifyDataSetChanged();
    }

    public List<Music> getDelSelectItems(){
        List<Music> list = new ArrayList<>();
        // The result follows the map's iteration order, not necessarily the order of positions.
        for (Map.Entry<Integer,Boolean> entry: selectMap.entrySet()){
            if(entry.getValue()){
                list.add(getData().get(entry.getKey()));
            }
        }
        return list;
    }


    /**
     * Null or empty input returns before anything is cleared, so the selections stay in place.
     */
    public void removeItems(List<Music> list){
        if(list == null || list.size() == 0){
            return;
        }
        // Selections are cleared first, because each removal shifts later positions and the old
        // keys would then point at other rows.
        selectMap.clear();
        for(Music s :list){
            remove(s);
        }
    }



    /**
     * Gathers the items marked true in the same way as getDelSelectItems and hands them to
     * removeItems, which also clears every selection.
     */
    public void delSelectItem(){
        List<Music> list = new ArrayList<>();
        for (Map.Entry<Integer,Boolean> entry: selectMap.entrySet()){
            if(entry.getValue()){
                list.add(getData().get(entry.getKey()));
            }
        }
        removeItems(list);
    }


    public interface OnConvertHolder {
        void onConvert(@NonNull BaseViewHolder holder, Singer item);
    }

    public void setConvertHolder(OnConvertHolder convertHolder) {
        this.convertHolder = convertHolder;
    }

    /**
     * Provides the load-more helper that the LoadMoreModule interface asks for, wrapping the
     * adapter that is passed in.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


}
