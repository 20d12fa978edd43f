/*
 * Holds the chart, pull-to-refresh list and year label that the day and month step views share.
 * Every constructor inflates the layout through initView, so the child views exist before subclass
 * code runs. List and refresh calls are forwarded to the child views. Chart calls first turn step
 * data into options with StepChart, then draw or refresh the chart view.
 */
package com.velrobex.watch.ui.step.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.step.StepChart;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.WeekStep;
import com.bralelio.net.model.step.item.MonthItem;

/**
 * 步数图表与列表视图
 *
 */
public class StepViewUI extends LinearLayout {
    private AAChartView chartView;

    private SwipeRefreshLayout refreshView;

    private RecyclerView listView;

    private StepChart stepChart;

    private TextView yearText;


    public StepViewUI(Context context) {
        super(context);
        initView(context);
    }

    public StepViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StepViewUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this layout as root, which attaches the children. Every lookup below depends
     * on the ids in step_view_layout.
     */
    protected void initView(Context context) {
        View v = inflate(context, R.layout.step_view_layout, this);
        chartView = v.findViewById(R.id.mchartview);
        refreshView = v.findViewById(R.id.refresh_view);
        listView = v.findViewById(R.id.listview);
        yearText = v.findViewById(R.id.year_text);
        stepChart = new StepChart(context);
        chartView.setIsClearBackgroundColor(true);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshView.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refresh) {
        refreshView.setRefreshing(refresh);
    }

    /**
     * Builds chart options from the day first, then draws them.
     */
    public void showHourSteps(DataDayValue dataDayValue) {
        AAOptions options = stepChart.showHourSteps(dataDayValue);
        if (dataDayValue != null && dataDayValue.getHourItems() != null) {
            chartView.aa_drawChartWithChartOptions(options);
        } else {
            chartView.aa_drawChartWithChartOptions(options);
        }
    }

    /**
     * Refreshes the chart in place when week items exist. Otherwise it draws the chart from
     * scratch.
     */
    public void showWeekSteps(WeekStep weekStep) {
        AAOptions options = stepChart.showWeekSteps(weekStep);
        if (weekStep != null && weekStep.getWeekItems() != null) {
            chartView.aa_refreshChartWithChartOptions(options);
        } else {
            chartView.aa_drawChartWithChartOptions(options);
        }
    }

    /**
     * Reads the year before the null check, so monthItem must not be null here. The chart is
     * refreshed in place when the item has day data, and drawn from scratch otherwise.
     */
    public void showMonthSteps(MonthItem monthItem) {
        AAOptions options = stepChart.showMonthSteps(monthItem);
        yearText.setText("" + monthItem.getYear());
        yearText.setVisibility(View.VISIBLE);
        if (monthItem != null && monthItem.getDays() != null) {
            chartView.aa_refreshChartWithChartOptions(options);
        } else {
            chartView.aa_drawChartWithChartOptions(options);
        }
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
