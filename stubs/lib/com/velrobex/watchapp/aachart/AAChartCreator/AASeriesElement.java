package com.velrobex.watchapp.aachart.AAChartCreator;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
import com.velrobex.watchapp.aachart.AAOptionsModel.AAStates;

/**
 * One series. Each data point is a number, a one-value array or a {low, high} range.
 */
public class AASeriesElement {
    public String name;
    public String type;
    public Object[] data;
    public String color;
    public Float borderRadius;
    public Boolean colorByPoint;
    public AAStates states;
    public Float lineWidth;
    public Boolean step;
    public String dashStyle;

    public AASeriesElement name(String name) { this.name = name; return this; }
    public AASeriesElement type(String type) { this.type = type; return this; }
    public AASeriesElement data(Object[] data) { this.data = data; return this; }
    public AASeriesElement color(String color) { this.color = color; return this; }
    public AASeriesElement borderRadius(float borderRadius) { this.borderRadius = borderRadius; return this; }
    public AASeriesElement colorByPoint(boolean colorByPoint) { this.colorByPoint = colorByPoint; return this; }
    public AASeriesElement states(AAStates states) { this.states = states; return this; }
    public AASeriesElement lineWidth(float lineWidth) { this.lineWidth = lineWidth; return this; }
    public AASeriesElement step(boolean step) { this.step = step; return this; }
    public AASeriesElement dashStyle(String dashStyle) { this.dashStyle = dashStyle; return this; }
}
