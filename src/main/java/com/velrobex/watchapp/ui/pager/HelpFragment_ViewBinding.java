/*
 * Binds the help page's toolbar, progress web view and cancel button from the inflated layout into
 * the fragment, and clears all three on unbind.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.watchapp.ui.widgets.webview.ProgressWebView;

public class HelpFragment_ViewBinding implements Unbinder {
    public HelpFragment target;

    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        // The view with id webview must be a ProgressWebView, otherwise binding throws an
        // IllegalStateException.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", ProgressWebView.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    }

    @Override
    public void unbind() {
        HelpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        // After this the fragment's mWebView is null, which the null check in
        // HelpFragment.onDestroy relies on.
        target.mWebView = null;
        target.mCancelBtn = null;
    }
}
