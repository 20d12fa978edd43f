/*
 * Turns sleep sessions, given as start and end epoch seconds, into AAChart columnrange options,
 * with JavaScript tooltip and y-axis formatters embedded as strings. getOption and getOptionArr
 * both run foramtDataSource, which fills sleepDataSource and four tooltip text arrays in step.
 * They then take categories from an int or a string list, build the series and model, convert it
 * to AAOptions and style both axes. A null datas list, or a null or empty day list, leaves the
 * previous ranges or categories in place; before any call these are 30 zero ranges labelled "1" to
 * "30".
 */
package com.velrobex.watch.smart.sleep;

import android.content.Context;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAHover;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AASelect;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStates;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds AAChartModel options for a columnrange chart of nightly sleep. Each column runs from the
 * sleep-start hour (plus 24 when sleep starts on the waking day) to the wake hour plus 24. The
 * tooltip strings kept in fields come from the last
 * getOption or getOptionArr call, and getDateStrs reads them by point index.
 */
public class SleepChart {
    /**
     * X-axis category labels. They start as "1".."30" and are replaced only by a non-empty day
     * list.
     */
    private String[] sleepCategories;
    /**
     * The four tooltip arrays below always have the length of the last non-null datas list, with
     * "" wherever a session lacks a start or end.
     */
    private String[] dateStrs;
    private String[] starSleeps;
    private String[] endSleeps;
    private String[] sleepTotals;
    /**
     * A fallback pattern only; the constructor replaces it with the localized resource pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Passed to DateTimeUtil.foramtToHHmm to render each session's total duration.
     */
    private String hhmmforamt = "%02d小时%02d分";
    private String dayUnit = "日";

    private String startlable;
    private String endlable;

    /**
     * Loads every display string from resources and seeds 30 placeholder [0, 0] ranges, so a chart
     * can be drawn before real data arrives.
     */
    public SleepChart(Context context) {
        dateFormat = new SimpleDateFormat(context.getString(R.string.date_yyyyMMdd), context.getResources().getConfiguration().locale);
        hhmmforamt = context.getString(R.string.sleep_hhmm_format);
        dayUnit = context.getString(R.string.sleep_day_unit);
        startlable = context.getString(R.string.sleep_starttime_label);
        endlable = context.getString(R.string.sleep_endtime_label);
        sleepCategories = new String[30];
        sleepDataSource = new int[30][2];
        for (int i = 0; i < sleepDataSource.length; i++) {
            sleepCategories[i] = "" + (i + 1);
            sleepDataSource[i][0] = 0;
            sleepDataSource[i][1] = 0;
        }
    }


    /**
     * Returns "" when no options have been built yet, when the last list was empty, or when the
     * index is past the end.
     */
    public String getDateStrs(int index) {
        if (dateStrs == null || dateStrs.length <= 0 || index >= dateStrs.length) {
            return "";
        }
        return dateStrs[index];
    }

    /**
     * Returns null for a null or empty list so that the caller keeps its previous categories. For
     * example, [1, 2, 3] becomes {"1", "2", "3"}.
     */
    private String[] formatCategories(List<Integer> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        String[] categories = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            categories[i] = String.valueOf(list.get(i));
        }
        return categories;
    }

    /**
     * String counterpart of formatCategories with the same null-on-empty rule; entries are used as
     * given.
     */
    private String[] formatCategorieStr(List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        String[] categories = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            categories[i] = list.get(i);
        }
        return categories;
    }

    /**
     * Rows of [low, high] hour values handed to the series. The tooltip arrays are indexed the
     * same way.
     */
    private int[][] sleepDataSource;

    /**
     * Turns [start, end] pairs of epoch seconds into [startHour, endHour + 24] ranges, with 24
     * also added to startHour when both fall on the same calendar day. For
     * example, sleep at 23:15 and waking at 07:40 gives [23, 31], and the y-axis formatter labels
     * 31 as "07:00". It also replaces the four tooltip arrays with new ones sized to datas, so
     * chart points and tooltip text line up by index. An empty list gives empty arrays rather than
     * null.
     */
    private int[][] foramtDataSource(List<long[]> datas) {
        if (datas == null) return null;
        int[][] sleepDatas = new int[datas.size()][2];
        dateStrs = new String[datas.size()];
        sleepTotals = new String[datas.size()];
        starSleeps = new String[datas.size()];
        endSleeps = new String[datas.size()];
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < datas.size(); i++) {
            long[] timeSleeps = datas.get(i);
            // A null or short entry counts as 0, which the steps below treat as "no time".
            long startSleep = timeSleeps != null && timeSleeps.length >= 1 ? timeSleeps[0] : 0L;
            long endSleep = timeSleeps != null && timeSleeps.length >= 2 ? timeSleeps[1] : 0L;
            dateStrs[i] = "";
            sleepTotals[i] = "";
            starSleeps[i] = "";
            endSleeps[i] = "";
            int start = 0;
            int end = 0;
            // -1 can never equal a real day key, so a missing start never gets the +24 shift.
            int startDay = -1;
            if (startSleep != 0) {
                dateStrs[i] = dateFormat.format(new Date(startSleep * 1000L));
                cal.setTimeInMillis(startSleep * 1000L);
                int startHour = cal.get(Calendar.HOUR_OF_DAY);
                int startMinute = cal.get(Calendar.MINUTE);
                start = startHour;
                // Builds a per-day key as year*1000 + day of year. Day of year is at most 366, so
                // day 45 of year Y gives Y*1000+45 and can't collide with any other year's key.
                startDay = cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR);
                // Minutes are not zero-padded: a start at 23:05 gives the label followed by
                // ":23:5".
                starSleeps[i] = startlable+":" + startHour + ":" + startMinute;
                System.out.println("入睡时间: " + startHour + ":" + startMinute);
            }
            if (endSleep != 0) {
                cal.setTimeInMillis(endSleep * 1000L);
                int endHour = cal.get(Calendar.HOUR_OF_DAY);
                int endMinute = cal.get(Calendar.MINUTE);
                // With no end time, end stays 0, so a start at 22:00 yields the range [22, 0].
                end = endHour + 24;
                // A start on the waking day also belongs on the next day's part of the axis.
                if (startDay == cal.get(Calendar.YEAR) * 1000 + cal.get(Calendar.DAY_OF_YEAR)) {
                    start += 24;
                }
                endSleeps[i] = endlable+":" + endHour + ":" + endMinute;
                System.out.println("醒来时间: " + endHour + ":" + endMinute);
            }

            if (startSleep != 0 && endSleep != 0) {
                // The difference in seconds is converted to milliseconds. For example, 23:15 to
                // 07:40 is 30300 s, so 30300000 ms is passed on.
                long intv = (endSleep - startSleep) * 1000L;
                sleepTotals[i] = DateTimeUtil.foramtToHHmm(intv, hhmmforamt);
                System.out.println("时间差: =====" + sleepTotals[i]);
            }
            sleepDatas[i][0] = start;
            sleepDatas[i][1] = end;
        }
        return sleepDatas;
    }

    /**
     * Builds a JavaScript array literal by wrapping each element in single quotes, keeping the
     * trailing comma. For example, {"a", "b"} becomes "['a','b',]". For null it emits one '' per
     * row of sleepDataSource, so the tooltip's index lookups return an empty string.
     */
    private String javaArrStrtoJsArr(String[] javaArrStr) {
        StringBuilder javaArrStrAppend = new StringBuilder();
        if (javaArrStr == null) {
            for (int i = 0; i < sleepDataSource.length; i++) {
                javaArrStrAppend.append("'',");
            }
        } else {
            for (String str : javaArrStr) {
                javaArrStrAppend.append("'");
                javaArrStrAppend.append(str.toString());
                javaArrStrAppend.append("',");
            }
        }
        String jsStr = "[" + javaArrStrAppend + "]";
        return jsStr;
    }

    /**
     * True for null or empty input, or when every row is null, empty or [0, 0]. A row such as [0,
     * 31] counts as data.
     */
    private boolean isValueEmpty(int[][] data) {
        if (data == null || data.length == 0) return true;
        for (int i = 0; i < data.length; i++) {
            if (data[i] != null && data[i].length != 0 && (data[i][0] != 0 || data[i][1] != 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds options with integer day numbers as categories, after updating the shared ranges and
     * tooltip arrays from datas.
     */
    public AAOptions getOption(List<Integer> days, List<long[]> datas) {
        int[][] sadd = foramtDataSource(datas);
        // A null result comes only from null datas and keeps the last ranges. An empty list does
        // replace them with zero rows.
        sleepDataSource = sadd == null ? sleepDataSource : sadd;
        String[] categores = formatCategories(days);
        sleepCategories = categores == null ? sleepCategories : categores;
        AASeriesElement rangeSeries = new AASeriesElement()
                .borderRadius(5f)
                .data(sleepDataSource)
                .color("#3C217D")
                .lineWidth(6f)
                .step(false)
                .dashStyle("LongDash")
                .states(new AAStates()
                        .hover(new AAHover()
                                .color("#753BFF")
                        )
                        .select(new AASelect()
                                .color("#753BFF")
                        )
                );
        AAChartModel chartModel = new AAChartModel()
                .chartType("columnrange")
                .borderRadius(0f)
                .stacking("normal")
                .backgroundColor("#2E1968")
                .dataLabelsEnabled(false)
                .legendEnabled(false)
                .touchEventEnabled(true)
                .categories(sleepCategories)
                .series(new AASeriesElement[]{rangeSeries});
        // Converting to AAOptions exposes the tooltip and axis objects, which are customized
        // below.
        AAOptions options = chartModel.aa_toAAOptions();

        // The four text arrays are embedded as literals and indexed by the hovered point's index.
        // The tooltip shows the date, the bold total, the start label and the end label, one per
        // line.
        String formatter = String.format("function () { \n" +
                "         let pointIndex = this.point.index;\n" +
                "         let arrStr1 =%s;\n" +
                "         let arrStr2 =%s;\n" +
                "         let arrStr3 =%s;\n" +
                "         let arrStr4 =%s;\n" +
                "         let str1s = arrStr1[pointIndex] + \"<br/>\";\n" +
                "         let str2s = \"<span style=font-weight:bold;font-size:18px>\" +arrStr2[pointIndex] +\"</span><br/>\";\n" +
                "         let str3s = arrStr3[pointIndex] + \"<br/>\";\n" +
                "         let str4s = arrStr4[pointIndex] + \"<br/>\";\n" +
                "         let wholeContentString =  str1s + str2s  + str3s + str4s;\n" +
                "         \n" +
                "         return wholeContentString;\n" +
                "         }", javaArrStrtoJsArr(dateStrs), javaArrStrtoJsArr(sleepTotals), javaArrStrtoJsArr(starSleeps), javaArrStrtoJsArr(endSleeps));


        AATooltip tooltip = new AATooltip();
        tooltip.shared(false)
                .useHTML(true)
                .formatter(formatter)
                .valueDecimals(0)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .borderRadius(10f)
                .style(new AAStyle()
                        .color("#FFFFFF")
                        .fontSize(14)
                        .width(125)
                );
        options.tooltip(tooltip);

        AAYAxis yAxis = options.yAxis;
        // Values of 24 and above have 24 subtracted and are zero-padded, so 31 gives "07:00" and
        // 24 gives "00:00". Lower values are shown as they are: 22 gives "22:00" and 6 gives
        // "6:00".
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
                        .color("#FFFFFF80")
                        .fontSize(10f)
                        .fontWeight("regular")
                )
        );
        yAxis.tickColor("#000000");
        // Puts a y grid line every 6 hours of the 0-48 scale used by the ranges.
        yAxis.tickInterval(6);
        yAxis.gridLineDashStyle("LongDash");
        yAxis.gridLineWidth(1f);
        yAxis.gridLineColor("#FFFFFF4D");
        options.yAxis(yAxis);

        AAXAxis xAxis = options.xAxis;
        // On the category axis this labels every sixth column.
        xAxis.tickInterval(6);
        xAxis.tickColor("#000000");
        xAxis.gridLineDashStyle("LongDash");
        xAxis.gridLineWidth(1f);
        xAxis.lineColor("#00000000");
        xAxis.gridLineColor("#FFFFFF4D");
        xAxis.labels(new AALabels()
                .format("{value}"+dayUnit)
                .style(new AAStyle()
                        .color("#FFFFFF80")
                        .fontSize(10f)
                )
        );

        options.xAxis(xAxis);
        return options;
    }
    /**
     * Same as getOption except that categories come from a string list and are used as given.
     */
    public AAOptions getOptionArr(List<String> days, List<long[]> datas) {
        int[][] sadd = foramtDataSource(datas);
        sleepDataSource = sadd == null ? sleepDataSource : sadd;
        String[] categores = formatCategorieStr(days);
        sleepCategories = categores == null ? sleepCategories : categores;
        AASeriesElement rangeSeries = new AASeriesElement()
                .borderRadius(5f)
                .data(sleepDataSource)
                .color("#3C217D")
                .lineWidth(6f)
                .step(false)
                .dashStyle("LongDash")
                .states(new AAStates()
                        .hover(new AAHover()
                                .color("#753BFF")
                        )
                        .select(new AASelect()
                                .color("#753BFF")
                        )
                );
        AAChartModel chartModel = new AAChartModel()
                .chartType("columnrange")
                .borderRadius(0f)
                .stacking("normal")
                .backgroundColor("#2E1968")
                .dataLabelsEnabled(false)
                .legendEnabled(false)
                .touchEventEnabled(true)
                .categories(sleepCategories)
                .series(new AASeriesElement[]{rangeSeries});
        AAOptions options = chartModel.aa_toAAOptions();

        // Same tooltip formatter as getOption, built from the arrays just refreshed by
        // foramtDataSource.
        String formatter = String.format("function () { \n" +
                "         let pointIndex = this.point.index;\n" +
                "         let arrStr1 =%s;\n" +
                "         let arrStr2 =%s;\n" +
                "         let arrStr3 =%s;\n" +
                "         let arrStr4 =%s;\n" +
                "         let str1s = arrStr1[pointIndex] + \"<br/>\";\n" +
                "         let str2s = \"<span style=font-weight:bold;font-size:18px>\" +arrStr2[pointIndex] +\"</span><br/>\";\n" +
                "         let str3s = arrStr3[pointIndex] + \"<br/>\";\n" +
                "         let str4s = arrStr4[pointIndex] + \"<br/>\";\n" +
                "         let wholeContentString =  str1s + str2s  + str3s + str4s;\n" +
                "         \n" +
                "         return wholeContentString;\n" +
                "         }", javaArrStrtoJsArr(dateStrs), javaArrStrtoJsArr(sleepTotals), javaArrStrtoJsArr(starSleeps), javaArrStrtoJsArr(endSleeps));


        AATooltip tooltip = new AATooltip();
        tooltip.shared(false)
                .useHTML(true)
                .formatter(formatter)
                .valueDecimals(0)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .borderRadius(10f)
                .style(new AAStyle()
                        .color("#FFFFFF")
                        .fontSize(14)
                        .width(125)
                );
        options.tooltip(tooltip);

        AAYAxis yAxis = options.yAxis;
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
                        .color("#FFFFFF80")
                        .fontSize(10f)
                        .fontWeight("regular")
                )
        );
        yAxis.tickColor("#000000");
        yAxis.tickInterval(6);
        yAxis.gridLineDashStyle("LongDash");
        yAxis.gridLineWidth(1f);
        yAxis.gridLineColor("#FFFFFF4D");
        options.yAxis(yAxis);

        AAXAxis xAxis = options.xAxis;
        xAxis.tickInterval(6);
        xAxis.tickColor("#000000");
        xAxis.gridLineDashStyle("LongDash");
        xAxis.gridLineWidth(1f);
        xAxis.lineColor("#00000000");
        xAxis.gridLineColor("#FFFFFF4D");
        xAxis.labels(new AALabels()
                .format("{value}"+dayUnit)
                .style(new AAStyle()
                        .color("#FFFFFF80")
                        .fontSize(10f)
                )
        );

        options.xAxis(xAxis);
        return options;
    }

}
