package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AAXAxis extends AAAxis<AAXAxis> {
    public String[] categories;

    public AAXAxis categories(String[] categories) { this.categories = categories; return this; }
}
