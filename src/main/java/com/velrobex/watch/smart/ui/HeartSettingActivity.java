/*
 * Reads the watch's heart-rate monitoring settings and shows them in three option views. If
 * anything changed, it writes them back when the user presses back. The view tags hold the current
 * values: rateView holds an Integer index, openView holds 0 or 1, and rangeView holds a RangeItem.
 * Every setter sets isEdit, and the load callbacks clear it after applying values. Only changes
 * made after the load therefore trigger a write. The GET command's reply arrives in onLeResponse
 * or onLeFailure of this activity, and the SET command replies to its own inline callback.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.dialog.HeartRangePicker;
import com.velrobex.watch.smart.dialog.HeartRateDialog;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.alvivik.wear.api.CMD;

@Route(path = "/watch/HeartSettingActivity")
public class HeartSettingActivity extends BasicSettingActivity implements OnLeSendCallBack<byte[]> {

    private OptionView rateView;
    private OptionView openView;
    private OptionView rangeView;

    /**
     * Rate labels. Index 0 is shown as is, and every other index is formatted through rateUnit.
     */
    private String[] rateArrs;
    /**
     * Range prefix labels, chosen by 1 minus the range type.
     */
    private String[] rangeVounts;

    private String rateUnit;
    private String rangeUnit;

    /**
     * True once any setter has run since the last load callback; it decides whether back press
     * writes to the watch.
     */
    private boolean isEdit;


    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_heartsetting;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rateView = findViewById(R.id.heart_rate);
        openView = findViewById(R.id.heart_open);
        rangeView = findViewById(R.id.heart_range);

        rateArrs = getResources().getStringArray(R.array.heart_rates);
        rangeVounts = getResources().getStringArray(R.array.heart_range1);

        rateUnit = getString(R.string.heart_rate_uni2t);
        rangeUnit = getString(R.string.heart_rang_unit);

        // Placeholders, so every tag is non-null before a click, the toggle or back press reads
        // it.
        setRateValue(0);
        setHeartOpen(0);
        setRangeValue(new HeartRangePicker.RangeItem(0, 30));

        rateView.setOnClickListener(view -> {
            new HeartRateDialog(HeartSettingActivity.this)
                    .setRateItemClickListener((dialog, which, value) -> {
                        dialog.dismiss();
                        setRateValue(which);
                    })
                    .setTitleText(rateView.getLeftLableText().toString())
                    .show();
        });

        openView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int open = b ? 1 : 0;
                setHeartOpen(open);
                // Turning the switch off only changes the displayed text to the first rate label.
                // The rate and range tags stay untouched, so turning it on again restores them.
                // Turning it on with a range value of 0 or less chooses type 1 and value 170. A
                // stored range of (0, 30) is kept as it is.
                int start = (int) (rateView.getTag() == null || open == 0 ? 0 : rateView.getTag());
                HeartRangePicker.RangeItem range = (HeartRangePicker.RangeItem) rangeView.getTag();

                int type = open == 0 ? 0 : (range.getValue() <= 0 ? 1 : range.getType());
                int value = (open == 0 ? 0 : (range.getValue() <= 0 ? 170 : range.getValue()));

                if (open != 0) {
                    setRateValue(start);
                    setRangeValue(new HeartRangePicker.RangeItem(type, value));
                } else {
                    // Clamps to the last label. When off, start is 0, so this shows rateArrs[0].
                    int index = start >= rateArrs.length ? rateArrs.length - 1 : start;
                    String rateValue = index > 0 ? String.format(rateUnit, rateArrs[index]) : rateArrs[index];
                    rateView.setRightSubText(rateValue);
                    rangeView.setRightSubText(rateArrs[0]);
                }
            }
        });

        rangeView.setOnClickListener(view -> {
            new HeartRangePicker(HeartSettingActivity.this)
                    .setRangeItem((HeartRangePicker.RangeItem) rangeView.getTag())
                    .setTitleText(rangeView.getLeftLableText())
                    .setOnSelectItemListener((dialog, item) -> {
                        dialog.dismiss();
                        setRangeValue(item);
                    })
                    .show();
        });

        getHeartValue();
    }

    //get heart values
    private void getHeartValue() {
        showLoading("").show();
        // The request has no body; the reply is handled by this activity's onLeResponse.
        DataParams params = DataParams.build2AE3(CMD.GET_HERAT_VALUE, null);
        WearManager.wz().sendData(params, this);
    }

    @Override
    public void onBackPressed() {
        // With edits, the write is sent first, and the screen closes whether the write succeeds or
        // fails.
        if (isEdit) {
            setHeartAllValue(new OnSendCallBackIml<Integer>() {
                @Override
                public void onLeResponse(LeResponse<Integer> response) {
                    finish();
                }

                @Override
                public void onLeFailure(int type, String text) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void setHeartAllValue(OnLeSendCallBack<Integer> callBack) {
        // Unboxes the tags that the setters wrote.
        int start = (int) rateView.getTag();
        int open = (int) openView.getTag();

        HeartRangePicker.RangeItem range = (HeartRangePicker.RangeItem) rangeView.getTag();
        setHeartValue(start, open, range.getType(), range.getValue(), callBack);
    }


    //set heart open,start,range
    private void setHeartValue(int start, int open, int type, int value, OnLeSendCallBack<Integer> callBack) {
        Log.e("心率设置: ", start + "===" + open + "===" + type + "===" + value);

        // Each field is one little-endian byte. When on, the order is start, open, type, value:
        // start 2, open 1, type 1, value 170 gives the bytes 2, 1, 1, 170. When off, only start
        // and open are sent.
        byte[] bStart = DataUtil.intToByteLittle(start, 1);
        byte[] bOpen = DataUtil.intToByteLittle(open, 1);
        byte[] bType = DataUtil.intToByteLittle(type, 1);
        int vs = (open == 0 ? 0 : value);
        byte[] bValue = DataUtil.intToByteLittle(vs, 1);

        byte[] body = DataUtil.byteMergerAll(bStart, bOpen, bType, bValue);
        byte[] closeBody = DataUtil.byteMergerAll(bStart, bOpen);
        if (open == 0) {
            body = closeBody;
        }
        showLoading(getString(R.string.setting_loading)).show();
        DataParams params = DataParams.build2AE4(CMD.SET_HERAT_VALUE, body);
        // On a reply without success, the callback is told of failure with type -1, so the
        // caller's failure path runs in both cases.
        WearManager.wz().sendData(params, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    FToast.showSuccess(HeartSettingActivity.this, getString(R.string.setting_success));
                    if (callBack != null) callBack.onLeResponse(response);
                } else {
                    FToast.showWrong(HeartSettingActivity.this, getString(R.string.setting_fail));
                    if (callBack != null) callBack.onLeFailure(-1, "");
                }
            }

            @Override
            public void onLeFailure(int type, String text) {
                dismissLoading();
                if (callBack != null) callBack.onLeFailure(type, text);
                FToast.showWrong(HeartSettingActivity.this, getString(R.string.setting_fail));
            }
        });
    }


    private void setRateValue(int value) {
        isEdit = true;
        // An index past the end uses the last label: 9 with 5 labels becomes 4.
        int index = value >= rateArrs.length ? rateArrs.length - 1 : value;
        rateView.setTag(index);
        String values = index > 0 ? String.format(rateUnit, rateArrs[index]) : rateArrs[index];
        rateView.setRightSubText(values);
    }

    private void setHeartOpen(int open) {
        isEdit = true;
        openView.setCheckedNoEvent(open == 1);
        openView.setTag(open);
        // The rate and range rows are clickable only while the switch is on.
        rangeView.setEnabled(openView.isSwChecked());
        rateView.setEnabled(openView.isSwChecked());
    }

    private void setRangeValue(HeartRangePicker.RangeItem item) {
        isEdit = true;
        // This is max(0, 1 - type): type 0 picks prefix 1, and type 1 or higher picks prefix 0. An
        // index past the array falls back to 0.
        int ran = 1 - item.getType() < 0 ? 0 : 1 - item.getType();
        int vs = item.getValue();
        String lb1 = rangeVounts[ran >= rangeVounts.length ? 0 : ran];
        String lb2 = String.format(rangeUnit, vs + "");
        // A value of 0 or less shows only the first rate label, with no prefix.
        if (vs <= 0) lb1 = "";
        if (vs <= 0) lb2 = rateArrs[0];
        // The labels are stored on the item, which the range picker later receives through the
        // tag.
        item.setLable1(lb1);
        item.setLable2(lb2);
        rangeView.setTag(item);
        rangeView.setRightSubText(lb1 + " " + lb2);
    }


    @Override
    public void onChanged(int type) {

    }

    @Override
    public void onLeResponse(LeResponse<byte[]> response) {
        dismissLoading();
        byte[] body = response.getBody();
        // Defaults are rate 0, off, type 0 and value 30. They are used when the body is missing or
        // shorter than 4 bytes; otherwise each of the first four bytes is read as one value.
        int[] values = {0, 0, 0, 30};
        if (body != null && body.length >= 4) {
            for (int i = 0; i < values.length; i++) {
                values[i] = DataUtil.bytesIntLittle(DataUtil.readByteArry(body, i, 1), 1);
            }
        }
        setRateValue(values[0]);
        setHeartOpen(values[1]);
        setRangeValue(new HeartRangePicker.RangeItem(values[2], values[3]));
        // Cleared last, because the three setters above each set it.
        isEdit = false;
    }

    @Override
    public void onLeFailure(int code, String text) {
        // Cleared so the placeholders set in onCreate are not written to the watch on back press.
        isEdit = false;
        dismissLoading();
        FToast.showWrong(HeartSettingActivity.this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }

    @Override
    public void onLeProgress(long current, long max, long speed) {

    }
}
