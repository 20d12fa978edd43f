package app.watch.shared.ui.home;

import com.android.mt.watch.model.MTCurrentData;
import com.velrobex.watchapp.ui.pager.HomeFragment;

import java.util.ArrayList;

import app.watch.shared.ui.list.adapter.WeatherCardItem;

/**
 * Fills the home list: the weather card first (the weather the fragment holds), then the card
 * of the watch's current data (null while the watch has given none).
 */
public class HomeUpdateTask implements Runnable {

    public final HomeFragment fragment;
    public final MTCurrentData data;

    public HomeUpdateTask(HomeFragment fragment, MTCurrentData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        // The weather card keeps the newest weather: the one a weather result put on the list, else
        // the one the fragment took from the weather client.
        Object weather = fragment.mWeatherData;
        if (!fragment.mAdapter.getData().isEmpty() && fragment.mAdapter.getData().get(0).data != null) {
            weather = fragment.mAdapter.getData().get(0).data;
        }
        fragment.mWeatherItems.clear();
        fragment.mWeatherItems.add(new WeatherCardItem(WeatherCardItem.TYPE_WEATHER, weather));
        fragment.mWeatherItems.add(new WeatherCardItem(WeatherCardItem.TYPE_DATA, data));
        fragment.mAdapter.setList(new ArrayList<>(fragment.mWeatherItems));
    }
}
