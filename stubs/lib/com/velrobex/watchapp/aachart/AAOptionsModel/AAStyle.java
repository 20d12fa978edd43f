package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
public class AAStyle {
    public String color;
    public Float fontSize;
    public String fontWeight;
    public Float width;

    public AAStyle color(String color) { this.color = color; return this; }
    public AAStyle fontSize(float fontSize) { this.fontSize = fontSize; return this; }
    public AAStyle fontWeight(String fontWeight) { this.fontWeight = fontWeight; return this; }
    public AAStyle width(float width) { this.width = width; return this; }
}
