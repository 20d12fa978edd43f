package lib.app.core.ui.adapter;

import android.text.format.Formatter;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.android.mt.watch.model.MTFile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The music files on the watch: name and size per row; in edit mode each row has a select box,
 * and a tap on the row selects or unselects it.
 */
public class MusicListAdapter extends BaseQuickAdapter<MTFile, BaseViewHolder> {

    public boolean editMode;
    public final Set<MTFile> selectedItems = new LinkedHashSet<>();

    public MusicListAdapter() {
        super(R.layout.watch_music_item_layout);
        setOnItemClickListener((adapter, view, position) -> {
            if (!editMode) {
                return;
            }
            MTFile file = getItem(position);
            if (!selectedItems.remove(file)) {
                selectedItems.add(file);
            }
            notifyItemChanged(position + getHeaderLayoutCount());
        });
    }

    public List<MTFile> getSelectedList() {
        return new ArrayList<>(selectedItems);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MTFile item) {
        String path = item.getPath() == null ? "" : item.getPath();
        holder.setText(R.id.music_name_tv, new File(path).getName());
        holder.setText(R.id.music_size_tv, Formatter.formatFileSize(getContext(), item.getSize()));
        holder.setGone(R.id.music_select_cb, !editMode);
        CompoundButton box = holder.getView(R.id.music_select_cb);
        box.setChecked(selectedItems.contains(item));
    }
}
