/*
 * Turns one night's SleepDayData into AAChart options for an inverted column-range chart with four
 * rows, light, deep, REM and awake, where each bar spans a segment's start and end hour. Segments
 * are sorted by status code into the four stages, each stage is parsed into a SleepSegModel of
 * ranges, duration texts and time-range texts, and the i-th segment of every stage goes into
 * series i. The four models are kept in fields and also feed the JavaScript tooltip, which
 * receives their texts as array literals written into the formatter string. The value-axis labels
 * fold hours past 24 back onto the clock.
 */
package com.velrobex.watch.ui.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.sleep.model.SleepSegModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAInactive;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStates;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;
import com.bralelio.net.model.health.sleep.day.SleepDayData;
import com.bralelio.net.model.health.sleep.day.SleepSeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SleepDayChart {
    /**
     * Fields, not locals, because the tooltip arrays built after the series loop are read from
     * them; they hold the models of the last call that had segments, or fresh models before that.
     */
    private SleepSegModel sbmodel=new SleepSegModel();//清醒状态
    private SleepSegModel remmodel=new SleepSegModel();//快速动眼阶段
    private SleepSegModel dpmodel=new SleepSegModel();//深度睡眠阶段
    private SleepSegModel lgmodel=new SleepSegModel();//浅度睡眠阶段
    /**
     * Both arrays run light, deep, REM, awake, the same order as the four rows in every series'
     * data.
     */
    private String []colors;
    private String []categories;
    private String unit_hh;
    private String unit_mm;
    public SleepDayChart(Context context){
        init(context);
    }
    private void init(Context ctx){
        categories=new String[]{ctx.getString(R.string.sleep_lg_lable),ctx.getString(R.string.sleep_dp_lable),ctx.getString(R.string.sleep_rem_lable),ctx.getString(R.string.sleep_sober_lable)};
        unit_hh=ctx.getString(R.string.sleep_time_HH_unit);
        unit_mm=ctx.getString(R.string.sleep_time_mm_unit);
        colors=new String[4];
        colors[0] = "#2D91EA";
        colors[1] = "#2D4BEA";
        colors[2]= "#753BFF";
        colors[3] = "#EA712D";
    }
    public AAOptions formatWeekOption(SleepDayData data){
        AASeriesElement[] aaSeriesElements;
        AAChartModel aaChartModel ;
        // Fallback of one series with four zero-length ranges, drawn when data is null or has no
        // segments, so the four rows still appear.
        aaSeriesElements=new AASeriesElement[1];
        aaSeriesElements[0]=new AASeriesElement()
                .borderRadius(4)
                .colorByPoint(true)
                .states(new AAStates()
                        .inactive(new AAInactive()
                                .enabled(false)))
                .data(new Object[][]{
                        {0,0},//浅度睡眠阶段
                        {0,0},//深度睡眠阶段
                        {0,0},//快速动眼阶段
                        {0,0},//清醒状态
                });
        if(null!=data){
            if(null!=data.getSegs()&&data.getSegs().size()>0){
                List<SleepSeg> items=data.getSegs();
                int volume=items.size();
                List<SleepSeg> sbItems=new ArrayList<>();
                List<SleepSeg> remItems=new ArrayList<>();
                List<SleepSeg> dpItems=new ArrayList<>();
                List<SleepSeg> lgItems=new ArrayList<>();
                SleepSeg item=null;
                for(int i=0;i<volume;i++){
                    item=items.get(i);
                    // Status 3 is awake, 12 REM, 2 deep and 1 light; a segment with any other
                    // status is not drawn.
                    if(item.getStatus()==3){//清醒状态
                        sbItems.add(item);
                    }
                    if(item.getStatus()==12){//快速动眼阶段
                        remItems.add(item);
                    }
                    if(item.getStatus()==2){//深度睡眠阶段
                        dpItems.add(item);
                    }
                    if(item.getStatus()==1){//浅度睡眠阶段
                        lgItems.add(item);
                    }
                }
                // One series per segment position: with 3 light, 2 deep, 1 REM and 0 awake
                // segments, count is 3, so series 0 carries a bar in each of the first three rows
                // and series 2 only a light bar. If no status matched, count is 0 and the series
                // array is empty.
                int count=Collections.max(Arrays.asList(sbItems.size(),remItems.size(),dpItems.size(),lgItems.size()));
                aaSeriesElements=new AASeriesElement[count];
                sbmodel=parseItemModel(sbItems,data.getStarttime());
                remmodel=parseItemModel(remItems,data.getStarttime());
                dpmodel=parseItemModel(dpItems,data.getStarttime());
                lgmodel=parseItemModel(lgItems,data.getStarttime());
                Object[][]items1=sbmodel.getSegdatas();
                Object[][]items2=remmodel.getSegdatas();
                Object[][]items3=dpmodel.getSegdatas();
                Object[][]items4=lgmodel.getSegdatas();
                Log.e("items1: ",new Gson().toJson(items1));
                Log.e("items2: ",new Gson().toJson(items2));
                Log.e("items3: ",new Gson().toJson(items3));
                Log.e("items4: ",new Gson().toJson(items4));
                Object[][] tmpdatas;
                // Rows that a stage has no i-th segment for keep a [0,0] zero-length range.
                for(int i=0;i<count;i++){
                    tmpdatas= new Object[][]{
                            {0,0},//浅度睡眠阶段
                            {0,0},//深度睡眠阶段
                            {0,0},//快速动眼阶段
                            {0,0},//清醒状态
                    };
                    if(i<items1.length){
                        // Awake fills row 3, REM row 2, deep row 1 and light row 0, matching
                        // categories.
                        tmpdatas[3]=items1[i];
                    }
                    if(i<items2.length){
                        tmpdatas[2]=items2[i];
                    }
                    if(i<items3.length){
                        tmpdatas[1]=items3[i];
                    }
                    if(i<items4.length){
                        tmpdatas[0]=items4[i];
                    }
                    aaSeriesElements[i]=new AASeriesElement()
                            .borderRadius(4)
                            .borderRadius(4)
                            .colorByPoint(true)
                            .states(new AAStates()
                                    .inactive(new AAInactive()
                                            .enabled(false)))
                            .data(tmpdatas);
                }
            }
        }
        aaChartModel =new AAChartModel()
                .chartType("columnrange")//图表类型
                .borderRadius(0f)//边角圆滑
                .inverted(true)//X轴Y轴置换（X轴原地逆时针旋转90度变为Y轴，Y轴原地顺时针旋转90度变为x轴）
                .colorsTheme(colors)
                .stacking("normal")
                .backgroundColor("#2E1968")
                .dataLabelsEnabled(false)
                .legendEnabled(false)
                .touchEventEnabled(true)
                .borderRadius(6f)
                .categories(categories);
        // The axis, tooltip and plot settings below are applied to the options object produced
        // from this model, not to the model itself.
        aaChartModel.series(aaSeriesElements);
        AAOptions aaOptions=aaChartModel.aa_toAAOptions();
        AAYAxis aayAxis=aaOptions.yAxis;
        // Values are hours from parseItemModel; 24 or more has 24 taken off and is padded to two
        // digits, so 25 shows as 01:00 and 34 as 10:00, while values under 24 print unpadded, 9 as
        // 9:00.
        aayAxis.labels(new AALabels()
                .formatter(" function () {\n" +
                        "         let yValue = this.value;\n" +
                        "         if (yValue >= 24) {\n" +
                        "             let adsValue = yValue - 24;\n" +
                        "             if (adsValue < 10) {\n" +
                        "              return  \"0\" + adsValue.toString() + \":00\";\n" +
                        "            } else {\n" +
                        "             return adsValue.toString() + \":00\";\n" +
                        "           }\n" +
                        "         } else {\n" +
                        "            return yValue.toString() + \":00\";\n" +
                        "         }\n" +
                        "     }")
                .style(new AAStyle()
                   .fontSize(10f)
                    .fontWeight("regular")));
        aayAxis.tickColor("#000000");
        // One grid step per hour.
        aayAxis.tickInterval(1);
        aayAxis.gridLineDashStyle("LongDash");
        aayAxis.gridLineWidth(1f);
        aayAxis.gridLineColor("#FFFFFF4D");
        aaOptions.yAxis(aayAxis);

        AAXAxis aaxAxis=aaOptions.xAxis;
        aaxAxis.tickInterval(1);
        // With four categories the category axis is pinned to indices 0 to 3.
        aaxAxis.max(categories.length-1);
        aaxAxis.tickColor("#000000");
        aaxAxis.gridLineDashStyle("LongDash");
        aaxAxis.gridLineWidth(0f);
        aaxAxis.lineColor("#00000000");
        aaxAxis.gridLineColor("#FFFFFF4D");
        aaxAxis.labels(new AALabels()
                .style(new AAStyle()
                    .color("#FFFFFF80")
                    .fontSize(10f)));
        aaOptions.xAxis(aaxAxis);
        AATooltip aaTooltip=new AATooltip();
        aaTooltip.useHTML(true)
                .valueDecimals(2)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .borderRadius(10f)
                .style(new AAStyle().color("#FFFFFF").fontSize(14).width(125));
        aaTooltip.shared(false);

        // Builds a nested JS array whose outer index is the stage (light, deep, REM, awake) and
        // inner index the segment, e.g. [['t0','t1',],['t0',],...,]; the formatter reads
        // totalarr[point index][series index], which is the hovered bar's row and its segment
        // position.
        String totalstring=javaArrStrtoJsArr2(new String[]{
                javaArrStrtoJsArr(lgmodel.getTotals()),
                javaArrStrtoJsArr(dpmodel.getTotals()),
                javaArrStrtoJsArr(remmodel.getTotals()),
                javaArrStrtoJsArr(sbmodel.getTotals())
        });

        // Same layout, holding the start-end range texts.
        String diffstring=javaArrStrtoJsArr2(new String[]{
                javaArrStrtoJsArr(lgmodel.getDateTimes()),
                javaArrStrtoJsArr(dpmodel.getDateTimes()),
                javaArrStrtoJsArr(remmodel.getDateTimes()),
                javaArrStrtoJsArr(sbmodel.getDateTimes())
        });
        // The two %s slots receive the arrays as JS literals; the tooltip shows the bold duration
        // above the time range.
        String tooltipformatter=String.format("function () {\n" +
                "        let totalarr=%s;\n" +
                "        let diffArr=%s;\n" +
                "        let index=this.point.index;\n" +
                "        let ser_index=this.series.index;\n" +
                "        let styletotal='<span style=\\\"font-weight:bold;color:#FFFFFF;font-size:18px\\\">'+totalarr[index][ser_index]+'</span><br/>';\n" +
                "        return styletotal+diffArr[index][ser_index];\n" +
                "    }",totalstring,diffstring);
        aaTooltip.formatter(tooltipformatter);
        aaOptions.tooltip(aaTooltip);
        // With grouping off, bars of different series share one slot in a row instead of sitting
        // side by side, so all of a stage's segments lie along one row at their own hours.
        aaOptions.plotOptions.columnrange.grouping(false).groupPadding(0.1);
        return aaOptions;
    }
    private SleepSegModel parseItemModel(List<SleepSeg> items,long starttime){
        SleepSegModel itemModel=new SleepSegModel();
        // Three parallel arrays with one entry per segment in list order: the range in fractional
        // hours, the duration text and the start-end text.
        Object[][]segdatas=new Object[items.size()][2];
        String []totals=new String[items.size()];
        String []diffs=new String[items.size()];
        for(int j=0;j<items.size();j++){
            SleepSeg item=items.get(j);
            long bgtime=item.getBgtime();
            long endtime=item.getEndtime();
            String total=DateTimeUtil.minuteToHHMM(item.getDiff());
            // Times on a later day than the night's start get +24, as in SleepWeekChart.
            float bgvalue=unixtimeToHHMM(bgtime)+(DateTimeUtil.isSameDay(starttime,bgtime)?0:24);
            // Example: a night starting 22:00 with a segment from 23:30 to 00:45 the next day
            // gives the range [23.5, 24.75].
            float endvalue=unixtimeToHHMM(endtime)+(DateTimeUtil.isSameDay(starttime,endtime)?0:24);
            segdatas[j]=new Object[]{bgvalue,endvalue};
            totals[j]=formatHHmm(total);
            diffs[j]=unixtimeToHHMMStr(bgtime)+"-"+unixtimeToHHMMStr(endtime);
        }
        itemModel.setSegdatas(segdatas);
        itemModel.setTotals(totals);
        itemModel.setDateTimes(diffs);
        return itemModel;
    }
    private String formatHHmm(String time){
        // Empty input, or text without a colon, shows as --; otherwise the first two
        // colon-separated parts are joined with the hour and minute unit strings.
        if(TextUtils.isEmpty(time)){
            return "--";
        }
        String arr[]=time.split(":");
        if(null!=arr&&arr.length>=2){
            return arr[0]+unit_hh+arr[1]+unit_mm;
        }
        return "--";
    }
    /**
     * Encodes Unix seconds as the hour plus minutes/60 in the device time zone. For example,
     * 23:45 becomes 23.75 and 23:30 becomes 23.5.
     */
    private float unixtimeToHHMM(long timeStammp){
        Calendar calendar= Calendar.getInstance();
        // Input is Unix seconds, scaled here to the milliseconds Calendar expects.
        calendar.setTimeInMillis(timeStammp*1000);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int min=calendar.get(Calendar.MINUTE);
        float f;
        f=hour+min/60f;
        return f;
    }
    private String unixtimeToHHMMStr(long timeStammp){
        Calendar calendar= Calendar.getInstance();
        calendar.setTimeInMillis(timeStammp*1000);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int min=calendar.get(Calendar.MINUTE);
        // Two-digit padding, so 7:05 is written 07:05.
        return String.format("%02d:%02d",hour,min);
    }
    /**
     * Quotes each value and leaves a trailing comma, which JavaScript arrays accept: {a,b} becomes
     * ['a','b',]. A null or empty array gives null.
     */
    private String javaArrStrtoJsArr(String[]arrs){
        if(null!=arrs&&arrs.length!=0){
            StringBuilder sb=new StringBuilder();
            for(String value:arrs){
                sb.append("'").append(value).append("',");
            }
            return "["+sb+"]";
        }
        return null;
    }
    /**
     * Joins already-built array literals unquoted with a trailing comma; a null entry is appended
     * by StringBuilder as the text null.
     */
    private String javaArrStrtoJsArr2(String[]arrs){
        if(null!=arrs&&arrs.length!=0){
            StringBuilder sb=new StringBuilder();
            for(String value:arrs){
                sb.append(value).append(",");
            }
            return "["+sb+"]";
        }
        return null;
    }
}
