/*
 * Connects PrivacyPolicyUI's toolbar and mWebView fields to required, type-checked views by id,
 * and clears them on unbind. A second unbind throws because target has already been nulled.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.watchapp.ui.widgets.webview.ProgressWebView;

public class PrivacyPolicyUI_ViewBinding implements Unbinder {
  public PrivacyPolicyUI target;

  public PrivacyPolicyUI_ViewBinding(PrivacyPolicyUI target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    // The view with this id must be a ProgressWebView, or the lookup throws and names mWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyUI target = this.target;
    // Guards against a second unbind after target is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWebView = null;
  }
}
