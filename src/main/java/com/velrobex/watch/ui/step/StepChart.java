/*
 * Builds chart options for step counts as column charts in three views: the 24 hours of a day, the
 * days of a week, and the days of a month. Each show method first calls its init helper, which
 * replaces the category labels and a zero-filled value array held in fields. It then copies values
 * from the result model into that array and builds an AAChartModel. The model is converted to
 * AAOptions, and the tooltip and axes of the result are then edited in place. Each call replaces
 * the arrays, so an instance keeps only the most recent chart's data.
 */
package com.velrobex.watch.ui.step;

import android.content.Context;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAScrollablePlotArea;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.WeekStep;
import com.bralelio.net.model.step.item.HourItem;
import com.bralelio.net.model.step.item.MonthDay;
import com.bralelio.net.model.step.item.MonthItem;
import com.bralelio.net.model.step.item.WeekItem;

import java.util.Calendar;
import java.util.List;

public class StepChart {

    /**
     * Kept for string and array resource lookups on every chart build.
     */
    private Context context;
    /**
     * Hour chart data: one value per hour slot, index-aligned with dayLableXs, rebuilt by
     * initHourDatas on each showHourSteps call.
     */
    private Object[] hourSoures;
    private String[] dayLableXs;
    /**
     * Week chart data: values index-aligned with weekLableXs, whose length comes from the
     * week_texts resource.
     */
    private Object[] weekSoures;
    private String[] weekLableXs;
    /**
     * Month chart data: values and day-number labels sized by initMonthDatas for the chart's year
     * and month.
     */
    private Object[] monthSoures;
    private String[] monthLableXs;

    public StepChart(Context context) {
        this.context = context;
    }


    /**
     * 按小时统计
     */
    public AAOptions showHourSteps(DataDayValue stepResult) {
        // Resetting first means hours missing from the result show 0 instead of the previous
        // call's values.
        initHourDatas();
        String labelText = "";
        // This single false flag turns off data labels, the legend and startOnTick on both axes.
        Boolean isAxisTickInterval = false;
        if (stepResult != null) {
            labelText = stepResult.getDays();
            List<HourItem> datalist = stepResult.getHourItems();
            if (datalist != null && datalist.size() > 0) {
                // For each of the 24 slots, the first item whose hour parses to the slot index
                // wins and its value is truncated to int. Example: an item with hour "07" and
                // value 1234.8 sets slot 7 to 1234. Items with hours outside 0 to 23 are never
                // matched. A non-numeric hour makes Integer.parseInt throw NumberFormatException.
                for (int i = 0; i < dayLableXs.length; i++) {
                    int data = 0;
                    for (int j = 0; j < datalist.size(); j++) {
                        String lable = datalist.get(j).getHour();
                        float value = datalist.get(j).getValue();
                        if (i == Integer.parseInt(lable)) {
                            data = (int) value;
                            break;
                        }
                    }
                    hourSoures[i] = data;
                }

            }
        }

        // With tick interval 6 the x axis gets a tick at every sixth hour label, for example
        // 00:00, 06:00, 12:00 and 18:00.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")
                .subtitle(labelText + " 00:00-23:00")
                .subtitleStyle(new AAStyle().color("#FFFFFF"))
                .backgroundColor("#00000000")
                .categories(dayLableXs)
                .yAxisGridLineWidth(1f)
                .xAxisGridLineWidth(0f)
                .xAxisTickInterval(6)
                .xAxisVisible(true)
                .dataLabelsEnabled(isAxisTickInterval)
                .legendEnabled(isAxisTickInterval);


        // The series refers to the hourSoures array, filled above, as its data.
        AASeriesElement element1 = new AASeriesElement().name(context.getString(R.string.data_chart_step)).data(hourSoures).color("#DCEEE3");
        aaChartModel.series(new AASeriesElement[]{element1});
        AAOptions mAAOptions;
        // The tooltip and axis objects read below belong to these converted options, so changing
        // them in place changes the returned chart.
        mAAOptions = aaChartModel.aa_toAAOptions();
        // JavaScript formatter run by the chart: it shows the value in a large white span, then
        // the data_chart_step2 text, then the hour range. Example: x "07:00" gives parseInt 7, so
        // arr[8] yields "07:00-08:00", while x "23:00" wraps to "23:00-00:00". The resource text
        // is placed between single quotes, so it must not contain a single quote or a line break.
        String toolTipsStr = "function () {\n" +
                "                            let wholeContentStr ='<span style=\\\"' + 'color:white; font-size:20px\\\"' + '> ' + this.y + '</span>';\n" +
                "                            let subStr = '" + context.getString(R.string.data_chart_step2) + "<br/>';\n" +
                "                            \n" +
                "                             let arr = ['00:00', '01:00', '02:00', '03:00', '04:00', '05:00','06:00', '07:00', '08:00', '09:00', '10:00', '11:00','12:00', '13:00', '14:00', '15:00', '16:00', '17:00','18:00', '19:00', '20:00', '21:00', '22:00', '23:00'];\n" +
                "                    \n" +
                "                            let nowStr =  this.x;\n" +
                "                            let nowNum = parseInt(nowStr);\n" +
                "                            let nextNum = 1 + nowNum;\n" +
                "                                        \n" +
                "                          if (nowNum == 23) {\n" +
                "                             wholeContentStr += subStr + this.x + '-' + '00:00';\n" +
                "                           }else {\n" +
                "                             let nextStr = arr[nextNum];\n" +
                "                             let value = this.x + '-' + nextStr;\n" +
                "                             wholeContentStr += subStr + value;\n" +
                "                           }\n" +
                "                            \n" +
                "                            return wholeContentStr;\n" +
                "                        }";
        // Tooltip: HTML content, two decimals, black box with rounded corners, small white text
        // 100 wide.
        AATooltip tooltip = mAAOptions.tooltip;
        tooltip.useHTML(true);
        tooltip.formatter(toolTipsStr);
        tooltip.valueDecimals(2);
        tooltip.backgroundColor("#000000");
        tooltip.borderColor("#000000");
        tooltip.borderRadius(10f);
        AAStyle style = new AAStyle();
        style.color("#FFFFFF");
        style.fontSize(10);
        style.width(100);
        tooltip.style = style;
        mAAOptions.tooltip = tooltip;
        // Y-axis labels turn white and the horizontal grid lines become short dashes.
        AAYAxis yAxis = mAAOptions.yAxis;
        AALabels yAxisLabels = yAxis.labels;
        AAStyle yAxisLabelStyle = yAxisLabels.style;
        yAxisLabelStyle = yAxisLabelStyle.color("#FFFFFF");
        yAxisLabels.style(yAxisLabelStyle);
        yAxis.labels(yAxisLabels);
        yAxis.startOnTick(isAxisTickInterval);
        yAxis.gridLineDashStyle("ShortDash");
        mAAOptions.yAxis = yAxis;

        // autoRotation(0) stops automatic label rotation, and the x labels take the y-axis label
        // style, set white again.
        AAXAxis xAxis = mAAOptions.xAxis;
        AALabels xAxisLabels = xAxis.labels;
        xAxisLabels.autoRotation(0);
        yAxisLabelStyle = yAxisLabels.style;
        yAxisLabelStyle = yAxisLabelStyle.color("#FFFFFF");
        xAxisLabels.style(yAxisLabelStyle);
        xAxis.labels(xAxisLabels);
        xAxis.gridLineDashStyle("LongDash");
        xAxis.startOnTick(isAxisTickInterval);
        mAAOptions.xAxis = xAxis;
        return mAAOptions;
    }

    /**
     * 按周统计
     */
    public AAOptions showWeekSteps(WeekStep stepResult) {
        // Week slots come from week_texts, all reset to 0 before this call fills them.
        initWeekDatas();
        String labelText = "";
        // isLineVisible shows the x axis and enables HTML tooltips, while isLabelValueVisible,
        // which is false, hides data labels and the legend and turns off startOnTick.
        Boolean isLineVisible = true;
        Boolean isLabelValueVisible = false;
        if (stepResult != null) {
            labelText = stepResult.getDurtime();
            List<WeekItem> datalist = stepResult.getWeekItems();
            if (datalist != null && datalist.size() > 0) {
                // Durtime is taken as a 1-based day of the week, so durtime "3" with value 5000
                // fills slot 2. The first match wins, and values are truncated to int.
                for (int i = 0; i < weekLableXs.length; i++) {
                    int data = 0;
                    for (int j = 0; j < datalist.size(); j++) {
                        String lable = datalist.get(j).getDurtime();
                        float value = datalist.get(j).getValue();
                        if (i == Integer.parseInt(lable) - 1) {
                            data = (int) value;
                            break;
                        }
                    }
                    weekSoures[i] = data;
                }
            }
        }
        // The plot area scrolls when it would be narrower than 300, and it starts scrolled to the
        // left edge.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")
                .subtitle(labelText)
                .subtitleStyle(new AAStyle().color("#FFFFFF"))
                .backgroundColor("#00000000")
                .categories(weekLableXs)
                .yAxisGridLineWidth(1f)
                .xAxisGridLineWidth(0f)
                .xAxisTickInterval(1)
                .xAxisVisible(isLineVisible)
                .dataLabelsEnabled(isLabelValueVisible)
                .legendEnabled(isLabelValueVisible)
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(300)
                        .scrollPositionX(0f));
        AASeriesElement element1 = new AASeriesElement().name(context.getString(R.string.data_chart_step)).data(weekSoures).color("#DCEEE3");
        aaChartModel.series(new AASeriesElement[]{element1});
        AAOptions mAAOptions = aaChartModel.aa_toAAOptions();
        AATooltip tooltip = mAAOptions.tooltip;
        // The week tooltip shows the value, the data_chart_step2 text and the category label of
        // the bar.
        String toolTipsStr = "function () {\n" +
                "                            let wholeContentStr ='<span style=\\\"' + 'color:white; font-size:20px\\\"' + '> ' + this.y + '</span>';\n" +
                "                            let subStr = '" + context.getString(R.string.data_chart_step2) + "<br/>';\n" +
                "                             wholeContentStr += subStr + this.x;\n" +
                "                           \n" +
                "                            return wholeContentStr;\n" +
                "                        }";
        tooltip.useHTML(isLineVisible)
                .formatter(toolTipsStr)
                .valueDecimals(2)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .borderRadius(10f);
        AAStyle style = new AAStyle();
        style.color("#FFFFFF");
        style.fontSize(10);
        style.width(100);
        tooltip.style = style;
        mAAOptions.tooltip = tooltip;
        // Axis styling matches the hour chart: white labels, short-dash horizontal grid, long-dash
        // vertical grid, no auto rotation.
        AAYAxis yAxis = mAAOptions.yAxis;
        AALabels yAxisLabels = yAxis.labels;
        AAStyle yAxisLabelStyle = yAxisLabels.style;
        yAxisLabelStyle = yAxisLabelStyle.color("#FFFFFF");
        yAxisLabels.style(yAxisLabelStyle);
        yAxis.labels(yAxisLabels);
        yAxis.startOnTick(isLabelValueVisible);
        yAxis.gridLineDashStyle("ShortDash");
        mAAOptions.yAxis = yAxis;

        AAXAxis xAxis = mAAOptions.xAxis;
        AALabels xAxisLabels = xAxis.labels;
        xAxisLabels.autoRotation(0);
        yAxisLabelStyle = yAxisLabels.style;
        yAxisLabelStyle = yAxisLabelStyle.color("#FFFFFF");
        xAxisLabels.style(yAxisLabelStyle);
        xAxis.labels(xAxisLabels);
        xAxis.gridLineDashStyle("LongDash");
        xAxis.startOnTick(isLabelValueVisible);
        mAAOptions.xAxis = xAxis;
        return mAAOptions;
    }

    /**
     * 按月统计
     */
    public AAOptions showMonthSteps(MonthItem stepResult) {
        // Calendar.MONTH is zero-based, so +1 gives months 1 to 12. The current month serves as
        // the default when no result is given.
        Calendar cal = Calendar.getInstance();
        initMonthDatas(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        String labelText = cal.get(Calendar.YEAR) + "";
        String labelMonth = (cal.get(Calendar.MONTH) + 1) + "";
        Boolean isLineVisible = true;
        Boolean isLabelValueVisible = false;
        if (stepResult != null) {
            // With a result the arrays are rebuilt again for its own year and month. Its month
            // string must parse as an integer.
            initMonthDatas(stepResult.getYear(), Integer.parseInt(stepResult.getMonth()));
            labelText = stepResult.getYear() + "";
            labelMonth = stepResult.getZemonth();
            List<MonthDay> datalist = stepResult.getDays();
            if (datalist != null && datalist.size() > 0) {
                // The value array is resized to the length of the day list, while the labels keep
                // the size from initMonthDatas. Labels past the end of the list keep their day
                // numbers, and the list must not be longer than the label array. Values are stored
                // as returned, without truncation.
                monthSoures = new Object[datalist.size()];
                for (int i = 0; i < monthSoures.length; i++) {
                    monthLableXs[i] = datalist.get(i).getDurtime();
                    monthSoures[i] = datalist.get(i).getValue();
                }
            }
        }
        // The subtitle is year and month joined by a dot, and a minimum width of 640 lets the plot
        // area scroll for long months.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")
                .subtitle(labelText + "." + labelMonth)
                .subtitleStyle(new AAStyle().color("#FFFFFF"))
                .backgroundColor("#00000000")
                .categories(monthLableXs)
                .yAxisGridLineWidth(1f)
                .xAxisGridLineWidth(0f)
                .xAxisTickInterval(1)
                .xAxisVisible(isLineVisible)
                .dataLabelsEnabled(isLabelValueVisible)
                .legendEnabled(isLabelValueVisible)
                .scrollablePlotArea(new AAScrollablePlotArea()
                        .minWidth(640)
                        .scrollPositionX(0f));

        AASeriesElement element1 = new AASeriesElement().name(context.getString(R.string.data_chart_step)).data(monthSoures).color("#DCEEE3");
        aaChartModel.series(new AASeriesElement[]{element1});
        AAOptions mAAOptions = aaChartModel.aa_toAAOptions();
        // The month tooltip shows only the value and the data_chart_step2 text, with no category
        // label.
        String toolTipsStr = "function () {\n" +
                "                            let wholeContentStr ='<span style=\\\"' + 'color:white; font-size:20px\\\"' + '> ' + this.y + '</span>';\n" +
                "                             let subStr = '" + context.getString(R.string.data_chart_step2) + "<br/>';\n" +
                "                             wholeContentStr += subStr;\n" +
                "                           \n" +
                "                            return wholeContentStr;\n" +
                "                        }";
        AATooltip tooltip = mAAOptions.tooltip;
        tooltip.useHTML(isLineVisible)
                .formatter(toolTipsStr)
                .valueDecimals(2)
                .backgroundColor("#000000")
                .borderColor("#000000")
                .borderRadius(10f);
        AAStyle style = new AAStyle();
        style.color("#FFFFFF");
        style.fontSize(10);
        style.width(100);
        tooltip.style = style;
        mAAOptions.tooltip = tooltip;
        // The same white labels and dashed grid lines as the other two charts.
        AAYAxis yAxis = mAAOptions.yAxis;
        AALabels yAxisLabels = yAxis.labels;
        AAStyle yAxisLabelStyle = yAxisLabels.style;
        yAxisLabelStyle = yAxisLabelStyle.color("#FFFFFF");
        yAxisLabels.style(yAxisLabelStyle);
        yAxis.labels(yAxisLabels);
        yAxis.startOnTick(isLabelValueVisible);
        yAxis.gridLineDashStyle("ShortDash");
        mAAOptions.yAxis = yAxis;

        AAXAxis xAxis = mAAOptions.xAxis;
        AALabels xAxisLabels = xAxis.labels;
        xAxisLabels.autoRotation(0);
        yAxisLabelStyle = yAxisLabels.style;
        yAxisLabelStyle = yAxisLabelStyle.color("#FFFFFF");
        xAxisLabels.style(yAxisLabelStyle);
        xAxis.labels(xAxisLabels);
        xAxis.gridLineDashStyle("LongDash");
        xAxis.startOnTick(isLabelValueVisible);
        mAAOptions.xAxis = xAxis;
        return mAAOptions;
    }


    /**
     * Fixed 24 hour labels; the values start as boxed Integer zeros so that unmatched hours show
     * 0.
     */
    private void initHourDatas() {
        dayLableXs = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
        hourSoures = new Object[dayLableXs.length];
        for (int i = 0; i < dayLableXs.length; i++) {
            hourSoures[i] = 0;
        }
    }

    /**
     * Sets only the hour labels and leaves hourSoures as it was.
     */
    private void initHeartDatas() {
        dayLableXs = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};
    }

    /**
     * The number of week slots equals the length of the week_texts array.
     */
    private void initWeekDatas() {
        weekLableXs = context.getResources().getStringArray(R.array.week_texts);
        weekSoures = new Object[weekLableXs.length];
        for (int i = 0; i < weekLableXs.length; i++) {
            weekSoures[i] = 0;
        }

    }

    /**
     * Only the size of the list from DateTimeUtil is used. For 30 entries the labels are "1" to
     * "30" and all 30 values are 0.
     */
    private void initMonthDatas(int year, int month) {
        List<Integer> data = DateTimeUtil.getdaysOfMonth(year, month);
        monthLableXs = new String[data.size()];
        monthSoures = new Object[monthLableXs.length];
        for (int i = 0; i < data.size(); i++) {
            monthLableXs[i] = (i + 1) + "";
            monthSoures[i] = 0;
        }
    }
}
