/*
 * Connects DeviceInfoActivity's view fields to the views with matching ids inside a source view,
 * and clears them again on unbind. The constructor looks up each required view and casts it to the
 * field's type, so a missing id or a wrong view type fails right there, with the field named in
 * the message. unbind can run once: it drops the target and nulls every bound field, and a second
 * call throws.
 */
package com.velrobex.watchapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null after it; that null is how a repeated unbind is detected.
   */
  public DeviceInfoActivity target;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    // All these fields must be set before the activity's initViews runs, because initViews calls
    // methods on them at once.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mBattyTv = Utils.findRequiredViewAsType(source, R.id.batty_tv, "field 'mBattyTv'", TextView.class);
    target.mOpenNotify = Utils.findRequiredViewAsType(source, R.id.switch_opt, "field 'mOpenNotify'", OptionItemView.class);
    target.mPhoneOpt = Utils.findRequiredViewAsType(source, R.id.phone_opt, "field 'mPhoneOpt'", OptionItemView.class);
    target.mOptItem1 = Utils.findRequiredViewAsType(source, R.id.optitem_1, "field 'mOptItem1'", OptionItemView.class);
    target.mOptItem2 = Utils.findRequiredViewAsType(source, R.id.optitem_2, "field 'mOptItem2'", OptionItemView.class);
    target.mOptItem3 = Utils.findRequiredViewAsType(source, R.id.optitem_3, "field 'mOptItem3'", OptionItemView.class);
    target.mOptItem4 = Utils.findRequiredViewAsType(source, R.id.optitem_4, "field 'mOptItem4'", OptionItemView.class);
    target.mOptItem5 = Utils.findRequiredViewAsType(source, R.id.optitem_5, "field 'mOptItem5'", OptionItemView.class);
    target.mOptItem6 = Utils.findRequiredViewAsType(source, R.id.optitem_6, "field 'mOptItem6'", OptionItemView.class);
    target.mUnBondBtn = Utils.findRequiredViewAsType(source, R.id.unbond_btn, "field 'mUnBondBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mBattyTv = null;
    target.mOpenNotify = null;
    target.mPhoneOpt = null;
    target.mOptItem1 = null;
    target.mOptItem2 = null;
    target.mOptItem3 = null;
    target.mOptItem4 = null;
    target.mOptItem5 = null;
    target.mOptItem6 = null;
    target.mUnBondBtn = null;
  }
}
