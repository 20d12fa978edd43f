package app.watch.core.ui.adapter;

import android.text.format.Formatter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;

import java.io.File;
import java.util.Collection;

/**
 * The phone's music files that can go to the watch: name and size per row. The change listener
 * hears of each new list.
 */
public class FileListAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public interface OnChangeListener {
        void onChange(int count);
    }

    public OnChangeListener changeListener;

    public FileListAdapter() {
        super(R.layout.local_music_item_layout);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void setList(Collection<? extends File> list) {
        super.setList(list);
        if (changeListener != null) {
            changeListener.onChange(getData().size());
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, File file) {
        holder.setText(R.id.music_name_tv, file.getName());
        holder.setText(R.id.music_size_tv, Formatter.formatFileSize(getContext(), file.length()));
    }
}
