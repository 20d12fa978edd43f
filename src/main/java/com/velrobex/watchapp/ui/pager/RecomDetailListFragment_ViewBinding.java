/*
 * Connects RecomDetailListFragment's toolbar, refresh layout and list fields to required,
 * type-checked views by id, and clears them on unbind. The fragment's posted refresh runs and
 * network callback use mRefreshLayout, so they must not run after unbind has set it to null. A
 * second unbind throws because target has already been cleared.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class RecomDetailListFragment_ViewBinding implements Unbinder {
  public RecomDetailListFragment target;

  public RecomDetailListFragment_ViewBinding(RecomDetailListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    // Requires the view with this id to be a SwipeRefreshLayout, or the lookup throws and names
    // mRefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecomDetailListFragment target = this.target;
    // Guards against a second unbind after target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
