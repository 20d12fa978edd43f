/*
 * Weight screen. It loads a WeightBody summary from the health service, keeps it in a field and
 * pushes its values into WeightView, and it saves a weight the user enters before reloading the
 * summary. The calendar icon and the view's record link both open the history screen with the last
 * loaded WeightBody. A blocking loading dialog covers the first load and each save; after a
 * successful save that dialog stays up until the follow-up reload ends.
 */
package com.velrobex.watchapp.healthuikit.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.wigets.weight.WeightView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.HealthValue;
import com.bralelio.net.model.weigth.WeightBody;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/health/weightactivity")
public class WeightActivity extends ToolBarActivity {
    WeightView weightView;
    /**
     * Null until the first load succeeds, so opening the history before then passes null.
     */
    private WeightBody weightBody;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_weight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         weightView=findViewById(R.id.weightview);
        showBackIcon(R.drawable.back_close);
        setRightIcon(R.drawable.ic_whg_calender);
        setTitleText(getString(R.string.weight_title));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FRouter.build("/health/WeightHistoryActivity").withSerializable("weightbody",weightBody).navigation();
            }
        });
        // false shows the loading dialog and, on success, the plain showTips message.
        getWeigthInfo(false);
        weightView.setOnToRecordListener(v->{
            FRouter.build("/health/WeightHistoryActivity").withSerializable("weightbody",weightBody).navigation();
        });
        weightView.setOnRecordListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float value=weightView.getWeightValue();
                postWeight(value);
            }
        });
    }

    /**
     * isRecord is true only for the reload after a save, which skips opening a second dialog
     * because the save's dialog is still showing; both callbacks close whichever dialog is open.
     */
    private void getWeigthInfo(final boolean isRecord){
        if(!isRecord){
            showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).setOnBackOutside(false).show();
        }
        NineSDK.health().getWeightHome(new OnRequestCallBack<WeightBody>() {
            @Override
            public void onSuccess(WeightBody weightBody) {
                dismissLoading();
                WeightActivity.this.weightBody=weightBody;
                setWeigthData(weightBody,isRecord);
            }

            @Override
            public void onFailed(int code, Throwable error) {
            dismissLoading();
            }
        });
    }

    private void postWeight(float value){
        HealthParams params= new HealthParams();
        List<HealthValue> list=new ArrayList<>();
        // Captured outside the callback so a failure tip shows the time of the attempted entry.
        long time=System.currentTimeMillis()/1000;
        HealthValue healthValue=new HealthValue(time,value);
        list.add(healthValue);
        params.setList(list);
        showLoading(getString(R.string.weight_recording)).setOnBackOutside(false).show();
        NineSDK.health().postWeight(params, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Asks for a user-info refresh with no callback, then reloads the summary with
                // isRecord true so the save's dialog is closed by that reload.
                NineSDK.login().getUserinfo(null);
                    getWeigthInfo(true);

            }

            @Override
            public void onFailed(int code, Throwable error) {
                dismissLoading();
                FToast.showWrong(WeightActivity.this,
                        getString(R.string.weight_record_fail1));
                // false marks the tip for this time as unsuccessful; successful loads pass true.
                weightView.showTips(time,false);
            }
        });
    }


    /**
     * Defaults (weight 50.0, time 0, range "0-100", BMI and basal 0) cover a null body or a
     * throwing getter; values read before an exception are kept, e.g. if getBmi throws, weight and
     * time come from the body while BMI, basal and range stay at their defaults.
     */
    private void setWeigthData(WeightBody weightBody,boolean isNew){
        weightView.setWeightBody(weightBody);
        float weight=50.0f;
        long lastime=0;
        String positon="0-100";
        float bmi=0.0f;
        float basl=0.0f;
        if(weightBody!=null){
            try {
               weight=weightBody.getWeight();
               lastime=weightBody.getLastTime();
               bmi=weightBody.getBmi();
               basl=weightBody.getBasalMeta();
               positon=weightBody.getThr();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        weightView.setBasicDatas(basl);
        weightView.setBmiDatas(bmi);
        weightView.setHeartDatas(positon);
        weightView.setWeightValue(weight);
        // A reload after a save uses showGetTips; the first load uses showTips.
        if(isNew){
            weightView.showGetTips(lastime,true);
        }else{
            weightView.showTips(lastime,true);
        }
        // Called only after every setter, so the page refreshes once with all new values.
        weightView.notifyPageChanged();
    }
}
