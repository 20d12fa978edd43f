/*
 * Home tab that shows weather cards and the watch's current data, refreshed by pull-to-refresh.
 * Weather comes from the shared WeatherManager client and arrives in onSuccess or onFail; these
 * are registered in initView and removed in onDestroy. Watch data comes from MTManager through
 * mCurrentDataCallback and is applied by posting a HomeUpdateTask to the refresh layout. Location
 * permission and location services are checked before every weather request. Granting permission
 * from the dialog leads through mPermissionListener to onRefresh.
 */
package com.velrobex.watchapp.ui.pager;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.GroupDataActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.view.BaseFragment;
import com.velrobex.watchapp.ui.pager.view.ViewPager2Fragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.watchapp.weather.bean.WeatherData;
import com.velrobex.watchapp.weather.callback.OnWeatherCallBack;
import com.velrobex.watchapp.weather.net.DefaultException;

import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import app.watch.shared.ui.list.adapter.WeatherCardAdapter;
import app.watch.shared.ui.list.adapter.WeatherCardItem;
import app.watch.shared.ui.home.HomeItemClickListener;
import app.watch.shared.ui.home.HomeToolbarLeftListener;
import app.watch.shared.ui.home.HomeToolbarRightListener;
import app.watch.shared.ui.home.HomeUpdateTask;
import app.watch.core.ui.weather.WeatherManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ViewPager2Fragment implements OnWeatherCallBack, SwipeRefreshLayout.OnRefreshListener, OnBindWatchCallBack {
    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R.id.recycleaview)
    public RecyclerView mRecycler;

    @BindView(R.id.refreshlayout)
    public SwipeRefreshLayout mRefreshLayout;
    public List<WeatherCardItem> mWeatherItems = new ArrayList<>();

    /**
     * Positive button of the dialog that checkPermissions shows. It requests the location group.
     * Full grant runs onRefresh, partial grant shows a settings hint. A plain denial without
     * "never ask again" shows nothing, so the user can be asked again later.
     */
    public DialogInterface.OnClickListener mPermissionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            BaseFragment fragment = HomeFragment.this;
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if ( never ) {
                        String lable = getString(R.string.location_permisson);
                        String txt = getString(R.string.permission_req_setting);
                        // The format string gets the location label for both of its placeholders.
                        txt = String.format(txt, lable, lable);
                        showPermissionDialog(txt, null, null);
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if ( all ) {
                        onRefresh();
                    } else {
                        String lable = getString(R.string.location_permisson);
                        String txt = getString(R.string.permission_req_setting);
                        txt = String.format(txt, lable, lable);
                        showPermissionDialog(txt, null, null);
                    }
                }
            };
            fragment.requestPermissions(callback, PermissionGroup.LOCATION);
        }
    };
    /**
     * Cancelling only dismisses the dialog, so no weather request is made until the next refresh.
     */
    public DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };


    public WeatherData mWeatherData;
    public WeatherCardAdapter mAdapter;


    /**
     * Both outcomes stop the spinner. Data is applied only when the result is successful and its
     * body is non-null, and it is posted to the refresh layout's queue so the update runs on the
     * UI thread.
     */
    public OnRequestCallBack<MTCurrentData> mCurrentDataCallback = new OnRequestCallBack<MTCurrentData>() {
        @Override
        public void onBleSuccess(MTResult<MTCurrentData> result) {
            mRefreshLayout.setRefreshing(false);
            if (result.isSuccessful()) {
                MTCurrentData data = result.getBody();
                if (null != data){
                    mRefreshLayout.post(new HomeUpdateTask(HomeFragment.this, data));
                }
            }
        }

        @Override
        public void onBleFail(int i, Throwable throwable) {
            mRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * Static, so it is shared by every HomeFragment instance. It allows one automatic retry. First
     * failure: the flag is false, so refreshWeather runs and the flag becomes true. Second
     * failure: no retry. A non-null success resets it to false.
     */
    public static boolean locationPromptShown;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.home_bar_home);
        toolbar.setLeftIcon(R.mipmap.home_add);
        toolbar.setRightIcon(R.mipmap.home_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // getDimension returns pixels as a float, and the cast truncates. For example, 14dp at
        // density 2.75 is 38.5, which becomes 38.
        int offset = (int) getResources().getDimension(R.dimen.dp12);
        int space = (int) getResources().getDimension(R.dimen.dp14);
        mRecycler.addItemDecoration(new SpaceItemDecoration(offset, space));

        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new WeatherCardAdapter();
        mRefreshLayout.setOnRefreshListener(this);
        mRecycler.setAdapter(mAdapter);

        // Reads the cached weather data before registering for updates. Both registrations are
        // undone in onDestroy.
        WeatherManager weatherManager = WeatherManager.Holder.INSTANCE;
        mWeatherData = weatherManager.weatherClient.getWeatherData();
        weatherManager.weatherClient.addOnWeatherCallBack(this);
        MTManager.watch().addOnBindWatchCallBack(this);

        toolbar.setLeftClickListener(new HomeToolbarLeftListener(this));
        toolbar.setRightClickListener(new HomeToolbarRightListener(this));

        mAdapter.setOnItemClickListener(new HomeItemClickListener(this));
    }

    @Override
    public void loadData(Bundle args) {
        MTCurrentData data = MTManager.watch().getLastCurrentData();
        // Shows the watch data the manager last kept right away, before any new request is made.
        mRefreshLayout.post(new HomeUpdateTask(this, data));
        // When permission is missing, checkPermissions shows the dialog and returns false. The
        // weather request then starts later from mPermissionListener.
        if (checkPermissions(getString(R.string.permission_notic), mPermissionListener, mCancelListener, PermissionGroup.LOCATION)) {
            refreshWeather();
        }
    }

    /**
     * Three guards run in order before anything changes: isAdded(), location permission, then location
     * services enabled. Only after all three pass is the loading state shown.
     */
    public final void refreshWeather() {
        if ( !isAdded() ) {
            return;
        }
        if (!checkPermissions(getString(R.string.permission_notic), mPermissionListener, mCancelListener, PermissionGroup.LOCATION)) {
            return;
        }
        if (!checkLocationEnabled(getString(R.string.location_notic))) {
            return;
        }
        mAdapter.setLoading(true);
        mAdapter.notifyDataSetChanged();
        // The result comes back in onSuccess or onFail, because this fragment registered itself in
        // initView.
        WeatherManager.Holder.INSTANCE.weatherClient.getWeather();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without these removals the shared client and the watch manager would keep calling back
        // into a destroyed fragment.
        WeatherManager.Holder.INSTANCE.weatherClient.removeOnWeatherCallBack(this);
        MTManager.watch().removeOnBindWatchCallBack(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mWeatherItems.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( isAdded() ) {
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Also the path taken after a permission grant. A disconnected watch stops the spinner at
        // once. Otherwise mCurrentDataCallback stops it when the watch answers. The weather card's
        // loading state is handled separately by the adapter.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshWeather();
                if ( !MTManager.watch().isConnected() ) {
                    mRefreshLayout.setRefreshing(false);
                } else {
                    MTManager.watch().getCurrentData(mCurrentDataCallback);
                }
            }

        });

    }


    @Override
    public void onState(boolean b, BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onConnected(MTDeviceInf deviceInf) {
        if ( !isAdded() ) {
            return;
        }

        // a refresh is already in progress
        if ( mRefreshLayout.isRefreshing() ) {
            return;
        }
        // Fetches fresh data after a new connection. The spinner is not started on this path;
        // mCurrentDataCallback only turns it off.
        MTManager.watch().getCurrentData(mCurrentDataCallback);
    }

    @Override
    public void onConnectFail(int state, Throwable exception ) {

    }

    @Override
    public void onFail(DefaultException exception ) {
        if ( !isAdded() ) {
            return;
        }
        // Runs the adapter changes on the UI thread, whatever thread reported the failure.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                mAdapter.notifyDataSetChanged();

                if ( !locationPromptShown ) {
                    refreshWeather();
                    locationPromptShown = true;
                }

            }
        });
    }

    @Override
    public void onSuccess(WeatherData weatherData) {
        if ( !isAdded() ) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setLoading(false);
                // A null result retries once, like a failure, and then sets the flag.
                if (null == weatherData) {
                    if ( !locationPromptShown ) {
                        refreshWeather();
                        locationPromptShown = true;
                    }
                } else {
                    // Resetting the flag lets a later failure retry once again. The weather card
                    // always occupies position 0.
                    locationPromptShown = false;
                    mAdapter.setData(0, new WeatherCardItem(0, weatherData));
                    // Tells the manager's listeners that the weather changed, passing null rather
                    // than the new data.
                    WeatherManager.Holder.INSTANCE.notifyWeatherChanged(null);
                }
            }
        });
    }

    /**
     * Opens GroupDataActivity with extra "page" set to 1 only when a watch is connected; otherwise
     * it shows a toast.
     */
    public static void openGroupDataPage(HomeFragment fragment ) {
        if (!MTManager.watch().isConnected()) {
            ToastUtils.show(fragment.getString(R.string.no_connect_dev));
        } else {
            Intent intent = new Intent(fragment.getActivity(), GroupDataActivity.class);
            intent.putExtra("page",1);
            fragment.startActivity(intent);
        }
    }

}
