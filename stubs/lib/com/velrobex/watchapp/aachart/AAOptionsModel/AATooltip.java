package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AATooltip {
    public Boolean enabled = true;
    public Boolean useHTML;
    public Boolean shared;
    public String formatter;
    public Integer valueDecimals;
    public String valueSuffix;
    public String backgroundColor;
    public String borderColor;
    public Float borderRadius;
    public AAStyle style;

    public AATooltip useHTML(boolean useHTML) { this.useHTML = useHTML; return this; }
    public AATooltip shared(boolean shared) { this.shared = shared; return this; }
    public AATooltip formatter(String formatter) { this.formatter = formatter; return this; }
    public AATooltip valueDecimals(int valueDecimals) { this.valueDecimals = valueDecimals; return this; }
    public AATooltip valueSuffix(String valueSuffix) { this.valueSuffix = valueSuffix; return this; }
    public AATooltip backgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; return this; }
    public AATooltip borderColor(String borderColor) { this.borderColor = borderColor; return this; }
    public AATooltip borderRadius(float borderRadius) { this.borderRadius = borderRadius; return this; }
    public AATooltip style(AAStyle style) { this.style = style; return this; }
}
