package lib.base.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.singer.Singer;
import com.velrobex.watchapp.ui.R;

/**
 * The singers of the online catalogue, loaded page by page: picture and name per row.
 */
public class SingerAdapter extends BaseQuickAdapter<Singer, BaseViewHolder> implements LoadMoreModule {

    public SingerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Singer item) {
        holder.setText(R.id.name_view, item.getArtistName());
        ImageView picture = holder.getView(R.id.icon_view);
        Glide.with(picture).load(item.getPicUrl()).placeholder(R.mipmap.list_music_icon).error(R.mipmap.list_music_icon).into(picture);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
