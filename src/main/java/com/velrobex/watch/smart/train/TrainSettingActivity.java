/*
 * Settings screen for workout recording. It reads the voice, screen-on and max-heart-rate flags
 * from RecordManager's record and shows them on three switch rows. Each later switch change is
 * written back to that record. The heart-rate slider's range comes from the logged-in user's age.
 * The slider is usable only while the third switch is on, and its value is saved together with
 * that switch's state through setHeartRateData.
 */
package com.velrobex.watch.smart.train;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.sport.api.RecordManager;
import com.velrobex.watch.smart.train.view.TrainSetItemView;
import com.velrobex.watch.widgets.progress.ValueSeekBar;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;

@Route(path = "/watch/TrainSettingActivity")
public class TrainSettingActivity extends ToolBarActivity {

    private TrainSetItemView itemView1;
    private TrainSetItemView itemView2;
    private TrainSetItemView itemView3;
    private ValueSeekBar seekBarView;
    private TextView zhTextView;
    private ImageView imgDesView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_train_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemView1 = findViewById(R.id.train_setting1);
        itemView2 = findViewById(R.id.train_setting2);
        itemView3 = findViewById(R.id.train_setting3);
        seekBarView = findViewById(R.id.train_setting4);
        zhTextView = findViewById(R.id.zh_text);
        imgDesView = findViewById(R.id.zh_des_img);

        setTitleText(getString(R.string.setting_run_title));
        this.showTextIconBack();
        this.setOnLeftClickListener(v -> onBackPressed());


        boolean openVoice = RecordManager.record().isOpenVoice();
        boolean openScreen = RecordManager.record().isScreenOn();
        boolean openHearts = RecordManager.record().isOpenMaxHeart();

        // The switches are set from stored values with setCheckedNoEvent, so restoring state
        // raises no change event. The listeners are also attached only further down.
        itemView1.getSwitchButton().setCheckedNoEvent(openVoice);
        itemView2.getSwitchButton().setCheckedNoEvent(openScreen);
        itemView3.getSwitchButton().setCheckedNoEvent(openHearts);
        // The slider starts disabled. calHeartValue enables it only when user info exists and the
        // third switch is on. Without user info it stays disabled until that switch is toggled.
        seekBarView.setEnabled(false);
        calHeartValue();

        zhTextView.setOnClickListener(v -> {
            int visitity = imgDesView.getVisibility();
            imgDesView.setVisibility(visitity == View.VISIBLE ? View.GONE : View.VISIBLE);
        });

        itemView1.setOnOpenChangeListener((view, aBoolean) -> RecordManager.record().setVoice(aBoolean));
        itemView2.setOnOpenChangeListener((view, aBoolean) -> RecordManager.record().setScreenOn(aBoolean));
        itemView3.setOnOpenChangeListener((view, aBoolean) -> {
            // The slider's current value is read before enabling it, so turning the switch on or
            // off also saves whatever value the slider already shows.
            int maxProgress = seekBarView.getValueProgress();
            seekBarView.setEnabled(aBoolean);
            setHeartRateData(aBoolean, maxProgress);
        });
        seekBarView.setOnProgressListener(new ValueSeekBar.OnProgressListener() {
            @Override
            public void onSeeking(int progress, int min) {

            }

            @Override
            public void onSeek(int progress, int min) {
                // Releasing the slider stores the callback's second argument together with the
                // third switch's current checked state.
                setHeartRateData(itemView3.getSwitchButton().isChecked(), min);
            }
        });

    }

    private void setHeartRateData(boolean open, int val) {
        // Every call passes false as the first argument. Only the on/off flag and the value vary.
        RecordManager.record().setMaxHeart(false, open, val);
    }

    private void calHeartValue() {

        UserInfo info = NineSDK.login().getUserInfo();
        if (info == null) {
            return;
        }
        int age = info.getAge();
        // The range is 220 minus age, with the lower bound at 60 percent of it, rounded. For age
        // 30: max = 190, min = round(114.0) = 114.
        int maxVal = 220 - age;

        int minVal = Math.round(0.6f * maxVal);

        seekBarView.setvMin(minVal);
        seekBarView.setvMax(maxVal);
        // Enables the slider according to the switch, which was already seeded from the record
        // before this method runs.
        seekBarView.setEnabled(itemView3.getSwitchButton().isChecked());
        int currHeartRate = RecordManager.record().getHeartRate();
        int currProgress = minVal;
        // Clamps the stored heart rate into [minVal, maxVal]. With the age-30 range, 100 becomes
        // 114, 150 stays 150, and 200 becomes 190.
        if (currHeartRate <= minVal) {
            currProgress = minVal;
        } else if (currHeartRate < maxVal) {
            currProgress = currHeartRate;
        } else {
            currProgress = maxVal;
        }
        seekBarView.setValueProgress(currProgress);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the activity. Switch and slider changes were already written when
        // they happened.
        finish();
    }
}
