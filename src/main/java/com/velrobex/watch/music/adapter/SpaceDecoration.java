/*
 * Spaces RecyclerView items evenly. Every item gets withSize on both sides and half of heightSize
 * above and below, so two neighbours add up to one full gap. The first and last items get the full
 * heightSize at the outer edge instead. A nonzero topSpace or bottomSpace replaces that value, and
 * a value of 0 means not set.
 */
package com.velrobex.watch.music.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private int withSize;
    private int heightSize;
    private int topSpace;
    private int bottomSpace;



    /**
     * topSpace and bottomSpace stay 0 here and in the two-argument constructor, so the outer edges
     * use heightSize.
     */
    public SpaceDecoration(){
        this.withSize = 0;
        this.heightSize = 0;
    }

    public SpaceDecoration(int heightSize,int withSize){
        this.withSize = withSize;
        this.heightSize = heightSize;
    }

    public SpaceDecoration(int heightSize,int withSize,int topSpace,int bottomSpace){
        this.withSize = withSize;
        this.heightSize = heightSize;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount() - 1;
        outRect.right = withSize;
        outRect.left = withSize;
        // With heightSize 10 each inner edge gets 5, giving a gap of 10. An odd 9 gives 4 + 4 = 8
        // because of integer division.
        outRect.top = heightSize / 2;
        outRect.bottom = heightSize / 2;
        if (position == 0) {
            outRect.top = heightSize;
            if(topSpace != 0){
                outRect.top = topSpace;
            }

        }
        // With a single item, position 0 is also the last one, so both outer edges get their full
        // spacing.
        if(position == count){
            outRect.bottom = heightSize;
            if(bottomSpace != 0){
                outRect.bottom = bottomSpace;
            }
        }
    }



}
