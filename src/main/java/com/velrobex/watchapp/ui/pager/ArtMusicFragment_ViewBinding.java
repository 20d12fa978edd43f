/*
 * Connects the three @BindView fields of ArtMusicFragment to views found in the inflated layout,
 * and sets them to null again in unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class ArtMusicFragment_ViewBinding implements Unbinder {
  public ArtMusicFragment target;

  @UiThread
  public ArtMusicFragment_ViewBinding(ArtMusicFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtMusicFragment target = this.target;
    // A second unbind throws. The target is cleared first, so this binding no longer holds the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
