/*
 * Turns the watch's drink-water reminder on and off. On create it shows a notice with a tappable
 * link to the reminder setup page and queries the watch with GET_WATER_STATE, mirroring the answer
 * on the switch and in the saved WearSetting. Toggling sends the stored WaterRemind through
 * WatchWaterSetting; on success the new state is applied, and on any failure the switch and saved
 * reminder go back to the opposite value. When no reminder is saved yet, toggling sends the user
 * to the setup page instead.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;
import com.velrobex.watch.smart.ui.setting.WatchWaterSetting;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.alvivik.wear.api.CMD;

@Route(path = "/watch/DrinkWaterActivity")
public class DrinkWaterSetActivity extends BasicSettingActivity {
    private OptionView openWaterView;
    /**
     * Request code passed when opening the setup page for a result.
     */
    private static final int REQ_WATER = 2019;

    private TextView noticeView;

    /**
     * Attached by formatNoticeText to the linked part of the notice text; tapping it opens the
     * setup page.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            gotoWaterSetting();
        }
    };

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_drinkwater;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openWaterView = findViewById(R.id.water_open);
        noticeView = findViewById(R.id.water_notice);
        formatNoticeText(getString(R.string.water_notice_lable), noticeView, clickableSpan);
        loadWaterSetting();
        openWaterView.setOnCheckedChangeListener((buttonView, checked) -> {
            WearSetting wearSetting = WearManager.wz().getWearSetting();
            // Nothing can be sent without a saved reminder, so the switch is reset without events
            // and the setup page opens.
            if (wearSetting == null || wearSetting.getWaterRemind() == null) {
                openWaterView.setCheckedNoEvent(false);
                gotoWaterSetting();
                return;
            }
            WaterRemind waterRemind = wearSetting.getWaterRemind();
            waterRemind.setOpen(checked);
            // The value sent is read back from the switch after the change; the reminder already
            // carries the same value from setOpen(checked).
            boolean open = openWaterView.isSwChecked();
            setWaterRemind(waterRemind, open, null);
        });
    }

    private void gotoWaterSetting() {
        // The "reset" flag is passed as true and the result is returned under REQ_WATER.
        FRouter.build("/ui/WaterWatchSetActvity")
                .withBoolean("reset", true)
                .navigation(DrinkWaterSetActivity.this, REQ_WATER);
    }

    private void loadWaterSetting() {
        this.showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        DataParams params = DataParams.build2AE3(CMD.GET_WATER_STATE, null);
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                dismissLoading();
                // The query's success flag is used directly as the reminder's on/off state.
                boolean open = response.isSuccess();
                openWaterView.setCheckedNoEvent(open);
                WearSetting wearSetting = WearManager.wz().getWearSetting();
                // The switch is updated even when no reminder is saved; the saved setting is
                // updated only if a reminder exists.
                if (wearSetting == null || wearSetting.getWaterRemind() == null) {
                    return;
                }
                wearSetting.getWaterRemind().setOpen(open);
                WearManager.wz().upDateWearSetting(wearSetting);
            }

            @Override
            public void onLeFailure(int state, String msg) {
                dismissLoading();
                FToast.showWrong(DrinkWaterSetActivity.this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
            }
        });
    }

    /**
     * callBack may be null, as it is from onCreate. For example, if the user turns the reminder on
     * (isOpen=true) and the watch rejects it, the switch goes off, the reminder gets open=false,
     * and that state is saved. A send failure reverts the same way.
     */
    private void setWaterRemind(WaterRemind waterRemind, boolean isOpen, OnLeSendCallBack callBack) {
        DrinkWaterSetActivity.this.showLoading(DrinkWaterSetActivity.this.getString(R.string.setting_loading)).show();
        WatchWaterSetting.setWaterRemind(waterRemind, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                dismissLoading();
                if (response.isSuccess()) {
                    if (callBack != null) {
                        callBack.onLeResponse(response);
                    }
                    openWaterView.setCheckedNoEvent(isOpen);
                    waterRemind.setOpen(isOpen);
                    WearSetting wearSetting = WearManager.wz().getWearSetting();
                    if (wearSetting != null) {
                        wearSetting.setWaterRemind(waterRemind);
                        WearManager.wz().upDateWearSetting(wearSetting);
                    }
                    FToast.showSuccess(DrinkWaterSetActivity.this, getString(R.string.setting_success));
                } else {
                    FToast.showWrong(DrinkWaterSetActivity.this, getString(R.string.setting_fail));
                    if (callBack != null) {
                        // A rejected response has no state code of its own, so 0 and "fail" are
                        // reported.
                        callBack.onLeFailure(0, "fail");
                    }
                    openWaterView.setCheckedNoEvent(!isOpen);
                    waterRemind.setOpen(!isOpen);
                    WearSetting wearSetting = WearManager.wz().getWearSetting();
                    if (wearSetting != null) {
                        wearSetting.setWaterRemind(waterRemind);
                        WearManager.wz().upDateWearSetting(wearSetting);
                    }
                }
            }

            @Override
            public void onLeFailure(int state, String msg) {
                openWaterView.setCheckedNoEvent(!isOpen);
                waterRemind.setOpen(!isOpen);
                WearSetting wearSetting = WearManager.wz().getWearSetting();
                if (wearSetting != null) {
                    wearSetting.setWaterRemind(waterRemind);
                    WearManager.wz().upDateWearSetting(wearSetting);
                }
                dismissLoading();
                FToast.showWrong(DrinkWaterSetActivity.this, getString(R.string.setting_fail));
                if (callBack != null) {
                    callBack.onLeFailure(state, msg);
                }
            }
        });
    }

    /**
     * Removes the 《 and 》 markers and links everything from the first 《 to the end of the text.
     * For example, "Read 《guide》" becomes "Read guide", with start 5 and end 10, so "guide" is
     * linked and coloured.
     */
    public static void formatNoticeText(String text, TextView textView, ClickableSpan span) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text.replace("《", "").replace("》", ""));
        String noticeText = builder.toString();
        // The index comes from the original text but stays valid in the stripped text, because no
        // marker comes before the first 《. The text must contain 《 for this range to exist.
        int start = text.indexOf("《");
        int end = noticeText.length();
        builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Paints the range in the link colour and removes the underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3549FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHighlightColor(Color.TRANSPARENT);//只需点击TextView时就无需设置背景色
        textView.setText(builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == REQ_WATER) {
            // The "open" extra falls back to the switch's current state when it is absent.
            boolean open = data.getBooleanExtra("open", openWaterView.isSwChecked());
            openWaterView.setCheckedNoEvent(open);
        }
    }
}
