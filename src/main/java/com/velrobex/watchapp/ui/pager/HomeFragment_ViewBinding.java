/*
 * Assigns the home tab's toolbar, refresh layout and recycler view from the inflated layout, and
 * nulls them on unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class HomeFragment_ViewBinding implements Unbinder {

    public HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        // Each lookup throws an IllegalStateException that names the field if its id is missing or
        // has another view class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycleaview, "field 'mRecycler'", RecyclerView.class);
    }
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The binding can be cleared only once. Afterwards HomeFragment's refresh layout and
        // recycler are null, so callbacks arriving later must not touch them.
        if ( target == null ) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;
            target.toolbar = null;
            target.mRefreshLayout = null;
            target.mRecycler = null;
    }
}
