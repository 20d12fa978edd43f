package app.watch.common.ui.adapter;

import androidx.annotation.NonNull;

import com.android.mt.watch.model.ValueItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.weather.util.WeatherDateUtil;

/**
 * The values of one day of a kind of data (valueType, the history command) read from the watch:
 * time and value per row. A record's time (seconds since the epoch) shows as the time of day;
 * stand records (17153) carry no time.
 */
public class HistoryValueAdapter extends BaseQuickAdapter<ValueItem, BaseViewHolder> {

    public int valueType;

    public HistoryValueAdapter() {
        super(R.layout.history_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ValueItem item) {
        holder.setText(R.id.time_tv, valueType == 17153 ? item.getTime()
                : WeatherDateUtil.unixtimeToDate(item.getTime(), WeatherDateUtil.FORMAT_HHmm));
        holder.setText(R.id.value_tv, item.getValue());
    }
}
