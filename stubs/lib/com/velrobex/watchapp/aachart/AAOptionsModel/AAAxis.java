package com.velrobex.watchapp.aachart.AAOptionsModel;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).
/** Members shared by AAXAxis and AAYAxis. */
@SuppressWarnings("unchecked")
public abstract class AAAxis<T extends AAAxis<T>> {
    public Boolean visible;
    public AATitle title;
    public AALabels labels;
    public Float min;
    public Float max;
    public Float lineWidth;
    public String lineColor;
    public String tickColor;
    public Integer tickInterval;
    public Float gridLineWidth;
    public String gridLineColor;
    public String gridLineDashStyle;
    public Boolean startOnTick;
    public Boolean opposite;

    public T visible(boolean visible) { this.visible = visible; return (T) this; }
    public T title(AATitle title) { this.title = title; return (T) this; }
    public T labels(AALabels labels) { this.labels = labels; return (T) this; }
    public T min(float min) { this.min = min; return (T) this; }
    public T max(float max) { this.max = max; return (T) this; }
    public T lineWidth(float lineWidth) { this.lineWidth = lineWidth; return (T) this; }
    public T lineColor(String lineColor) { this.lineColor = lineColor; return (T) this; }
    public T tickColor(String tickColor) { this.tickColor = tickColor; return (T) this; }
    public T tickInterval(int tickInterval) { this.tickInterval = tickInterval; return (T) this; }
    public T gridLineWidth(float gridLineWidth) { this.gridLineWidth = gridLineWidth; return (T) this; }
    public T gridLineColor(String gridLineColor) { this.gridLineColor = gridLineColor; return (T) this; }
    public T gridLineDashStyle(String gridLineDashStyle) { this.gridLineDashStyle = gridLineDashStyle; return (T) this; }
    public T startOnTick(boolean startOnTick) { this.startOnTick = startOnTick; return (T) this; }
    public T opposite(boolean opposite) { this.opposite = opposite; return (T) this; }
}
