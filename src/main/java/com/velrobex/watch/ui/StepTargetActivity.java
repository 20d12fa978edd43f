/*
 * Lets the user choose a daily step target from 500 to 50000 in steps of 500, plus three on/off
 * switches, and saves the target to the user profile through NineSDK before pushing it to a
 * connected watch. On open it shows the saved target and, for a connected non-W3 watch, asks the
 * watch for its current values with GET_STEP_TARGET. The reply arrives in onLeResponse and
 * overwrites the field and the switches. Saving updates the server profile first, and only after
 * that succeeds is the watch updated, through syncUserData for W3 watches or a SET_STEP_TARGET
 * packet otherwise.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.view.OptionView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.CMD;

/**
 * 步数目标
 *
 */
@Route(path = "/ui/StepTargetActivity")
public class StepTargetActivity extends ToolBarActivity implements OnLeSendCallBack<byte[]> {


    private ImageView cutBtn;
    private ImageView addBtn;
    private EditText edtStep;
    private OptionView settingOp1;
    private OptionView settingOp2;
    private OptionView settingOp3;
    private Button saveButton;
    private UserInfo info;

    /**
     * MAX and MIN bound the target in three places: calStepInput clamps to them, lengthFilter
     * rejects text above MAX, and the save button refuses values outside them.
     */
    private final int MAX = 50000;
    private final int MIN = 500;


    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_step_target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cutBtn = findViewById(R.id.cut_icon);
        addBtn = findViewById(R.id.add_icon);
        edtStep = findViewById(R.id.stepcount);
        settingOp1 = findViewById(R.id.step_stting1);
        settingOp2 = findViewById(R.id.step_stting2);
        settingOp3 = findViewById(R.id.step_stting3);
        saveButton = findViewById(R.id.save_setting);

        showTextIconBack();
        setTitleText(getString(R.string.set_targ_title));
        setOnLeftClickListener(v -> finish());
        info = NineSDK.login().getUserInfo();
        info = info == null ? new UserInfo() : info;
        // Adding 0 only clamps the stored target, so a fresh UserInfo whose target is 0 shows 500;
        // this call also sets the enabled state of the +/- buttons.
        edtStep.setText(calStepInput("" + info.getSteptarget(), 0) + "");

        // All three switches start off until a watch reply fills them; setCheckedNoEvent sets them
        // without firing their listeners.
        setStepRing(0);
        setStepVib(0);
        setStepNotic(0);

        // The filter drops inserted text that would make the field longer than 5 characters,
        // non-numeric, or above MAX.
        edtStep.setFilters(new InputFilter[]{lengthFilter});
        cutBtn.setOnClickListener(view -> {
            //cut
            int value = calStepInput(edtStep.getText().toString(), -500);
            setStepTarget(value);

        });
        addBtn.setOnClickListener(view -> {
            //add
            int value = calStepInput(edtStep.getText().toString(), 500);
            setStepTarget(value);
        });
        saveButton.setOnClickListener(v -> {
            String txt = edtStep.getText().toString();
            // An empty field parses as 0, which fails the MIN check and shows the range toast.
            int value = Integer.parseInt(TextUtils.isEmpty(txt) ? "0" : txt);
            if (value < MIN || value > MAX) {
                FToast.show(this, String.format(getString(R.string.step_target_minmax), "500-50000"));
                return;
            }
            if (info == null) {
                return;
            }
            info.setSteptarget(value);
            // The loading dialog stays up until one of the branches below dismisses it; on the
            // non-W3 path that happens in setTargetStepValues' callback.
            showLoading(getString(R.string.set_save_ing)).show();

            NineSDK.login().editUserInfo(info, new OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    //save success update userinfo
                    NineSDK.login().getUserinfo(null);
                    // With no watch connected, the server save is enough, so the screen closes at
                    // once.
                    if (!WearManager.wz().isConnected()) {
                        dismissLoading();
                        FToast.showSuccess(StepTargetActivity.this, getString(R.string.set_save_success));
                        finish();
                        return;
                    }


                    // W3 watches receive the target inside the whole UserInfo via syncUserData,
                    // while other watches get the dedicated SET_STEP_TARGET packet.
                    if (WearManager.isW3Watch()) {

                        WearManager.syncUserData(info, null);
                        dismissLoading();
                        FToast.showSuccess(StepTargetActivity.this, getString(R.string.set_save_success));
                        finish();
                    } else {

                        // Both the dialog and the screen stay open until the watch answers.
                        setTargetStepValues(null);

                    }

                }

                @Override
                public void onFailed(int code, Throwable throwable) {
                    dismissLoading();
                    FToast.showWarn(StepTargetActivity.this, getString(R.string.set_save_fail));
                }
            });

        });

        //第一次获取改值
        getTargetStepValues();
    }


    /**
     * The would-be text is built by splicing source into dest over [dstart, dend); returning ""
     * drops the inserted text and returning null accepts the edit. For example, typing 1 after
     * 49999 gives 499991, which is six characters and is rejected.
     */
    private InputFilter lengthFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuffer sf = new StringBuffer(dest);
            sf.replace(dstart, dend, source.toString());
            String value = sf.toString();
            if (value.length() > 5) {
                return "";
            }
            if (TextUtils.isEmpty(value) || !value.matches("[0-9]*")) {
                return "";
            }
            // At most five digits reach this point, so parseInt cannot overflow.
            int ivalue = Integer.parseInt(value);
            if (ivalue > MAX) {

                return "";
            }
            return null;
        }
    };


    /**
     * get the watch step value
     */
    private void getTargetStepValues() {
        // With no watch connected, nothing is requested and the switches stay off.
        if (!WearManager.wz().isConnected()) {
            return;
        }

        // Only non-W3 watches are queried; passing this as the callback routes the reply to this
        // activity's onLeResponse and onLeFailure.
        if (!WearManager.isW3Watch()) {
            showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
            DataParams params = DataParams.build2AE3(CMD.GET_STEP_TARGET, null);
            WearManager.wz().sendData(params, this);
        }

    }


    /**
     * The callback may be null, and the save path passes null.
     */
    private void setTargetStepValues(OnLeSendCallBack callBack) {
        int steps = Integer.parseInt(edtStep.getText().toString());
        int noticId = settingOp1.isSwChecked() ? 1 : 0;
        int vibId = settingOp2.isSwChecked() ? 1 : 0;
        int lightId = settingOp3.isSwChecked() ? 1 : 0;

        // The packet is a 4-byte little-endian step count followed by one byte per switch in view
        // order (op1, op2, op3), 7 bytes in all, matching what onLeResponse parses. For example,
        // 10000 steps with only op1 on gives 10 27 00 00 01 00 00.
        byte[] date = DataUtil.byteMergerAll(DataUtil.intToByteLittle(steps, 4), DataUtil.intToByteLittle(noticId, 1)
                , DataUtil.intToByteLittle(vibId, 1), DataUtil.intToByteLittle(lightId, 1));

        DataParams params = DataParams.build2AE4(CMD.SET_STEP_TARGET, date);
        WearManager.wz().sendData(params, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse respone) {
                dismissLoading();
                if (!respone.isSuccess()) {
                    FToast.showWarn(StepTargetActivity.this, getString(R.string.set_save_fail));
                    if (callBack != null) {
                        callBack.onLeFailure(0, "fail");
                    }
                }else{
                    FToast.showSuccess(StepTargetActivity.this, getString(R.string.set_save_success));
                    if (callBack != null) {
                        callBack.onLeResponse(respone);
                    }
                    // The screen closes only on success; on failure it stays open so the user can
                    // save again.
                    finish();
                }
            }

            @Override
            public void onLeFailure(int i, String s) {
                // A send failure shows the save-failed toast and keeps the screen open.
                dismissLoading();
                FToast.showWarn(StepTargetActivity.this, getString(R.string.set_save_fail));

            }
        });
    }

    private void setStepTarget(int value) {
        // The cursor moves to the end, and the value is mirrored into the cached UserInfo.
        edtStep.setText(value + "");
        edtStep.setSelection(edtStep.getText().length());

        info.setSteptarget(value);
    }

    private void setStepRing(int value) {
        // The tag keeps the raw value, while the switch shows checked only for exactly 1, so any
        // other value shows as off.
        settingOp1.setTag(value);
        settingOp1.setCheckedNoEvent(value == 1);

    }

    private void setStepVib(int value) {
        settingOp2.setTag(value);
        settingOp2.setCheckedNoEvent(value == 1);

    }

    private void setStepNotic(int value) {
        settingOp3.setTag(value);
        settingOp3.setCheckedNoEvent(value == 1);

    }

    //计算输入值
    private int calStepInput(String txt, int add) {
        // Empty or non-numeric text resets to 500 whatever add is.
        if (TextUtils.isEmpty(txt) || !txt.matches("[0-9]*")) {
            onChangeBtn(500);

            return 500;
        }
        int value = Integer.parseInt(txt);
        value = value + add;
        // The buttons see the unclamped value, so 49800 + 500 = 50300 disables add and returns
        // MAX.
        onChangeBtn(value);
        if (value > MAX) {
            return MAX;
        } else if (value < MIN) {
            return MIN;
        }
        return value;
    }

    private void onChangeBtn(int value) {
        // Cut is enabled only above MIN and add only below MAX.
        cutBtn.setEnabled(value > MIN);
        addBtn.setEnabled(value < MAX);
    }

    @Override
    public void onChanged(int i) {

    }

    @Override
    public void onLeResponse(LeResponse<byte[]> optional) {
        dismissLoading();
        try {
            byte[] bodys = optional.getBody();
            // The reply needs at least 7 bytes, 4 for the target and 3 for the switches; a shorter
            // reply is ignored and the defaults remain.
            if (bodys == null || bodys.length < 7) {
                return;
            }
            byte[] bflag = DataUtil.readByteArry(bodys, 0, 4);
            int offset = 4;
            int flag = DataUtil.bytesIntLittle(bflag, 4);
            // The watch's target is clamped into 500..50000 before it is shown.
            edtStep.setText(calStepInput("" + flag, 0) + "");
            int[] values = {0, 0, 0};
            // Body bytes 4, 5 and 6 fill values[0..2] through i - 4, in the same order the save
            // packet writes them.
            for (int i = offset; i < offset + values.length; i++) {
                int value = DataUtil.bytesIntLittle(DataUtil.readByteArry(bodys, i, 1), 1);
                values[i - 4] = value;
            }
            setStepRing(values[0]);
            setStepVib(values[1]);
            setStepNotic(values[2]);

        } catch (Exception e) {
            // Parse errors are only logged, so the field keeps whatever was set before the
            // failure.
            e.printStackTrace();
        }

    }

    @Override
    public void onLeFailure(int i, String s) {
        dismissLoading();
        // Only the read failed, so the user can still edit and save.
        FToast.showWarn(StepTargetActivity.this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));

    }

    @Override
    public void onLeProgress(long progress, long total, long speed) {

    }
}
