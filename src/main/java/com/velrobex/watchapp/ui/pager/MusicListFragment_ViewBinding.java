/*
 * Fills MusicListFragment's list and refresh-layout fields by id, and fails at bind time if either
 * view is missing or of the wrong type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;

public class MusicListFragment_ViewBinding implements Unbinder {
  public MusicListFragment target;

  public MusicListFragment_ViewBinding(MusicListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MusicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
