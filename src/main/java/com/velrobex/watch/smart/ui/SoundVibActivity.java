/*
 * Shows and changes the watch's system, ring and media volume levels and its ring and vibrate
 * switches through OptionSetting. On create every control is reset to zero and getSoundValues is
 * requested; its onSounds reply fills all five controls at once. Each bar release or switch flip
 * sends only that change while a loading dialog shows. The reply either applies the value the
 * callback reports or restores the control's previous state.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.setting.OptionSetting;
import com.velrobex.watch.smart.ui.setting.Setting;
import com.velrobex.watch.smart.view.SeekBarOption;
import com.velrobex.watch.widgets.progress.RaduisSeekBar;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;

@Route(path = "/watch/SoundVibActivity")
public class SoundVibActivity extends BasicSettingActivity implements Setting.OnGetSoundCallBack {
    /**
     * Each bar's view tag holds the last value applied through setSysBarValue, setRingBarValue or
     * setMediaBarValue, and the failure paths restore it.
     */
    private SeekBarOption sysBarView, ringBarView, mediaBarView;
    private OptionView ringSwView, vibrateSwView;
    private OptionSetting setting;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_sound_vib;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sysBarView = findViewById(R.id.sys_bar);
        ringBarView = findViewById(R.id.ring_bar);
        mediaBarView = findViewById(R.id.media_bar);

        ringSwView = findViewById(R.id.ring_sw);
        vibrateSwView = findViewById(R.id.vibrate_sw);
        setting = new OptionSetting();
        // All three bars run from 0 to 100.
        sysBarView.setBarMax(100);
        sysBarView.setvMin(0);

        ringBarView.setBarMax(100);
        ringBarView.setvMin(0);

        mediaBarView.setBarMax(100);
        mediaBarView.setvMin(0);
        // Zeros are shown until getSoundValues replies; if that request fails they stay in place.
        setSysBarValue(0);
        setRingBarValue(0);
        setMediaBarValue(0);
        setRingSoundOpen(0);
        setVibrateSoundOpen(0);

        // The first argument to setSoundValue selects the channel: 0 for the system bar here, 1
        // for ring and 2 for media.
        sysBarView.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onSeek(int postition, int progress) {
                showLoading(getString(R.string.setting_loading)).show();
                setting.setSoundValue(0, progress, new Setting.OnSetSoundCallBack() {
                    @Override
                    public void onSounds(int sysValue, int ringValue) {
                        dismissLoading();
                        // The bar takes the second value from the reply, not the dragged progress,
                        // so it shows what the callback reports.
                        setSysBarValue(ringValue);
                        FToast.showSuccess(SoundVibActivity.this, getString(R.string.setting_success));
                    }

                    @Override
                    public void onLeFailure(int status, String mes) {
                        dismissLoading();
                        // On failure the bar jumps back to the tagged value; for example, a drag
                        // to 70 returns to a stored 40.
                        setSysBarValue((int) sysBarView.getTag());
                        FToast.showWrong(SoundVibActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });

        ringBarView.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onSeek(int postition, int progress) {
                showLoading(getString(R.string.setting_loading)).show();
                setting.setSoundValue(1, progress, new Setting.OnSetSoundCallBack() {
                    @Override
                    public void onSounds(int type, int ringValue) {
                        dismissLoading();
                        setRingBarValue(ringValue);
                        FToast.showSuccess(SoundVibActivity.this, getString(R.string.setting_success));
                    }

                    @Override
                    public void onLeFailure(int status, String mes) {
                        dismissLoading();
                        setRingBarValue((int) ringBarView.getTag());
                        FToast.showWrong(SoundVibActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });

        mediaBarView.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onSeek(int postition, int progress) {
                showLoading(getString(R.string.setting_loading)).show();
                setting.setSoundValue(2, progress, new Setting.OnSetSoundCallBack() {
                    @Override
                    public void onSounds(int type, int ringValue) {
                        dismissLoading();
                        setMediaBarValue(ringValue);
                        FToast.showSuccess(SoundVibActivity.this, getString(R.string.setting_success));
                    }

                    @Override
                    public void onLeFailure(int status, String mes) {
                        dismissLoading();
                        setMediaBarValue((int) mediaBarView.getTag());
                        FToast.showWrong(SoundVibActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });

        // setSoundOpenValue always takes both switch states, so the vibrate switch's current state
        // is sent along with the new ring state.
        ringSwView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int vibrateOpen = vibrateSwView.isSwChecked() ? 1 : 0;
                showLoading(getString(R.string.setting_loading)).show();
                setting.setSoundOpenValue(isChecked ? 1 : 0, vibrateOpen, new Setting.OnSetSoundCallBack() {
                    @Override
                    public void onSounds(int ringOpenValue, int status) {
                        dismissLoading();
                        // The ring switch is set from the first value in the reply.
                        setRingSoundOpen(ringOpenValue);
                        FToast.showSuccess(SoundVibActivity.this, getString(R.string.setting_success));
                    }

                    @Override
                    public void onLeFailure(int status, String mes) {
                        dismissLoading();
                        // setCheckedNoEvent flips the switch back without firing this listener
                        // again, which would otherwise send a second request.
                        ringSwView.setCheckedNoEvent(!isChecked);
                        FToast.showWrong(SoundVibActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });

        vibrateSwView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the ring switch handler with the roles swapped: the ring state is read
                // as it is and the new vibrate state is sent.
                int ringOpen = ringSwView.isSwChecked() ? 1 : 0;
                showLoading(getString(R.string.setting_loading)).show();
                setting.setSoundOpenValue(ringOpen, isChecked ? 1 : 0, new Setting.OnSetSoundCallBack() {
                    @Override
                    public void onSounds(int ringOpenValue, int status) {
                        dismissLoading();
                        // Unlike the ring handler, this switch is set from the local isChecked
                        // rather than from the reply's values.
                        setVibrateSoundOpen(isChecked ? 1 : 0);
                        FToast.showSuccess(SoundVibActivity.this, getString(R.string.setting_success));
                    }

                    @Override
                    public void onLeFailure(int status, String mes) {
                        dismissLoading();
                        vibrateSwView.setCheckedNoEvent(!isChecked);
                        FToast.showWrong(SoundVibActivity.this, getString(R.string.setting_fail));
                    }
                });
            }
        });

        // The reply to this initial read arrives in onSounds, or in onLeFailure if the read fails.
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        setting.getSoundValues(this);
    }

    /**
     * Updates both the visible progress and the tag, so a later failed write reverts to this
     * value.
     */
    private void setSysBarValue(int value) {
        sysBarView.setValueProgress(value);
        sysBarView.setTag(value);
    }

    private void setRingBarValue(int value) {
        ringBarView.setValueProgress(value);
        ringBarView.setTag(value);
    }

    private void setMediaBarValue(int value) {
        mediaBarView.setValueProgress(value);
        mediaBarView.setTag(value);
    }

    /**
     * A value of 1 turns the switch on and any other value turns it off, without triggering its
     * listener.
     */
    private void setRingSoundOpen(int isOpen) {
        ringSwView.setCheckedNoEvent(isOpen == 1);
    }

    private void setVibrateSoundOpen(int isOpen) {
        vibrateSwView.setCheckedNoEvent(isOpen == 1);
    }

    @Override
    public void onSounds(int sysValue, int ringValue, int mediaValue, int ringValue1, int isOpen) {
        dismissLoading();
        setSysBarValue(sysValue);
        setRingBarValue(ringValue);
        setMediaBarValue(mediaValue);
        setRingSoundOpen(ringValue1);
        setVibrateSoundOpen(isOpen);
    }

    @Override
    public void onLeFailure(int status, String mes) {
        dismissLoading();
        // The controls keep their zero placeholders, and only a toast reports the failure.
        FToast.showSquare(this, getString(R.string.load_failed_text));
    }

    /**
     * Empty base listener, so each bar listener above overrides only onSeek; nothing is sent from
     * onSeeking.
     */
    private class OnProgressListener implements RaduisSeekBar.OnProgressListener {

        @Override
        public void onSeeking(int postition, int progress) {

        }

        @Override
        public void onSeek(int postition, int progress) {

        }
    }

    @Override
    public void onBackPressed() {
        // Closes any loading dialog still open from a pending request once the screen starts
        // finishing.
        super.onBackPressed();
        dismissLoading();
    }
}
