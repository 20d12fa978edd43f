/*
 * Edits the daily water target and the drinking reminder. The reminder is either a fixed daily
 * time or a repeating interval between a start and an end time. Stored reminder state is loaded
 * from WaterSetting into daiyRemind and intervalRemind and shown in the WaterSettingView. Each
 * change to the checked item or the switch, and each accepted picker result, writes a new
 * WaterRemind back through setRemindModel. The time and interval pickers are routed screens opened
 * with request codes 209 and 210 and answered in onActivityResult. The target itself is saved only
 * on confirm, by editing the user info on the server and then fetching it again.
 */
package com.velrobex.watchapp.healthuikit.water;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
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

public class WaterSettingActivity extends ToolBarActivity {

    private WaterSettingView settingView;
    /**
     * Default reminders, kept when the stored model is missing or lacks the matching part.
     */
    private DaiyRemind daiyRemind = new DaiyRemind();
    private IntervalRemind intervalRemind = new IntervalRemind();
    /**
     * Set to true by each edit path in this class.
     */
    protected boolean isEdit;

    /**
     * Opens the time picker seeded with the reminder's current hour and minute. onActivityResult
     * accepts its answer only when both the request code and the result code are 209.
     */
    private void selectHHMM(String lable, DaiyRemind daiyRemind) {
        FRouter.build("/health/HHMinuteActivity")
                .withString("title", lable)
                .withInt("hour", daiyRemind.getHour())
                .withInt("minute", daiyRemind.getMinute())
                .withInt("type", 0)
                .navigation(WaterSettingActivity.this, 209);
    }


    /**
     * Opens the interval picker seeded with the current start, end and interval. onActivityResult
     * accepts its answer only when both codes are 210.
     */
    private void selectInterval(String lable, IntervalRemind intervalRemind) {
        FRouter.build("/health/IntervalActivity")
                .withString("title", lable)
                .withLong("start", intervalRemind.getStartTime())
                .withLong("end", intervalRemind.getEndTime())
                .withInt("interval", intervalRemind.getInterval())
                .navigation(WaterSettingActivity.this, 210);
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
        setOnLeftClickListener(view -> {
            onBackPressed();
        });

        // WaterSetting is initialised with the application before its stored model is read two
        // lines below.
        WaterSetting.setting().init(getApplication());
        setDefaultValue();
        WaterRemind dated = WaterSetting.setting().getRemindModel();
        if (dated != null) {
            daiyRemind = dated.getDaiyRemind() == null ? daiyRemind : dated.getDaiyRemind();
            intervalRemind = dated.getIntervalRemind() == null ? intervalRemind : dated.getIntervalRemind();
            settingView.getRemidView().setOpenSwitch(dated.isOpen());
        }

        settingView.getRemidView().setDailyTime(daiyRemind.getHour(), daiyRemind.getMinute());
        settingView.getRemidView().setIntervalText(intervalRemind.getStartTime(), intervalRemind.getEndTime(), intervalRemind.getInterval());
        // Only one item is shown as checked; if both are stored as checked, the daily one wins.
        if (daiyRemind.isCheck()) {
            settingView.getRemidView().setCheckItemNotEvent(0, daiyRemind.isCheck());
        } else if (intervalRemind.isCheck()) {
            settingView.getRemidView().setCheckItemNotEvent(1, intervalRemind.isCheck());
        }
        // With no stored model the items are disabled.
        settingView.getRemidView().setItemEnabled(dated == null ? false : dated.isOpen());


        settingView.setOnCheckItemListener(new RemindGroupLayout.OnCheckItemListener() {

            @Override
            public void onCheckItem(View view, int position) {
                isEdit = true;
                // The two check flags are kept mutually exclusive. A position other than 0 or 1
                // changes neither flag but still saves the model.
                if (position == 0) {
                    daiyRemind.setCheck(true);
                    intervalRemind.setCheck(false);
                }
                if (position == 1) {
                    daiyRemind.setCheck(false);
                    intervalRemind.setCheck(true);
                }

                boolean b = settingView.getRemidView().isOpenRemind();
                // The water value is truncated to an int when it is stored with the reminder.
                WaterSetting.setting().setRemindModel(new WaterRemind(b, daiyRemind, intervalRemind, (int) (settingView.getWaterValue())));

                // When the reminder is on and the chosen kind has never been set, marked by an
                // hour or start time of -1, the matching picker opens right away. The test
                // position <= 0 also sends any negative position to the time picker.
                if (b && position <= 0 && daiyRemind.getHour() == -1) {
                    String lable = settingView.getRemidView().getItemLableText(position).toString();
                    selectHHMM(lable, daiyRemind);
                } else if (b && position == 1 && intervalRemind.getStartTime() == -1) {
                    String lable = settingView.getRemidView().getItemLableText(position).toString();
                    selectInterval(lable, intervalRemind);
                }
            }
        });


        settingView.setOnSwitchOpenItemListener((isOpen, position, isCheck) -> {
            //0 daily,1 Interval
            isEdit = true;
            // The model is saved with the new switch state before any picker opens.
            WaterSetting.setting().setRemindModel(new WaterRemind(isOpen, daiyRemind, intervalRemind, (int) (settingView.getWaterValue())));
            if (isOpen && position <= 0 && daiyRemind.getHour() == -1) {
                String lable = settingView.getRemidView().getItemLableText(position).toString();
                selectHHMM(lable, daiyRemind);
            } else if (isOpen && position == 1 && intervalRemind.getStartTime() == -1) {
                // Unlike the daily case, the interval picker opens only when the interval item is
                // checked.
                if (isCheck) {
                    String lable = settingView.getRemidView().getItemLableText(position).toString();
                    selectInterval(lable, intervalRemind);
                }
            }

        });
        // Tapping an item opens its picker whether or not the reminder is switched on.
        settingView.getRemidView().setItem1ClickListener(view -> {
            String lable = settingView.getRemidView().getItemLableText(0).toString();
            selectHHMM(lable, daiyRemind);
        });

        settingView.getRemidView().setItem2ClickListener(view -> {
            String lable = settingView.getRemidView().getItemLableText(1).toString();
            selectInterval(lable, intervalRemind);
        });
        // This only changes the value shown to the user's default target; nothing is saved until
        // confirm.
        settingView.setOnDefaultListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo info = NineSDK.login().getUserInfo();
                if (info != null) {
                    settingView.setDefaultValue((int) info.getDefaultwatertarget());
                }
            }
        });


        settingView.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without cached user info, confirm does nothing.
                UserInfo info = NineSDK.login().getUserInfo();
                if (info == null) {
                    return;
                }
                info.setWatertarget(settingView.getWaterValue());
                NineSDK.login().editUserInfo(info, new OnRequestCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Once the server accepts the edit, the user info is fetched again and
                        // setDefaultValue reloads the view from it. The success toast appears at
                        // once and does not wait for that fetch.
                        NineSDK.login().getUserinfo(new OnRequestCallBack<UserInfo>() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                setDefaultValue();
                            }

                            @Override
                            public void onFailed(int code, Throwable throwable) {

                            }
                        });


                        FToast.showSuccess(WaterSettingActivity.this, getString(R.string.water_up_suss));
                    }

                    @Override
                    public void onFailed(int code, Throwable throwable) {
                        FToast.showWrong(WaterSettingActivity.this, getString(R.string.water_up_fail));
                    }
                });
            }
        });


    }

    /**
     * Shows the target from the cached user info as of the last fetch; with no user info the view
     * keeps its current value.
     */
    private void setDefaultValue() {
        UserInfo info = NineSDK.login().getUserInfo();
        if (info != null) {
            settingView.setWaterValue((int) info.getWatertarget());
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 209 && resultCode == 209) {

            // Missing extras default to -2, so an hour of 0 or more means a time was picked.
            // Anything else turns the switch off and disables the items, without saving the model.
            int hour = data.getIntExtra("hour", -2);
            int minute = data.getIntExtra("minute", -2);
            if (hour >= 0) {
                isEdit = true;
                settingView.getRemidView().setDailyTime(hour, minute);
                daiyRemind.setHour(hour);
                daiyRemind.setMinute(minute);
                daiyRemind.setCheck(true);
                intervalRemind.setCheck(false);
                // The switch is turned on before the model is built from isOpenRemind(), so the
                // saved model reads the switch after this change.
                settingView.getRemidView().setOpenSwitch(true);
                WaterSetting.setting().setRemindModel(new WaterRemind(settingView.getRemidView().isOpenRemind(), daiyRemind, intervalRemind, (int) (settingView.getWaterValue())));
                settingView.getRemidView().setCheckItemNotEvent(0, true);
            } else {
                settingView.getRemidView().setOpenSwitch(false);
                settingView.getRemidView().setItemEnabled(false);
            }
        }
        if (requestCode == 210 && resultCode == 210) {

            // A missing start defaults to -1, which fails the start > -1 test below.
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
                WaterSetting.setting().setRemindModel(new WaterRemind(settingView.getRemidView().isOpenRemind(), daiyRemind, intervalRemind, (int) (settingView.getWaterValue())));
                settingView.getRemidView().setCheckItemNotEvent(1, true);
            } else {
                // When no interval comes back, the daily item is checked again. The interval's
                // check flag and the saved model are left unchanged.
                daiyRemind.setCheck(true);
                settingView.getRemidView().setCheckItemNotEvent(0, true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly; the toolbar back button reaches this through
        // onBackPressed too.
        finish();
    }
}
