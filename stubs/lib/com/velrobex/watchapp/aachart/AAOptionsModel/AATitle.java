package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AATitle {
    public String text;
    public AAStyle style;

    public AATitle text(String text) { this.text = text; return this; }
    public AATitle style(AAStyle style) { this.style = style; return this; }
}
