/*
 * Builds AAChartKit chart options for one day of hourly health data on 24 categories from 00:00 to
 * 23:00. Each public method first rebuilds the shared label and data arrays through an init method
 * and fills them from the given model. It then converts the chart model to AAOptions and restyles
 * the tooltip and axes with white text, dashed grid lines and a black rounded tooltip. The arrays
 * are instance fields that every call reassigns, so two charts built at once on one instance would
 * overwrite each other's data.
 */
package com.velrobex.watchapp.healthuikit.data;

import android.content.Context;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;
import com.bralelio.net.model.heart.HeartHourItem;
import com.bralelio.net.model.heart.HeartRow;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.item.HourItem;

import java.util.List;

public class DataChart {
    private Context context;
    public DataChart(Context context){
        this.context = context;
    }
    /**
     * Hour labels used as the x-axis categories, rebuilt by both init methods; their count of 24
     * sets the length of both data arrays.
     */
    private String [] dayLableXs;
    /**
     * One value per hour, at the same index as its label, for the column charts.
     */
    private Object[] hourSoures;
    /**
     * One two-element low/high pair per hour for the heart column-range series.
     */
    private Object [][] heartSoures;
    /**
     * Allocates new arrays on every call, so values from an earlier chart never carry over, and
     * any hour without data plots as 0.
     */
    private void initHourDatas(){
        dayLableXs = new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"};
        hourSoures= new Object[dayLableXs.length];
        for(int i = 0; i < dayLableXs.length; i++){
            hourSoures[i] = 0;
        }
    }

    /**
     * Pairs start as {0, 0}, so hours without data draw as empty ranges at zero.
     */
    private void initHeartDatas(){
        dayLableXs = new String[]{"00:00","01:00","02:00","03:00","04:00","05:00","06:00","07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00","15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"};
        heartSoures= new Object[dayLableXs.length][2];
        for(int i = 0; i < dayLableXs.length; i++){
            heartSoures[i] = new Object[] {0, 0};
        }
    }

    /**
     * Builds a column-range chart of per-hour minimum and maximum heart rate. Items are placed by
     * list position, not by an hour field: item i fills slot i. The list is therefore expected to
     * hold at most 24 items in hour order; a longer list would index past the 24-slot array. A
     * null row or an empty list leaves every slot at {0, 0}.
     */
    public AAOptions showHeartChart(String title, String unit, HeartRow heartRow){
        initHeartDatas();
        if(heartRow != null){
            List<HeartHourItem> list = heartRow.getHourItems();
            if(list != null && list.size() > 0){
                for(int i = 0; i < list.size(); i++){
                    HeartHourItem hourItem = list.get(i);
                    heartSoures[i] = new Object[]{hourItem.getMin(), hourItem.getMax()};

                }
            }

        }

        // The model's chart type of "line" is overridden for the only series, which is set to
        // columnrange below. A tick interval of 6 categories labels 00:00, 06:00, 12:00 and 18:00,
        // and the y-axis minimum of 0 keeps the range bars anchored at zero.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("line")
                .markerSymbolStyle("borderBlank")
                .subtitle("")
                .subtitleStyle(new AAStyle().color("#FFFFFF"))
                .backgroundColor("#00000000")
                .categories(dayLableXs)
                .yAxisGridLineWidth(1f)
                .xAxisGridLineWidth(0)
                .xAxisTickInterval(6)
                .xAxisVisible(true)
                .yAxisMin(0f)
                .dataLabelsEnabled(false)
                .legendEnabled(false);

        AASeriesElement aaSeriesElement = new AASeriesElement();
        aaSeriesElement.borderRadius(5f);
        aaSeriesElement.name(title);
        aaSeriesElement.data(heartSoures);
        aaSeriesElement.color("#DCEEE3");
        // A columnrange series reads each point as [low, high], which matches the {min, max} pairs
        // stored above.
        aaSeriesElement.type("columnrange");
        AASeriesElement[] seriesElements = {aaSeriesElement};
        aaChartModel.series(seriesElements);


        // The tooltip and axis edits below change fields of this converted options object, so they
        // must come after the conversion.
        AAOptions aa_toAAOptions = aaChartModel.aa_toAAOptions();




        AATooltip toolTip =aa_toAAOptions.tooltip;
        toolTip.valueDecimals(2);
        toolTip.backgroundColor("#000000");
        toolTip.borderColor("#000000");
        toolTip.borderRadius(10f);
        AAStyle style = new AAStyle();
        style.color("#FFFFFF");
        style.fontSize(10);
        style.width(100);
        toolTip.style = style;
        aa_toAAOptions.tooltip = toolTip;

        // Makes the y-axis labels white, lets the axis begin without snapping to a tick, and draws
        // short-dash grid lines.
        AAYAxis y = aa_toAAOptions.yAxis;
        AALabels labels = y.labels;
        AAStyle stylel = labels.style;
        stylel.color("#FFFFFF");
        labels.style(stylel);
        y.labels(labels);
        y.startOnTick(false);
        y.gridLineDashStyle("ShortDash");
        aa_toAAOptions.yAxis = y;

        AAXAxis x = aa_toAAOptions.xAxis;
        AALabels xlabels = x.labels;
        xlabels.autoRotation(0);
        // Uses the y-axis label style object, already colored white above, so both axes share one
        // style instance and a change to it shows on both.
        AAStyle xstylel = labels.style;
        xstylel.color("#FFFFFF");
        xlabels.style(xstylel);
        x.labels(xlabels);

        x.gridLineDashStyle("LongDash");
        x.startOnTick(false);
        aa_toAAOptions.xAxis = x;

        return aa_toAAOptions;
    }




    /**
     * Builds a column chart of hourly values displayed as percentages. For each of the 24 slots it
     * scans the list for the first item whose hour string parses to that index; for example, hour
     * "07" parses to 7 and fills slot 7. Hours outside 0 to 23 never match and are dropped. A hour
     * string that is not an integer makes parseInt throw NumberFormatException.
     */
    public AAOptions showDayOxy(String title, DataDayValue item){
        initHourDatas();
        if(item != null){
            item.getDays();
            List<HourItem> list = item.getHourItems();
            if(list != null && list.size() > 0){
                for(int i = 0; i < dayLableXs.length; i++) {
                    int hourV = 0;
                    for (int j = 0; j < list.size(); j++) {
                        String hour = list.get(j).getHour();
                        float v = list.get(j).getValue();
                        int hourInt = Integer.parseInt(hour);
                        if(i == hourInt){
                            // The cast truncates toward zero, so 97.8 plots as 97.
                            hourV = (int)v;
                            // Stops at the first match, so for duplicate hours the earlier item
                            // wins.
                            break;
                        }
                    }
                    // Stays 0 when no item matches this hour.
                    hourSoures[i] =  hourV;
                }
            }
        }
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")
                .subtitle("")
                .subtitleStyle(new AAStyle().color("#FFFFFF"))
                .backgroundColor("#00000000")
                .categories(dayLableXs)
                .yAxisGridLineWidth(1f)
                .xAxisGridLineWidth(0)
                .xAxisTickInterval(6)
                .xAxisVisible(true)
                .dataLabelsEnabled(false)
                .legendEnabled(false);

        AASeriesElement aaSeriesElement = new AASeriesElement();
        aaSeriesElement.name(title);
        aaSeriesElement.data(hourSoures);
        aaSeriesElement.color("#DCEEE3");
        AASeriesElement[] seriesElements = {aaSeriesElement};
        aaChartModel.series(seriesElements);


        AAOptions aa_toAAOptions = aaChartModel.aa_toAAOptions();

        String formatterStr = "function () {\n" +
                "                            let wholeContentStr ='<span style=\\\"' + 'color:white; font-size:20px\\\"' + '> ' + this.y + '%</span>';\n" +
                "                            let subStr = '"+title+"<br/>';\n" +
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
        AATooltip toolTip =aa_toAAOptions.tooltip;
        // HTML mode is needed so the span markup in the formatter renders as styled text rather
        // than literal tags.
        toolTip.useHTML(true);
        toolTip.formatter(formatterStr);
        toolTip.valueDecimals(2);
        toolTip.backgroundColor("#000000");
        toolTip.borderColor("#000000");
        toolTip.borderRadius(10f);
        AAStyle style = new AAStyle();
        style.color("#FFFFFF");
        style.fontSize(10);
        style.width(100);
        toolTip.style = style;
        aa_toAAOptions.tooltip = toolTip;

        // Applies the same white y-axis labels, free axis start and short-dash grid as the heart
        // chart.
        AAYAxis y = aa_toAAOptions.yAxis;
        AALabels labels = y.labels;
        AAStyle stylel = labels.style;
        stylel.color("#FFFFFF");
        labels.style(stylel);
        y.labels(labels);
        y.startOnTick(false);
        y.gridLineDashStyle("ShortDash");
        aa_toAAOptions.yAxis = y;

        // As in the heart chart, the x labels reuse the y-axis label style object, and rotation 0
        // keeps the hour labels horizontal.
        AAXAxis x = aa_toAAOptions.xAxis;
        AALabels xlabels = x.labels;
        xlabels.autoRotation(0);
        AAStyle xstylel = labels.style;
        xstylel.color("#FFFFFF");
        xlabels.style(xstylel);
        x.labels(xlabels);

        x.gridLineDashStyle("LongDash");
        x.startOnTick(false);
        aa_toAAOptions.xAxis = x;

        return aa_toAAOptions;
    }


    /**
     * @param item 数据保持接口单位，类型为1时绘图时再转KM
     */
    public AAOptions showDayDatas(String title, DataDayValue item){
        // Fills the 24 hourly slots with the same first-match hour scan as the oxygen chart, but
        // keeps float values and plots them without a percent sign.
        initHourDatas();
        // Stays empty when the item is null, so the subtitle then reads only " 00:00-23:00".
        String day = "";
        if(item != null){
            day = item.getDays();
            List<HourItem> list = item.getHourItems();
            if(list != null && list.size() > 0){
                for(int i = 0; i < dayLableXs.length; i++){ //按小时补全24个数据
                    float hourV = 0;
                    for(int j = 0; j < list.size(); j++){
                        String hour = list.get(j).getHour();
                        float v = list.get(j).getValue();
                        int hourInt = Integer.parseInt(hour);
                        if(i == hourInt){
                            hourV = v;
                            // Only type 1 values pass through formatKmFValue before plotting;
                            // other types are plotted as received.
                            if(item.getType() == 1){
                                hourV = UnitSetting.unitKm().formatKmFValue(hourV);
                            }
                            break;
                        }
                    }
                    // Negative values are clamped, so -3 plots as 0f; slots are stored as Float
                    // here, whereas the oxygen chart stores Integer.
                    hourSoures[i] = hourV < 0 ? 0f : hourV;
                }
            }
        }
        // The subtitle is the day string from the item followed by the fixed full-day range.
        AAChartModel aaChartModel = new AAChartModel()
                .chartType("column")
                .subtitle(day+ " 00:00-23:00")
                .subtitleStyle(new AAStyle().color("#FFFFFF"))
                .backgroundColor("#00000000")
                .categories(dayLableXs)
                .yAxisGridLineWidth(1f)
                .xAxisGridLineWidth(0)
                .xAxisTickInterval(6)
                .xAxisVisible(true)
                .dataLabelsEnabled(false)
                .legendEnabled(false);

        AASeriesElement aaSeriesElement = new AASeriesElement();
        aaSeriesElement.name(title);
        aaSeriesElement.data(hourSoures);
        aaSeriesElement.color("#DCEEE3");
        AASeriesElement[] seriesElements = {aaSeriesElement};
        aaChartModel.series(seriesElements);


        AAOptions aa_toAAOptions = aaChartModel.aa_toAAOptions();

        // Same hour-range tooltip as the oxygen chart but without the percent sign; the title is
        // again inserted raw into a single-quoted script string.
        String formatterStr = "function () {\n" +
                "                            let wholeContentStr ='<span style=\\\"' + 'color:white; font-size:20px\\\"' + '> ' + this.y + '</span>';\n" +
                "                            let subStr = '"+title+"<br/>';\n" +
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
        AATooltip toolTip =aa_toAAOptions.tooltip;
        toolTip.useHTML(true);
        toolTip.formatter(formatterStr);
        toolTip.valueDecimals(2);
        toolTip.backgroundColor("#000000");
        toolTip.borderColor("#000000");
        toolTip.borderRadius(10f);
        AAStyle style = new AAStyle();
        style.color("#FFFFFF");
        style.fontSize(10);
        style.width(100);
        toolTip.style = style;
        aa_toAAOptions.tooltip = toolTip;

        // Y-axis styling matches the other two charts: white labels, free axis start and
        // short-dash grid lines.
        AAYAxis y = aa_toAAOptions.yAxis;
        AALabels labels = y.labels;
        AAStyle stylel = labels.style;
        stylel.color("#FFFFFF");
        labels.style(stylel);
        y.labels(labels);
        y.startOnTick(false);
        y.gridLineDashStyle("ShortDash");
        aa_toAAOptions.yAxis = y;

        // X-axis labels reuse the y-axis label style object and stay unrotated, with long-dash
        // grid lines, as in the other charts.
        AAXAxis x = aa_toAAOptions.xAxis;
        AALabels xlabels = x.labels;
        xlabels.autoRotation(0);
        AAStyle xstylel = labels.style;
        xstylel.color("#FFFFFF");
        xlabels.style(xstylel);
        x.labels(xlabels);

        x.gridLineDashStyle("LongDash");
        x.startOnTick(false);
        aa_toAAOptions.xAxis = x;

        return aa_toAAOptions;
    }
}
