/*
 * A container view that inflates one layout holding a chart, a pull-to-refresh list and a year
 * label, and forwards list and refresh calls to those inner views. Every constructor calls
 * initView, so the child views exist before any setter runs. showHourDatas turns a day's values
 * into chart options through DataChart and has the chart view draw them.
 */
package com.velrobex.watchapp.healthuikit.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.model.step.DataDayValue;

public class OtherViewUI extends LinearLayout {
    private AAChartView chartView;
    private SwipeRefreshLayout refreshView;
    private RecyclerView listView;
    private DataChart dataChart;
    private TextView yearText;
    private View heartView;

    public OtherViewUI(Context context) {
        super(context);
        initView(context);
    }

    public OtherViewUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OtherViewUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.otherdata_view_layout, this);
        heartView = findViewById(R.id.heart_view);
        // The heart_view child gets a colour resource as its background, obtained as a drawable
        // through getDrawable.
        heartView.setBackground(getResources().getDrawable(R.color.chart_data_color));
        chartView = (AAChartView) findViewById(R.id.mchartview);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        listView = (RecyclerView) findViewById(R.id.listview);
        yearText = (TextView) findViewById(R.id.year_text);
        dataChart = new DataChart(context);
        chartView.setIsClearBackgroundColor(true);
    }

    /**
     * The listener, refreshing state, layout manager, decorations and adapter all go to the inner
     * SwipeRefreshLayout or RecyclerView rather than to this LinearLayout itself.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshView.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refresh) {
        refreshView.setRefreshing(refresh);
    }

    /**
     * lable and dataValue pass straight to DataChart.showDayDatas, and the options it returns are
     * drawn in chartView.
     */
    public void showHourDatas(String lable, DataDayValue dataValue) {
        AAOptions options = dataChart.showDayDatas(lable, dataValue);
        chartView.aa_drawChartWithChartOptions(options);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        listView.setLayoutManager(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        listView.addItemDecoration(decor);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }
}
