package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AASelect {
    public String color;

    public AASelect color(String color) { this.color = color; return this; }
}
