/*
 * Draws a ring-shaped progress indicator: a full background circle, an arc whose sweep is progress
 * over maxValue, and a blurred two-layer dot at the arc's end. Colours, bar width and starting
 * progress come from XML attributes and are copied into a CircleProgressRenderer, which holds the
 * drawing state and draws the arcs. setProgress stores the value and starts a one-second 0-to-1
 * animator whose listener is given the renderer and this view. onDraw multiplies progress by the
 * renderer's animatedFraction and reports that drawn value to an optional ProgressListener.
 */
package com.velrobex.watchapp.ui.widgets.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.velrobex.watchapp.ui.R;

import shared.watch.app.ui.widgets.progress.CircleProgressRenderer;
import shared.watch.app.ui.widgets.progress.ProgressAnimatorListener;

/**
 * File: CirLProgressVIew.java
 * Description:
 * 环形进度条view，进度末端绘制发光圆点
 */
public class CirLProgressVIew extends View {
    /**
     * Holds the paints, colours and geometry that onDraw reads; setters write into it rather than
     * only into this view's fields.
     */
    public CircleProgressRenderer renderer;
    public int barWidth = 0;

    public CirLProgressVIew(Context context) {
        this(context, null);
    }
    public CirLProgressVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CirLProgressVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirLProgressVIew);
        barWidth = (int) typedArray.getDimension(R.styleable.CirLProgressVIew_barwidth, 14f);
        // A colour not set in XML gets its default here, so an explicit white is kept.
        int bgColor = typedArray.getColor(R.styleable.CirLProgressVIew_barBgColor, Color.parseColor("#E6E6E6"));
        int progressBarColor = typedArray.getColor(R.styleable.CirLProgressVIew_progressBarColor, Color.parseColor("#2391B8"));
        progress = typedArray.getFloat(R.styleable.CirLProgressVIew_progress, 0f);

        typedArray.recycle();
        // BlurMaskFilter is not applied under hardware acceleration, so the view renders in
        // software for the glow on the dot and arc to appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        renderer = new CircleProgressRenderer();

        renderer.barWidth = barWidth;
        renderer.bgColor = bgColor;
        renderer.progressColor = progressBarColor;
        renderer.progress = progress;
        renderer.dotPaint.setColor(progressBarColor);
        // SOLID blur keeps each shape opaque and adds a soft halo outside it; the dot's 15 px halo
        // is wider than the arc's 4 px one.
        renderer.dotPaint.setMaskFilter(new BlurMaskFilter(15f, BlurMaskFilter.Blur.SOLID));
        renderer.progressPaint.setMaskFilter(new BlurMaskFilter(4f, BlurMaskFilter.Blur.SOLID));
    }
    /**
     * Only the denominator of the sweep changes; the current progress is kept and redrawn against
     * the new maximum.
     */
    public void setMaxValue(float mMaxValue) {
        renderer.maxValue = mMaxValue;
        this.postInvalidate();
    }


    public float progress = 0.0f;

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        CircleProgressRenderer renderer = this.renderer;
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        renderer.progressPaint.setAntiAlias(true);
        renderer.bgPaint.setAntiAlias(true);
        renderer.dotPaint.setAntiAlias(true);
        // 背景圆环
        renderer.bgPaint.setColor(renderer.bgColor);
        // The renderer draws whatever sweepAngle holds, so it is set to a full circle for the
        // track and then replaced for the progress arc.
        renderer.sweepAngle = 360.0F;
        renderer.drawArc(canvas, width, height, renderer.bgPaint);
        // 进度圆弧
        renderer.progressPaint.setColor(renderer.progressColor);
        float current = renderer.progress * renderer.animatedFraction;
        float maxValue = renderer.maxValue;
        // With maxValue 100 and current 50: 360 * 50 / 100 = 180 degrees.
        renderer.sweepAngle = 360.0F * current / maxValue;
        renderer.drawArc(canvas, width, height, renderer.progressPaint);
        ProgressListener listener = renderer.listener;
        if (listener != null) {
            listener.onProgress(current);
        }
        // 进度末端的圆点
        float halfStroke = renderer.progressPaint.getStrokeWidth() / 2.0F;
        // Subtracting 90 degrees puts a zero sweep at the top of the ring, since cos(-90°) is 0,
        // sin is -1 and canvas y grows downward. A sweep of 90 gives 0 radians, which puts the dot
        // at the ring's right edge.
        float radians = (float) Math.toRadians(renderer.sweepAngle - 90.0F);
        double centerX = renderer.centerX;
        double angle = radians;
        float dotX = (float) (Math.cos(angle) * (renderer.diameter / 2.0F) + centerX);
        double centerY = renderer.centerY;
        float dotY = (float) (Math.sin(angle) * (renderer.diameter / 2.0F) + centerY);
        renderer.dotPaint.setColor(renderer.progressPaint.getColor());
        // With a 14 px stroke, halfStroke is 7, the inner dot radius 9.8 and the outer 15.68; the
        // larger circle is drawn first so the smaller sits on top.
        float dotRadius = halfStroke * 1.4F;
        canvas.drawCircle(dotX, dotY, 1.6F * dotRadius, renderer.dotPaint);
        renderer.dotPaint.setColor(renderer.progressPaint.getColor());
        canvas.drawCircle(dotX, dotY, dotRadius, renderer.dotPaint);
    }


    public interface ProgressListener {
        void onProgress(float value);
    }

    public void setOnProgressListener(ProgressListener progressListener) {
        if(renderer != null){
            renderer.setOnProgressListener(progressListener);
        }

    }
    /**
     * Only negative values are clamped, to 0. Each call starts a fresh animator running from 0 to
     * 1 over 1000 ms.
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        renderer.progress = progress;
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new ProgressAnimatorListener(renderer, this));
        va.setDuration(1000);
        va.start();

    }

}
