/*
 * Fetches one location fix through LocationService with a ten-second limit. getLocation arms a
 * Timer first, then creates the service, registers a listener, applies the default options and
 * starts it. A fix cancels the timer and reports success or failure. If the timer fires first, it
 * stops the service and reports failure from the Timer's own thread.
 */
package com.velrobex.watchapp.weather.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.velrobex.watchapp.weather.net.DefaultException;

import com.baidu.location.BDAbstractLocationListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定位工具类
 */
public class LocationHelper {
	private LocationService locationService;
	private Timer timer;

	/**
	 * Cancels any timer left from an earlier call before arming a new one.
	 */
	private void startLocation(final OnLocationCallBack callBack) {
		stopTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (locationService != null) {
					locationService.stop();
				}
				Log.e("Log: ", "定位超时");
				if (callBack != null) {
					callBack.onLocationFail(new DefaultException(0, "定位失败"));
				}
				stopTimer();
			}
		}, 10000);
	}

	/**
	 * A cancelled Timer cannot be reused, so the field is cleared for the next call.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void getLocation(Context context, final OnLocationCallBack callBack) {
		startLocation(callBack);
		locationService = new LocationService(context);
		locationService.registerListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				stopTimer();
				// A null location and a server-error type (167) are both reported as failure.
				if (location == null || location.getLocType() == BDLocation.TypeServerError) {
					if (callBack != null) {
						callBack.onLocationFail(new DefaultException(0, "定位失败"));
					}
				} else {
					if (callBack != null) {
						callBack.onLocationSuccess(location);
					}
				}
			}

		});
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

}
