/*
 * Daily water-intake screen. On creation it fetches the water record for the current time and
 * shows its total and percentage in DrinkWaterLayout, and it lets the user enter an amount in the
 * AddWaterView overlay. A confirmed amount is posted as a one-item list stamped with the current
 * time in seconds; on success the overlay closes and the record is fetched again, so the progress
 * includes the new entry. Back presses close an open overlay before leaving the screen.
 */
package com.velrobex.watchapp.healthuikit.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.wigets.water.AddWaterView;
import com.velrobex.watchapp.healthuikit.wigets.water.DrinkWaterLayout;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.HealthValue;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.model.water.WaterDay;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/health/DrinkWaterActivity")
public class DrinkWaterActivity extends BasicActivity {
    private ToolBarView mToolBar;
    private DrinkWaterLayout drinkWaterView;
    private AddWaterView addWaterView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_water);
        mToolBar=findViewById(R.id.tool_barvirw);
        drinkWaterView=findViewById(R.id.drinkView);
        addWaterView=findViewById(R.id.add_waterview);
        mToolBar.setTitleText(getString(R.string.water_title));
        mToolBar.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_back);
        mToolBar.setLeftText(getString(com.velrobex.watch.common.R.string.page_text_back));
        mToolBar.setLeftTextVisibility(View.VISIBLE);
        mToolBar.setOnLeftClickListener(v->{
            onBackPressed();
        });

        // Gender is passed on only when login user info is available; otherwise the layout keeps
        // its own default.
        UserInfo userInfo= NineSDK.login().getUserInfo();
        if(userInfo!=null){
           int gender= userInfo.getGender();
            drinkWaterView.setGender(gender);
        }

        drinkWaterView.setOnAchieListener(v->{
            FRouter.build("/health/WaterAchieActivity").navigation();
        });
        drinkWaterView.setAddWaterListener(v->{
            addWaterView.show();
        });
        drinkWaterView.setOnSettingListener(v->{
            FRouter.build("/ui/WaterWatchSetActvity").navigation();
        });
        addWaterView.setOnAddWaterListener(v->{
            int value=addWaterView.getWaterValue();
            postAddWater(value);
        });
        // First fetch; postAddWater calls this again after each successful save.
        getWaterInfo();

    }

    private void getWaterInfo(){
        // Current time in whole seconds, the same unit postAddWater uses for measure dates.
        long time=System.currentTimeMillis()/1000;
        NineSDK.health().getWaterDetail(time, new OnRequestCallBack<WaterDay>() {
            @Override
            public void onSuccess(WaterDay waterDay) {
                // A null record leaves the progress as it was.
                if(waterDay!=null){
                    long total=waterDay.getTotal();
                    int percert=waterDay.getPercert();
                    drinkWaterView.setProgress(total,percert);
                }
            }

            // Failures are ignored, so the display keeps its previous values.
            @Override
            public void onFailed(int code, Throwable error) {

            }
        });
    }

    /**
     * Wraps the single amount in a list of one HealthValue dated now.
     */
    private void postAddWater(int value){
        HealthParams params= new HealthParams();
        List<HealthValue> list=new ArrayList<>();
        HealthValue healthValue=new HealthValue();
        healthValue.setMeasurevalue(value);
        long time=System.currentTimeMillis()/1000;
        healthValue.setMeasuredate(time);
        list.add(healthValue);
        params.setList(list);
        NineSDK.health().postWater(params, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Closing the overlay before refetching means a failed post leaves it open with
                // the entered amount, ready to retry.
                addWaterView.dismiss();
                getWaterInfo();
            }

            @Override
            public void onFailed(int code, Throwable error) {
                FToast.showWrong(DrinkWaterActivity.this,getString(R.string.add_water_fail));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open overlay takes the back press; only a hidden overlay lets the activity handle it.
        if(addWaterView.getVisibility()==View.VISIBLE){
            addWaterView.dismiss();
        }else {
            super.onBackPressed();
        }
    }
}
