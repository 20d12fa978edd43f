/*
 * Edits the watch's drinking-water reminder and the user's daily water target. onCreate fills the
 * setting view from two sources: the reminder stored in the watch's WearSetting, and the target
 * from NineSDK user info. daiyRemind and intervalRemind hold the working copy of the two modes,
 * and the code keeps at most one of them checked. Choosing a mode, flipping the switch or
 * returning from a picker updates those objects, sets isEdit and passes a new WaterRemind to
 * WaterSetting. Confirm uploads the target to the server. Leaving the screen sends the watch's
 * reminder over the connection when something was edited. When the screen was started with reset,
 * it also returns the switch state.
 */
package com.velrobex.watch.ui.water;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.ui.setting.WatchWaterSetting;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.water.remind.DaiyRemind;
import com.velrobex.watchapp.healthuikit.water.remind.IntervalRemind;
import com.velrobex.watchapp.healthuikit.water.remind.RemindGroupLayout;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;
import com.velrobex.watchapp.healthuikit.water.setting.WaterSetting;
import com.velrobex.watchapp.healthuikit.wigets.water.WaterSettingView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;

//喝水手表设置界面
@Route(path = "/ui/WaterWatchSetActvity")
public class WaterWatchSetActvity extends ToolBarActivity {

    private WaterSettingView settingView;

    /**
     * Default used when the watch gives no daily reminder; onCreate replaces it with the watch's
     * object when one exists.
     */
    private DaiyRemind daiyRemind = new DaiyRemind();

    /**
     * Default used when the watch gives no interval reminder; replaced in onCreate the same way.
     */
    private IntervalRemind intervalRemind = new IntervalRemind();

    /**
     * Read from the "reset" extra; when true, onFinishSet returns a result to the caller.
     */
    private boolean isRESET;
    /**
     * Result code passed to setResult when the screen closes in reset mode.
     */
    private static final int REQ_WATER = 2019;

    /**
     * Set by every user change; onBackPressed only talks to the watch when it is true.
     */
    protected boolean isEdit;

    /**
     * Opens the time picker prefilled with the current hour and minute; the choice comes back in
     * onActivityResult under request code 209.
     */
    private void selectHHMM(String title, DaiyRemind daiyRemind) {
        FRouter.build("/health/HHMinuteActivity")
                .withString("title", title)
                .withInt("hour", daiyRemind.getHour())
                .withInt("minute", daiyRemind.getMinute())
                .withInt("type", 0)
                .navigation(this, 209);
    }

    /**
     * Opens the interval picker prefilled with the current window; the choice comes back under
     * request code 210.
     */
    private void selectInterval(String title, IntervalRemind intervalRemind) {

        FRouter.build("/health/IntervalActivity")
                .withString("title", title)
                .withLong("start", intervalRemind.getStartTime())
                .withLong("end", intervalRemind.getEndTime())
                .withInt("interval", intervalRemind.getInterval())
                .navigation(this, 210);
    }

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_water_setting;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingView = findViewById(R.id.watersettingview);

        showTextIconBack();
        setTitleText(getString(R.string.water_setting_title));
        setOnLeftClickListener(view -> onBackPressed());
        Intent intent = getIntent();
        isRESET = intent.getBooleanExtra("reset", false);
        // Runs before any setRemindModel call below.
        WaterSetting.setting().init(getApplication());
        setDefaultValue();
        WearSetting wearSetting = WearManager.wz().getWearSetting();
        WaterRemind waterRemind = null;
        // The Gson round trip turns the stored reminder into a new WaterRemind object, whatever
        // its runtime type.
        if (wearSetting != null) {
            //提醒
            waterRemind = new Gson().fromJson(new Gson().toJson(wearSetting.getWaterRemind()), WaterRemind.class);
        }
        if (waterRemind != null) {
            // Each mode falls back to its default when the watch has none.
            daiyRemind = waterRemind.getDaiyRemind() != null ? waterRemind.getDaiyRemind() : daiyRemind;
            intervalRemind = waterRemind.getIntervalRemind() != null ? waterRemind.getIntervalRemind() : intervalRemind;
            settingView.getRemidView().setOpenSwitch(waterRemind.isOpen());
        }
        settingView.getRemidView().setDailyTime(daiyRemind.getHour(), daiyRemind.getMinute());
        settingView.getRemidView().setIntervalText(intervalRemind.getStartTime(), intervalRemind.getEndTime(), intervalRemind.getInterval());
        // Only one row is shown checked, and daily wins when both flags are set.
        if (daiyRemind.isCheck()) {
            settingView.getRemidView().setCheckItemNotEvent(0, daiyRemind.isCheck());
        } else if (intervalRemind.isCheck()) {
            settingView.getRemidView().setCheckItemNotEvent(1, intervalRemind.isCheck());
        }
        // Mode rows are enabled only when a reminder was read and is on, so without a watch
        // setting they start disabled.
        settingView.getRemidView().setItemEnabled(waterRemind != null && waterRemind.isOpen());
        settingView.setOnCheckItemListener(new RemindGroupLayout.OnCheckItemListener() {
            @Override
            public void onCheckItem(View view, int pos) {
                isEdit = true;
                // Position 0 is the daily row and 1 is the interval row; setting both flags keeps
                // the two modes exclusive.
                if (pos == 0) {
                    daiyRemind.setCheck(true);
                    intervalRemind.setCheck(false);
                }
                if (pos == 1) {
                    daiyRemind.setCheck(false);
                    intervalRemind.setCheck(true);
                }

                boolean isOpen = settingView.getRemidView().isOpenRemind();

                // The water value is cast to int before it is stored in the model.
                WaterSetting.setting().setRemindModel(new WaterRemind(isOpen, daiyRemind, intervalRemind, (int) settingView.getWaterValue()));
                // An hour of -1 means no daily time was ever chosen, so turning the reminder on
                // with that row selected opens the picker at once. A start time of -1 does the
                // same for the interval row. Any position at or below 0 counts as the daily row.
                if (isOpen && pos <= 0 && daiyRemind.getHour() == -1) {
                    String lable = settingView.getRemidView().getItemLableText(pos).toString();
                    selectHHMM(lable, daiyRemind);
                } else if (isOpen && pos == 1 && intervalRemind.getStartTime() == -1) {
                    String lable = settingView.getRemidView().getItemLableText(pos).toString();
                    selectInterval(lable, intervalRemind);
                }
            }
        });

        settingView.setOnSwitchOpenItemListener((isOpen, pos, isDataChanged) -> {
            isEdit = true;
            WaterSetting.setting().setRemindModel(new WaterRemind(isOpen, daiyRemind, intervalRemind, (int) settingView.getWaterValue()));
            // Same -1 checks as for item selection, except that the interval picker opens only
            // when isDataChanged is true.
            if (isOpen && pos <= 0 && daiyRemind.getHour() == -1) {
                String lable = settingView.getRemidView().getItemLableText(pos).toString();
                selectHHMM(lable, daiyRemind);

            } else if (isOpen && pos == 1 && intervalRemind.getStartTime() == -1 && isDataChanged) {
                String lable = settingView.getRemidView().getItemLableText(pos).toString();
                selectInterval(lable, intervalRemind);
            }
        });
        // Tapping a row always opens its picker, whatever the switch state.
        settingView.getRemidView().setItem1ClickListener(view -> {
            String lable = settingView.getRemidView().getItemLableText(0).toString();
            selectHHMM(lable, daiyRemind);
        });
        settingView.getRemidView().setItem2ClickListener(view -> {
            String lable = settingView.getRemidView().getItemLableText(1).toString();
            selectInterval(lable, intervalRemind);

        });

        // Only fills the view with the server's default target; nothing is saved until confirm.
        settingView.setOnDefaultListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo userInfo = NineSDK.login().getUserInfo();
                if (userInfo != null) {

                    settingView.setDefaultValue((int) userInfo.getDefaultwatertarget());
                }
            }
        });
        settingView.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without user info the target cannot be uploaded, so confirm does nothing.
                UserInfo userInfo = NineSDK.login().getUserInfo();
                if (userInfo == null) {
                    return;
                }
                // Writes the view's value into the UserInfo object returned by getUserInfo before
                // uploading it.
                userInfo.setWatertarget(settingView.getWaterValue());
                NineSDK.login().editUserInfo(userInfo, new OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // After a successful upload, fetches the user info again and then shows
                        // the stored target; a failed fetch is ignored.
                        NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                setDefaultValue();
                            }

                            @Override
                            public void onFailed(int errCode, Throwable error) {

                            }
                        });
                        // The success toast appears as soon as the fetch starts, without waiting
                        // for it to finish.
                        FToast.showSuccess(WaterWatchSetActvity.this, getString(R.string.water_up_suss));
                    }

                    @Override
                    public void onFailed(int errCode, Throwable error) {
                        FToast.showWrong(WaterWatchSetActvity.this, getString(R.string.water_up_fail));
                    }
                });
            }
        });
    }

    /**
     * Shows the stored target, and leaves the view unchanged when there is no user info.
     */
    private void setDefaultValue() {
        UserInfo userInfo = NineSDK.login().getUserInfo();
        if (userInfo != null) {
            settingView.setWaterValue((int) userInfo.getWatertarget());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request and result code must be 209. A missing hour reads as -2, and any negative
        // hour counts as cancel, which turns the switch off and disables the rows. Example: hour 7
        // and minute 30 select daily 07:30 and turn the switch on.
        if (requestCode == 209 && resultCode == 209) {
            int hour = data.getIntExtra("hour", -2);
            int minute = data.getIntExtra("minute", -2);
            if (hour >= 0) {
                isEdit = true;
                settingView.getRemidView().setDailyTime(hour, minute);
                daiyRemind.setHour(hour);
                daiyRemind.setMinute(minute);
                daiyRemind.setCheck(true);
                intervalRemind.setCheck(false);
                settingView.getRemidView().setOpenSwitch(true);
                // Built after the switch is turned on, so the saved model is marked open.
                WaterSetting.setting().setRemindModel(new WaterRemind(settingView.getRemidView().isOpenRemind(), daiyRemind, intervalRemind, (int) settingView.getWaterValue()));
                settingView.getRemidView().setCheckItemNotEvent(0, true);
            } else {
                settingView.getRemidView().setOpenSwitch(false);
                settingView.getRemidView().setItemEnabled(false);
            }

        }
        // A missing start reads as -1 and counts as cancel, which falls back to daily mode without
        // touching the switch. Example: start 0 takes the returned start, end and interval and
        // selects interval mode.
        if (requestCode == 210 && resultCode == 210) {
            long start = data.getLongExtra("start", -1);
            long end = data.getLongExtra("end", -1);
            int interval = data.getIntExtra("interval", -1);
            if (start > -1) {
                isEdit = true;
                intervalRemind.setStartTime(start);
                intervalRemind.setEndTime(end);
                intervalRemind.setInterval(interval);
                daiyRemind.setCheck(false);
                intervalRemind.setCheck(true);
                settingView.getRemidView().setIntervalText(start, end, interval);
                WaterSetting.setting().setRemindModel(new WaterRemind(settingView.getRemidView().isOpenRemind(), daiyRemind, intervalRemind, (int) settingView.getWaterValue()));
                settingView.getRemidView().setCheckItemNotEvent(1, true);
            } else {
                daiyRemind.setCheck(true);
                intervalRemind.setCheck(false);
                WaterSetting.setting().setRemindModel(new WaterRemind(settingView.getRemidView().isOpenRemind(), daiyRemind, intervalRemind, (int) settingView.getWaterValue()));
                settingView.getRemidView().setCheckItemNotEvent(0, true);
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Talks to the watch only when something was edited and it is connected; otherwise the
        // screen closes directly.
        if (isEdit && WearManager.wz().isConnected()) {
            setWaterRemind();
        } else {
            onFinishSet();
        }

    }

    private void setWaterRemind() {
        WearSetting wearSetting = WearManager.wz().getWearSetting();
        // Sends the reminder held in the current WearSetting. Without one, the screen just closes.
        if (wearSetting != null && wearSetting.getWaterRemind() != null) {
            showLoading(getString(com.velrobex.watch.ui.R.string.setting_loading)).show();
            WatchWaterSetting.setWaterRemind(wearSetting.getWaterRemind(), new OnSendCallBackIml<byte[]>() {
                @Override
                public void onLeResponse(LeResponse<byte[]> response) {
                    dismissLoading();
                    // A response that is not a success closes the screen without a toast.
                    if (response.isSuccess()) {
                        FToast.showSuccess(WaterWatchSetActvity.this, getString(com.velrobex.watch.smart.R.string.setting_success));
                    }
                    onFinishSet();
                }

                @Override
                public void onLeFailure(int code, String errMsg) {
                    // Failure also closes the screen, after showing the error toast.
                    dismissLoading();
                    FToast.showWrong(WaterWatchSetActvity.this, getString(com.velrobex.watch.smart.R.string.setting_fail));
                    onFinishSet();
                }
            });
        } else {
            onFinishSet();
        }
    }

    private void onFinishSet() {
        // In reset mode, the caller receives the switch state under "open", with REQ_WATER as the
        // result code.
        if (isRESET) {
            Intent intent = new Intent();
            intent.putExtra("open", settingView.getRemidView().isOpenRemind());
            setResult(REQ_WATER, intent);
        }
        finish();
    }
}
