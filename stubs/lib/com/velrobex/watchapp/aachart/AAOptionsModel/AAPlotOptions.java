package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AAPlotOptions {
    public AAColumnrange columnrange = new AAColumnrange();
    public AAColumnrange column = new AAColumnrange();
    public String markerSymbol;
    public String markerSymbolStyle;
    public Float markerRadius;
}
