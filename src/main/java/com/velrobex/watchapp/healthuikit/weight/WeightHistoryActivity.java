/*
 * Hosts the weight history screen, using a two-button radio group to switch between a record list
 * page and a chart page. The WeightBody from the WEIGHT_BODY extra goes only to the list page; the
 * chart page receives nothing here.
 */
package com.velrobex.watchapp.healthuikit.weight;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.model.weigth.WeightBody;

/**
 * 所有测量历史记录
 */
@Route(path = "/health/WeightHistoryActivity")
public class WeightHistoryActivity  extends ToolBarActivity {
    private RadioGroup radioGroup;
    private RecordListPage listPager;
    private WeightChartPage chartPage;
    private WeightBody weightBody;
    public static final String WEIGHT_BODY = "weightbody";
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_weight_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        radioGroup = findViewById(R.id.rbtn_group);
        listPager = findViewById(R.id.listpager);
        chartPage = findViewById(R.id.chartpage);
        setTitleText(getString(R.string.weight_hist_title));
        showTextIconBack();
        setOnLeftClickListener(v->{
            onBackPressed();
        });

        weightBody = (WeightBody)getIntent().getSerializableExtra(WEIGHT_BODY);

        // Checking the list button before the listener is attached fires no callback, so both
        // pages start with the visibility set in the layout.
        radioGroup.check(R.id.rbtn_list);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each recognised button leaves exactly one page visible; any other checked id
                // changes nothing.
                if(checkedId == R.id.rbtn_list){
                    chartPage.setVisibility(View.GONE);
                    listPager.setVisibility(View.VISIBLE);
                }else if(checkedId == R.id.rbtn_chart){
                    listPager.setVisibility(View.GONE);
                    chartPage.setVisibility(View.VISIBLE);
                }
            }
        });
        // The extra is not checked, so a missing one passes null to the list page.
        listPager.setWeightBody(weightBody);
    }


}
