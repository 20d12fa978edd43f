package app.watch.core.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.data.clockdial.model.ClockDaily;
import com.velrobex.watchapp.ui.R;

import java.util.List;

/**
 * The watch-face grid: each cell shows the face's picture and name.
 */
public class WatchDailAdapter extends BaseQuickAdapter<ClockDaily, BaseViewHolder> {

    public WatchDailAdapter(int layoutResId, List<ClockDaily> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ClockDaily item) {
        holder.setText(R.id.dail_name_tv, item.getName());
        ImageView image = holder.getView(R.id.dail_img);
        Glide.with(image).load(item.getDial_img()).placeholder(R.mipmap.watch_dail_default).error(R.mipmap.watch_dail_default).into(image);
    }
}
