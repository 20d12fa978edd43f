package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AAInactive {
    public Boolean enabled;

    public AAInactive enabled(boolean enabled) { this.enabled = enabled; return this; }
}
