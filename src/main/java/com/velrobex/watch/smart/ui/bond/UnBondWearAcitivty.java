/*
 * Runs the unbind flow. It lists the unbind steps and spins row 0, registers for unbind and
 * connection callbacks, then starts the request through the UnBondCotroller singleton. Unbind
 * state callbacks advance the rows. A successful unbind opens a dialog whose confirm routes home
 * with "blesetting" set. A refusal, failure, lost connection or back press closes the screen. The
 * back and connection-failure paths cancel the pending call first.
 */
package com.velrobex.watch.smart.ui.bond;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnUnBondCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.widgets.toast.FToast;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;

@Route(path = "/watch/UnBondWearAcitivty")
public class UnBondWearAcitivty extends BaseBondActivity implements OnUnBondCallBack, OnWearConnectCallBack<WearDevice> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.unbond_bar_title));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bindDeviceView.showUnBindArr();
        // Row 0 spins straight away because the request starts later in this same method.
        bindDeviceView.showLoading(0);
        WearManager.wz().addOnUnBondCallBack(this);
        WearManager.wz().addWearConnectCallBack(this);
        //发起解绑请求
        UnBondCotroller.instance().unBondDevice();

        bindDeviceView.setOnTrustListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onUnBondProgress(long current, long total, long progress) {
    }

    @Override
    public void onUnBondState(int state) {
        Log.e("onUnBondState: ",state+"===" );
        // State n spins row n+1 and then ticks row n. For example, state 1 starts row 2 and
        // finishes row 1, and rows beyond the list are ignored by BindDeviceView. A refusal still
        // updates rows before the warning and close.
        bindDeviceView.showLoading(state+1);
        bindDeviceView.showFinish(state);
        if(state ==UNBOND_STATE_REFUSE){
            FToast.showWarn(this, getString(R.string.unbond_cancle_text));
            finish();
        }
    }

    @Override
    public void onUnBonded(LeResponse response) {
        // Row 4 is ticked before the result dialog, which ignores taps outside. Cancel only
        // closes, while confirm opens home with blesetting true.
        bindDeviceView.showFinish(4);
        showMessageDialog(getString(R.string.unbond_dialog_title_a),getString(R.string.unbond_dialog_text_a))
                .setConfirmText(getString(com.velrobex.watch.widgets.R.string.dialog_text_confirm)).setOnBackOutside(false).setOnCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setOnConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FRouter.build("/ui/homeactivity").withBoolean("blesetting",true).navigation();
                finish();
            }
        }).show();
    }

    @Override
    public void onUnBondFailed(int code, String msg) {
        // Code 400 closes without the failure toast; any other code shows the toast first.
        if(400 !=code){
            FToast.showWrong(this, getString(R.string.unbind_fail_text));
        }
        if(!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the held unbind call, so leaving the screen also stops the request.
        UnBondCotroller.instance().onCancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both callbacks are removed so WearManager stops calling into a destroyed screen.
        WearManager.wz().removeWearConnectCallBack(this);
        WearManager.wz().removeOnUnBondCallBack(this);
    }

    @Override
    public void onConnectFailed(WearDevice wearDevice, int code, String msg) {
        // Losing the connection mid-unbind cancels the pending call and closes the screen.
        UnBondCotroller.instance().onCancel();
        finish();
    }

    @Override
    public void onConnectState(WearDevice wearDevice, int state) {
    }

    @Override
    public void onConnected(WearDevice wearDevice) {

    }

    @Override
    public void onConnecting(WearDevice wearDevice) {

    }

}
