package lib.watch.core.view.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;

import java.util.List;

import lib.watch.core.view.adapter.model.AddMethItem;

/**
 * The rows of the ways to add a watch.
 */
public class AddMethAdapter extends BaseQuickAdapter<AddMethItem, BaseViewHolder> {

    public AddMethAdapter(int layoutResId, List<AddMethItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AddMethItem item) {
        holder.setText(R.id.addmeth_tv, item.text);
        holder.setGone(R.id.addmeth_icon, item.iconRes == -1);
        if (item.iconRes != -1) {
            holder.setImageResource(R.id.addmeth_icon, item.iconRes);
        }
    }
}
