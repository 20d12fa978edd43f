package app.watch.kit.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.recom.RecomItem;
import com.velrobex.watchapp.ui.R;

/**
 * The songs of a recommended list: name, singer and cover per row.
 */
public class RecomItemAdapter extends BaseQuickAdapter<RecomItem, BaseViewHolder> {

    public RecomItemAdapter() {
        super(R.layout.mt_music_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecomItem item) {
        holder.setText(R.id.sing_name, item.getSongName());
        holder.setText(R.id.art_name, item.getSinger() == null ? "" : item.getSinger());
        ImageView cover = holder.getView(R.id.sing_img);
        Glide.with(cover).load(item.getPicUrl()).placeholder(R.mipmap.list_music_icon).error(R.mipmap.list_music_icon).into(cover);
    }
}
