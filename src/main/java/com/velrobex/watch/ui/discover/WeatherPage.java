/*
 * Weather page that pushes weather to the connected watch and answers the watch's weather
 * requests. It is registered as a receive callback from onViewCreated until onDestroy. When the
 * watch sends the REC_WEATHER command, location is restarted, and each onWeatherData result is
 * forwarded to the watch without feedback. A manual sync through onSyncWeather sends the same data
 * but drives the syncing indicator and shows a success or failure toast while the page is visible.
 */
package com.velrobex.watch.ui.discover;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.weather.WatchWeather;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.weather.WeatherManager;
import com.velrobex.watch.weather.ui.WeatherPageUI;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.WeatherData;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnReceiveDataCallback;
import com.alvivik.wear.model.WearPacket;

import java.util.Arrays;

public class WeatherPage extends WeatherPageUI implements OnReceiveDataCallback<WearPacket> {
    public final String Air_Qulity_Url = "https://map.qweather.com/index.html?";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WearManager.wz().addOnReceiveCallback(this);
    }

    @Override
    protected void onGotoAirUrl(double lat, double lon, String level, String layer) {
        // The doubles are appended in Double.toString form after the base URL's trailing '?', for
        // example lat=22.5&lon=114.1.
        String url = Air_Qulity_Url + "lat=" + lat + "&lon=" + lon + "&level=" + level + "&layer=" + layer;
        FRouter.build("/ui/AirWebViewActivity")
                .withString("url", url)
                .navigation(true);
    }

    @Override
    protected void onSyncWeather(WeatherData data, Address address) {
        // Sync runs only while the watch is connected and no HISTORY or DIAL job is executing; the
        // else branch still calls onStopSyncing so the indicator is cleared.
        if (WearManager.wz().isConnected() && !WearManager.wz().isExecute(WearCode.HISTORY) && !WearManager.wz().isExecute(WearCode.DIAL)) {
            onStartSyncing();
            onSendWeatherJson(data, address, new OnSendCallBackIml<byte[]>() {
                @Override
                public void onLeResponse(LeResponse<byte[]> response) {
                    onStopSyncing();
                    if (isVisibleToUser()) {
                        FToast.showSuccess(getActivity(),
                                getString(R.string.sync_success_toast));
                    }

                }

                @Override
                public void onLeFailure(int status, String message) {
                    onStopSyncing();
                    if (isVisibleToUser()) {
                        FToast.showWarn(getActivity(),
                                getString(R.string.sync_fail_toast));
                    }
                }
            });
        } else {
            onStopSyncing();
        }
    }

    private void onSendWeatherJson(WeatherData data, Address address, OnLeSendCallBack callBack) {
        // The same check is repeated because onWeatherData calls this method directly; when it
        // fails nothing is sent and callBack is never invoked.
        if (WearManager.wz().isConnected() && !WearManager.wz().isExecute(WearCode.HISTORY) && !WearManager.wz().isExecute(WearCode.DIAL)) {
            WatchWeather weather = WeatherFormatUtl.formatWeather(data, address);
            WearManager.wz().syncWeather(new Gson().toJson(weather), callBack);
        }
    }

    @Override
    public void onWeatherData(WeatherData data) {
        super.onWeatherData(data);
        // No callback is passed, so an automatic push changes neither the syncing indicator nor
        // the toasts.
        onSendWeatherJson(data, WeatherManager.weather().getAddress(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback matches the registration in onViewCreated, so the manager's list
        // no longer holds this destroyed page.
        WearManager.wz().removeOnReceiveCallback(this);
    }

    @Override
    public void onReceiveData(WearPacket packet) {
        // The packet id is compared with the command's bytes using Arrays.equals; any other packet
        // is ignored.
        if (Arrays.equals(CMD.REC_WEATHER.getBytes(), packet.getId())) {
            WeatherManager.weather().onStartLocation();
        }
    }
}
