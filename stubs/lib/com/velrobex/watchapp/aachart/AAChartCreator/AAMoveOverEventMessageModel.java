package com.velrobex.watchapp.aachart.AAChartCreator;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
/** What AAChartView tells its callback when a touch moves over a point. */
public class AAMoveOverEventMessageModel {
    public String name;
    public Object x;
    public Object y;
    public String category;
    public Double index;
}
