/*
 * Heart data screen: the base activity inflates activity_heart_data through bindView, then
 * onCreate styles the toolbar in white on the chart colour and makes the back control finish the
 * activity.
 */
package com.velrobex.watchapp.healthuikit.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.data.HeartViewUI;

@Route(path = "/health/HeartDataActivity")
public class HeartDataActivity extends ToolBarActivity {
    private HeartViewUI heartViewUI;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_heart_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        heartViewUI=findViewById(R.id.heartViewUi);
        toobar().setLeftTextColor(Color.WHITE);
        toobar().setTitleTextColor(Color.WHITE);
        toobar().setLeftIconColor(Color.WHITE);
        setTitleText(getString(R.string.heart_data_title));
        setTooBarBackgroundColor(getResources().getColor(R.color.chart_hoxy_color));
        showTextIconBack();
        setOnLeftClickListener(v->{
            finish();
        });
        // HeartViewUI is set up before it loads data; loading first would fill a view that has not
        // been initialised.
        heartViewUI.initUI();
        heartViewUI.onLoadData();
    }

}
