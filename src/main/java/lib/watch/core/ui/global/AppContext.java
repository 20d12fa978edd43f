package lib.watch.core.ui.global;

import android.content.Context;

import com.velrobex.watchapp.weather.WeatherHelper;

import java.lang.ref.WeakReference;

/**
 * The other version's globals: the application context and the weather helper.
 */
public class AppContext {

    public WeakReference<Context> contextRef;
    public WeatherHelper weatherHelper;

    public static class Holder {
        public static final AppContext INSTANCE = new AppContext();
    }
}
