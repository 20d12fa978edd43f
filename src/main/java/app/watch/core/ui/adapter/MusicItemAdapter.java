package app.watch.core.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.MusicItem;
import com.velrobex.watchapp.ui.R;

/**
 * A singer's songs, loaded page by page; the screen binds each row through musicItemHelper.
 */
public class MusicItemAdapter extends BaseQuickAdapter<MusicItem, BaseViewHolder> implements LoadMoreModule {

    public interface MusicItemHelper {
        void convert(BaseViewHolder helper, MusicItem item);
    }

    public MusicItemHelper musicItemHelper;

    public MusicItemAdapter() {
        super(R.layout.mt_music_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicItem item) {
        if (musicItemHelper != null) {
            musicItemHelper.convert(holder, item);
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
