/*
 * Builds one store section: a group label, a more link, a divider and a horizontal list of dials
 * driven by MarketAdapter. The section's index is stored as the label's tag. The more link passes
 * its own tag together with that index to OnItemMoreClickListener. Taps on dials go to
 * OnItemMarketClickListener with this view attached, so one listener can serve several sections.
 */
package com.velrobex.watch.smart.ui.dial.market;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.watch.dial.TListChild;

import java.util.List;

public class MarketItemView extends LinearLayout {

    private RecyclerView horListView;
    private MarketAdapter mAdapter;
    private TextView groupView, moreView;
    private View lineView;
    /**
     * Both listeners may be null; clicks are then ignored.
     */
    private OnItemMoreClickListener moreClickListener;
    private OnItemMarketClickListener onItemMarketClickListener;

    public MarketItemView(Context context) {
        super(context);
        initView(context);
    }

    public MarketItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarketItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.market_dial_item_view, this);
        horListView = findViewById(R.id.horiview);
        moreView = findViewById(R.id.more_tv);
        groupView = findViewById(R.id.group_name);
        lineView = findViewById(R.id.line_view);
        int columSpace = getResources().getDimensionPixelSize(R.dimen.decorn_row_szie);
        // Adds horizontal spacing only: the vertical argument is 0, so items get no top or bottom
        // offset.
        horListView.addItemDecoration(new MHDecoration(columSpace, 0));
        mAdapter = new MarketAdapter(context);
        horListView.setAdapter(mAdapter);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != moreClickListener)
                    moreClickListener.onItemClick(v.getTag(), getPosition());
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (null != onItemMarketClickListener) {
                    // Passes MarketItemView.this first so a shared listener can tell which section
                    // the tapped dial belongs to.
                    onItemMarketClickListener.onItemClick(MarketItemView.this, baseQuickAdapter, view, i);
                }
            }
        });

    }

    public void setLableText(CharSequence charSequence) {
        groupView.setText(charSequence);
    }

    public CharSequence getLableText() {
        return groupView.getText();
    }

    public void setMoreText(CharSequence charSequence) {
        moreView.setText(charSequence);
    }

    public CharSequence getMoreText() {
        return moreView.getText();
    }

    public void setRect(boolean isRect) {
        mAdapter.setRect(isRect);
    }

    public void clearMemory() {
        mAdapter.clearMemory();
    }

    public void setDatas(List<TListChild> itmes) {
        mAdapter.setList(itmes);
    }

    public void setOnItemChildClickListener(@NonNull OnItemChildClickListener listener) {
        mAdapter.setOnItemChildClickListener(listener);
    }

    public void setPosition(int position) {
        // The index is kept as the group label's tag rather than in a field, and getPosition reads
        // it back.
        this.groupView.setTag(position);
    }

    public int getPosition() {
        // Returns -1 when no position was set. Otherwise the tag must be an Integer, as
        // setPosition stores it.
        return (Integer) (this.groupView.getTag() == null ? -1 : this.groupView.getTag());
    }

    /**
     * Sets the more link's tag, this section's index and the listener in one call, so the click
     * reports a matching pair.
     */
    public void setOnItemMoreClickListener(Object tag, int position, OnItemMoreClickListener listener) {
        moreView.setTag(tag);
        setPosition(position);
        this.moreClickListener = listener;
    }

    public void setOnItemMarketClickListener(OnItemMarketClickListener l) {
        this.onItemMarketClickListener = l;
    }

    public void setVisibilityLine(boolean isVisibily) {
        // GONE removes the divider's space from the layout rather than just hiding it.
        this.lineView.setVisibility(isVisibily ? View.VISIBLE : GONE);
    }


    public class MHDecoration extends RecyclerView.ItemDecoration {
        private int rowSpace;//左右间距
        private int columSpace;//上下间距

        public MHDecoration(int rowSpace, int columSpace) {
            this.rowSpace = rowSpace;
            this.columSpace = columSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // With rowSpace 20, the first dial gets 20 left and 10 right, middle ones get 10 on
            // each side, and the last gets 10 left and 20 right. A lone item takes the last-item
            // values because that check comes second.
            int position = parent.getChildAdapterPosition(view); // item position
            int itemCount = state.getItemCount();
            int lastPosition = itemCount - 1;

            outRect.left = rowSpace / 2;
            outRect.right = rowSpace / 2;
            outRect.top = columSpace;
            outRect.bottom = columSpace;
            if (position == 0) {
                outRect.left = rowSpace;
                outRect.right = rowSpace / 2;
            }
            if (position >= lastPosition) {
                outRect.left = rowSpace / 2;
                outRect.right = rowSpace;
            }
        }
    }

    /**
     * T is the type of the tag given to setOnItemMoreClickListener; the click passes that tag back
     * unchanged.
     */
    public interface OnItemMoreClickListener<T> {
        public void onItemClick(T data, int position);
    }

    public interface OnItemMarketClickListener {
        public void onItemClick(View view, BaseQuickAdapter<?, ?> adapter, View itemView, int i);
    }


}
