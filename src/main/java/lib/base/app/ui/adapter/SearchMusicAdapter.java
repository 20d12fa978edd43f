package lib.base.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.MusicItem;
import com.velrobex.watchapp.ui.R;

/**
 * The songs a search found, loaded page by page: name and singer per row.
 */
public class SearchMusicAdapter extends BaseQuickAdapter<MusicItem, BaseViewHolder> implements LoadMoreModule {

    public SearchMusicAdapter() {
        super(R.layout.mt_music_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicItem item) {
        holder.setText(R.id.sing_name, item.getSongName());
        holder.setText(R.id.art_name, item.getSinger() == null ? "" : item.getSinger());
        holder.setImageResource(R.id.sing_img, R.mipmap.list_music_icon);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
