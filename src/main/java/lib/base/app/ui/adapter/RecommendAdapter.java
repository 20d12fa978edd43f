package lib.base.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.recom.RecomData;
import com.velrobex.watchapp.ui.R;

/**
 * The recommended lists: picture, name and description per row.
 */
public class RecommendAdapter extends BaseQuickAdapter<RecomData, BaseViewHolder> {

    public RecommendAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RecomData item) {
        holder.setText(R.id.recom_name_tv, item.getCategoryname());
        holder.setText(R.id.recom_desc_tv, item.getCategorydesc());
        ImageView picture = holder.getView(R.id.recom_img);
        Glide.with(picture).load(item.getPic()).placeholder(R.mipmap.list_music_icon).error(R.mipmap.list_music_icon).into(picture);
    }
}
