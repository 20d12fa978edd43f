/*
 * A vertical container that inflates a layout holding a pull-to-refresh list and a chart. It
 * exposes small pass-through methods, so callers can configure the inner RecyclerView and
 * SwipeRefreshLayout without touching them directly. Chart options are built by DataChart and
 * drawn by the AAChartView, either as a blood-oxygen day chart or as a heart chart that uses two
 * labels read once at setup. Every constructor runs initView, so the inner views exist before any
 * setter is called.
 */
package com.velrobex.watchapp.healthuikit.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.model.heart.HeartRow;
import com.bralelio.net.model.step.DataDayValue;

public class HOxyViewUI extends LinearLayout {
    private SwipeRefreshLayout refreshView;
    private RecyclerView listView;

    private View heartView;
    private AAChartView chartView;
    private TextView yearText;
    private DataChart dataChart;

    private String lable1;
    private String lable2;

    public HOxyViewUI(Context context) {
        super(context);
        initView(context);
    }

    public HOxyViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HOxyViewUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so a subclass override runs before that subclass's own fields
     * are initialised and has to call this method to get the inflated views.
     */
    protected void initView(Context context) {
        inflate(context, R.layout.hoxy_view_layout, this);
        heartView = findViewById(R.id.heart_view);
        heartView.setBackground(getResources().getDrawable(R.color.chart_hoxy_color));

        chartView = findViewById(R.id.mchartview);
        refreshView = findViewById(R.id.refresh_view);
        listView = findViewById(R.id.listview);
        yearText = findViewById(R.id.year_text);

        dataChart = new DataChart(context);
        chartView.setIsClearBackgroundColor(true);

        // Title and unit labels for the heart chart, read once here rather than on every draw.
        lable1 = getResources().getString(R.string.data_chart_heart);
        lable2 = getResources().getString(R.string.data_chart_heartunit);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener mreListener) {
        refreshView.setOnRefreshListener(mreListener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshView.setRefreshing(refreshing);
    }


    /**
     * 显示血氧图表
     */
    public void showOxyHourDatas(String unit, DataDayValue dayValue) {
        // Builds a complete options object on each call and redraws the chart with it; the unit
        // and the day are passed to DataChart unchanged.
        AAOptions options = dataChart.showDayOxy(unit, dayValue);
        chartView.aa_drawChartWithChartOptions(options);
    }

    public void showHeartHourDatas(HeartRow hourDatas) {
        // Draws the heart chart for a single HeartRow, using the labels loaded in initView.
        AAOptions options = dataChart.showHeartChart(lable1, lable2, hourDatas);
        chartView.aa_drawChartWithChartOptions(options);
    }

    /**
     * 设置列表参数
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // Forwarded to the inner list, which cannot lay out the adapter's rows until a layout
        // manager is set.
        listView.setLayoutManager(layout);
    }

    public void addItemDecoration(@NonNull RecyclerView.ItemDecoration decor) {
        listView.addItemDecoration(decor);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }
}
