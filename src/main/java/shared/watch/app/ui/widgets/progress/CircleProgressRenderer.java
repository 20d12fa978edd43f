package shared.watch.app.ui.widgets.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.velrobex.watchapp.ui.widgets.progress.CirLProgressVIew;

/**
 * The drawing state of CirLProgressVIew: paints, colours, progress and the ring it draws arcs on.
 */
public class CircleProgressRenderer {
    public final Paint bgPaint = new Paint();
    public final Paint progressPaint = new Paint();
    public final Paint dotPaint = new Paint();
    public int barWidth;
    public int bgColor = -1;
    public int progressColor = -1;
    public float progress;
    public float maxValue = 100f;
    public float sweepAngle;
    /** The running animation's fraction, 0 to 1; 1 when nothing animates. */
    public float animatedFraction = 1f;
    public float centerX, centerY, diameter;
    public CirLProgressVIew.ProgressListener listener;
    private final RectF oval = new RectF();

    /** Draws sweepAngle degrees of the ring from the top, clockwise, with paint. */
    public void drawArc(Canvas canvas, int width, int height, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        centerX = width / 2f;
        centerY = height / 2f;
        // the dot at the arc's end is 1.6 * 1.4 half strokes wide; keep it inside the view
        diameter = Math.min(width, height) - barWidth * 2.3f;
        float r = diameter / 2f;
        oval.set(centerX - r, centerY - r, centerX + r, centerY + r);
        canvas.drawArc(oval, -90f, sweepAngle, false, paint);
    }

    public void setOnProgressListener(CirLProgressVIew.ProgressListener listener) {
        this.listener = listener;
    }
}
