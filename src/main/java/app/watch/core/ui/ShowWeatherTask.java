package app.watch.core.ui;

import com.velrobex.watchapp.ui.WeatherActivity;
import com.velrobex.watchapp.weather.bean.WeatherData;

/**
 * Shows weather already known on the weather screen once its views are laid out.
 */
public class ShowWeatherTask implements Runnable {
    public final WeatherActivity activity;
    public final WeatherData data;

    public ShowWeatherTask(WeatherActivity activity, WeatherData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.showWeather(data);
    }
}
