/*
 * Draws a horizontal line under each visible RecyclerView row, inset by the same pixel amount at
 * left and right. The item offsets are left at the default, so each line is painted over whatever
 * lies just below the row's bottom edge.
 */
package com.android.third.sharesdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LineDecoration extends RecyclerView.ItemDecoration {
    private int paddingLeftRight;
    private Paint mPaint;
    private int lineColor;
    private int     mDividerHeight;
    
    public LineDecoration(int paddingLeftRight, int dividerHeight){
        this.paddingLeftRight = paddingLeftRight;
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
        // The paint starts transparent; drawHorizontal sets this light gray before every
        // rectangle, so lineColor is what shows.
        lineColor = Color.parseColor("#EEEEEE");
        mDividerHeight = dividerHeight;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
    
    @Override
    public void onDraw(Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
            int childCount = parent.getChildCount();
            int left = paddingLeftRight;
            // Example: in a 1080-pixel-wide list with paddingLeftRight 36, each line runs from
            // x=36 to x=1044 and from the child's bottom down by mDividerHeight pixels.
            int right = parent.getWidth() - paddingLeftRight;

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                float top = child.getBottom();
                float bottom = child.getBottom() + mDividerHeight;
                mPaint.setColor(lineColor);
                c.drawRect(left, top, right, bottom, mPaint);
            }
    }
}
