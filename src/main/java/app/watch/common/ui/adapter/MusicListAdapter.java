package app.watch.common.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.music.musicplayer.model.MusicItem;
import com.velrobex.watchapp.ui.R;

/**
 * The songs of a chart; the screen binds each row through convertListener.
 */
public class MusicListAdapter extends BaseQuickAdapter<MusicItem, BaseViewHolder> {

    public interface OnConvertListener {
        void onConvert(BaseViewHolder holder, MusicItem item);
    }

    public OnConvertListener convertListener;

    public MusicListAdapter() {
        super(R.layout.mt_music_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MusicItem item) {
        if (convertListener != null) {
            convertListener.onConvert(holder, item);
        }
    }
}
