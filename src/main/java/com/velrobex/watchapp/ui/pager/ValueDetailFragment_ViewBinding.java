/*
 * Connects ValueDetailFragment's toolbar and list fields to views in an inflated layout, and
 * clears them again. The constructor looks up each id in source, requires that view to exist and
 * to have the given type, and stores it on target. unbind nulls those fields and the target
 * reference, so a second call throws IllegalStateException.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class ValueDetailFragment_ViewBinding implements Unbinder
{
	public ValueDetailFragment target;

	@UiThread
	public ValueDetailFragment_ViewBinding(ValueDetailFragment target, View source)
	{
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolBarLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.datalistview, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ValueDetailFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.mRecyclerView = null;
	}
}
