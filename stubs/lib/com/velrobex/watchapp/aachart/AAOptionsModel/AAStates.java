package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AAStates {
    public AAHover hover;
    public AASelect select;
    public AAInactive inactive;

    public AAStates hover(AAHover hover) { this.hover = hover; return this; }
    public AAStates select(AASelect select) { this.select = select; return this; }
    public AAStates inactive(AAInactive inactive) { this.inactive = inactive; return this; }
}
