/*
 * Butter Knife binding for WatchMusicFragment: the constructor finds four required views by id in
 * source and stores them in the target's fields. unbind nulls those fields and drops the target
 * reference, so the fragment no longer holds views after the binding is cleared.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class WatchMusicFragment_ViewBinding implements Unbinder {
  public WatchMusicFragment target;

  public WatchMusicFragment_ViewBinding(WatchMusicFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mDelText = Utils.findRequiredViewAsType(source, R.id.not_tv, "field 'mDelText'", TextView.class);
    target.mSwipLayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'mSwipLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WatchMusicFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mDelText = null;
    target.mSwipLayout = null;
    target.mRecycler = null;
  }
}
