/*
 * Oxy data screen: the base activity inflates activity_oxy_data through bindView, then onCreate
 * themes the toolbar in white on the chart colour and makes the back control finish the activity.
 */
package com.velrobex.watchapp.healthuikit.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.data.OxyViewUI;

@Route(path = "/health/OxyDataActivity")
public class OxyDataActivity extends ToolBarActivity {
    private OxyViewUI oxyViewUI;
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_oxy_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oxyViewUI=findViewById(R.id.oxyViewUI);
        toobar().setLeftTextColor(Color.WHITE);
        toobar().setTitleTextColor(Color.WHITE);
        toobar().setLeftIconColor(Color.WHITE);
        setTitleText(getString(R.string.oxy_data_title));
        setTooBarBackgroundColor(getResources().getColor(R.color.chart_hoxy_color));
        showTextIconBack();
        setOnLeftClickListener(v->{
            finish();
        });
        // initUI has to come before onLoadData so that the view is set up before any data arrives.
        oxyViewUI.initUI();
        oxyViewUI.onLoadData();

    }
}
