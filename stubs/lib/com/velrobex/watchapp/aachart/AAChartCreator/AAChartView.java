package com.velrobex.watchapp.aachart.AAChartCreator;

// Stand-in for the AAChartCore chart library (not served by any registry): only the members the
// app calls. Options are plain fields that AAChartView draws natively (no WebView, no JavaScript).

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velrobex.watchapp.aachart.AAOptionsModel.AAAxis;
import com.velrobex.watchapp.aachart.AAOptionsModel.AALabels;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAYAxis;

import java.lang.reflect.Array;

/**
 * Draws the series of the given options plainly: one slot per category, bars for column and
 * columnrange series, a polyline with dots for line, spline and area series, category labels
 * and a few value labels. "inverted" lays the categories out top to bottom.
 */
public class AAChartView extends FrameLayout {

    public interface AAChartViewCallBack {
        void chartViewDidFinishLoad(AAChartView aaChartView);

        void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel);
    }

    public AAChartViewCallBack callBack;
    private AAOptions options;
    private boolean clearBackground;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF plot = new RectF();
    private final float dp;

    public AAChartView(Context context) {
        this(context, null);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dp = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setIsClearBackgroundColor(boolean clear) {
        clearBackground = clear;
        invalidate();
    }

    public void aa_drawChartWithChartOptions(AAOptions options) {
        this.options = options;
        invalidate();
        if (callBack != null) {
            callBack.chartViewDidFinishLoad(this);
        }
    }

    public void aa_refreshChartWithChartOptions(AAOptions options) {
        aa_drawChartWithChartOptions(options);
    }

    public void destroy() {
        options = null;
        callBack = null;
    }

    private boolean inverted() {
        return options.chart != null && Boolean.TRUE.equals(options.chart.inverted);
    }

    private AAYAxis valueAxis() {
        if (options.yAxisArray != null && options.yAxisArray.length > 0) {
            return options.yAxisArray[0];
        }
        return options.yAxis;
    }

    private int slotCount() {
        int n = 0;
        if (options.xAxis != null && options.xAxis.categories != null) {
            n = options.xAxis.categories.length;
        }
        if (options.series != null) {
            for (AASeriesElement s : options.series) {
                if (s != null && s.data != null) {
                    n = Math.max(n, s.data.length);
                }
            }
        }
        return n;
    }

    /** A point as {low, high}; a single value is {0, value}. Null when the point has no value. */
    static float[] range(Object point) {
        if (point instanceof Number) {
            return new float[]{0, ((Number) point).floatValue()};
        }
        if (point != null && point.getClass().isArray()) {
            int len = Array.getLength(point);
            if (len == 1 && Array.get(point, 0) instanceof Number) {
                return new float[]{0, ((Number) Array.get(point, 0)).floatValue()};
            }
            if (len >= 2 && Array.get(point, 0) instanceof Number && Array.get(point, 1) instanceof Number) {
                return new float[]{((Number) Array.get(point, 0)).floatValue(), ((Number) Array.get(point, 1)).floatValue()};
            }
        }
        return null;
    }

    static int parseColor(String css, int fallback) {
        if (css == null || !css.startsWith("#")) {
            return fallback;
        }
        String h = css.substring(1);
        try {
            if (h.length() == 6) {
                return 0xFF000000 | Integer.parseInt(h, 16);
            }
            if (h.length() == 8) {
                // CSS order: RRGGBBAA
                long v = Long.parseLong(h, 16);
                return (int) (((v & 0xFF) << 24) | (v >> 8));
            }
            if (h.length() == 3) {
                int r = Integer.parseInt(h.substring(0, 1), 16), g = Integer.parseInt(h.substring(1, 2), 16),
                        b = Integer.parseInt(h.substring(2, 3), 16);
                return Color.rgb(r * 17, g * 17, b * 17);
            }
        } catch (NumberFormatException ignored) {
        }
        return fallback;
    }

    private String seriesType(AASeriesElement s) {
        String type = s.type != null ? s.type : options.chart == null ? null : options.chart.type;
        return type == null ? "line" : type;
    }

    private int pointColor(AASeriesElement s, int seriesIndex, int pointIndex) {
        String[] colors = options.colors;
        if (Boolean.TRUE.equals(s.colorByPoint) && colors != null && colors.length > 0) {
            return parseColor(colors[pointIndex % colors.length], Color.BLUE);
        }
        if (s.color != null) {
            return parseColor(s.color, Color.BLUE);
        }
        if (colors != null && colors.length > 0) {
            return parseColor(colors[seriesIndex % colors.length], Color.BLUE);
        }
        return Color.BLUE;
    }

    private void labelPaint(AALabels labels) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextSize(10 * dp);
        if (labels != null && labels.style != null) {
            paint.setColor(parseColor(labels.style.color, Color.GRAY));
            if (labels.style.fontSize != null) {
                paint.setTextSize(labels.style.fontSize * dp);
            }
        }
    }

    private static boolean shown(AAAxis<?> axis) {
        return axis == null || (!Boolean.FALSE.equals(axis.visible)
                && (axis.labels == null || !Boolean.FALSE.equals(axis.labels.enabled)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (options == null) {
            return;
        }
        if (!clearBackground && options.chart != null) {
            canvas.drawColor(parseColor(options.chart.backgroundColor, Color.WHITE));
        }
        int n = slotCount();
        if (n == 0 || options.series == null) {
            return;
        }
        boolean inverted = inverted();
        AAYAxis yAxis = valueAxis();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (AASeriesElement s : options.series) {
            if (s == null || s.data == null) continue;
            for (Object p : s.data) {
                float[] r = range(p);
                if (r == null) continue;
                min = Math.min(min, Math.min(r[0], r[1]));
                max = Math.max(max, Math.max(r[0], r[1]));
            }
        }
        if (min == Float.MAX_VALUE) {
            min = 0;
            max = 1;
        }
        min = Math.min(min, 0);
        if (yAxis != null && yAxis.min != null) min = yAxis.min;
        if (yAxis != null && yAxis.max != null) max = yAxis.max;
        if (max <= min) max = min + 1;

        float w = getWidth(), h = getHeight();
        plot.set(inverted ? 44 * dp : 36 * dp, 8 * dp, w - 8 * dp, h - 20 * dp);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        float catLen = inverted ? plot.height() : plot.width();
        float slot = catLen / n;

        // value lines and labels
        paint.setStrokeWidth(dp);
        for (int t = 0; t <= 4; t++) {
            float v = min + (max - min) * t / 4;
            float pos = valuePos(v, min, max, inverted);
            paint.setColor(0x33888888);
            if (inverted) canvas.drawLine(pos, plot.top, pos, plot.bottom, paint);
            else canvas.drawLine(plot.left, pos, plot.right, pos, paint);
            if (shown(yAxis)) {
                labelPaint(yAxis == null ? null : yAxis.labels);
                String text = v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
                if (inverted) canvas.drawText(text, pos - paint.measureText(text) / 2, h - 4 * dp, paint);
                else canvas.drawText(text, 2 * dp, pos + paint.getTextSize() / 3, paint);
            }
        }
        // category labels
        String[] categories = options.xAxis == null ? null : options.xAxis.categories;
        if (categories != null && shown(options.xAxis)) {
            labelPaint(options.xAxis.labels);
            int step = options.xAxis.tickInterval == null ? 1 : Math.max(1, options.xAxis.tickInterval);
            for (int i = 0; i < categories.length; i += step) {
                String text = categories[i] == null ? "" : categories[i];
                float c = (inverted ? plot.top : plot.left) + slot * (i + 0.5f);
                if (inverted) canvas.drawText(text, 2 * dp, c + paint.getTextSize() / 3, paint);
                else canvas.drawText(text, c - paint.measureText(text) / 2, h - 4 * dp, paint);
            }
        }
        // series
        int bars = 0;
        for (AASeriesElement s : options.series) {
            if (s != null && seriesType(s).startsWith("column")) bars++;
        }
        boolean grouping = bars > 1 && !Boolean.FALSE.equals(options.plotOptions.columnrange.grouping);
        int bar = 0;
        for (int si = 0; si < options.series.length; si++) {
            AASeriesElement s = options.series[si];
            if (s == null || s.data == null) continue;
            boolean isBar = seriesType(s).startsWith("column") || "bar".equals(seriesType(s));
            float barW = slot * 0.6f / (grouping ? bars : 1);
            float prevC = 0, prevV = 0;
            boolean hasPrev = false;
            for (int i = 0; i < s.data.length; i++) {
                float[] r = range(s.data[i]);
                if (r == null) {
                    hasPrev = false;
                    continue;
                }
                paint.setColor(pointColor(s, si, i));
                float c = (inverted ? plot.top : plot.left) + slot * (i + 0.5f);
                float p0 = valuePos(r[0], min, max, inverted), p1 = valuePos(r[1], min, max, inverted);
                if (isBar) {
                    paint.setStyle(Paint.Style.FILL);
                    float start = c - slot * 0.3f + (grouping ? bar * barW : 0);
                    if (inverted) canvas.drawRect(Math.min(p0, p1), start, Math.max(p0, p1), start + barW, paint);
                    else canvas.drawRect(start, Math.min(p0, p1), start + barW, Math.max(p0, p1), paint);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(2 * dp);
                    float x = inverted ? p1 : c, y = inverted ? c : p1;
                    if (hasPrev) canvas.drawLine(inverted ? prevV : prevC, inverted ? prevC : prevV, x, y, paint);
                    canvas.drawCircle(x, y, 3 * dp, paint);
                    prevC = c;
                    prevV = p1;
                    hasPrev = true;
                }
            }
            if (isBar) bar++;
        }
    }

    /** Under wrap_content the chart takes a chart's height, as the library's page does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (200 * dp), heightMeasureSpec));
        }
    }

    private float valuePos(float v, float min, float max, boolean inverted) {
        float f = (v - min) / (max - min);
        return inverted ? plot.left + f * plot.width() : plot.bottom - f * plot.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (options == null || callBack == null) {
            return super.onTouchEvent(event);
        }
        int n = slotCount();
        if (n == 0 || plot.isEmpty()) {
            return true;
        }
        boolean inverted = inverted();
        float f = inverted ? (event.getY() - plot.top) / plot.height() : (event.getX() - plot.left) / plot.width();
        int index = Math.max(0, Math.min(n - 1, (int) (f * n)));
        AAMoveOverEventMessageModel model = new AAMoveOverEventMessageModel();
        model.index = (double) index;
        String[] categories = options.xAxis == null ? null : options.xAxis.categories;
        if (categories != null && index < categories.length) {
            model.category = categories[index];
            model.x = categories[index];
        }
        AASeriesElement s = options.series != null && options.series.length > 0 ? options.series[0] : null;
        if (s != null) {
            model.name = s.name;
            if (s.data != null && index < s.data.length) {
                model.y = s.data[index];
            }
        }
        callBack.chartViewMoveOverEventMessage(this, model);
        return true;
    }
}
