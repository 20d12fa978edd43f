/*
 * Gives every list item lrSpace on both sides and half of tbSpace above and below, except full
 * tbSpace above the first item and below the last. Two neighbours therefore sum to tbSpace: with
 * 24 px, the first item's top is 24 and each inner gap is 12 + 12.
 */
package com.velrobex.watch.ui.message;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MsgDecorationItem extends RecyclerView.ItemDecoration {

    private int lrSpace;
    private int tbSpace;

    public MsgDecorationItem(int lrSpace, int tbSpace) {
        this.lrSpace = lrSpace;
        this.tbSpace = tbSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int lastPos = state.getItemCount() - 1;
        outRect.top = pos == 0 ? tbSpace : tbSpace / 2;
        outRect.bottom = pos == lastPos ? tbSpace : tbSpace / 2;
        outRect.left = lrSpace;
        outRect.right = lrSpace;
    }
}
