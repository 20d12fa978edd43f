/*
 * Binds AboutDeviceFragment's view fields to the views in its inflated layout and releases them
 * again. The constructor fills every field at once, and unbind nulls the same fields and works
 * only once.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class AboutDeviceFragment_ViewBinding implements Unbinder {

    public AboutDeviceFragment target;

    /**
     * Each lookup throws IllegalStateException if the id is missing from source or the view has a
     * different type; the quoted field name is used in that message.
     */
    public AboutDeviceFragment_ViewBinding(AboutDeviceFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", LinearLayout.class);
        target.mProgresTextTv = Utils.findRequiredViewAsType(source, R.id.up_notic_prog, "field 'mProgresTextTv'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelup_btn, "field 'mCancelBtn'", TextView.class);
        target.mUpVersionLayout = Utils.findRequiredViewAsType(source, R.id.upversion_layout, "field 'mUpVersionLayout'", FrameLayout.class);
        target.mNewVersionText = Utils.findRequiredViewAsType(source, R.id.newversiontv, "field 'mNewVersionText'", TextView.class);
        target.mUpBtn = Utils.findRequiredViewAsType(source, R.id.up_btn, "field 'mUpBtn'", TextView.class);
        target.mVersionItem = Utils.findRequiredViewAsType(source, R.id.version_item, "field 'mVersionItem'", OptionItemView.class);
        target.mMacItem = Utils.findRequiredViewAsType(source, R.id.mac_item, "field 'mMacItem'", OptionItemView.class);
    }

    @Override
    public void unbind() {
        AboutDeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mProgressLayout = null;
        target.mProgresTextTv = null;
        target.mProgressBar = null;
        target.mCancelBtn = null;
        target.mUpVersionLayout = null;
        target.mNewVersionText = null;
        target.mUpBtn = null;
        target.mVersionItem = null;
        target.mMacItem = null;
    }
}
