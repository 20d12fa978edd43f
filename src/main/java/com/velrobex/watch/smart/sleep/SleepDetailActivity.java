/*
 * Shows a sleep chart and summary values for one page of data, where page 1 is the newest and
 * higher numbers go further back. The requested page number lives in the chart view's tag: the
 * left arrow raises it and the right arrow lowers it down to 1. Each change starts a NineSDK
 * request through onLoadSleepDatas. onSuccess fills the chart and the totals and records the page
 * in shownPage. onFailed puts the tag back to shownPage, so the arrows always match the data on
 * screen. Only one request is kept at a time; it is cancelled before a new load, on back and on
 * destroy.
 */
package com.velrobex.watch.smart.sleep;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.SleepMonth;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;

@Route(path = "/watch/SleepDetailActivity")
public class SleepDetailActivity extends ToolBarActivity implements OnRequestCallBack<SleepMonth> {
    private SleepChartView chartView;
    private SleepValueView sleepvalue;
    /**
     * The in-flight request handle; replaced on each load after the previous one is cancelled.
     */
    private RequestTask task;
    /**
     * Page whose data is currently displayed, used to roll the tag back when a load fails.
     */
    private int shownPage=1;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_sleep_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chartView = findViewById(R.id.sleepchart);
        sleepvalue=findViewById(R.id.sleepvalue);
        initStatusBar().statusBarDarkFont(false).init();
        toobarLayout().setBackgroundColor(Color.parseColor("#2E1968"));
        showTextIconBack();
        setTitleText(getString(R.string.sleep_title));
        setRightIcon(R.drawable.ic_setting);
        setToobarTextColor(Color.WHITE);
        onLoadSleepDatas(1);
        setOnLeftClickListener(v -> onBackPressed());
        setOnRightClickListener(v->{
           FRouter.build("/watch/SleepSettingActivity").navigation();
        });
        // Must match the onLoadSleepDatas(1) call above; both listeners cast this tag to int, so
        // it has to be set before any arrow can be clicked.
        chartView.setTag(1);
        chartView.setRightEnabled(false);
        // The tag is raised before the response arrives, so a failure relies on onFailed to
        // restore it from shownPage.
        chartView.setOnLeftListener(v->{
           int tag=(int) chartView.getTag();
           tag+=1;
           chartView.setTag(tag);
           onLoadSleepDatas(tag);
        });
        chartView.setOnRightListener(v->{
            int tag=(int) chartView.getTag();
            // Page 1 is the newest, so the right arrow stops there and disables itself instead of
            // requesting page 0.
            if(tag<=1){
                chartView.setRightEnabled(false);
                return;
            }
            tag-=1;
            chartView.setTag(tag);
            onLoadSleepDatas(tag);
        });
    }

    private void onLoadSleepDatas(int currMonth){
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text))
                .setOnBackOutside(true).show();
        Log.e("onLoadSleepDatas: ",currMonth+"===");
        // Cancelling first keeps a slower, older response from overwriting the page the user asked
        // for last.
        if(task!=null){
            task.cancel();
        }
        task=NineSDK.health().getSleepDatas(currMonth,this);
    }

    /**
     * Runs once the request succeeds: it fills the chart and the three summary values, records the
     * tag as the shown page, and enables the right arrow only when a newer page exists.
     */
    @Override
    public void onSuccess(SleepMonth sleepMonth) {
        dismissLoading();
        chartView.setChartDatas(sleepMonth);
        sleepvalue.set30DayValue(sleepMonth.getTotal());
        sleepvalue.setAvgTimeValue(sleepMonth.getAvg());
        sleepvalue.setSmallSleepValue(sleepMonth.getAvglight());
        int tag=(int) chartView.getTag();
        shownPage=tag;
        chartView.setRightEnabled(tag>1);
    }

    /**
     * Runs when the request fails: it shows a warning and rewinds the tag and right arrow to the
     * page still on screen.
     */
    @Override
    public void onFailed(int code, Throwable throwable) {
        dismissLoading();
        FToast.showWarn(this,getString(com.velrobex.watch.widgets.R.string.load_failed_text));
        chartView.setTag(shownPage);
        chartView.setRightEnabled(shownPage>1);
    }

    @Override
    public void onBackPressed() {
        if(task!=null){
            task.cancel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if(task!=null){
            task.cancel();
        }
        super.onDestroy();
    }
}
