/*
 * Fills the five view fields of a MusicFragment from the inflated layout by id. Each lookup is
 * required, so a missing view or one of the wrong type fails during binding, not later. unbind
 * clears those fields and the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watch.widgets.tabLayout.TabLayout;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class MusicFragment_ViewBinding implements Unbinder {
  public MusicFragment target;

  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.coverView, "field 'mCoverImage'", CircleImageView.class);
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.music_dail, "field 'mCoverLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MusicFragment target = this.target;
    // A null target means unbind has already run. Clearing the target on the next line is what
    // makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mCoverImage = null;
    target.mCoverLayout = null;
  }
}
