/*
 * Fragment that shows the current weather, the daily list, extra parameters and the index list fed
 * by the weather service. It registers itself as the service's listener when its view is created.
 * Every load goes through loadWeatherInfo, which shows the swipe spinner and asks the service to
 * start locating. Loads the user starts first pass checkPermission, which shows a dialog and
 * returns false when location services are off or the location permission is missing. Results
 * arrive through the OnWeatherListener callbacks, and each callback stops the spinner.
 */
package com.velrobex.watch.weather.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.permission.PermissionUtil;
import com.velrobex.watch.common.permission.PermissionsMG;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.weather.R;
import com.velrobex.watch.weather.WeatherManager;
import com.velrobex.watch.weather.service.OnWeatherListener;
import com.velrobex.watch.weather.view.DayListView;
import com.velrobex.watch.weather.view.LiviIndexView;
import com.velrobex.watch.weather.view.OtherParamsView;
import com.velrobex.watch.weather.view.WeatherHeadView;
import com.velrobex.watch.widgets.dialog.PermissionDialog;
import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;

import java.util.List;

/**
 * 天气展示页面
 */
public class WeatherPageUI extends BasicFragment implements OnWeatherListener, SwipeRefreshLayout.OnRefreshListener {


    private WeatherHeadView headView;
    private DayListView dayListView;
    private OtherParamsView paramsView;
    private LiviIndexView liviView;
    private WeatherData weatherData;
    /**
     * Applied to the scroll view only in onViewCreated, so setOnScrollChangeListener must be
     * called before the view is created to take effect.
     */
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swpLayout;

    @Override
    protected int setContentView() {
        return R.layout.weather_page;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NestedScrollView.OnScrollChangeListener) {
            Log.e("onAttach: ", "测试");
        }
    }

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener) {
        onScrollChangeListener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swpLayout = view.findViewById(R.id.swp_layout);
        scrollView = view.findViewById(R.id.weather_scorll);
        headView = view.findViewById(R.id.weather_headview);
        dayListView = view.findViewById(R.id.daylistview);
        paramsView = view.findViewById(R.id.paramsview);
        liviView = view.findViewById(R.id.liviView);
        // WeatherManager ignores this registration if the service is not yet bound.
        WeatherManager.weather().setOnWeatherListener(this);
        scrollView.setOnScrollChangeListener(onScrollChangeListener);
        paramsView.setOnAirClicklistener(view1 -> {
            // Ignores taps until onWeatherData has stored data with a now-sub section.
            if (weatherData == null || weatherData.getNowSub() == null) {
                return;
            }
            String aqi = weatherData.getNowSub().getAqi();
            Address address = WeatherManager.weather().getAddress();
            // The coordinates come from the manager's address, not from the stored data, and the
            // last argument is the fixed string air.
            onGotoAirUrl(address.getLat(), address.getLon(), aqi, "air");
        });
        headView.setOnSyncListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the manager's cached values, which may be null before the first
                // successful load.
                WeatherData data = WeatherManager.weather().getWeatherData();
                Address address = WeatherManager.weather().getAddress();
                onSyncWeather(data, address);
            }
        });
        headView.setOnAddressListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    loadWeatherInfo();
                }
            }
        });
        swpLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        if (checkPermission()) {
            // Cached address and data are shown at once, and then a fresh location and weather
            // load starts.
            headView.setAddress(WeatherManager.weather().getAddress());
            headView.setData(WeatherManager.weather().getWeatherData());
            loadWeatherInfo();
        }
    }

    @Override
    public void onRefresh() {
        if (checkPermission()) {
            headView.setAddress(WeatherManager.weather().getAddress());
            headView.setData(WeatherManager.weather().getWeatherData());
            loadWeatherInfo();
        } else {
            // When checkPermission fails, a dialog is shown instead of loading, so the spinner
            // started by the swipe must be stopped here.
            swpLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onVisibleToUser(boolean visible) {
        boolean isHasPermission = PermissionsMG.isHasPermission(getActivity(), PermissionContract.Group.LOCATION);
        boolean isLocationEnabled = PermissionUtil.isLocationEnabled(getContext());
        // This automatic load runs only when no data is cached, and unlike checkPermission it
        // shows no dialog.
        if (visible && isHasPermission && isLocationEnabled &&
                WeatherManager.weather().getWeatherData() == null) {
            loadWeatherInfo();
        }
        //是否设置了单位改变
        if (UnitSetting.isTempUnitEdit() || UnitSetting.isUnitEdit()) {
            // Re-renders the cached data so a changed unit takes effect; only the temperature-unit
            // flag is cleared afterwards.
            onWeatherData(WeatherManager.weather().getWeatherData());
            UnitSetting.setTempUnitEdit(false);
        }
    }

    private boolean checkPermission() {
        // Location services are checked before the permission, so at most one dialog is shown per
        // call, and true is returned only when both checks pass.
        if (!PermissionUtil.isLocationEnabled(getContext())) {
            PermissionDialog dialog = new PermissionDialog(getActivity());
            dialog.setMessage(getString(R.string.permission_weather_service));
            dialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Sends the user to the system location settings; no load is started from this
                    // dialog.
                    PermissionUtil.gotoLcationStting(getActivity());
                }
            });
            dialog.showBottom();
            return false;
        }
        if (!PermissionsMG.isHasPermission(getActivity(), PermissionContract.Group.LOCATION)) {
            PermissionDialog dialog = new PermissionDialog(getActivity());
            dialog.setTitleText(getString(R.string.wh_location_title));
            dialog.setMessage(getString(R.string.permission_weather_msg));
            dialog.setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The runtime request reports back through onPermission.
                    PermissionsMG.with(getActivity()).permission(PermissionContract.Group.LOCATION).request(onPermission);
                }
            });
            dialog.showBottom();
            return false;
        }
        return true;
    }

    private OnPermission onPermission = new OnPermission() {
        @Override
        public void hasPermission(List<String> granted, boolean isAll) {
            // Loads only if every requested location permission was granted; partial or denied
            // results leave the page unchanged.
            if (isAll) {
                loadWeatherInfo();
            }
        }

        @Override
        public void noPermission(List<String> denied, boolean quick) {
        }
    };

    private void loadWeatherInfo() {
        // The spinner is cleared by whichever of onWeatherData, onWeatherSubData or onFailed
        // arrives first.
        swpLayout.setRefreshing(true);
        WeatherManager.weather().onStartLocation();
    }

    /**
     * Empty hook for subclasses, called from the air-quality tap.
     */
    protected void onGotoAirUrl(double lat, double lon, String aqi, String city) {

    }

    /**
     * Empty hook for subclasses, called from the head view's sync tap with the manager's cached
     * values.
     */
    protected void onSyncWeather(WeatherData data, Address address) {

    }

    protected void onStartSyncing() {
        headView.startRotateAnimation();
    }

    protected void onStopSyncing() {
        headView.stopRotateAnimation();
    }

    @Override
    public void onAddress(Address address) {
        headView.setAddress(address);
    }

    @Override
    public void onWeatherData(WeatherData data) {
        swpLayout.setRefreshing(false);
        weatherData = data;
        headView.setData(data);
        // Null data clears the daily list and parameter views instead of failing, as happens when
        // onVisibleToUser re-renders with nothing cached.
        dayListView.setDatas(data == null ? null : data.getDaily());
        paramsView.setData(data == null ? null : data.getNowSub());
    }

    @Override
    public void onWeatherSubData(List<LiviIndexItem> datas) {
        swpLayout.setRefreshing(false);
        liviView.setDatas(datas);
    }

    @Override
    public void onFailed(int code, String message) {
        swpLayout.setRefreshing(false);
    }
}
