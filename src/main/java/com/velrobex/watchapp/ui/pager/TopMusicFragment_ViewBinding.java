/*
 * Connects TopMusicFragment's toolbar, refresh layout and list fields to views in an inflated
 * layout, and clears them again. The constructor looks up each id in source, requires that view to
 * exist and to have the given type, and stores it on target. unbind nulls those fields and the
 * target reference, so it works only once.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class TopMusicFragment_ViewBinding implements Unbinder
{
	public TopMusicFragment target;

	@UiThread
	public TopMusicFragment_ViewBinding(TopMusicFragment target, View source)
	{
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiplayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		TopMusicFragment target = this.target;
		// A second unbind finds target already null and throws instead of silently passing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.mRefreshLayout = null;
		target.mRecyclerView = null;
	}
}
