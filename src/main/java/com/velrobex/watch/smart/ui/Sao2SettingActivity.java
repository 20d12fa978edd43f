/*
 * Lets the user view and change the watch's SO2 settings: a rate choice, an on/off switch and a
 * seek bar value. On create the screen shows placeholder values and asks the watch for its current
 * settings; the reply arrives in onLeResponse, which overwrites the placeholders. Each user change
 * goes through a setter that stores the value and sets isEdit. On back press, if anything changed,
 * all three values are written to the watch in one command, and the screen closes whatever the
 * result.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.dialog.HeartSo2Dialog;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.widgets.progress.ValueSeekBar;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.alvivik.wear.api.CMD;

@Route(path = "/watch/Sao2SettingActivity")
public class Sao2SettingActivity extends BasicSettingActivity implements OnLeSendCallBack<byte[]> {
    /**
     * soRateView and soOpenView carry their current values in their view tags (rate index, and 0
     * or 1 for the switch), which setSo2AllValue reads when writing back.
     */
    private OptionView soRateView, soOpenView;
    private ValueSeekBar seekBar;
    private LinearLayout barLableView;
    /**
     * Display strings for each rate index; index 0 is shown as is, and other entries are inserted
     * into the rateUnit format string.
     */
    private String[] rateArrs;
    private String rateUnit;
    /**
     * True once any setter has run since the last watch reply; decides whether back press writes
     * the settings.
     */
    private boolean isEdit;
    private LinearLayout.LayoutParams layoutParams;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_saosetting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soRateView = findViewById(R.id.so2_rate);
        soOpenView = findViewById(R.id.so2_open);
        seekBar = findViewById(R.id.so2_seek);
        barLableView = findViewById(R.id.progess_lables);
        rateArrs = getResources().getStringArray(R.array.heart_so2_rates);
        rateUnit = getString(R.string.heart_rate_uni2t);
        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        barLableView.removeAllViews();
        // Ten labels, 90 through 99, are spread under the seek bar; the shared layoutParams with
        // width 0 and weight 1 gives each label the same width.
        for (int i = 0; i < 10; i++) {
            TextView textView = new TextView(this);
            textView.setText((90 + i) + "");
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setTextColor(Color.parseColor("#888888"));

            barLableView.addView(textView, layoutParams);
        }
        // Placeholders until the watch replies. These setters mark isEdit, and the reply clears
        // it, so leaving the screen without a change writes nothing.
        setRateValue(0);
        setSo2Open(0);
        setSo2Progress(90);
        getSo2Value();

        // The chosen list index goes straight to setRateValue, so it must be a valid index into
        // rateArrs.
        soRateView.setOnClickListener(v -> new HeartSo2Dialog(Sao2SettingActivity.this)
                .setSo2ItemClickListener((dialog, index, text) -> {
                    dialog.dismiss();
                    setRateValue(index);
                }).setTitleText(soRateView.getLeftLableText().toString()).show());

        soOpenView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSo2Open(isChecked ? 1 : 0);
            }
        });
        // Only onSeek records a value; onSeeking does nothing.
        seekBar.setOnProgressListener(new ValueSeekBar.OnProgressListener() {
            @Override
            public void onSeeking(int postition, int progress) {

            }

            @Override
            public void onSeek(int postition, int progress) {
                setSo2Progress(progress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both outcomes of the write call finish(), so a failed write still closes the screen
        // after its toast.
        if (isEdit) {
            setSo2AllValue(new OnSendCallBackIml<Integer>() {
                @Override
                public void onLeResponse(LeResponse<Integer> mLeResponse) {
                    finish();
                }

                @Override
                public void onLeFailure(int status, String mes) {
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    private void setSo2AllValue(OnLeSendCallBack<Integer> onLeSendCallBack) {
        // The rate and switch values come from view tags, but the third value is read from the
        // seek bar's progress rather than its tag.
        setSo2Value((int) soRateView.getTag(), (int) soOpenView.getTag(), seekBar.getValueProgress(), onLeSendCallBack);
    }

    private void getSo2Value() {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        DataParams dataParams = DataParams.build2AE3(CMD.GET_SO2_VALUE, null);
        WearManager.wz().sendData(dataParams, this);
    }

    /**
     * Each value is packed into one byte by DataUtil.intToByteLittle and merged in the order rate,
     * open, seek. For example, rate 2, open 1 and seek 95 give [2, 1, 95]; with open 0 the seek
     * byte is dropped, giving [2, 0].
     */
    private void setSo2Value(int rateValue, int soOpen, int seekValue, OnLeSendCallBack<Integer> onLeSendCallBack) {
        byte[] rateArry = DataUtil.intToByteLittle(rateValue, 1);
        byte[] openArry = DataUtil.intToByteLittle(soOpen, 1);
        byte[] seekArry = DataUtil.intToByteLittle(seekValue, 1);
        byte[] body = DataUtil.byteMergerAll(rateArry, openArry, seekArry);
        if (soOpen == 0) {
            body = DataUtil.byteMergerAll(rateArry, openArry);
        }
        showLoading(getString(R.string.setting_loading)).show();
        DataParams dataParams = DataParams.build2AE4(CMD.SET_SO2_VALUE, body);
        WearManager.wz().sendData(dataParams, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse mLeResponse) {
                dismissLoading();
                // A reply that is not a success is passed on as onLeFailure(-1, "") so the caller
                // only has to handle the two callback paths.
                if (mLeResponse.isSuccess()) {
                    FToast.showSuccess(Sao2SettingActivity.this, getString(R.string.setting_success));
                    // A null caller callback is allowed; then only the toast is shown.
                    if (onLeSendCallBack == null) return;
                    onLeSendCallBack.onLeResponse(mLeResponse);
                } else {
                    FToast.showWrong(Sao2SettingActivity.this, getString(R.string.setting_fail));
                    if (onLeSendCallBack == null) return;
                    onLeSendCallBack.onLeFailure(-1, "");
                }

            }

            @Override
            public void onLeFailure(int status, String mes) {
                dismissLoading();
                FToast.showWrong(Sao2SettingActivity.this, getString(R.string.setting_fail));
                if (onLeSendCallBack == null) return;
                onLeSendCallBack.onLeFailure(status, mes);
            }
        });
    }

    private void setRateValue(int rateValue) {
        isEdit = true;
        soRateView.setTag(rateValue);
        // rateValue must be a valid index into rateArrs, and this includes values read from the
        // watch in onLeResponse.
        String text = rateArrs[rateValue];
        if (rateValue != 0) {
            text = String.format(rateUnit, rateArrs[rateValue]);
        }
        soRateView.setRightSubText(text);
    }

    private void setSo2Open(int open) {
        isEdit = true;
        // setCheckedNoEvent keeps the switch listener from firing and calling back into this
        // method.
        soOpenView.setCheckedNoEvent(open == 1);
        soOpenView.setTag(open);
        // The seek bar and the rate row can be used only while the switch is on.
        seekBar.setEnabled(soOpenView.isSwChecked());
        soRateView.setEnabled(soOpenView.isSwChecked());
    }

    private void setSo2Progress(int progress) {
        isEdit = true;
        seekBar.setTag(progress);
        seekBar.setValueProgress(progress);
    }

    @Override
    public void onLeResponse(LeResponse<byte[]> mLeResponse) {
        dismissLoading();
        byte[] response = mLeResponse.getBody();
        // Defaults used when the body is missing or shorter than three bytes: rate index 0, switch
        // off, seek value 90.
        int[] so2Value = new int[]{0, 0, 90};
        if (response != null && response.length >= 3) {
            // Byte i of the body becomes so2Value[i]. A body of [3, 1, 94] yields rate index 3,
            // switch on and seek value 94; any bytes past the third are ignored.
            for (int i = 0; i < so2Value.length; i++) {
                byte[] it = DataUtil.readByteArry(response, i, 1);
                int value = DataUtil.bytesIntLittle(it, 1);
                so2Value[i] = value;
            }
        }
        setRateValue(so2Value[0]);
        setSo2Open(so2Value[1]);
        setSo2Progress(so2Value[2]);
        // Cleared after the setters, which each set it, so values just loaded from the watch are
        // not written back on exit.
        isEdit = false;
    }

    @Override
    public void onLeFailure(int status, String mes) {
        // Cleared so the placeholders are not written to the watch on back press.
        isEdit = false;
        dismissLoading();
        FToast.showSquare(this, getString(R.string.load_failed_text));
    }

    /**
     * No action is taken on status changes or on progress for the read request.
     */
    @Override
    public void onChanged(int status) {

    }

    @Override
    public void onLeProgress(long current, long max, long speed) {

    }
}
