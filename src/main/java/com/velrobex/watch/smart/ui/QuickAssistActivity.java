/*
 * Shows and edits the watch's quick-access choice, an index into the qick_arr labels kept in
 * optAcceView's tag. OptionSetting.getQuickValues loads the value with this activity as the
 * callback, under a loading dialog. Choosing an item in QuickAccesDialog updates the view and
 * marks it edited. On back press, an edited value is sent with setQuickValues and the screen
 * closes without waiting, so the result appears only as a toast.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.dialog.QuickAccesDialog;
import com.velrobex.watch.smart.ui.setting.OptionSetting;
import com.velrobex.watch.smart.ui.setting.Setting;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;

import java.util.Locale;

@Route(path = "/watch/QuickAssistActivity")
public class QuickAssistActivity extends BasicSettingActivity implements Setting.OnQuickAcceCallBack {
    private OptionView optAcceView;
    private OptionView optTiranView;

    private QuickAccesDialog quickAccesDialog;
    private OptionSetting setting;

    private Locale locale;
    private String[] arr;

    private boolean isEdit;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_quick_assist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        optAcceView = findViewById(R.id.quick_acc);
        optTiranView = findViewById(R.id.quick_trian);
        setting = new OptionSetting();
        locale = getResources().getConfiguration().locale;
        arr = getResources().getStringArray(R.array.qick_arr);
        // A placeholder, so the tag is already an Integer if the dialog opens before the load
        // returns.
        setAcceValue(0);

        optAcceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickAccesDialog();
            }
        });
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        setting.getQuickValues(this);
    }

    private void setAcceValue(int acc) {
        // An index outside the labels is ignored and leaves the previous value and isEdit
        // untouched.
        if (acc < 0 || acc >= arr.length) return;
        isEdit = true;
        optAcceView.setRightSubText(arr[acc]);
        optAcceView.setTag(acc);
    }

    private void showQuickAccesDialog() {
        quickAccesDialog = new QuickAccesDialog(QuickAssistActivity.this);
        String text = optAcceView.getLeftLableText().toString();
        // The title is the row label minus its last two characters.
        quickAccesDialog.setTitleText(text.substring(0, text.length() - 2));
        quickAccesDialog.setQuickAccess((Integer) optAcceView.getTag());
        quickAccesDialog.setOnAccessItemListener((value, index) -> {
            quickAccesDialog.dismiss();
            setAcceValue(index);
        });
        quickAccesDialog.show();
    }

    private void setQuickValues() {
        setting.setQuickValues((Integer) optAcceView.getTag(), new Setting.OnQuickAcceCallBack() {
            @Override
            public void onAccess(int access) {
                FToast.showSuccess(QuickAssistActivity.this, getString(R.string.setting_success));
            }

            @Override
            public void onLeFailure(int type, String text) {
                FToast.showWrong(QuickAssistActivity.this, getString(R.string.setting_fail));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The write is started, but finish runs at once, without waiting for its result.
        if (isEdit) setQuickValues();
        finish();
    }

    @Override
    public void onAccess(int access) {
        dismissLoading();
        setAcceValue(access);
        // Cleared after setAcceValue, which sets it, so a loaded value alone causes no write.
        isEdit = false;
    }

    @Override
    public void onLeFailure(int type, String text) {
        // Cleared so the default 0 is not written to the watch on back press.
        isEdit = false;
        dismissLoading();
    }
}
