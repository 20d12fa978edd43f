/*
 * Offers four system actions for the connected watch: changing its language, factory reset, reboot
 * and shutdown. Language changes go through SystemWatchSet.setLangValue, while the other three
 * send a command with no body through setOtherSetting after a confirmation dialog. Each request
 * stores its handle in call, so a back press while the loading dialog is up cancels that request
 * instead of leaving the screen. A successful reset, reboot or shutdown disconnects from the watch
 * and closes the activity.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.velrobex.watch.common.language.LocalLang;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.dialog.LangDialog;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.setting.SystemWatchSet;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.alvivik.wear.api.CMD;

@Route(path = "/watch/WatchSystemActivity")
public class WatchSystemActivity extends BasicSettingActivity {
    private OptionView langView, resetView, reBootView, shutDownView;
    /**
     * Handle of the latest request; each new request overwrites it, and onBackPressed cancels and
     * clears it.
     */
    private ICall call;
    private int langindex = -1;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_watch_system;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        langView = findViewById(R.id.lang_view);
        resetView = findViewById(R.id.reset_view);
        reBootView = findViewById(R.id.reboot_view);
        shutDownView = findViewById(R.id.shutdown_view);
        // The dialog preselects the language last chosen on this screen, kept as langView's tag,
        // or else the app's current language.
        langView.setOnClickListener(view -> {
            //获取当前语言
            LocalLang localLang0 = LocalLanguage.getInstance().getCurrentLocalLang();
            LocalLang localLang = null;
            if (langView.getTag() != null) {
                localLang = (LocalLang) langView.getTag();
            } else {
                localLang = localLang0;
            }
            LangDialog langDialog = new LangDialog(WatchSystemActivity.this);
            langDialog.setLocalLang(localLang).setOnLangItemClickListener((dialog, position, localLang1) -> {
                dialog.dismiss();
                // The tag is set before the watch replies, so the next dialog shows this choice
                // even if the watch rejects the change.
                langView.setTag(localLang1);
                setLangValue(localLang1.getId());
            }).setTitleText(langView.getLeftLableText().toString()).show();
        });

        resetView.setOnClickListener(view -> {
            showMessageDialog(resetView.getLeftLableText().toString(), getString(R.string.sys_reset_dialog_msg))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        setOtherSetting(CMD.SET_RESET, null);
                    }).show();
        });

        reBootView.setOnClickListener(view -> {
            showMessageDialog(reBootView.getLeftLableText().toString(), getString(R.string.sys_reboot_dialog_msg))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();

                        setOtherSetting(CMD.SET_REBOOT, null);
                    }).show();
        });

        shutDownView.setOnClickListener(view -> {
            showMessageDialog(shutDownView.getLeftLableText().toString(), getString(R.string.sys_shutdown_dialog_msg))
                    .setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        setOtherSetting(CMD.SET_SHUTDONW, null);
                    }).show();
        });
    }


    /**
     * Sends the chosen language id and reports the result only as toasts; the loading dialog
     * closes on both outcomes.
     */
    private void setLangValue(int id) {
        showLoading(getString(R.string.sys_option_ing_msg)).setOnBackOutside(true).show();
        call = SystemWatchSet.setLangValue(id, new OnSendCallBackIml() {
            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                FToast.showWrong(WatchSystemActivity.this, getString(R.string.sys_option_fail_msg));
            }

            @Override
            public void onLeResponse(LeResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    FToast.showSuccess(WatchSystemActivity.this, getString(R.string.sys_option_success_msg));

                } else {
                    FToast.showWrong(WatchSystemActivity.this, getString(R.string.sys_option_fail_msg));
                }
            }
        });
    }


    private void setOtherSetting(CMD type, OnLeSendCallBack<Integer> callBack) {

        // Reset, reboot and shutdown carry no payload, so the body is null.
        byte[] content = null;
        DataParams dataParams = DataParams.build2AE3(type, content);
        showLoading(getString(R.string.sys_option_ing_msg)).setOnBackOutside(true).show();
        call = WearManager.wz().sendData(dataParams, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    FToast.showSuccess(WatchSystemActivity.this, getString(R.string.sys_option_success_msg));
                    if (callBack != null) {
                        // An Integer callback receives the body replaced by 1 as its success
                        // value.
                        response.setBody(1);
                        callBack.onLeResponse(response);
                    }
                    // After a successful reset, reboot or shutdown the link is dropped with
                    // disconnect(true) and the screen closes.
                    WearManager.wz().disconnect(true);
                    finish();
                } else {
                    if (callBack != null) {
                        callBack.onLeFailure(0, "fail");
                    }
                    FToast.showWrong(WatchSystemActivity.this, getString(R.string.sys_option_fail_msg));
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                if (callBack != null) {
                    callBack.onLeFailure(code, msg);
                }
            }

        });
    }

    @Override
    public void onBackPressed() {
        if (isShowLoading()) {
            dismissLoading();
            if (call != null) {
                call.cancel();
                call = null;
            }
            return;
        }
        super.onBackPressed();
    }

}
