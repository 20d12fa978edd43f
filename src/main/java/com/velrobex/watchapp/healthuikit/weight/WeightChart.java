/*
 * Builds chart options for a weight line chart from a list of records. Each record supplies one
 * x-axis label from its formatted string and one y value from its measurement value, used as
 * given. The model produces the base options, and then the tooltip, x axis and a pair of y axes
 * are replaced with custom ones. A null list leaves seven placeholder labels with empty values.
 */
package com.velrobex.watchapp.healthuikit.weight;

import android.content.Context;

import com.velrobex.watchapp.aachart.AAChartCreator.AAChartModel;
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATitle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;
import com.bralelio.net.model.weigth.WeightItem;

import java.util.List;

public class WeightChart {
    private Context context;

    public WeightChart(Context context) {
        this.context = context;
    }
    /**
     * Category labels and point values; the previous call's arrays are replaced on every
     * showWeightChart call.
     */
    private String[] weightLableXs;
    private Object[] weightSoures;
    public AAOptions showWeightChart(String title,String unit,List<WeightItem> weightItems){
        // Resets to seven placeholder labels "0" to "6" with null values, so a null list still
        // gives axes to draw.
        initWeightDatas();

        if (weightItems!=null){
            weightLableXs=new String[weightItems.size()];
            weightSoures=new Object[weightItems.size()];
            for (int i=0;i<weightItems.size();i++){
                WeightItem weightItem = weightItems.get(i);
                weightLableXs[i]=weightItem.getFormatStr();
                // Each point is a one-element array holding the value.
                weightSoures[i]=new Object[]{weightItem.getMeasurevalue()};
            }
        }
        AASeriesElement series=new AASeriesElement();
        series.borderRadius(5f)
                .data(weightSoures)
                .color("#19A7E4")
                .type("line");
        AAChartModel aaChartModel = new AAChartModel();
        aaChartModel.chartType("line")
                .markerSymbolStyle("innerBlank")
                .dataLabelsEnabled(false)
                .yAxisLineWidth(1f)
                .yAxisVisible(true)
                .xAxisVisible(true)
                .legendEnabled(false)
                .backgroundColor("#00000000")
                .yAxisTitle("")
                .markerRadius(4f)
                .markerSymbol("circle")
                .tooltipValueSuffix(unit)
                .subtitle("")
                .title("")
                .yAxisMin(0f)
                .series(new AASeriesElement[]{series});
        // Converting here and then assigning the tooltip and axes overrides what the model set for
        // them.
        AAOptions aaOptions = aaChartModel.aa_toAAOptions();
        AATooltip tooltip = new AATooltip();
        tooltip.backgroundColor("#000000")
               .borderColor("#000000");
        AAStyle style1 = new AAStyle();
        style1.color("#FFFFFF").fontSize(10);
        tooltip.style(style1).borderRadius(10f);
        // The HTML tooltip shows the category, a line break, then "title:value" followed by the
        // unit; title and unit are inserted into the script text as they are.
        tooltip.useHTML(true)
                .formatter("function() {\n" +
                "    return this.x+'<br/>'+\""+title+":\"+this.y+\""+unit+"\";\n" +
                "}  ");
        aaOptions.tooltip=tooltip;
        AAXAxis aaxAxis = new AAXAxis();
        aaxAxis.tickColor("#000000")
                .gridLineDashStyle("Dot")
                .gridLineColor("#CCCCCC")
                .lineColor("#CCCCCC")
                .categories(weightLableXs)
                .labels(new AALabels()
                        .style(new AAStyle()
                                .color("#AAAAAA")
                                .fontSize(10)));
        // With more than four categories, ticks fall on every second category.
        if (weightLableXs.length>4){
            aaxAxis.tickInterval(2);
        }
        aaOptions.xAxis=aaxAxis;
        AAYAxis aayAxis = new AAYAxis();
        aayAxis.tickColor("#000000")
                .gridLineDashStyle("Dot")
                .gridLineColor("#CCCCCC")
                .lineColor("#CCCCCC")
                .visible(true)
                .lineWidth(1f)
                .gridLineWidth(0f)
                .title(new AATitle().text(""))
                .labels(new AALabels()
                        .enabled(false)
                        .style(new AAStyle()
                                .color("#AAAAAA")
                                .fontSize(10)));

        // This axis sits on the opposite side and shows labels; the other has labels turned off
        // and only draws a 1-wide line.
        AAYAxis aayAxis1 = new AAYAxis();
        aayAxis1.tickColor("#000000")
                .gridLineDashStyle("Dot")
                .gridLineColor("#CCCCCC")
                .lineColor("#CCCCCC")
                .visible(true)
                .lineWidth(0f)
                .title(new AATitle().text(""))
                .labels(new AALabels()
                        .enabled(true)
                        .style(new AAStyle()
                                .color("#AAAAAA")
                                .fontSize(10)))
                        .opposite(true);
        // The labelled opposite axis comes first in the array.
        aaOptions.yAxisArray(new AAYAxis[]{aayAxis1,aayAxis});

        return aaOptions;
    }
    private void initWeightDatas(){
        weightLableXs=new String[7];
        weightSoures=new Object[weightLableXs.length];
        for (int i=0;i<7;i++){
            weightLableXs[i]=""+i;
        }


    }
}
