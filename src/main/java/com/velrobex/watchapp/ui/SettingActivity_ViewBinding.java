/*
 * Binds SettingActivity's toolbar and three option views by id and type, and nulls them on unbind.
 * findRequiredViewAsType throws when a view is missing or has the wrong type. Calling unbind a
 * second time throws IllegalStateException because target has already been cleared.
 */
package com.velrobex.watchapp.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'mClearCache'", OptionItemView.class);
    target.mBackRun = Utils.findRequiredViewAsType(source, R.id.back_opt, "field 'mBackRun'", OptionItemView.class);
    target.mAutoRun = Utils.findRequiredViewAsType(source, R.id.auto_opt, "field 'mAutoRun'", OptionItemView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mClearCache = null;
    target.mBackRun = null;
    target.mAutoRun = null;
  }
}
