/*
 * A screen for editing the sleep schedule: an on/off switch, a start time (night row), an end time
 * (day row) and a notice switch. On create it loads the current values from the watch through
 * SleepSetting. Any change by the user sets isEdit. Pressing back writes all four settings in one
 * request if something changed and otherwise just closes. The screen closes after the write
 * whether it succeeds or fails.
 */
package com.velrobex.watch.smart.sleep;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.toast.FToast;
import com.kyleduo.switchbutton.SwitchButton;

@Route(path = "/watch/SleepSettingActivity")
public class SleepSettingActivity extends ToolBarActivity implements SleepSetting.OnSleepSettingCallBack {
    private SwitchButton openSetView;
    private SleepSetItemView nightView;
    private SleepSetItemView dayView;
    private SwitchButton openNoticView;
    /**
     * True once the user has changed anything since the last load; it decides whether pressing
     * back saves first.
     */
    private boolean isEdit;
    private SleepSetting sleepSetting;
    @Override
    protected int bindView(Bundle savedInstanceState) {
       return R.layout.activity_sleep_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openSetView = findViewById(R.id.open_timesetting);
        nightView = findViewById(R.id.night_setslp);
        dayView = findViewById(R.id.day_setslp);
        openNoticView = findViewById(R.id.open_notice);
        showTextIconBack();
        setTitleText(getString(R.string.sleep_setting_title));
        setOnLeftClickListener(v -> onBackPressed());
        sleepSetting = new SleepSetting();
        nightView.setOnClickListener(v->{
            int[] time=nightView.getTime();
            // Opens the picker at the row's current time, or at the current clock time when the
            // row is still empty; picking a time stores it as the start time.
            new SleepTimePicker(this)
                    .setTitletext(nightView.getLableText())
                    .setHour(time[0])
                    .setMinute(time[1])
                    .setOnTimeItemClickCallBack((dialog,hours,minute)->{
                        dialog.dismiss();
                        setStartTime(hours,minute);
                    }).showBottom();
        });
        dayView.setOnClickListener(v->{
            int[] time=dayView.getTime();
            new SleepTimePicker(this)
                    .setTitletext(dayView.getLableText())
                    .setHour(time[0])
                    .setMinute(time[1])
                    .setOnTimeItemClickCallBack((dialog,hours,minute)->{
                        dialog.dismiss();
                        setEndTime(hours,minute);
                    }).showBottom();
        });
        // Only user toggles reach these listeners, because values loaded from the watch are
        // applied with setCheckedNoEvent.
        openSetView.setOnCheckedChangeListener((buttonView, isChecked) -> isEdit=true);
        openNoticView.setOnCheckedChangeListener((buttonView, isChecked) -> isEdit=true);
        getSleepDatas();
    }

    private void setOpenSetValue(int open){
        openSetView.setCheckedNoEvent(open==1);
    }

    private void setOpenNoticeValue(int open){
        openNoticView.setCheckedNoEvent(open==1);
    }

    /**
     * Formats as zero-padded "HH:mm" so that SleepSetItemView.getTime can parse it back when
     * saving.
     */
    private void setStartTime(int hours,int minute){
        isEdit=true;
        nightView.setTimeValue(String.format("%02d:%02d",hours,minute));
    }

    private void setEndTime(int hours,int minute){
        isEdit=true;
        dayView.setTimeValue(String.format("%02d:%02d",hours,minute));
    }

    private void getSleepDatas(){
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        sleepSetting.getSleepsSettingValue(this);
    }

    @Override
    public void onBackPressed() {
       if(isEdit){
           setSettingValue();
           return;
       }
       finish();
    }

    /**
     * Times are read back from the displayed text, so a row never filled in sends the current
     * clock time.
     */
    private void setSettingValue(){
        int open=openSetView.isChecked() ? 1: 0;
        int[] nigsys=nightView.getTime();
        int[] dayNus=dayView.getTime();
        int opennotice=openNoticView.isChecked() ? 1: 0;
        showLoading(getString(R.string.setting_loading)).show();
        sleepSetting.setSleepSettingValue(open,nigsys[0],nigsys[1],dayNus[0],dayNus[1],opennotice,new SleepSetting.OnSleepSettingCallBack(){
            @Override
            public void onValues(int open1, int startHour, int startMinute, int endHour, int endMinute, int openNotice) {
               dismissLoading();
               FToast.showSuccess(SleepSettingActivity.this,getString(R.string.setting_success));
               finish();
            }

            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                FToast.showWarn(SleepSettingActivity.this,getString(R.string.setting_fail));
                finish();
            }
        });

    }

    /**
     * The setStartTime and setEndTime calls set isEdit as a side effect, so it has to be reset to
     * false last; otherwise loading alone would cause a save on back.
     */
    @Override
    public void onValues(int open, int startHour, int startMinute, int endHour, int endMinute, int openNotice) {
        dismissLoading();
        setOpenSetValue(open);
        setStartTime(startHour,startMinute);
        setEndTime(endHour,endMinute);
        setOpenNoticeValue(openNotice);
        isEdit=false;
    }

    /**
     * A failed load leaves the screen open with empty values, and isEdit stays false until the
     * user changes something.
     */
    @Override
    public void onLeFailure(int code, String msg) {
        dismissLoading();
        FToast.showWarn(this,getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }
}
