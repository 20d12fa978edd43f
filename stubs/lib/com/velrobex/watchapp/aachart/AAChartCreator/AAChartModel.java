package com.velrobex.watchapp.aachart.AAChartCreator;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAScrollablePlotArea;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStyle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATitle;
import com.velrobex.watchapp.aachart.AAOptionsModel.AATooltip;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAXAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;

/**
 * Simple chart settings, turned into full AAOptions by aa_toAAOptions.
 */
public class AAChartModel {
    private String chartType = "line";
    private String title = "";
    private String subtitle = "";
    private AAStyle subtitleStyle;
    private String backgroundColor = "#FFFFFF";
    private String[] categories;
    private AASeriesElement[] series;
    private String[] colorsTheme = {"#1E90FF", "#EF476F", "#FFD066", "#04D69F", "#25547C"};
    private Float yAxisGridLineWidth = 1f;
    private Float xAxisGridLineWidth = 0f;
    private Integer xAxisTickInterval;
    private Boolean xAxisVisible = true;
    private Boolean yAxisVisible = true;
    private Float yAxisMin;
    private Float yAxisLineWidth;
    private String yAxisTitle = "";
    private Boolean dataLabelsEnabled = false;
    private Boolean legendEnabled = true;
    private String markerSymbol;
    private String markerSymbolStyle;
    private Float markerRadius;
    private String tooltipValueSuffix;
    private Float borderRadius;
    private Boolean inverted = false;
    private String stacking;
    private Boolean touchEventEnabled = false;
    private AAScrollablePlotArea scrollablePlotArea;

    public AAChartModel chartType(String chartType) { this.chartType = chartType; return this; }
    public AAChartModel title(String title) { this.title = title; return this; }
    public AAChartModel subtitle(String subtitle) { this.subtitle = subtitle; return this; }
    public AAChartModel subtitleStyle(AAStyle subtitleStyle) { this.subtitleStyle = subtitleStyle; return this; }
    public AAChartModel backgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; return this; }
    public AAChartModel categories(String[] categories) { this.categories = categories; return this; }
    public AAChartModel series(AASeriesElement[] series) { this.series = series; return this; }
    public AAChartModel colorsTheme(String[] colorsTheme) { this.colorsTheme = colorsTheme; return this; }
    public AAChartModel yAxisGridLineWidth(float width) { this.yAxisGridLineWidth = width; return this; }
    public AAChartModel xAxisGridLineWidth(float width) { this.xAxisGridLineWidth = width; return this; }
    public AAChartModel xAxisTickInterval(int interval) { this.xAxisTickInterval = interval; return this; }
    public AAChartModel xAxisVisible(boolean visible) { this.xAxisVisible = visible; return this; }
    public AAChartModel yAxisVisible(boolean visible) { this.yAxisVisible = visible; return this; }
    public AAChartModel yAxisMin(float min) { this.yAxisMin = min; return this; }
    public AAChartModel yAxisLineWidth(float width) { this.yAxisLineWidth = width; return this; }
    public AAChartModel yAxisTitle(String yAxisTitle) { this.yAxisTitle = yAxisTitle; return this; }
    public AAChartModel dataLabelsEnabled(boolean enabled) { this.dataLabelsEnabled = enabled; return this; }
    public AAChartModel legendEnabled(boolean enabled) { this.legendEnabled = enabled; return this; }
    public AAChartModel markerSymbol(String markerSymbol) { this.markerSymbol = markerSymbol; return this; }
    public AAChartModel markerSymbolStyle(String style) { this.markerSymbolStyle = style; return this; }
    public AAChartModel markerRadius(float markerRadius) { this.markerRadius = markerRadius; return this; }
    public AAChartModel tooltipValueSuffix(String suffix) { this.tooltipValueSuffix = suffix; return this; }
    public AAChartModel borderRadius(float borderRadius) { this.borderRadius = borderRadius; return this; }
    public AAChartModel inverted(boolean inverted) { this.inverted = inverted; return this; }
    public AAChartModel stacking(String stacking) { this.stacking = stacking; return this; }
    public AAChartModel touchEventEnabled(boolean enabled) { this.touchEventEnabled = enabled; return this; }
    public AAChartModel scrollablePlotArea(AAScrollablePlotArea area) { this.scrollablePlotArea = area; return this; }

    public AAOptions aa_toAAOptions() {
        AAOptions options = new AAOptions();
        options.chart.type = chartType;
        options.chart.backgroundColor = backgroundColor;
        options.chart.inverted = inverted;
        options.chart.scrollablePlotArea = scrollablePlotArea;
        options.title = new AATitle().text(title);
        options.subtitle = new AATitle().text(subtitle).style(subtitleStyle);
        options.xAxis = new AAXAxis()
                .categories(categories)
                .visible(xAxisVisible)
                .gridLineWidth(xAxisGridLineWidth)
                .labels(new AALabels().enabled(xAxisVisible).style(new AAStyle()));
        if (xAxisTickInterval != null) {
            options.xAxis.tickInterval(xAxisTickInterval);
        }
        options.yAxis = new AAYAxis()
                .visible(yAxisVisible)
                .gridLineWidth(yAxisGridLineWidth)
                .title(new AATitle().text(yAxisTitle))
                .labels(new AALabels().enabled(yAxisVisible).style(new AAStyle()));
        if (yAxisMin != null) {
            options.yAxis.min(yAxisMin);
        }
        if (yAxisLineWidth != null) {
            options.yAxis.lineWidth(yAxisLineWidth);
        }
        options.tooltip = new AATooltip().valueSuffix(tooltipValueSuffix);
        options.plotOptions.markerSymbol = markerSymbol;
        options.plotOptions.markerSymbolStyle = markerSymbolStyle;
        options.plotOptions.markerRadius = markerRadius;
        options.plotOptions.columnrange.borderRadius = borderRadius;
        options.plotOptions.columnrange.stacking = stacking;
        options.plotOptions.columnrange.dataLabelsEnabled = dataLabelsEnabled;
        options.plotOptions.column.borderRadius = borderRadius;
        options.plotOptions.column.stacking = stacking;
        options.plotOptions.column.dataLabelsEnabled = dataLabelsEnabled;
        options.legendEnabled = legendEnabled;
        options.series = series;
        options.colors = colorsTheme;
        options.touchEventEnabled = touchEventEnabled;
        return options;
    }
}
