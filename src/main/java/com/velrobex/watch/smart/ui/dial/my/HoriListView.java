/*
 * Lays out its items in a single horizontal row, using a private LinearLayoutManager subclass
 * installed by every constructor. That subclass forces auto-measure on, so the list can size
 * itself to its children.
 */
package com.velrobex.watch.smart.ui.dial.my;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HoriListView extends RecyclerView {
    private HoriLayoutManager manager;

    public HoriListView(Context context) {
        super(context);
        initView(context);
    }

    public HoriListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HoriListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The one-argument constructor gives a vertical layout, so the orientation is switched
        // afterwards.
        manager = new HoriLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
    }

    private class HoriLayoutManager extends LinearLayoutManager {

        public HoriLayoutManager(Context context) {
            super(context);
        }

        public HoriLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public HoriLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Returning true lets RecyclerView measure its children during its own measure pass, so a
         * wrap_content list takes the size of its items.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return true;
        }

    }
}
