package app.core.common.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;

/**
 * The list of days of a data page, one formatted date per row.
 */
public class DateListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DateListAdapter() {
        super(R.layout.date_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String date) {
        holder.setText(R.id.date_tv, date);
    }
}
