package com.velrobex.watch.widgets.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical A-Z (and #) strip beside a list: touching a letter reports it, and letting go
 * ends the touch.
 */
public class IndexBar extends View {

    public static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexBarListener {
        void onIndexPressed(int index, String text);

        void onEventEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexBarListener listener;
    private TextView hitTextView;
    private LinearLayoutManager layoutManager;
    private int pressed = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnIndexBarListener(OnIndexBarListener listener) {
        this.listener = listener;
    }

    public void setHitTextView(TextView hitTextView) {
        this.hitTextView = hitTextView;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = (float) getHeight() / INDEXES.length;
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == pressed ? Color.BLACK : Color.GRAY);
            canvas.drawText(INDEXES[i], getWidth() / 2f, h * i + h * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = -1;
            invalidate();
            if (listener != null) {
                listener.onEventEnd();
            }
            return true;
        }
        int index = (int) (event.getY() / getHeight() * INDEXES.length);
        index = Math.max(0, Math.min(INDEXES.length - 1, index));
        if (index != pressed) {
            pressed = index;
            invalidate();
            if (listener != null) {
                listener.onIndexPressed(index, INDEXES[index]);
            }
        }
        return true;
    }
}
