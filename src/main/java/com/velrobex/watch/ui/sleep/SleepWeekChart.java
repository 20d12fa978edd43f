/*
 * Turns SleepWeekData into column-range chart options with one column per day, made of four
 * stacked sleep-stage ranges. formatWeekOption is the entry point. It resets and refills the
 * instance arrays dates, totals, valueTimes and categories on each call. buildTooltip then embeds
 * those arrays as JavaScript literals in the tooltip formatter, so it must run after they are
 * filled within the same call. The other helpers convert "H:mm" duration strings and unix seconds
 * into axis values, using Calendar in the device's default time zone.
 */
package com.velrobex.watch.ui.sleep;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.sleep.model.SubSlpTime;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;
import com.bralelio.net.model.health.sleep.week.SleepDatas;
import com.bralelio.net.model.health.sleep.week.SleepWeekData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds a week sleep chart as four column ranges per day. Y values encode a clock time as hour +
 * minute / 60, for example 23:45 gives 23.75. Times that fall on the day after sleep started get
 * +24, for example 01:30 gives 25.5.
 */
public class SleepWeekChart {

    /**
     * These unit labels are appended after the hour and minute parts by formatHHmm.
     */
    private String unit_hh, unit_mm;
    private String[] dates;
    private String[] totals;
    /**
     * One row per day holding formatted stage durations in the order sober, REM, deep, light. The
     * tooltip indexes it as [day][series position].
     */
    private String[][] valueTimes;
    private String[] weeks;
    private String[] categories;
    private String[] clsTypes;
    private String[] colors;
    private SimpleDateFormat dateFormat;

    public SleepWeekChart(Context context) {
        init(context);
    }

    private void init(Context context) {
        // weeks and categories start as the same array. weeks keeps the weekday labels that getWk
        // indexes into.
        weeks = categories = context.getResources().getStringArray(R.array.sleep_chart_week);
        String sober = context.getString(R.string.sleep_sober_lable);
        String rem = context.getString(R.string.sleep_rem_lable);
        String dp = context.getString(R.string.sleep_dp_lable);
        String lg = context.getString(R.string.sleep_lg_lable);
        unit_hh = context.getString(R.string.sleep_time_HH_unit);
        unit_mm = context.getString(R.string.sleep_time_mm_unit);
        clsTypes = new String[]{sober, rem, dp, lg};
        // The colours line up by index with clsTypes and with the four series built in
        // formatWeekOption.
        colors = new String[]{"#EA712D", "#753BFF", "#2D4BEA", "#2D91EA"};
        Locale locale = context.getResources().getConfiguration().locale;
        String sp = context.getString(R.string.date_yyyyMMdd);
        dateFormat = new SimpleDateFormat(sp, locale);
    }

    public AAOptions formatWeekOption(SleepWeekData weekData) {
        // Resetting these fields keeps a call without data from reusing the previous call's
        // tooltip arrays.
        categories = weeks;
        dates = null;
        totals = null;
        valueTimes = null;
        Object[][] values0 = new Object[categories.length][2];
        Object[][] values1;
        Object[][] values2;
        Object[][] values3;
        float minY = 0;
//        初始化时值
        for (int i = 0; i < categories.length; i++) {
            values0[i] = new Object[]{0, 0};
        }

        // Stage ranges are chained in this order: light from starttime, then deep, REM and sober,
        // each starting where the previous one ended.
        if (weekData != null && weekData.getDatas() != null && weekData.getDatas().size() > 0) {
            List<SleepDatas> dataList = weekData.getDatas();
            int size = dataList.size();
            values0 = new Object[size][2];
            values1 = new Object[size][2];
            values2 = new Object[size][2];
            values3 = new Object[size][2];
            dates = new String[size];
            categories = new String[size];
            totals = new String[size];
            valueTimes = new String[size][4];
            for (int i = 0; i < dataList.size(); i++) {
                SleepDatas datas = dataList.get(i);
                Integer wk = datas.getWk();
                // getWk is 1-based. A null or out-of-range value gives an empty category label.
                categories[i] = wk != null && wk - 1 >= 0 && wk - 1 < weeks.length ? weeks[wk - 1] : "";
                if (datas != null && datas.getDays() != null) {
                    // If getDays is null, dates[i] stays null, and the tooltip array then shows
                    // the text 'null'.
                    long days = DateTimeUtil.dateToUnixTimeInt(datas.getDays(), "yyyy-MM-dd");
                    String format = dateFormat.format(new Date(days * 1000));
                    dates[i] = format;
                }
                totals[i] = formatHHmm(datas.getTotal());
                String[] valArrs = new String[]{formatHHmm(datas.getSober()),
                        formatHHmm(datas.getRem()),
                        formatHHmm(datas.getDeepsleep()),
                        formatHHmm(datas.getLightsleep())};
                valueTimes[i] = valArrs;
//                解析时间
                Long starttime = datas.getStarttime();
                Long endtime = datas.getEndtime();
                if (starttime != null) {

                    // minY begins at 0 and takes the first start's value, then the smallest later
                    // one. It is not shifted by +24, so it marks the earliest bedtime shown.
                    float ymin = unixtimeToHHMM(starttime);
                    if (minY != 0)
                        minY = Math.min(minY, ymin);
                    else minY = ymin;

                    String total = datas.getLightsleep();
                    // Each call fills the given values array in place and returns its end time,
                    // which becomes the start of the next stage.
                    SubSlpTime lightslp = formatObjValue(starttime, total, starttime, values3[i]);
                    Object[] tmp1 = lightslp.getValueObj();
                    Log.e("浅睡: ", lightslp.toString() + "\n\n");

                    total = datas.getDeepsleep();
                    SubSlpTime deepslp = formatObjValue(starttime, total, lightslp.getEnd(), values2[i]);
                    Object[] tmp2 = deepslp.getValueObj();
                    Log.e("深睡: ", deepslp.toString() + "\n\n");

                    total = datas.getRem();
                    SubSlpTime rem = formatObjValue(starttime, total, deepslp.getEnd(), values1[i]);
                    Object[] tmp3 = rem.getValueObj();
                    Log.e("快速动眼: ", rem.toString() + "\n\n");

                    total = datas.getSober();
                    SubSlpTime sober = formatObjValue(starttime, total, rem.getEnd(), values0[i]);
                    Object[] tmp4 = sober.getValueObj();
                    // With no recorded end, the end after summing all four stage durations is
                    // used.
                    if (endtime == null) endtime = sober.getEnd();
                    float maxY = unixtimeToHHMM(endtime);
                    // The sober range's top is recomputed from endtime rather than from the summed
                    // durations.
                    boolean isSameDay = DateTimeUtil.isSameDay(starttime, endtime);
                    // The sober range's top is forced to the real end time, not the summed
                    // durations, so the column always ends at endtime. For example, an end at
                    // 06:15 on the next day gives 30.25.
                    sober.setEnd(endtime);
                    if (!isSameDay) {//结束时间与起始不在同一天
                        maxY = maxY + 24;
                    }
                    // tmp4 is the same array as values0[i], so this also updates the plotted
                    // value.
                    sober.setYend(maxY);
                    tmp4[1] = sober.getYend();
                    Log.e("清醒: ", sober.toString() + "\n\n");

                    values0[i] = tmp4;
                    values1[i] = tmp3;
                    values2[i] = tmp2;
                    values3[i] = tmp1;
                } else {
                    // Days without a start time get zero-height ranges at the minY found so far.
                    values0[i] = new Object[]{minY, minY};
                    values1[i] = new Object[]{minY, minY};
                    values2[i] = new Object[]{minY, minY};
                    values3[i] = new Object[]{minY, minY};
                }
            }
        } else {
            // All four series share the one zero-filled array from the loop above.
            values1 = values0;
            values2 = values0;
            values3 = values0;
        }

        AASeriesElement element = new AASeriesElement();
        element.name(clsTypes[0]).color(colors[0]).data(values0);

        AASeriesElement element1 = new AASeriesElement();
        element1.name(clsTypes[1]).color(colors[1]).data(values1);

        AASeriesElement element2 = new AASeriesElement();
        element2.name(clsTypes[2]).color(colors[2]).data(values2);

        AASeriesElement element3 = new AASeriesElement();
        element3.name(clsTypes[3]).color(colors[3]).data(values3);


        AAChartModel charModel = new AAChartModel();
        charModel.chartType("columnrange")
                .borderRadius(0.f)
                .stacking("normal")
                .backgroundColor("#2E1968")
                .dataLabelsEnabled(false)
                .legendEnabled(false)
                .touchEventEnabled(true)
                .borderRadius(6.f)
                .yAxisGridLineWidth(0.0f)
                .categories(this.categories).series(new AASeriesElement[]{element, element1, element2, element3});

        AAOptions options = charModel.aa_toAAOptions();
        AAYAxis yAxis = options.yAxis;
        // Labels at 24 or above wrap back into the next day, with zero padding below 10. For
        // example, 26 gives "02:00", while 22 gives "22:00". Values below 10 that are not shifted
        // are not padded.
        yAxis.labels(new AALabels()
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
                        .fontSize(10.0f).fontWeight("regular")));
        yAxis.tickColor("#000000");
        yAxis.tickInterval(2);
        yAxis.gridLineDashStyle("LongDash");
        yAxis.gridLineWidth(1.0f);
        yAxis.gridLineColor("#FFFFFF4D");
        // The axis starts at the earliest bedtime rather than 0, so columns are not squashed near
        // the top.
        yAxis.min(minY);
        options.yAxis(yAxis);

        AAXAxis xAxis = options.xAxis;
        xAxis.tickColor("#000000");
        xAxis.gridLineDashStyle("LongDash");
        xAxis.gridLineWidth(1.0f);
        xAxis.lineColor("#00000000");
        xAxis.gridLineColor("#FFFFFF4D");
        xAxis.labels(new AALabels().style(new AAStyle().color("#FFFFFF80").fontSize(10.0f)));
        options.xAxis(xAxis);
        options.tooltip(buildTooltip());
        // Without grouping, the four series share one x slot, so each day's stages form a single
        // column instead of four side-by-side bars.
        options.plotOptions.columnrange.grouping(false).groupPadding(0.1);
        return options;
    }

    private AATooltip buildTooltip() {
        // A null array is formatted by String.format as the literal null in the script.
        String xs = javaArrStrtoJsArr(dates);
        String totalArrs = javaArrStrtoJsArr(totals);
        String value = javaArrValueJsArr(valueTimes);

        AATooltip aatooltip = new AATooltip()
                .useHTML(true)
                .valueDecimals(0)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .borderRadius(10f)
                .style(new AAStyle().color("#FFFFFF").fontSize(14).width(125));
        // The script picks the date and total with the hovered point's index. arr3[indexpp][i]
        // uses the point's position among this.points to choose the stage text, which matches
        // valueTimes only because series 0 to 3 are sober, REM, deep and light.
        String tooltipFormatterStr = String.format("function () {\n" +
                "        let arr1=%s;\n" +
                "        let arr2=%s;\n" +
                "        let arr3=%s;\n" +
                "        let wholeContentStr='';\n" +
                "        let length = this.points.length;\n" +
                "        let indexpp=0;\n" +
                "        for (let i = 0; i < length; i++) {\n" +
                "            let thisPoint = this.points[i];\n" +
                "            indexpp = thisPoint.point.index;\n" +
                "            let yValue = thisPoint.y;\n" +
                "                let spanStyleStartStr = '<span style=\\\"' + 'color:'+ thisPoint.color + '; font-size:12px\\\"' + '>●</span>';\n" +
                "                let spanStyleEndStr = '<br/>';\n" +
                "                let namestr = '<span style=\\\"' + 'color:#FFFFFF; font-size:10px\\\"' + '>'+thisPoint.series.name + ': ' + arr3[indexpp][i]+'</span>';\n" +
                "                wholeContentStr += spanStyleStartStr + namestr + spanStyleEndStr;\n" +
                "        }\n" +
                "        let str1 ='<span style=\\\"' + 'color:#FFFFFF; font-size:13px\\\">'+arr1[indexpp]+'</span><br/>';\n" +
                "        let str2 ='<span style=\\\"font-weight:bold;color:#FFFFFF;font-size:18px\\\">'+arr2[indexpp]+'</span><br/>';\n" +
                "        return str1+str2+wholeContentStr;\n" +
                "    }", xs, totalArrs, value);
        aatooltip.formatter(tooltipFormatterStr);
        return aatooltip;
    }

    /**
     * Fills ret with [start y, end y] for one stage lasting total ("H:mm") from start. Each end
     * gets +24 when it is not on the same day as starttime. For example, 23:00 plus "1:30" gives
     * [23.0, 24.5].
     */
    private SubSlpTime formatObjValue(long starttime, String total, long start, Object[] ret) {

        SubSlpTime subtime = new SubSlpTime();
        int[] intHHMM = formatToIntHHmm(total);
        // An empty or malformed duration gives 0:00, so the stage collapses to a zero-height range
        // at start.
        long ec = pushHHmmToDate(start, intHHMM[0], intHHMM[1]);
        float ymin = unixtimeToHHMM(start);
        float maxY = unixtimeToHHMM(ec);

        boolean isSameDay1 = DateTimeUtil.isSameDay(starttime, start);
        boolean isSameDay2 = DateTimeUtil.isSameDay(starttime, ec);
        // Day comparison is made against the night's starttime, not the stage start, so a stage
        // beginning after midnight is raised by 24 even when it ends the same day.
        ret[0] = isSameDay1 ? ymin : ymin + 24;
        ret[1] = isSameDay2 ? maxY : maxY + 24;
        subtime.setTotal(total);
        subtime.setStart(start);
        subtime.setEnd(ec);
        subtime.setYstart(ymin);
        subtime.setYend(maxY);
        subtime.setValueObj(ret);
        return subtime;
    }

    private String formatHHmm(String time) {
        // For example, "7:30" gives "7" + unit_hh + "30" + unit_mm. Anything without a colon gives
        // "--".
        if (TextUtils.isEmpty(time)) return "--";
        String[] timeArrs = time.split(":");
        if (timeArrs == null || timeArrs.length < 2) {
            return "--";
        }
        return timeArrs[0] + unit_hh + timeArrs[1] + unit_mm;
    }

    private int[] formatToIntHHmm(String time) {
        if (TextUtils.isEmpty(time)) return new int[]{0, 0};
        String[] timeArrs = time.split(":");
        if (timeArrs == null || timeArrs.length < 2) {
            return new int[]{0, 0};
        }
        // Non-numeric parts throw NumberFormatException, which reaches the caller.
        return new int[]{Integer.parseInt(timeArrs[0]), Integer.parseInt(timeArrs[1])};
    }

    private float formatFloatHHmm(String time) {
        if (TextUtils.isEmpty(time)) return 0;
        String[] timeArrs = time.split(":");
        if (timeArrs == null || timeArrs.length < 2) {
            return 0;
        }
        // The parts are joined as digits, not as a fraction of an hour, so "7:30" gives 7.3 rather
        // than 7.5.
        return Float.parseFloat(timeArrs[0] + "." + timeArrs[1]);
    }

    private int[] parseStrToHHmm(String time) {
        // This does the same parse as formatToIntHHmm, with a plain null and empty check instead
        // of TextUtils.
        if (time == null || time.length() == 0) return new int[]{0, 0};
        String[] timeArrs = time.split(":");
        if (timeArrs == null || timeArrs.length < 2) {
            return new int[]{0, 0};
        }
        return new int[]{Integer.parseInt(timeArrs[0]), Integer.parseInt(timeArrs[1])};
    }


    /**
     * Input and output are unix seconds. Calendar.add rolls hours and minutes past midnight into
     * the next day, so 23:00 plus 2h gives 01:00 the following day.
     */
    private long pushHHmmToDate(long time, int hh, int mm) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time * 1000);
        instance.add(Calendar.HOUR_OF_DAY, hh);
        instance.add(Calendar.MINUTE, mm);
        long timeInMillis = instance.getTimeInMillis();
        return timeInMillis / 1000;
    }

    private float unixtimeToHHMM(long unixtime) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(unixtime * 1000);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        // Only hour and minute count, and seconds are dropped. For example, 23:45 gives 23.75, and
        // 01:30 gives 1.5 before any +24 shift.
        return hour + minute / 60f;
    }


    private String javaArrStrtoJsArr(String[] strings) {
        if (strings == null || strings.length == 0) return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : strings) {
            // The trailing comma leaves a valid JavaScript array literal.
            stringBuilder.append("'").append(string).append("',");
        }
        return "[" + stringBuilder + "]";
    }

    private String javaArrValueJsArr(String[][] strings) {
        if (strings == null || strings.length == 0) return null;
        String creatArrs = "";
        for (String[] one : strings) {
            String creatOne = "";
            for (String str : one) {
                creatOne += ("'" + str + "',");
            }
            creatOne = "[" + creatOne + "]";
            // Each inner row becomes its own bracketed array, giving a nested literal such as
            // [['a','b',],].
            creatArrs += (creatOne + ",");
        }
        creatArrs = "[" + creatArrs + "]";
        return creatArrs;
    }

}
