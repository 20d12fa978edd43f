package app.watch.core.ui;

import android.content.DialogInterface;

import com.velrobex.watchapp.ui.WeatherActivity;

import app.watch.core.ui.weather.WeatherManager;

/**
 * The weather screen's leave question, "yes": sends the weather shown to the watch, then leaves.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final WeatherActivity activity;

    public ConfirmClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WeatherManager.Holder.INSTANCE.notifyWeatherChanged(null);
        activity.finish();
    }
}
