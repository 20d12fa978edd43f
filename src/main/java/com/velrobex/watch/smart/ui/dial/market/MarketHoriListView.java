/*
 * A RecyclerView that sets up its own horizontal linear layout at construction, so users only need
 * to attach an adapter.
 */
package com.velrobex.watch.smart.ui.dial.market;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MarketHoriListView extends RecyclerView {
    private HoriLinearLayoutManager manager;

    public MarketHoriListView(Context context) {
        super(context);
        initView(context);
    }

    public MarketHoriListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarketHoriListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout manager is created in every constructor path, before any adapter can be set.
        manager = new HoriLinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(manager);

    }


    private class HoriLinearLayoutManager extends LinearLayoutManager {
        public HoriLinearLayoutManager(Context context) {
            super(context);
        }

        public HoriLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public HoriLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Returning true makes RecyclerView measure itself from its laid-out children, which lets
         * a wrap_content size follow the items.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }
    }
}
