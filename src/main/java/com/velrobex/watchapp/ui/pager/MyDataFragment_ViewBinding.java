/*
 * Fills MyDataFragment's toolbar and its eight option-row fields from the layout by id. Every
 * lookup is required, so a missing view or one of the wrong type fails when the fragment is bound,
 * before initView uses these fields. unbind nulls all nine fields and the target, so after it runs
 * the fragment must not touch these views, and a second unbind throws IllegalStateException.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class MyDataFragment_ViewBinding implements Unbinder {
  public MyDataFragment target;

  public MyDataFragment_ViewBinding(MyDataFragment target, View source) {
    this.target = target;

    // The ids here must match the ones in the @BindView annotations, because this class, not the
    // annotations, does the actual lookups.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mOptSteps = Utils.findRequiredViewAsType(source, R.id.steps_tv, "field 'mOptSteps'", OptionItemView.class);
    target.mOptDistance = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'mOptDistance'", OptionItemView.class);
    target.mOptCarice = Utils.findRequiredViewAsType(source, R.id.carice_tv, "field 'mOptCarice'", OptionItemView.class);
    target.mOptStand = Utils.findRequiredViewAsType(source, R.id.standcount_tv, "field 'mOptStand'", OptionItemView.class);
    target.mOptBurTime = Utils.findRequiredViewAsType(source, R.id.burntime_tv, "field 'mOptBurTime'", OptionItemView.class);
    target.mOptHeart = Utils.findRequiredViewAsType(source, R.id.heart_tv, "field 'mOptHeart'", OptionItemView.class);
    target.mOptOPx = Utils.findRequiredViewAsType(source, R.id.opx_tv, "field 'mOptOPx'", OptionItemView.class);
    target.mOptPress = Utils.findRequiredViewAsType(source, R.id.press_tv, "field 'mOptPress'", OptionItemView.class);
  }

  @Override
  public void unbind() {
    MyDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind call fails at the check above and does not
    // null the fields again.
    this.target = null;

    target.toolbar = null;
    target.mOptSteps = null;
    target.mOptDistance = null;
    target.mOptCarice = null;
    target.mOptStand = null;
    target.mOptBurTime = null;
    target.mOptHeart = null;
    target.mOptOPx = null;
    target.mOptPress = null;
  }
}
