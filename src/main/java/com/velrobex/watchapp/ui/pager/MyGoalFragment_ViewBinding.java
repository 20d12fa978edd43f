/*
 * Connects MyGoalFragment's seven view fields to views found by id in the inflated root, with each
 * lookup required and type-checked through ButterKnife's Utils. The source view must already hold
 * every id listed, so this runs after inflation. unbind nulls the fields and its own target, so a
 * second call throws, and fragment code that touches the fields after that would hit null.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class MyGoalFragment_ViewBinding implements Unbinder {
  public MyGoalFragment target;

  public MyGoalFragment_ViewBinding(MyGoalFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw an error that names the field given
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mItemOpt1 = Utils.findRequiredViewAsType(source, R.id.setps_opt, "field 'mItemOpt1'", OptionItemView.class);
    target.mItemOpt2 = Utils.findRequiredViewAsType(source, R.id.time_opt, "field 'mItemOpt2'", OptionItemView.class);
    target.mItemOpt3 = Utils.findRequiredViewAsType(source, R.id.stand_opt, "field 'mItemOpt3'", OptionItemView.class);
    target.mItemOpt4 = Utils.findRequiredViewAsType(source, R.id.carice_opt, "field 'mItemOpt4'", OptionItemView.class);
    target.mItemOpt5 = Utils.findRequiredViewAsType(source, R.id.distance_opt, "field 'mItemOpt5'", OptionItemView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveButton'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
    MyGoalFragment target = this.target;
    // Guards against a second unbind, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.toolbar = null;
    target.mItemOpt1 = null;
    target.mItemOpt2 = null;
    target.mItemOpt3 = null;
    target.mItemOpt4 = null;
    target.mItemOpt5 = null;
    target.mSaveButton = null;
  }
}
