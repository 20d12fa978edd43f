/*
 * Adds spacing around each RecyclerView child and paints a divider band below it. Its values come
 * from chained setters, and -1 marks a value as unset. getItemOffsets reserves the padding plus
 * the divider height, and gives the first row a top margin and the last row an end bottom padding.
 * onDraw then paints the divider band in that reserved space under each visible child. It can
 * first paint a background colour across the full width, then the divider colour inset by the
 * divider paddings.
 */
package com.velrobex.watch.music.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MusicItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerHeight = 0;
    /**
     * Holds a colour resource id, not a colour value; it is resolved through getColor when
     * drawing.
     */
    private int mItemBgColor = -1;
    private int mDividerColor = -1;
    private int mDividerPaddingLeft = -1;
    private int mDividerPaddingRight = -1;
    private int mPaddingLeft = -1;
    private int mPaddingRight = -1;
    private int mPaddingTop = -1;
    private int mPaddingBottom = -1;
    private int mMarginTop = -1;
    private int startLineNone = 0;
    /**
     * Counted back from the end of the visible children. With the default 1, the last visible
     * child gets no divider.
     */
    private int endLineNone = 0+1;
    private Paint mPaint;
    private int endPadingBottom = -1;
    public MusicItemDecoration(){
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
    }


    public MusicItemDecoration setDividerHeight(int mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
        return this;
    }

    public MusicItemDecoration setItemBgColor(int mItemBgColor) {
        this.mItemBgColor = mItemBgColor;
        return this;
    }

    public MusicItemDecoration setMarginTop(int mMarginTop) {
        this.mMarginTop = mMarginTop;
        return this;
    }

    public MusicItemDecoration setDividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
        return this;
    }

    public MusicItemDecoration setDividerPaddingLeft(int mDividerPaddingLeft) {
        this.mDividerPaddingLeft = mDividerPaddingLeft;
        return this;
    }

    public MusicItemDecoration setDividerPaddingRight(int mDividerPaddingRight) {
        this.mDividerPaddingRight = mDividerPaddingRight;
        return this;
    }

    public MusicItemDecoration setPaddingLeft(int mPaddingLeft) {
        this.mPaddingLeft = mPaddingLeft;
        return this;
    }

    public MusicItemDecoration setPaddingRight(int mPaddingRight) {
        this.mPaddingRight = mPaddingRight;
        return this;
    }

    public MusicItemDecoration setPaddingTop(int mPaddingTop) {
        this.mPaddingTop = mPaddingTop;
        return this;
    }

    public MusicItemDecoration setPaddingBottom(int mPaddingBottom) {
        this.mPaddingBottom = mPaddingBottom;
        return this;
    }

    public MusicItemDecoration setStartLineNone(int startLineNone) {
        this.startLineNone = startLineNone;
        return this;
    }

    public MusicItemDecoration setEndLineNone(int endLineNone) {
        this.endLineNone = endLineNone;
        return this;
    }

    public MusicItemDecoration setEndPadingBottom(int endPadingBottom) {
        this.endPadingBottom = endPadingBottom;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mPaddingLeft == -1 ? 0 : mPaddingLeft;
        outRect.right = mPaddingRight == -1 ? 0 : mPaddingRight;
        outRect.top = mPaddingTop == -1 ? 0 : mPaddingTop;
        // The divider height is added below every row's bottom padding, for example padding 4 and
        // height 2 reserve 6.
        outRect.bottom = (mPaddingBottom == -1 ? 0 : mPaddingBottom) + mDividerHeight;
        int count = state.getItemCount() - 1;
        int position = parent.getChildAdapterPosition(view);
        // For the last adapter item, endPadingBottom, when set, replaces both the bottom padding
        // and the divider height.
        if(position == count && (endPadingBottom != -1)){
            outRect.bottom =endPadingBottom;
        }
        // The first item's top comes only from mMarginTop and falls back to 0, not to mPaddingTop.
        if (position == 0) {
            outRect.top = mMarginTop == -1 ? 0 : mMarginTop;

        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // Unset paddings enter these sums as 0. With both left values unset, finalLeft is 0.
        int dividerPaddingLeft = mDividerPaddingLeft == -1 ? 0 : mDividerPaddingLeft;
        int dividerPaddingRight = mDividerPaddingRight == -1 ? 0 : mDividerPaddingRight;
        int finalLeft = dividerPaddingLeft + (mPaddingLeft == -1 ? 0 : mPaddingLeft);
        // For example, a width of 300 with divider padding 10 and padding 5 on the right ends the
        // divider at 285.
        int finalRight = parent.getWidth() - dividerPaddingRight - (mPaddingRight == -1 ? 0 : mPaddingRight);
        for (int i = 0; i < childCount; i++) {
            // With 5 visible children and endLineNone 1, index 4 is skipped. The index counts
            // visible children, so the skipped row moves as the list scrolls.
            if (i == (childCount-endLineNone)) {
                continue;
            }
            View child = parent.getChildAt(i);
            // The band starts at the child's bottom edge and fills the mDividerHeight space
            // reserved in getItemOffsets.
            float top = child.getBottom();
            float bottom  = child.getBottom() + mDividerHeight;
            if (mItemBgColor != -1) {
                mPaint.setColor(parent.getResources().getColor(mItemBgColor));
                // The background band is widened by the divider paddings, so it spans the
                // divider's inset margins too.
                c.drawRect(finalLeft - dividerPaddingLeft, top, finalRight + dividerPaddingRight, bottom, mPaint);
            }
            if (mDividerColor != -1) {
                // When no divider colour is set, the paint keeps its last colour: transparent at
                // first, or the background colour if one was just used.
                mPaint.setColor(parent.getResources().getColor(mDividerColor));
            }
            c.drawRect(finalLeft, top, finalRight, bottom, mPaint);
        }
    }


}
