/*
 * Shows a weight summary with the latest, highest and lowest values and their dates, a record
 * count and a line chart. setVisibility asks the health service for the report until one has
 * arrived. onSuccess then fills the three value fields and passes the records to showWeightDatas,
 * which converts them and hands them to WeightChart for drawing. Weights are halved and
 * unit-formatted, and dates in seconds are formatted for the current locale.
 */
package com.velrobex.watchapp.healthuikit.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.weigth.WeightItem;
import com.bralelio.net.model.weigth.WeightReportBody;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeightChartPage extends FrameLayout implements OnRequestCallBack<WeightReportBody> {
    private TextView lastValueTv;
    private TextView lastValueDate;
    private TextView maxText;
    private TextView maxDateText;
    private TextView minText;
    private TextView minDateText;
    private TextView lastVountTv;
    private AAChartView aaChart;
    private WeightChart weightChart;
    private View emptyView;
    private String lascountLabel;
    private String wlable;
    private String recordLable;
    /**
     * Stays null until a response arrives, and a null keeps each visibility change reloading.
     */
    private WeightReportBody reportBody;
    private String kg_unit;

    public WeightChartPage(Context context) {
        super(context);
        initView(context);
    }

    public WeightChartPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeightChartPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.weight_chart_view, this);
        // The locale must be set before any date or unit formatting below runs.
        locale = context.getResources().getConfiguration().locale;
        lastValueTv = (TextView) findViewById(R.id.lastValue);
        lastValueDate = (TextView) findViewById(R.id.value_date);
        maxText = (TextView) findViewById(R.id.max_tv);
        maxDateText = (TextView) findViewById(R.id.max_date);
        minText = (TextView) findViewById(R.id.min_tv);
        minDateText = (TextView) findViewById(R.id.min_date);
        lastVountTv = (TextView) findViewById(R.id.last_count);
        aaChart = (AAChartView) findViewById(R.id.record_chart);
        aaChart.setIsClearBackgroundColor(true);
        emptyView = findViewById(R.id.empty_v);
        unitLable1 = (TextView) findViewById(R.id.wg_unit1);
        unitLable2 = (TextView) findViewById(R.id.wg_unit2);
        unitLable3 = (TextView) findViewById(R.id.wg_unit3);
        recordLable = getResources().getString(R.string.weight_record);
        wlable= getResources().getString(R.string.weight_title);
        lascountLabel =getResources().getString(R.string.weight_last_count);
        weightChart=new WeightChart(getContext());
        // The same unit text labels all three value fields and is passed to the chart tooltip.
        kg_unit = UnitSetting.unitKg().getUnitText(locale);
        unitLable1.setText(kg_unit);
        unitLable2.setText(kg_unit);
        unitLable3.setText(kg_unit);


    }
    public void onLoadData(){
        NineSDK.health().getWeightReport(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change, whether shown or hidden, reloads while no report is held;
        // onFailed leaves this null, so the next change retries.
        if (reportBody==null){
            onLoadData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The chart's child views are removed and it is destroyed when the page leaves the window.
        if (aaChart!=null){
            aaChart.removeAllViews();
            aaChart.destroy();
        }
    }

    private void showLastValue(float value,long date){
        String _valued="--";
        // A value of exactly 0 shows "--", and so does a date that is 0 or negative.
        if (value!=0){
            _valued=formatWeight(value);
        }
        lastValueTv.setText(_valued);
        String _datestr="--";
        if (date>0){
            // The record label follows the date and time of the latest entry.
            _datestr=formatDate(date,zh_yymm,en_yymm)+" "+recordLable;
        }
        lastValueDate.setText(_datestr);
    }
    private void showMaxValue(float value,long date){
        String _valueds="--";
        if (value!=0){
            _valueds=formatWeight(value);
        }
        maxText.setText(_valueds);
        String _datestr="--";
        if (date>0){
            _datestr=formatDate(date,zh_yymm,en_yymm);
        }
        maxDateText.setText(_datestr);

    }
    private void showMinValue(float value,long date){
        String _valueds="--";
        if (value!=0){
            _valueds=formatWeight(value);
        }
        minText.setText(_valueds);
        String _datestr="--";
        if (date>0){
            _datestr=formatDate(date,zh_yymm,en_yymm);
        }
        minDateText.setText(_datestr);
    }
    private String formatWeight(float value){
        // Raw values are halved before unit formatting; for example 140 formats as 70.
        return UnitSetting.unitKg().formatWeight(value/2f);
    }
    private float formatWeightf(float value){
        // The float form of the same conversion, used for chart points.
        return UnitSetting.unitKg().formatFWeight(value/2f);
    }
    public void showWeightDatas(List<WeightItem> list){
        List<WeightItem> weightItems=new ArrayList<>();
        // Copies are built so the chart gets converted weights and chart-format labels while the
        // caller's items stay unchanged; the diff is copied without conversion.
        for (int i=0;i<list.size();i++){
            WeightItem weightItem = list.get(i);
            long measuredate = weightItem.getMeasuredate();
            float measureValue = weightItem.getMeasurevalue();
            float diff = weightItem.getDiff();
            WeightItem weightItem1=new WeightItem();
            weightItem1.setMeasurevalue(formatWeightf(measureValue));
            weightItem1.setDiff(diff);
            weightItem1.setMeasuredate(measuredate);
            weightItem1.setFormatStr(formatDate(measuredate,zhchart_yymm,enchart_yymm));
            weightItems.add(weightItem1);

        }
        // The empty view shows only when there are no records.
        emptyView.setVisibility(weightItems.size()>0?GONE:VISIBLE);
        // The count is put into the localized count text as a string.
        lastVountTv.setText(String.format(lascountLabel,weightItems.size()+""));
        AAOptions options = weightChart.showWeightChart(wlable,kg_unit,weightItems);
        aaChart.aa_drawChartWithChartOptions(options);

    }
    private Locale locale;
    private TextView unitLable1;
    private TextView unitLable2;
    private TextView unitLable3;
    /**
     * In the Chinese list patterns, yyy prints the full year; aa adds the AM/PM marker next to the
     * 24-hour HH.
     */
    private String zh_yymm="yyy.MM.dd aa HH:mm";
    private String en_yymm="MMM dd, yyyy aa HH:mm";
    private String zhchart_yymm="yyy.MM.dd";
    private String enchart_yymm="MMM dd, yyyy";
    private String formatDate(long date,String zhpat,String enpat){
        // A date that is 0 or negative gives an empty string instead of a 1970 date.
        if (date<=0){return "";}
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(enpat,locale);
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())){
            simpleDateFormat=new SimpleDateFormat(zhpat);
        }
        return simpleDateFormat.format(new Date(date*1000));
    }
    @Override
    public void onSuccess(WeightReportBody data) {
        // Stored before the null check, so a null response keeps the reload on visibility change
        // active.
        reportBody=data;
        if (data==null){return;}
        List<WeightItem> list = data.getList();
        float lastValue = 0;
        long lastDate = 0;
        if (list!=null&&list.size()>0){
            // The last element of the list supplies the value and date shown as the latest.
            WeightItem weightItem = list.get(list.size() - 1);
            lastValue=weightItem.getMeasurevalue();
            lastDate=weightItem.getMeasuredate();
        }
        showLastValue(lastValue,lastDate);
        showMaxValue(data.getMax(),data.getMaxdate());
        showMinValue(data.getMin(),data.getMindate());
        // A null list is drawn as an empty one, which still updates the count, the empty view and
        // the chart.
        showWeightDatas(list!=null?list:new ArrayList<WeightItem>());

    }

    @Override
    public void onFailed(int code, Throwable throwable) {

    }
}
