package app.watch.shared.ui.list.adapter;

import androidx.annotation.NonNull;

import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.ValueItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.weather.bean.Now;
import com.velrobex.watchapp.weather.bean.WeatherData;

/**
 * The home list: the weather card, then the card of the watch's current data.
 */
public class WeatherCardAdapter extends BaseMultiItemQuickAdapter<WeatherCardItem, BaseViewHolder> {

    public boolean loading;

    public WeatherCardAdapter() {
        addItemType(WeatherCardItem.TYPE_WEATHER, R.layout.home_weather_item_layout);
        addItemType(WeatherCardItem.TYPE_DATA, R.layout.home_data_item_layout);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WeatherCardItem item) {
        if (item.type == WeatherCardItem.TYPE_WEATHER) {
            WeatherData weather = (WeatherData) item.data;
            holder.setGone(R.id.weather_loading, !loading);
            if (weather == null || weather.getNow() == null) {
                holder.setText(R.id.weather_city_tv, "--");
                holder.setText(R.id.weather_temp_tv, "--");
                holder.setText(R.id.weather_text_tv, "");
                return;
            }
            Now now = weather.getNow();
            holder.setText(R.id.weather_city_tv, weather.getAddress() == null ? "--" : weather.getAddress().getCity());
            holder.setText(R.id.weather_temp_tv, now.getTemp() + "°");
            holder.setText(R.id.weather_text_tv, now.getTextDay());
        } else {
            MTCurrentData data = (MTCurrentData) item.data;
            holder.setText(R.id.steps_tv, value(data == null ? null : data.getSteps()));
            holder.setText(R.id.distance_tv, value(data == null ? null : data.getDistance()));
            holder.setText(R.id.carice_tv, value(data == null ? null : data.getCalories()));
            holder.setText(R.id.heart_tv, value(data == null ? null : data.getHr()));
        }
    }

    private static String value(ValueItem item) {
        return item == null || item.getValue() == null ? "--" : item.getValue();
    }
}
