/*
 * Binds the toolbar, unbind button, device RecyclerView and swipe-refresh layout of a
 * DeviceListFragment from the inflated layout and clears them on unbind. Each lookup throws if its
 * view is missing or of the wrong type, so the layout must contain all four ids.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class DeviceListFragment_ViewBinding implements Unbinder {
  public DeviceListFragment target;

  /**
   * Runs before the fragment's initView, which uses all four fields.
   */
  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mttoolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mUnBind = Utils.findRequiredViewAsType(source, R.id.unbind_btn, "field 'mUnBind'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.scan_swiplayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // Guards against a second unbind; after the first one the target reference is dropped along
    // with the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mUnBind = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
