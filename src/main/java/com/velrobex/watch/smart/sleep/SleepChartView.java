/*
 * Hosts a monthly sleep chart with previous and next arrows, a date label and a range label.
 * setChartDatas shows the month's range, resets the date label and draws options built by
 * SleepChart. As the user moves across the chart, the touched point's index is looked up in that
 * same SleepChart, and its date string is shown in the date label. The arrow listeners and their
 * enabled states are supplied from outside.
 */
package com.velrobex.watch.smart.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAChartCreator.AAMoveOverEventMessageModel;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.bralelio.net.model.health.SleepMonth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SleepChartView extends LinearLayout implements AAChartView.AAChartViewCallBack {

    private SleepChart sleepChart;
    private ImageView leftIconView, rightIconView;
    private TextView dateView, intervalView;
    private AAChartView chartView;


    public SleepChartView(Context context) {
        super(context);
        initView(context);
    }

    public SleepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        inflate(context, R.layout.sleep_chart_view, this);
        leftIconView = (ImageView) findViewById(R.id.left_to);
        rightIconView = (ImageView) findViewById(R.id.right_to);
        dateView = (TextView) findViewById(R.id.date_time_view);
        intervalView = (TextView) findViewById(R.id.date_inval);
        chartView = (AAChartView) findViewById(R.id.aachartview);
        // Registering as the callback routes touch-move events to chartViewMoveOverEventMessage.
        chartView.callBack = this;
        chartView.setIsClearBackgroundColor(true);
        // One SleepChart per view keeps the date strings from the last setChartDatas, which the
        // touch handler reads.
        sleepChart = new SleepChart(context);
    }

    public void setChartDatas(SleepMonth month) {
        // Shows the no-data text until a point is touched.
        setDateText(0L);
        setIntervalText(month.getStart(), month.getEnd());
        // This call replaces the per-point date strings that later touch events index into.
        AAOptions options = sleepChart.getOption(month.getDays(), month.getDatas());
        chartView.aa_drawChartWithChartOptions(options);
    }

    public void setOnLeftListener(View.OnClickListener leftListener) {
        leftIconView.setOnClickListener(leftListener);
    }

    public void setOnRightListener(View.OnClickListener rightListener) {
        rightIconView.setOnClickListener(rightListener);
    }

    public void setLeftEnabled(boolean enabled) {
        leftIconView.setEnabled(enabled);
    }

    public void setRightEnabled(boolean enabled) {
        rightIconView.setEnabled(enabled);
    }

    /**
     * The timestamp is in epoch seconds; 0 shows the no-data text instead of a date.
     */
    public void setDateText(long timestamp) {
        if (timestamp == 0) {
            dateView.setText(getContext().getString(R.string.sleep_not_data));
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(getContext().getString(R.string.date_yyyyMMdd));
        dateView.setText(sdf.format(new Date(timestamp * 1000L)));
    }

    public void setDateText(String dateStr) {
        dateView.setText(TextUtils.isEmpty(dateStr) ? getContext().getString(R.string.sleep_not_data) : dateStr);
    }

    /**
     * Both values are epoch seconds and are formatted with the resource's month-day pattern in the
     * current locale.
     */
    public void setIntervalText(long start, long end) {
        Locale locale = getContext().getResources().getConfiguration().locale;
        SimpleDateFormat sdf = new SimpleDateFormat(getContext().getString(R.string.date_MMdd), locale);
        String sdtstr = sdf.format(new Date(start * 1000L));
        String edtstr = sdf.format(new Date(end * 1000L));
        intervalView.setText(sdtstr + " - " + edtstr);
    }

    @Override
    public void chartViewDidFinishLoad(AAChartView aaChartView) {

    }

    @Override
    public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel aaMoveOverEventMessageModel) {
        // An index with no start time, or past the end, yields "", which setDateText turns into
        // the no-data text.
        String msg = sleepChart.getDateStrs(aaMoveOverEventMessageModel.index.intValue());
        setDateText(msg);
    }
}
