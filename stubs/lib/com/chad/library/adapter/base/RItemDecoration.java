package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for an item decoration that a fork of BaseRecyclerViewAdapterHelper added (the served
 * library has none): it insets each row, paints the row background and draws an inset divider
 * under every row but the last endLineNone ones.
 */
public class RItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private int dividerColor = Color.LTGRAY;
    private int itemBgColor = Color.TRANSPARENT;
    private int dividerPaddingLeft;
    private int dividerPaddingRight;
    private int endLineNone;
    private int paddingLeft;
    private int paddingRight;
    private int dividerHeight = 1;

    public RItemDecoration setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public RItemDecoration setItemBgColor(int itemBgColor) {
        this.itemBgColor = itemBgColor;
        return this;
    }

    public RItemDecoration setDividerPaddingLeft(int dividerPaddingLeft) {
        this.dividerPaddingLeft = dividerPaddingLeft;
        return this;
    }

    public RItemDecoration setDividerPaddingRight(int dividerPaddingRight) {
        this.dividerPaddingRight = dividerPaddingRight;
        return this;
    }

    public RItemDecoration setEndLineNone(int endLineNone) {
        this.endLineNone = endLineNone;
        return this;
    }

    public RItemDecoration setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public RItemDecoration setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public RItemDecoration setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    private boolean hasLine(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position != RecyclerView.NO_POSITION && position < count - endLineNone;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(paddingLeft, 0, paddingRight, hasLine(view, parent) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            paint.setColor(itemBgColor);
            c.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), paint);
            if (hasLine(child, parent)) {
                paint.setColor(dividerColor);
                c.drawRect(child.getLeft() + dividerPaddingLeft, child.getBottom(),
                        child.getRight() - dividerPaddingRight, child.getBottom() + dividerHeight, paint);
            }
        }
    }
}
