/*
 * Binds AddMethFragment's toolbar and recycler view: the constructor finds each one by id in the
 * source view, as a required view of the given type, and stores it in the fragment's field, while
 * unbind sets both fields back to null.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class AddMethFragment_ViewBinding implements Unbinder {
  public AddMethFragment target;

  public AddMethFragment_ViewBinding(AddMethFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mttoolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddMethFragment target = this.target;
    // A second unbind throws, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
