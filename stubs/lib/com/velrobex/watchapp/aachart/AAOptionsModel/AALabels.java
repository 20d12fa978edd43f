package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AALabels {
    public Boolean enabled;
    public AAStyle style;
    public String formatter;
    public String format;
    public Integer autoRotation;

    public AALabels enabled(boolean enabled) { this.enabled = enabled; return this; }
    public AALabels style(AAStyle style) { this.style = style; return this; }
    public AALabels formatter(String formatter) { this.formatter = formatter; return this; }
    public AALabels format(String format) { this.format = format; return this; }
    public AALabels autoRotation(int autoRotation) { this.autoRotation = autoRotation; return this; }
}
