/*
 * Connects the toolbar, loading layout and cancel button of ConnetDeviceFragment to views found in
 * its layout, and sets them to null again in unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class ConnetDeviceFragment_ViewBinding implements Unbinder {
  public ConnetDeviceFragment target;

  @UiThread
  public ConnetDeviceFragment_ViewBinding(ConnetDeviceFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mttoolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mLaoding = Utils.findRequiredViewAsType(source, R.id.laoding_layout, "field 'mLaoding'", LinearLayout.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnetDeviceFragment target = this.target;
    // A second unbind throws. The target is dropped before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mLaoding = null;
    target.mBtnCancel = null;
  }
}
