package app.watch.shared.ui.list.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A card of the home list: the weather (type 0, a WeatherData) or the watch's current data
 * (type 1, an MTCurrentData); data may be null while nothing is known.
 */
public class WeatherCardItem implements MultiItemEntity {

    public static final int TYPE_WEATHER = 0;
    public static final int TYPE_DATA = 1;

    public final int type;
    public final Object data;

    public WeatherCardItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
