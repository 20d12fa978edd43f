package app.watch.core.ui.weather;

import android.content.Context;
import android.text.format.DateFormat;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.model.MTUserData;
import com.velrobex.watchapp.data.user.model.MyGoalInfo;
import com.velrobex.watchapp.data.user.model.UserInfo;
import com.google.gson.Gson;
import com.velrobex.watchapp.weather.WeatherHelper;
import com.velrobex.watchapp.weather.bean.WWeatherData;

import lib.watch.core.ui.global.AppContext;

/**
 * The other version's weather holder: the application's weather client (the WeatherHelper that
 * MTApplication keeps in AppContext) and the steps that hand its latest weather, and the user's
 * profile with the goals, to the watch.
 */
public class WeatherManager {

    public final WeatherHelper weatherClient;

    WeatherManager(WeatherHelper weatherClient) {
        this.weatherClient = weatherClient;
    }

    public static class Holder {
        public static final WeatherManager INSTANCE = new WeatherManager(AppContext.Holder.INSTANCE.weatherHelper);
    }

    /** Sends the latest weather, in the watch's form, to the connected watch; nothing without one. */
    public void notifyWeatherChanged(OnMTRequestCallBack callBack) {
        WWeatherData data = weatherClient.getWatchData();
        if (data == null || !MTManager.watch().isConnected()) {
            return;
        }
        MTManager.watch().setWeather(new Gson().toJson(data), callBack);
    }

    /** Sends the weather already known to the watch, or asks for it; a result reaches the watch through the listeners. */
    public void loadWeather(OnMTRequestCallBack callBack) {
        if (weatherClient.getWatchData() != null) {
            notifyWeatherChanged(callBack);
        } else {
            weatherClient.getWeather();
        }
    }

    /** Sends the user's profile and goals (steps, stand count, exercise minutes) to the watch. */
    public static void syncGoalInfo(Context context, UserInfo user, MyGoalInfo goal) {
        MTUserData data = new MTUserData();
        if (user != null) {
            data.setAge(user.getBirthday() == null ? 0 : user.getBirthday().getAge());
            data.setGender(user.getSex() == null ? 0 : user.getSex().getCode());
            data.setHeight((int) user.getHeight());
            data.setWeight((int) user.getWeight());
        }
        if (goal != null) {
            data.setSteps(goal.getSteps());
            data.setStand(goal.getStanCount());
            data.setFatBurTime(goal.getTimeTarget());
        }
        data.setHourType(DateFormat.is24HourFormat(context) ? 1 : 0);
        MTManager.watch().setUserData(data, null);
    }
}
