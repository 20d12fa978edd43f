package f.watch.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.toplist.TopListData;
import com.velrobex.watchapp.ui.R;

/**
 * The charts: picture, name and description per row (music_item_layout).
 */
public class TopListAdapter extends BaseQuickAdapter<TopListData, BaseViewHolder> {

    public TopListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopListData item) {
        holder.setText(R.id.name_view, item.getDetailName());
        holder.setText(R.id.des_text, item.getDesc());
        ImageView picture = holder.getView(R.id.icon_view);
        Glide.with(picture).load(item.getPicUrl()).placeholder(R.mipmap.list_music_icon).error(R.mipmap.list_music_icon).into(picture);
    }
}
