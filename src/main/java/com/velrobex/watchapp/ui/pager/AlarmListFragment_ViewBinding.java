/*
 * Binds AlarmListFragment's five view fields from the source view: the toolbar, select-all frame,
 * checkbox and recycler view are looked up as required views of their declared types, and the
 * notice layout as a plain View. unbind clears the stored target first, then nulls every field, so
 * the fragment keeps no reference to these views afterwards.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class AlarmListFragment_ViewBinding implements Unbinder {
  public AlarmListFragment target;

  public AlarmListFragment_ViewBinding(AlarmListFragment target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", ToolBarLayout.class);
    target.mAllSelectLayout = Utils.findRequiredViewAsType(source, R.id.allsele_layout, "field 'mAllSelectLayout'", FrameLayout.class);
    target.mNoticeLayout = Utils.findRequiredView(source, R.id.layout_notice, "field 'mNoticeLayout'");
    target.mCbBox = Utils.findRequiredViewAsType(source, R.id.cb_box, "field 'mCbBox'", CheckBox.class);
    target.mAlarmListView = Utils.findRequiredViewAsType(source, R.id.alarm_recycler, "field 'mAlarmListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmListFragment target = this.target;
    // Calling unbind twice throws here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAllSelectLayout = null;
    target.mNoticeLayout = null;
    target.mCbBox = null;
    target.mAlarmListView = null;
  }
}
