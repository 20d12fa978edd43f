/*
 * Binds the toolbar and the date RecyclerView of a DataDetailFragment from the inflated layout and
 * clears them again. Each lookup throws if its view is missing or has the wrong type.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class DataDetailFragment_ViewBinding implements Unbinder {
  public DataDetailFragment target;

  public DataDetailFragment_ViewBinding(DataDetailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.datalistview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DataDetailFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
