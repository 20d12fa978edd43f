/*
 * Edits the user's daily targets for calories, distance, stand count and active minutes, plus
 * three switches for ring, vibration and notice. Targets live in a UserInfo from NineSDK (a blank
 * one if none is cached): each picker writes its choice into that object straight away, and Save
 * uploads the whole object with editUserInfo. After the upload succeeds the screen closes at once
 * when no watch is connected. On a W3 watch it pushes the data with syncUserData. On other watches
 * it sends a SET_DATA_TARGET packet and closes only when the device accepts. On opening, a
 * connected watch that is not a W3 is asked for its targets with GET_DATA_TARGET, and its reply
 * sets only the three switches.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.widget.Button;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.widgets.dialog.DataValuePicker;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.CMD;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/DataTargetActivity")
public class DataTargetActivity extends ToolBarActivity implements OnLeSendCallBack<byte[]> {
    private OptionView setCalView;
    private OptionView setKmView;
    private OptionView setStandView;
    private OptionView setTimeView;
    private OptionView setRingView;
    private OptionView setVibView;
    private OptionView setNoticeView;
    private Button saveButton;

    /**
     * Parallel lists shared by all four pickers: each click clears and refills both, so the
     * position a picker returns indexes the matching number in values.
     */
    private List<String> lables = new ArrayList<>();
    private List<Float> values = new ArrayList<>();

    /**
     * At most one picker is kept; showValuePicket dismisses the previous one before making a new
     * one.
     */
    private DataValuePicker dataValuePicker;
    private String calunit;
    private String timeunit;
    private String ciunit;
    private String kmunit;

    /**
     * Edited in place by the set*Value methods and uploaded as a whole on Save.
     */
    private UserInfo info;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_data_target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCalView = findViewById(R.id.g_set_cal);
        setKmView = findViewById(R.id.g_set_km);
        setStandView = findViewById(R.id.g_set_stand);
        setTimeView = findViewById(R.id.g_set_time);
        setRingView = findViewById(R.id.g_set_ring);
        setVibView = findViewById(R.id.g_set_vib);
        setNoticeView = findViewById(R.id.g_set_notice);
        saveButton = findViewById(R.id.g_save_setting);

        showTextIconBack();
        setTitleText(getString(R.string.set_targ_title));
        setOnLeftClickListener(l -> finish());
        //单位设置

        calunit = getString(R.string.set_cal_unit);
        // The distance unit label comes from the unit setting for the current locale, and the same
        // text is used in the picker labels and the row.
        kmunit = UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale);
        ciunit = getString(R.string.set_ci_unit);
        timeunit = getString(R.string.set_minute_unit);

        info = NineSDK.login().getUserInfo();
        // A blank UserInfo keeps the setters below from failing when no user info is cached; its
        // targets are whatever UserInfo defaults to.
        if (info == null) info = new UserInfo();

        setCalValue(info.getConsumetarget());
        setKmValue(info.getDistancetarget());
        setStandValue(info.getStandtimes());
        setTimeValue(info.getTimetarget());

        // The switches start off and are only turned on by a GET_DATA_TARGET reply from the
        // device.
        setSettingRing(0);
        setSettingVib(0);
        setSettingNotic(0);


        setCalView.setOnClickListener(v -> {
            lables.clear();
            values.clear();
            // Fifteen options from 100 to 1500 in steps of 100; choosing position 4 stores 500.
            for (int i = 1; i <= 15; i++) {
                float value = 100f * i;
                lables.add((int) value + " " + calunit);
                values.add(value);
            }
            // The row's current text uses the same "value unit" format as the labels, so it can be
            // matched against them.
            showValuePicket().setTitleText(setCalView.getLeftLableText().toString())
                    .setDatas(lables)
                    .setSelectValue(setCalView.getRightSubText())
                    .setOnSelectItemListener((dialog, text, position) -> {
                        dialog.dismiss();
                        setCalValue(values.get(position));
                    }).showBottom();


        });

        setKmView.setOnClickListener(v -> {
            lables.clear();
            values.clear();
            // Forty options from 1 to 40; formatKmValue changes only the label, and the raw number
            // is what is stored.
            for (int i = 1; i <= 40; i++) {
                float value = 1f * i;
                String formatValue = UnitSetting.unitKm().formatKmValue(value);
                lables.add(formatValue + " " + kmunit);
                values.add(value);
            }
            showValuePicket().setTitleText(setKmView.getLeftLableText().toString())
                    .setDatas(lables)
                    .setSelectValue(setKmView.getRightSubText())
                    .setOnSelectItemListener((dialog, text, position) -> {
                        dialog.dismiss();
                        setKmValue(values.get(position));
                    }).showBottom();
        });


        setStandView.setOnClickListener(v -> {
            lables.clear();
            values.clear();
            // Eleven options from 6 to 16; position 0 stores 6.
            for (int i = 6; i <= 16; i++) {
                float value = 1f * i;
                lables.add((int) value + " " + ciunit);
                values.add(value);
            }
            showValuePicket().setTitleText(setStandView.getLeftLableText().toString())
                    .setDatas(lables)
                    .setSelectValue(setStandView.getRightSubText())
                    .setOnSelectItemListener((dialog, text, position) -> {
                        dialog.dismiss();
                        setStandValue(values.get(position).intValue());
                    }).showBottom();

        });

        setTimeView.setOnClickListener(v -> {
            lables.clear();
            values.clear();
            // Twelve options from 10 to 120 minutes in steps of 10.
            for (int i = 1; i <= 12; i++) {
                float value = 10f * i;
                lables.add((int) value + " " + timeunit);
                values.add(value);
            }
            showValuePicket().setTitleText(setTimeView.getLeftLableText().toString())
                    .setDatas(lables)
                    .setSelectValue(setTimeView.getRightSubText())
                    .setOnSelectItemListener((dialog, text, position) -> {
                        dialog.dismiss();
                        setTimeValue(values.get(position).intValue());
                    }).showBottom();
        });


        saveButton.setOnClickListener(v -> {
            // The loading dialog stays up until one of the branches below, or the device callback
            // in setDataTargetValues, dismisses it.
            showLoading(getString(R.string.set_save_ing)).show();
            NineSDK.login().editUserInfo(info, new OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // Refreshes the cached user info from the server, with no callback.
                    NineSDK.login().getUserinfo(null);
                    if (!WearManager.wz().isConnected()) {
                        dismissLoading();
                        FToast.showSuccess(DataTargetActivity.this, getString(R.string.set_save_success));
                        finish();
                        return;
                    }
                    //如果设备连接了 修改数据的时候 下发到设备

                    if (!WearManager.isW3Watch()) {
                        // For these watches, dismissing the loading dialog, the success toast and
                        // finish all happen in the device callback inside setDataTargetValues.
                        setDataTargetValues(null);
                    } else {
                        // A W3 watch gets the whole user record pushed without waiting for a
                        // result, and the screen closes at once.
                        WearManager.syncUserData(info, null);
                        dismissLoading();
                        FToast.showSuccess(DataTargetActivity.this, getString(R.string.set_save_success));
                        finish();
                    }

                }

                @Override
                public void onFailed(int code, Throwable throwable) {
                    // The server upload failed, so nothing is sent to the watch and the screen
                    // stays open for another try.
                    dismissLoading();
                    FToast.showWarn(DataTargetActivity.this, getString(R.string.set_save_fail));
                }
            });

        });

        // Runs after the listeners are set, so the loading dialog it shows covers the screen while
        // the device answers.
        getDataTargetValues();
    }

    private void getDataTargetValues() {
        // W3 watches and disconnected devices are not queried, and their switches keep the default
        // off state.
        if (!WearManager.wz().isConnected()) return;
        if (WearManager.isW3Watch()) return;
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        DataParams dataParams = DataParams.build2AE3(CMD.GET_DATA_TARGET, null);
        // The device reply comes back to this activity's onLeResponse or onLeFailure.
        WearManager.wz().sendData(dataParams, this);
    }

    //设置目标值
    private void setDataTargetValues(OnLeSendCallBack sendCallBack) {
        // The (int) cast drops any fraction of the stored float targets, so 2.7 km would be sent
        // as 2.
        int cal = (int) info.getConsumetarget();
        int km = (int) info.getDistancetarget();
        int stand = info.getStandtimes();
        int time = info.getTimetarget();
        int ring = setRingView.isSwChecked() ? 1 : 0;
        int vib = setVibView.isSwChecked() ? 1 : 0;
        int notic = setNoticeView.isSwChecked() ? 1 : 0;
        // Payload order: calories in 2 bytes, then km, stand, time, ring, vibration and notice in
        // 1 byte each, 8 bytes in all.
        byte[] calArr = DataUtil.intToByteLittle(cal, 2);
        byte[] kmArr = DataUtil.intToByteLittle(km, 1);
        byte[] standArr = DataUtil.intToByteLittle(stand, 1);
        byte[] timeArr = DataUtil.intToByteLittle(time, 1);
        byte[] ringArr = DataUtil.intToByteLittle(ring, 1);
        byte[] vibArr = DataUtil.intToByteLittle(vib, 1);
        byte[] noticArr = DataUtil.intToByteLittle(notic, 1);
        byte[] bytes = DataUtil.byteMergerAll(calArr, kmArr, standArr, timeArr, ringArr, vibArr, noticArr);
        DataParams dataParams = DataParams.build2AE4(CMD.SET_DATA_TARGET, bytes);
        WearManager.wz().sendData(dataParams, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                dismissLoading();
                if (!response.isSuccess()) {
                    FToast.showWarn(DataTargetActivity.this, getString(com.velrobex.watch.smart.R.string.setting_fail));
                    if (sendCallBack != null)
                        sendCallBack.onLeFailure(0, "fail");
                    return;
                }
                FToast.showSuccess(DataTargetActivity.this, getString(R.string.set_save_success));
                if (sendCallBack != null)
                    sendCallBack.onLeResponse(response);
                // The screen closes only after the device accepts; on rejection or failure it
                // stays open so the user can save again.
                finish();
            }

            @Override
            public void onLeFailure(int code, String e) {
                dismissLoading();
                FToast.showWarn(DataTargetActivity.this, getString(com.velrobex.watch.smart.R.string.setting_fail));

            }
        });
    }

    /**
     * Always returns a new picker, so no listener or data from an earlier field is carried over.
     */
    private DataValuePicker showValuePicket() {
        if (dataValuePicker != null) {
            dataValuePicker.dismiss();
            dataValuePicker = null;
        }
        dataValuePicker = new DataValuePicker(this);
        return dataValuePicker;
    }


    /**
     * Each set*Value method updates both the row text and info, so what Save uploads always
     * matches what the screen shows.
     */
    private void setCalValue(float value) {
        setCalView.setRightSubText((int) value + " " + calunit);
        info.setConsumetarget(value);
    }

    private void setKmValue(float value) {
        String formatValue = UnitSetting.unitKm().formatKmValue(value);
        setKmView.setRightSubText(formatValue + " " + kmunit);
        info.setDistancetarget(value);
    }

    private void setStandValue(int value) {
        setStandView.setRightSubText(value + " " + ciunit);
        info.setStandtimes(value);
    }

    private void setTimeValue(int value) {
        setTimeView.setRightSubText(value + " " + timeunit);
        info.setTimetarget(value);
    }

    /**
     * 1 turns the switch on and any other value turns it off; the raw value is also kept as the
     * view's tag.
     */
    private void setSettingRing(int ring) {
        setRingView.setTag(ring);
        setRingView.setCheckedNoEvent(ring == 1 ? true : false);
    }

    private void setSettingVib(int vib) {
        setVibView.setTag(vib);
        setVibView.setCheckedNoEvent(vib == 1 ? true : false);
    }

    private void setSettingNotic(int notic) {
        setNoticeView.setTag(notic);
        setNoticeView.setCheckedNoEvent(notic == 1 ? true : false);
    }


    @Override
    public void onChanged(int status) {

    }

    @Override
    public void onLeProgress(long total, long progress, long speed) {

    }

    @Override
    public void onLeResponse(LeResponse<byte[]> response) {
        dismissLoading();
        try {
            byte[] data = response.getBody();
            // Replies shorter than 8 bytes are ignored, because offsets 0 through 7 are read
            // below.
            if (data == null || data.length < 8) return;
            byte[] funcodeByte = DataUtil.readByteArry(data, 0, 2);
            int type = DataUtil.bytesIntLittle(funcodeByte, 2);
            int[] values = {0, 0, 0, 0, 0, 0};
            // Bytes 2 to 7 go into values[0..5], so values[3..5] come from offsets 5, 6 and 7, the
            // same offsets that ring, vibration and notice use in the payload setDataTargetValues
            // sends.
            for (int i = 2; i < 2 + values.length; i++) {
                int index = i - 2;
                byte[] itemByte = DataUtil.readByteArry(data, i, 1);
                values[index] = DataUtil.bytesIntLittle(itemByte, 1);
            }
            setSettingRing(values[3]);
            setSettingVib(values[4]);
            setSettingNotic(values[5]);
        } catch (Exception e) {
            // Parse errors are only printed, and the switches keep their previous state.
            e.printStackTrace();
        }
    }


    @Override
    public void onLeFailure(int id, String error) {
        // On failure only the loading dialog goes away, and the switches stay as they were.
        dismissLoading();
    }
}
