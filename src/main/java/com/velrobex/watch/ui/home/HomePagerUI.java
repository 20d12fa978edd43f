/*
 * Home screen fragment that shows the watch's connection, battery and sync state along with health
 * and training cards loaded from the server, and routes each card tap to its detail screen. In
 * onViewCreated it registers itself with WearManager for battery, sync, connection and unbind
 * events. Syncing runs in a fixed order: user data goes to the watch first, then a history
 * download covering the days since the last sync. After a sync succeeds or fails it reloads the
 * server home data through requestCallBack. The four WearManager callbacks registered at start are
 * removed again in onDestroy.
 */
package com.velrobex.watch.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.basic.HBasicFragment;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnBattyCallBack;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.sport.api.RecordFormat;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.ui.bond.UnBondCotroller;
import com.velrobex.watch.ui.EditCardActivity;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.adapter.CardEntity;
import com.velrobex.watch.ui.home.cardview.HomeCardView;
import com.velrobex.watch.weather.WeatherManager;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.toolbar.ToolBarLayout;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.home.HomeData;
import com.bralelio.net.model.sport.RecordHisModel;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.util.BluetoohUtil;

/**
 * @description 描述   首页
 */
public class HomePagerUI extends HBasicFragment implements
        OnWearConnectCallBack<WearDevice>,
        OnSyncDataCallBack<HistoryAllData>,
        OnBattyCallBack,//电量回调监听，用来更新电量显示UI
        NestedScrollView.OnScrollChangeListener,
        OnUnBondCallBack {
    private static final String TAG = "HomePagerUI: ";
    /**
     * Key in the "time" preferences file for the moment of the last successful sync or unbind;
     * calDataDay reads it to decide how many days of history to request.
     */
    private final String TIME_KEY = "miili";
    private final int REQ_CODE = 111;
    private ToolBarLayout toolBarLayout;
    private ToolBarView mToolBar;
    private HomeCardView homeView;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Last home data the server returned, kept so onVisibleToUser can render it again after the
     * units change.
     */
    private HomeData homeData;

    @Override
    protected int setContentView() {
        return R.layout.home_card_page_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolBarLayout = view.findViewById(R.id.toolbar_layout);
        this.mToolBar = view.findViewById(R.id.toolbar);
        this.homeView = view.findViewById(R.id.home_view);

        // The toolbar background starts fully transparent over the content, and onScrollChange
        // fades it in. mutate() lets the alpha change without touching other users of the same
        // drawable state.
        toolBarLayout.getBackground()
                .mutate()
                .setAlpha(0);
        mToolBar.setTitleText(getString(R.string.ui_home_menu1));
        mToolBar.setLeftIcon(R.drawable.ic_scan);
        mToolBar.setLeftIconVisibility(View.VISIBLE);
        mToolBar.setRightIcon(R.drawable.ic_sync);
        mToolBar.setRightIconVisibility(View.VISIBLE);
        homeView.setOnScrollChangeListener(this);

        // The preferences and their editor are set up here, before any callback can fire, because
        // onSuccess, onUnBonded and calDataDay all use them.
        preferences = getContext().getSharedPreferences("time", Context.MODE_PRIVATE);
        editor = preferences.edit();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Each of these registrations is matched by a removal in onDestroy.
        WearManager.wz()
                .addOnBattyCallBack(this);
        WearManager.wz()
                .addOnSyncDataCallBack(this);
        WearManager.wz()
                .addWearConnectCallBack(this);
        WearManager.wz()
                .addOnUnBondCallBack(this);
        mToolBar.setOnLeftClickListener((v) -> showMenus(v));
        mToolBar.setOnRightClickListener((v) -> syncWearDatas(0, calDataDay()));
        homeView.setStepOnClickListener((v) -> FRouter.build("/ui/StepDataActivity")
                .navigation());
        homeView.setOnTrainItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Training can only start on a watch that is fully connected; a connection still
                // in progress counts as not connected.
                if (!WearManager.wz()
                        .isConnected() || WearManager.wz()
                        .isConnecting()) {
                    FToast.showSquare(getActivity(), getString(R.string.device_unconnect));
                    return;
                }
                if (isSyncData()) return;
                // Maps list position to the sport type the training screen expects: position 0
                // sends 2, position 1 sends 1, position 2 sends 0.
                int[] sportType = new int[]{2, 1, 0};

                FRouter.build("/watch/InitSportActivity")
                        .withInt("type", sportType[position])
                        .navigation();

            }
        });
        homeView.setOnTrainDataListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRouter.build("/watch/TrainAllRecordActivity")
                        .navigation();
            }
        });
        homeView.setOnAllRecordItemListener((v) ->
                FRouter.build("/watch/TrainAllRecordActivity")
                        .navigation());
        homeView.setOnRecordItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SportItemView tags each record row with its RecordHisModel, and the tag is read
                // back here and converted for the map screen.
                RecordHisModel rm = (RecordHisModel) v.getTag();
                RecordModel record = RecordFormat.formatRecord(rm);
                FRouter.build("/watch/RecordMapActivity")
                        .withSerializable("record", record)
                        .navigation();
            }
        });
        homeView.setOnDataItemListener((v, which) -> {
            FRouter.build("/health/DataChartActivity")
                    .withInt("type", which)
                    .navigation();
        });
        homeView.setOnCardItemListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                CardEntity entity = (CardEntity) adapter.getItem(position);
                // The sleep card opens even while a history sync is running; every other card is
                // blocked by isSyncData until the sync ends.
                if (entity.getItemType() == CardEntity.SLEEP_CARD) {
                    FRouter.build("/ui/SleepDataActivity")
                            .navigation();
                } else {
                    if (isSyncData()) return;
                    if (entity.getType() == CardEntity.TYPE_BMP) {
                        FRouter.build("/health/HeartDataActivity")
                                .navigation();
                    } else if (entity.getType() == CardEntity.TYPE_SAO2) {
                        FRouter.build("/health/OxyDataActivity")
                                .navigation();
                    } else if (entity.getType() == CardEntity.TYPE_MILI) {
                        FRouter.build("/health/DrinkWaterActivity")
                                .navigation();
                    } else if (entity.getType() == CardEntity.TYPE_WEI) {
                        FRouter.build("/health/weightactivity")
                                .navigation();
                    }
                }
            }
        });
        homeView.setOnEditCardListener((v) -> {
            startActivity(new Intent(getActivity(), EditCardActivity.class));
        });
        // Reconnect checks run in order: login, then Bluetooth, then no connection already in
        // progress. Only after all three does it reconnect to the last device.
        homeView.setOnReConnectListener(v -> {
            if (!NineSDK.login()
                    .isLogin()) {
                FRouter.build("/login/loginactivity")
                        .navigation();
                return;
            }
            if (checkBluethEnable()) return;
            if (WearManager.wz()
                    .isConnecting()) return;
            WearDevice device = WearManager.wz()
                    .getLastDevice();
            WearManager.wz()
                    .connect(device, true);
        });
        homeView.setOnConnectListener((v) -> {
            if (checkBluethEnable()) return;
            FRouter.build("/watch/ScanDeviceActivity")
                    .navigation();
        });
        homeView.setOnRefreshListener(() -> {
            syncWearDatas(0, calDataDay());
        });
        homeView.setOnHelpListener((v) -> {
            FRouter.build("/watch/NewHelperActivity")
                    .navigation(true);
        });
        // Server data can only be fetched for a logged-in user; otherwise onLogin triggers the
        // fetch later.
        if (NineSDK.login()
                .isLogin()) {
            NineSDK.data()
                    .getHomeData(requestCallBack);
        }
    }

    /**
     * The card first shows "unconnected". If a last device is known, its name and battery are
     * filled in and the state is switched to connecting, connected or failed.
     */
    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        NineSDK.login()
                .getUserinfo(null);
        //初始化当前设备
        WearDevice device = WearManager.wz()
                .getLastDevice();
        homeView.showTickUnConnect();
        if (device != null) {
            homeView.setTickDeviceName(device.getName());
            homeView.setTickBatty(device.getBatty());
            if (WearManager.wz()
                    .isConnecting()) {
                homeView.showTickConnecting();
            } else if (WearManager.wz()
                    .isConnected()) {
                homeView.showTickConnected();
            } else {
                homeView.showTickConnectFail();
            }
        }
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        // Battery is read again each time the page becomes visible, with 0 shown when there is no
        // current device.
        if (isVisibleToUser) {//重设电量显示
            WearDevice device = WearManager.wz()
                    .getWearDevice();
            int batty = device == null ? 0 : device.getBatty();
            homeView.setTickBatty(batty);
        }
        // The cached data is re-rendered once after a unit change so values show in the new units,
        // and the flag is then cleared so later visits skip this.
        if (isVisibleToUser && UnitSetting.isUnitEdit()) {
            homeView.setData(homeData);
            UnitSetting.setUnitEdit(false);
        }
    }

    @Override
    public void onLogin(String userName) {
        NineSDK.data()
                .getHomeData(requestCallBack);
    }

    @Override
    public void onLogout(boolean isForce) {
        this.homeData = null;
        homeView.setData(null);
    }

    /**
     * Returns true when Bluetooth is missing or switched off, meaning the caller should stop. It
     * also shows a dialog whose confirm button asks the system to turn Bluetooth on with request
     * code 1231.
     */
    private boolean checkBluethEnable() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            showPermissionDialog(
                    getString(com.velrobex.watch.smart.R.string.bluetooth_uneable_title),
                    getString(com.velrobex.watch.smart.R.string.bluetooth_uneable_text))
                    .setOnConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BluetoohUtil.enableBluetooth(getActivity(), bluetoothAdapter, 1231);
                        }
                    })
                    .showBottom();
            return true;
        }
        return false;
    }

    @Override
    protected void gotoScanDevice() {
        FRouter.build("/watch/ScanDeviceActivity")
                .navigation();
    }

    @Override
    public void onConnecting(WearDevice wearDevice) {
        if (wearDevice != null && !TextUtils.isEmpty(wearDevice.getName())) {
            homeView.setTickDeviceName(wearDevice.getName());
        }
        homeView.showTickConnecting();
    }

    @Override
    public void onConnected(WearDevice wearDevice) {
        // Tags later NineSDK API requests with the connected watch's Bluetooth address and product
        // id.
        NineSDK.api()
                .addHeader("BlueAddr", wearDevice.getAddress());
        NineSDK.api()
                .addHeader("DeviceType", wearDevice.getDevPid() + "");
        homeView.setTickBatty(wearDevice.getBatty());
        homeView.setTickDeviceName(wearDevice.getName());
        // The sleep section is hidden for devices that WBuild identifies as W3 watches.
        homeView.setSleepDatasVisinlity(!WBuild.isW3Watch(wearDevice.getDeviceId()));
        // The first sync after connecting is delayed by 1000 ms instead of starting at once.
        homeView.postDelayed(() -> {
            syncWearDatas(0, calDataDay());
        }, 1000);
    }

    @Override
    public void onConnectState(WearDevice wearDevice, int state) {
    }

    @Override
    public void onConnectFailed(WearDevice wearDevice, int i, String s) {
        // Posted through the view so the state change runs on the UI thread. With no last device
        // it shows "unconnected" rather than "failed".
        homeView.post(new Runnable() {
            @Override
            public void run() {
                if (WearManager.wz()
                        .getLastDevice() == null) {
                    homeView.showTickUnConnect();
                } else {
                    homeView.showTickConnectFail();
                }
            }
        });
    }

    /**
     * Days of history to request, clamped to 0..29: the day gap reported by DateTimeUtil between
     * now and the stored sync time, where the current time is used if nothing is stored. A gap of
     * 45 becomes 29, a negative gap becomes 0, and 3 stays 3.
     */
    private int calDataDay() {
        long ts = preferences.getLong(TIME_KEY, System.currentTimeMillis());
        int count = DateTimeUtil.milliBetweenDay(System.currentTimeMillis(), ts);
        if (count >= 29) {
            count = 29;
        } else if (count <= 0) {
            count = 0;
        }
        return count;
    }

    private void syncWearDatas(int startDay, int dayCount) {
        // With no watch connected or connecting, a refresh only reloads server data.
        if (!WearManager.wz()
                .isConnected() && !WearManager.wz()
                .isConnecting()) {
            NineSDK.data()
                    .getHomeData(requestCallBack);
            return;
        }
        // If a history sync is already running, only the pull-to-refresh spinner is stopped so a
        // second sync does not start.
        if (WearManager.wz()
                .isConnected() && WearManager.wz()
                .isExecute(WearCode.HISTORY)) {
            homeView.setRefreshing(false);
            return;
        }
        homeView.setTickSyncProgress(0);
        homeView.showTickSyncData();
        mToolBar.startRotateAnimation(mToolBar.getRightIcon());

        // User info is sent first, and the history download starts only from its success callback.
        // History progress and results then come back to this fragment through onProgress,
        // onSuccess and onFailed.
        WearManager.syncUserData(NineSDK.login()
                .getUserInfo(), new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                WearManager.wz()
                        .syncHistory(WearCode.TYPES,
                                startDay,
                                dayCount,
                                HomePagerUI.this);
            }

            @Override
            public void onLeFailure(int errCode, String msg) {
                // Failure to send user data resets the same UI that onFailed resets, but does not
                // reload server data.
                homeView.setRefreshing(false);
                FToast.showWrong(getContext(), getString(R.string.sync_fail_toast));
                mToolBar.stopRotateAnimation(mToolBar.getRightIcon());
                if (WearManager.wz()
                        .isConnected()) {
                    homeView.showTickConnected();
                } else {
                    homeView.showTickConnectFail();
                }
            }
        });
    }

    @Override
    public void onBatty(int batty) {
        homeView.setTickBatty(batty);
    }

    @Override
    public void onSyncing(WearDevice device) {

    }

    @Override
    public void onUnBonded(LeResponse status) {
        // Unbinding resets the stored sync time, so the next calDataDay count starts from this
        // moment.
        editor.putLong(TIME_KEY, System.currentTimeMillis())
                .commit();
        homeView.showTickUnConnect();
    }

    @Override
    public void onUnBondState(int state) {

    }

    @Override
    public void onUnBondProgress(long count, long sum, long up) {

    }

    @Override
    public void onUnBondFailed(int errCode, String msg) {

    }

    @Override
    public void onProgress(long count, long sum, long up) {
        // Guards against dividing by zero before any total is known.
        if ((int) sum == 0) return;
        // Percentage done, using integer division. For example, up 30 of sum 120 gives 3000 / 120
        // = 25.
        int jdu = (int) ((int) up * 100f) / (int) sum;
        homeView.setTickSyncProgress(jdu);
    }

    @Override
    public void onSuccess(LeResponse<HistoryAllData> response) {
        // The stored time becomes the starting point for the next calDataDay.
        editor.putLong(TIME_KEY, System.currentTimeMillis())
                .commit();
        homeView.setTickSyncProgress(100);
        homeView.setRefreshing(false);
        homeView.showTickConnected();
        mToolBar.stopRotateAnimation(mToolBar.getRightIcon());
        NineSDK.data()
                .getHomeData(requestCallBack);
        // Weather location starts only when no unbind is in progress.
        if (UnBondCotroller.instance()
                .isUnBondind()) {
            return;
        }
        WeatherManager.weather()
                .onStartLocation();
    }

    @Override
    public void onFailed(int i, String s) {
        homeView.setRefreshing(false);
        FToast.showWrong(getContext(), getString(R.string.sync_fail_toast));
        mToolBar.stopRotateAnimation(mToolBar.getRightIcon());
        if (WearManager.wz()
                .isConnected()) {
            homeView.showTickConnected();
        } else {
            homeView.showTickConnectFail();
        }
        NineSDK.data()
                .getHomeData(requestCallBack);
    }

    /**
     * Returns true, and shows a one-button notice, while a history sync is running, so callers can
     * skip navigation.
     */
    private boolean isSyncData() {
        boolean isExec = WearManager.wz()
                .isExecute(WearCode.HISTORY);
        if (isExec) {
            showMessageDialog(getString(com.velrobex.watch.smart.R.string.dev_sync_msg))
                    .setTitleText(getString(com.velrobex.watch.smart.R.string.dev_sync_title))
                    .setConfirmText(getString(com.velrobex.watch.smart.R.string.dialog_know))
                    .setMode(MessageDialog.SINGLE)
                    .setOnConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WearManager.wz()
                .removeWearConnectCallBack(this);
        WearManager.wz()
                .removeOnSyncDataCallBack(this);
        WearManager.wz()
                .removeOnBattyCallBack(this);
        WearManager.wz()
                .removeOnUnBondCallBack(this);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha grows linearly with scroll across the toolbar height plus 50 dp, clamped to
        // 0..255. For example, with a 150 px bar and 50 dp = 150 px, max is 300, and scrollY 150
        // gives 0.5 × 255 = 127.5, which becomes alpha 127.
        float pxRatio = (scrollY * 1.0f);
        float max = toolBarLayout.getBarHeight() + dpTopx(50);
        pxRatio = pxRatio / max;
        pxRatio = pxRatio * 255;
        int alpha = 0;
        if (pxRatio <= 0) {
            alpha = 0;
        } else if (pxRatio >= 255) {
            alpha = 255;
        } else {
            alpha = (int) pxRatio;
        }
        toolBarLayout.getBackground()
                .mutate()
                .setAlpha(alpha);
    }

    /**
     * The 0.5 rounds to the nearest pixel: 50 dp at density 2.75 is 137.5 + 0.5 = 138.
     */
    private int dpTopx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Shared by every home-data request. Success caches the data and renders it. Failure clears
     * the view but keeps the cached homeData.
     */
    private OnRequestCallBack<HomeData> requestCallBack = new OnRequestCallBack<HomeData>() {
        @Override
        public void onSuccess(HomeData homeData) {
            HomePagerUI.this.homeData = homeData;
            homeView.setData(homeData);
        }

        @Override
        public void onFailed(int code, Throwable error) {
            homeView.setData(null);
        }
    };
}
