/*
 * Shows a horizontally scrolling strip of three image cards and forwards taps on them to a
 * caller-supplied listener. Every constructor runs initView, which inflates the layout, sets up
 * the list and fills the adapter, so the adapter already exists when setOnItemClickListener is
 * called. The nested decoration puts even gaps between the cards and pads the two ends of the
 * strip.
 */
package com.velrobex.watch.ui.home;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.ui.R;

public class TrainPageView extends LinearLayout {
    private RecyclerView listView;
    private ItemsAdapter adapter;

    public TrainPageView(Context context) {
        super(context);
        initView(context);
    }

    public TrainPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.train_pages_view, this);
        this.listView = (RecyclerView) findViewById(R.id.page_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // One 12dp pixel value serves as both the gap between cards and the padding at both ends.
        // Each card gets half the gap on each side, so two neighbours together make one full gap.
        int leftdp = getResources().getDimensionPixelSize(R.dimen.ui_12dp);
        Decoration decoration = new Decoration(leftdp, leftdp, leftdp);
        listView.addItemDecoration(decoration);
        listView.setLayoutManager(mLayoutManager);
        adapter = new ItemsAdapter();
        // Items are drawable resource ids, shown in the order they are added; convert binds each
        // one directly as the image of img_sport.
        adapter.addData(R.mipmap.sport_cyc_img);
        adapter.addData(R.mipmap.sport_run_img);
        adapter.addData(R.mipmap.sport_walk_img);
        this.listView.setAdapter(adapter);


    }

    /**
     * The adapter is created in initView, which runs during construction, so it is never null
     * here.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }


    private class ItemsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
        public ItemsAdapter() {
            super(R.layout.train_item_view);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder holder, Integer integer) {
            holder.setImageResource(R.id.img_sport,integer);
        }
    }


    /**
     * Rounds to the nearest pixel. For example, 12dp at density 2.75 gives 33.0 + 0.5, which
     * truncates to 33.
     */
    public int dpTopx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public class Decoration extends RecyclerView.ItemDecoration {
        private int space = 0;
        private int leftpadding = 0, rightpadding = 0;

        public Decoration() {
        }


        public Decoration(int space) {
            this.space = space;
        }

        public Decoration(int space, int leftpadding, int rightpadding) {
            this.space = space;
            this.leftpadding = leftpadding;
            this.rightpadding = rightpadding;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // For a view that is being removed, getChildAdapterPosition returns NO_POSITION (-1).
            // Neither edge branch then matches, so the view keeps the half gaps.
            int itemPosition = parent.getChildAdapterPosition(view);
            // total is the last adapter index, so with three items position 2 gets rightpadding.
            // With a single item, position 0 matches both branches and gets both end paddings.
            int total = state.getItemCount() - 1;
            // Integer division drops an odd pixel: with space 33, each side gets 16.
            outRect.right = space / 2;
            outRect.left = space / 2;

            if (itemPosition == 0) {
                outRect.left = leftpadding;
            }
            if (itemPosition == total) {
                outRect.right = rightpadding;
            }

        }
    }
}
