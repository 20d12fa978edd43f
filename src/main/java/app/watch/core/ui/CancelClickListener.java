package app.watch.core.ui;

import android.content.DialogInterface;

import com.velrobex.watchapp.ui.WeatherActivity;

/**
 * The weather screen's leave question, "no": leaves without sending the weather to the watch.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final WeatherActivity activity;

    public CancelClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
