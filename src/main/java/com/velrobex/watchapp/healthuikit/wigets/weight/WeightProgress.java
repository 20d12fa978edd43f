/*
 * Draws a horizontal rounded bar filled with a four-colour gradient. initView sets up the paints,
 * text size, bar thickness and colours. onMeasure takes the full given width and builds the height
 * from a 6dp base plus padding, text height and bar height. onSizeChanged builds the bar rectangle
 * and gradient from the final size, reading the padding that onMeasure stored, and onDraw paints
 * only the bar.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WeightProgress extends View {

    private RectF mBarProgress;
    private Paint mBarPaint;
    private Paint mTextPaint;
    private float textHeight;
    private int barHeight;

    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;


    private LinearGradient linearGradient;
    private int[] colors;

    public WeightProgress(Context context) {
        super(context);
        initView(context);
    }

    public WeightProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeightProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mBarPaint = new Paint();
        mBarPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        // Sized through dp2px, so the text scales with screen density.
        mTextPaint.setTextSize(dp2px(10));
        mTextPaint.setColor(Color.parseColor("#888888"));


        // At density 2, dp2px(4) = 8.5 and the cast gives 8 pixels.
        barHeight = (int) dp2px(4);
        colors = new int[]{Color.parseColor("#93E64E"), Color.parseColor("#45D366"),
                Color.parseColor("#EECC36"), Color.parseColor("#F35C2F")};

        // Computed once from the text paint; onMeasure adds this much to the height.
        textHeight = getFontHeight(mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width always equals the spec size, whatever the measure mode.
        int suggestedMinimumWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Resolves the 6dp base against the parent's height constraint: at density 2 the base is
        // 12, and an exact spec replaces it with the spec size.
        int suggestedMinimumHeight = resolveSize((int) dp2px(6), heightMeasureSpec);

        leftPadding = getPaddingLeft();
        rightPadding = getPaddingRight();
        topPadding = getPaddingTop();
        bottomPadding = getPaddingBottom();


        // At density 2 with no padding and an unconstrained height, the height is 12 + textHeight
        // + 8, truncated to an int.
        setMeasuredDimension(suggestedMinimumWidth, (int) (suggestedMinimumHeight + topPadding + bottomPadding + textHeight + barHeight));
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Centres the bar vertically at barHeight thickness: with h = 40 and barHeight 8, the top
        // is 16 and the bottom is 24.
        float barCenterY = h / 2f;
        mBarProgress = new RectF();
        mBarProgress.left = leftPadding;
        mBarProgress.right = w - rightPadding;
        mBarProgress.top = barCenterY - barHeight / 2f;
        mBarProgress.bottom = barCenterY + barHeight / 2f;

        // The four colours sit at 0%, 30%, 60% and 90% of the gradient's length, and the last
        // colour fills the remaining 10%.
        float stop[] = new float[]{0, 0.3f, 0.6f, 0.9f};
        // The gradient runs horizontally from x = 0 to the bar's right edge, so its start lies
        // under the left padding.
        linearGradient = new LinearGradient(0, 0, mBarProgress.right, 0, colors, stop, Shader.TileMode.MIRROR);
        mBarPaint.setShader(linearGradient);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the bar height gives fully round ends.
        canvas.drawRoundRect(mBarProgress, mBarProgress.height() / 2, mBarProgress.height() / 2, mBarPaint);
    }

    public float dp2px(int val) {
        // Adding 0.5 makes a later int cast round to the nearest pixel instead of truncating.
        return val * getResources().getDisplayMetrics().density + 0.5f;
    }
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics mFontMetrics = paint.getFontMetrics();
        // Full line height: ascent is negative, so subtracting it adds its size to the descent.
        return mFontMetrics.descent - mFontMetrics.ascent;
    }

}
