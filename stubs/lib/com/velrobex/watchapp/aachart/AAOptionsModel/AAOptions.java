package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
import com.velrobex.watchapp.aachart.AAChartCreator.AASeriesElement;

public class AAOptions {
    public AAChart chart = new AAChart();
    public AATitle title;
    public AATitle subtitle;
    public AAXAxis xAxis;
    public AAYAxis yAxis;
    public AAYAxis[] yAxisArray;
    public AATooltip tooltip;
    public AAPlotOptions plotOptions = new AAPlotOptions();
    public Boolean legendEnabled;
    public AASeriesElement[] series;
    public String[] colors;
    public boolean touchEventEnabled;

    public AAOptions xAxis(AAXAxis xAxis) { this.xAxis = xAxis; return this; }
    public AAOptions yAxis(AAYAxis yAxis) { this.yAxis = yAxis; return this; }
    public AAOptions yAxisArray(AAYAxis[] yAxisArray) { this.yAxisArray = yAxisArray; return this; }
    public AAOptions tooltip(AATooltip tooltip) { this.tooltip = tooltip; return this; }
}
