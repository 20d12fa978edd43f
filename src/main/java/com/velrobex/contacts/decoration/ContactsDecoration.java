/*
 * Reserves spacing around each RecyclerView row and paints a horizontal strip under the visible
 * rows, configured through chained setters that each return the same instance. Most int settings
 * use -1 as "not set", which the offset and drawing code treat as zero or as "skip this step".
 * getItemOffsets makes the gap below each row the bottom padding plus the divider height.
 * drawHorizontal, called from onDraw on every frame, then fills a band of that height starting at
 * each child's bottom edge. The two colour settings are resource ids resolved through the parent's
 * resources at draw time, not colour values.
 */
package com.velrobex.contacts.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通讯录分割线
 */
public class ContactsDecoration extends RecyclerView.ItemDecoration {

    /**
     * Height in pixels of the painted strip; it is also added to every row's bottom offset unless
     * the end padding replaces that offset.
     */
    private int mDividerHeight = 0;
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
     * Counted back from the last visible child: with 1 the last child on screen gets no strip, and
     * with 0 no index matches, so every child gets one.
     */
    private int endLineNone = 1;
    private int endPadingBottom = -1;

    /**
     * One Paint is reused for every rectangle, and its colour carries over to later children and
     * frames. It starts transparent, so a strip drawn before any colour is set is invisible.
     */
    private Paint mPaint;

    public ContactsDecoration() {
        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);
    }

    public ContactsDecoration setDividerHeight(int mDividerHeight) {
        this.mDividerHeight = mDividerHeight;
        return this;
    }

    public ContactsDecoration setItemBgColor(int mItemBgColor) {
        this.mItemBgColor = mItemBgColor;
        return this;
    }

    public ContactsDecoration setMarginTop(int mMarginTop) {
        this.mMarginTop = mMarginTop;
        return this;
    }

    public ContactsDecoration setDividerColor(int mDividerColor) {
        this.mDividerColor = mDividerColor;
        return this;
    }

    public ContactsDecoration setDividerPaddingLeft(int mDividerPaddingLeft) {
        this.mDividerPaddingLeft = mDividerPaddingLeft;
        return this;
    }

    public ContactsDecoration setDividerPaddingRight(int mDividerPaddingRight) {
        this.mDividerPaddingRight = mDividerPaddingRight;
        return this;
    }

    public ContactsDecoration setPaddingLeft(int mPaddingLeft) {
        this.mPaddingLeft = mPaddingLeft;
        return this;
    }

    public ContactsDecoration setPaddingRight(int mPaddingRight) {
        this.mPaddingRight = mPaddingRight;
        return this;
    }

    public ContactsDecoration setPaddingTop(int mPaddingTop) {
        this.mPaddingTop = mPaddingTop;
        return this;
    }

    public ContactsDecoration setPaddingBottom(int mPaddingBottom) {
        this.mPaddingBottom = mPaddingBottom;
        return this;
    }

    public ContactsDecoration setStartLineNone(int startLineNone) {
        this.startLineNone = startLineNone;
        return this;
    }

    public ContactsDecoration setEndLineNone(int endLineNone) {
        this.endLineNone = endLineNone;
        return this;
    }

    public ContactsDecoration setEndPadingBottom(int endPadingBottom) {
        this.endPadingBottom = endPadingBottom;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The -1 sentinel becomes 0, so an unconfigured decoration adds no horizontal or top
        // space.
        outRect.left = mPaddingLeft == -1 ? 0 : mPaddingLeft;
        outRect.right = mPaddingRight == -1 ? 0 : mPaddingRight;
        outRect.top = mPaddingTop == -1 ? 0 : mPaddingTop;
        outRect.bottom = (mPaddingBottom == -1 ? 0 : mPaddingBottom) + mDividerHeight;
        // Index of the last item, compared below with this view's adapter position.
        int itemCount = state.getItemCount() - 1;
        int itemPosition = parent.getChildAdapterPosition(view);
        // For the last item the end padding replaces the whole bottom offset, dropping both the
        // bottom padding and the divider height. For example, 100dp at density 3 leaves 300 px
        // below the last row.
        if (itemPosition == itemCount && endPadingBottom != -1) {
            outRect.bottom = endPadingBottom;
        }
        // The first item's top uses the margin instead of the top padding, so mPaddingTop never
        // applies to position 0.
        if (itemPosition == 0) {
            outRect.top = mMarginTop == -1 ? 0 : mMarginTop;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawHorizontal(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int childWidth = parent.getWidth();
        final int childCount = parent.getChildCount();
        final int dividerPaddingLeft = mDividerPaddingLeft == -1 ? 0 : mDividerPaddingLeft;
        final int dividerPaddingRight = mDividerPaddingRight == -1 ? 0 : mDividerPaddingRight;
        // Example: width 1080, padding 20 on each side and divider padding 40 on each side give a
        // strip from 60 to 1020.
        final int left = dividerPaddingLeft + (mPaddingLeft == -1 ? 0 : mPaddingLeft);
        final int right = parent.getWidth() - dividerPaddingRight - (mPaddingRight == -1 ? 0 : mPaddingRight);
        for (int i = 0; i < childCount; i++) {
            // Compares against the index among attached children, not the adapter position, so the
            // skipped child is whichever one is last on screen.
            if (i != childCount - endLineNone) {
                final View child = parent.getChildAt(i);
                float y1 = child.getBottom();
                float y2 = child.getBottom() + mDividerHeight;

                // The background band spans left - dividerPaddingLeft to right +
                // dividerPaddingRight, so only the outer padding is excluded; in the example above
                // that is 20 to 1060.
                if (mItemBgColor != -1) {
                    int color = parent.getResources().getColor(mItemBgColor);
                    mPaint.setColor(color);
                    c.drawRect(left - dividerPaddingLeft, y1, right + dividerPaddingRight, y2, mPaint);
                }

                // When no divider colour is set, the strip is drawn in whatever colour the paint
                // last held.
                if (mDividerColor != -1) {
                    int color = parent.getResources().getColor(mDividerColor);
                    mPaint.setColor(color);
                }

                c.drawRect(left, y1, right, y2, mPaint);

            }
        }
    }


}
