/*
 * Controls the watch screen's brightness, its auto-off time and a raise-to-wake style switch
 * through OptionSetting. Defaults are shown at creation; each onResume fetches the real values,
 * which arrive in onBrights. Each change sends a request and, on success, redraws from the values
 * the watch returns. On failure, the control goes back to its previous state. The auto-off code is
 * kept as the tag of optionMillisView and is read by both the switch and the dialog.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.api.Bright;
import com.velrobex.watch.smart.dialog.BrightDialog;
import com.velrobex.watch.smart.ui.setting.OptionSetting;
import com.velrobex.watch.smart.ui.setting.Setting;
import com.velrobex.watch.smart.view.SeekBarOption;
import com.velrobex.watch.widgets.progress.RaduisSeekBar;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;

@Route(path = "/watch/BrightActivity")
public class BrightActivity extends BasicSettingActivity implements RaduisSeekBar.OnProgressListener, Setting.OnGetBrightCallBack {

    private SeekBarOption progressBar;
    private OptionSetting setting;
    /**
     * The last brightness the watch confirmed, used to move the slider back when a new value is
     * rejected.
     */
    private int lastValue;
    private OptionView optionMillisView;
    private OptionView optionUpView;
    private BrightDialog optDialog;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_bright;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = findViewById(R.id.progressbar);
        optionMillisView = findViewById(R.id.screen_millis);
        optionUpView = findViewById(R.id.open_up);
        setting = new OptionSetting();
        progressBar.setOnProgressListener(this);
        // The bar's max is 100, while its vMin and vMax span 0 to 255. How progress maps between
        // the two lies inside SeekBarOption.
        progressBar.getSeekBar().setMax(100);
        progressBar.getSeekBar().setvMin(0);
        progressBar.getSeekBar().setvMax(255);
        // Placeholder values shown until the fetch started in onResume returns.
        showSeconds(Bright.BRIGHT_0.getCode());
        openUpScreen(0);
        setValueProgress(0);
        optionMillisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog();
            }
        });

        optionUpView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showLoading(getString(R.string.setting_loading)).show();
                // Sends the new switch state together with the current auto-off code, so the other
                // setting is written back unchanged.
                setting.setBrightUpScreen(isChecked, (Integer) optionMillisView.getTag(), new Setting.OnSetBrightCallBack() {
                    @Override
                    public void onBrights(int maxBightness, int autoOff, int brightnessUpManual) {
                        FToast.showSuccess(BrightActivity.this, getString(R.string.setting_success));
                        dismissLoading();
                        openUpScreen(brightnessUpManual);
                    }

                    @Override
                    public void onLeFailure(int errorCode, String msg) {
                        dismissLoading();
                        // Restores the switch without firing this listener again, which would
                        // otherwise send a second request.
                        optionUpView.setCheckedNoEvent(!isChecked);
                        FToast.showWrong(BrightActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });
    }

    private void showOptionDialog() {
        optDialog = new BrightDialog(this);
        optDialog.setTitleText(optionMillisView.getLeftLableText().toString());
        // Preselects the auto-off option stored as the row's tag by showSeconds.
        optDialog.setBright((Integer) optionMillisView.getTag());
        optDialog.setOnBrightItemListener(new BrightDialog.OnBrightItemListener() {
            @Override
            public void onItemBright(Bright bright, int index) {
                optDialog.dismiss();
                showLoading(getString(R.string.setting_loading)).show();
                // Sends the chosen code with the current switch state, and the reply's autoOff
                // redraws the row and updates its tag.
                setting.setBrightUpScreen(optionUpView.getSwitchButton().isChecked(), bright.getCode(), new Setting.OnSetBrightCallBack() {
                    @Override
                    public void onBrights(int maxBightness, int autoOff, int brightnessUpManual) {
                        FToast.showSuccess(BrightActivity.this, getString(R.string.setting_success));
                        dismissLoading();
                        showSeconds(autoOff);
                    }

                    @Override
                    public void onLeFailure(int errorCode, String msg) {
                        dismissLoading();
                        FToast.showWrong(BrightActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });
        optDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        showLoading("");
        // Fetches again on every resume, so values changed elsewhere show up when returning to
        // this screen.
        setting.getBright(BrightActivity.this);
    }

    @Override
    public void onBrights(int maxBightness, int autoOff, int brightnessUpManual) {
        // Applies all three fetched values at once; lastValue is set here too through
        // setValueProgress.
        dismissLoading();
        showSeconds(autoOff);
        openUpScreen(brightnessUpManual);
        setValueProgress(maxBightness);
    }

    @Override
    public void onLeFailure(int errorCode, String msg) {
        // On a failed fetch only the loading dialog closes, and the controls keep their earlier
        // values.
        dismissLoading();
    }

    private void showSeconds(int off) {
        // Maps the code to a Bright entry to get its length in seconds. Example: 45 seconds shows
        // "45" with the second unit, and 90 shows "1" with the minute unit, since the integer
        // division drops the 30.
        Bright bright = Bright.findBright(off);
        String unit = getString(R.string.time_second_unit);
        int seconds = bright.getSeconds();
        if (seconds >= 60) {//大于60s显示分钟
            unit = getString(R.string.time_minute_unit);
            seconds = seconds / 60;
        }
        optionMillisView.setRightSubText(seconds + unit);
        // The raw code, not the seconds, is stored, because requests and the dialog both expect
        // the code.
        optionMillisView.setTag(off);
    }

    private void openUpScreen(int open) {
        // Any nonzero value counts as on.
        boolean isOpen = open == 0 ? false : true;
        optionUpView.setCheckedNoEvent(isOpen);
    }

    private void setValueProgress(int progress) {
        progressBar.setValueProgress(progress);
        // Only confirmed values pass through here, so lastValue never holds a value that was
        // rejected.
        lastValue = progress;
    }

    @Override
    public void onSeek(int what, int progress) {
        showLoading(getString(R.string.setting_loading)).show();
        // Runs once when a seek finishes; onSeeking does nothing, so dragging sends no requests.
        setting.setBrightProgress(progress, new Setting.OnSetBrightCallBack() {
            @Override
            public void onBrights(int maxBightness, int autoOff, int brightnessUpManual) {
                FToast.showSuccess(BrightActivity.this, getString(R.string.setting_success));
                dismissLoading();
                setValueProgress(maxBightness);
            }

            @Override
            public void onLeFailure(int errorCode, String msg) {
                dismissLoading();
                // A rejected value moves the slider back to the last confirmed brightness.
                setValueProgress(lastValue);
                FToast.showWrong(BrightActivity.this, getString(R.string.setting_fail));
            }
        });
    }

    @Override
    public void onSeeking(int what, int progress) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so a loading dialog still showing is closed as the
        // screen leaves.
        dismissLoading();
    }
}
