package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
/** Options of one series type inside AAPlotOptions. */
public class AAColumnrange {
    public Boolean grouping = true;
    public Float groupPadding;
    public Float borderRadius;
    public String stacking;
    public Boolean dataLabelsEnabled;

    public AAColumnrange grouping(boolean grouping) { this.grouping = grouping; return this; }
    public AAColumnrange groupPadding(double groupPadding) { this.groupPadding = (float) groupPadding; return this; }
}
