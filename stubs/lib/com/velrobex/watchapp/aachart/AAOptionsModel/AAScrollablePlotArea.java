package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AAScrollablePlotArea {
    public Integer minWidth;
    public Float scrollPositionX;

    public AAScrollablePlotArea minWidth(int minWidth) { this.minWidth = minWidth; return this; }
    public AAScrollablePlotArea scrollPositionX(float scrollPositionX) { this.scrollPositionX = scrollPositionX; return this; }
}
