/*
 * Connects UserFragment's ten view fields to views in an inflated layout and clears them again.
 * The constructor looks up each id in source, requires that view to exist and to have the given
 * type (toolbar, frame layout, circle image, bold text views, option rows), and stores it on
 * target. unbind sets every one of those fields and the target reference to null, so it may be
 * called only once; a second call throws IllegalStateException. The field names and the ids they
 * come from differ in places, for example toolbar is read from mttoolbar and mChangHeadIcon from
 * chang_head_layout.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

public class UserFragment_ViewBinding implements Unbinder
{
	public UserFragment target;

	@UiThread
	public UserFragment_ViewBinding(UserFragment target, View source)
	{
		this.target = target;

		// The ids below must be present in the fragment_user layout; a missing id or wrong view
		// type fails at once, naming the field in its message.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.mttoolbar, "field 'toolbar'", ToolBarLayout.class);
		target.mChangHeadIcon = Utils.findRequiredViewAsType(source, R.id.chang_head_layout, "field 'mChangHeadIcon'", FrameLayout.class);
		target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.user_headicon, "field 'mHeadIcon'", CircleImageView.class);
		target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", MediumBoldTextView.class);
		target.mNameItem = Utils.findRequiredViewAsType(source, R.id.name_item, "field 'mNameItem'", OptionItemView.class);
		target.mSexItem = Utils.findRequiredViewAsType(source, R.id.sex_item, "field 'mSexItem'", OptionItemView.class);
		target.mBirthdayItem = Utils.findRequiredViewAsType(source, R.id.birthday_item, "field 'mBirthdayItem'", OptionItemView.class);
		target.mHeightItem = Utils.findRequiredViewAsType(source, R.id.height_item, "field 'mHeightItem'", OptionItemView.class);
		target.mWeightItem = Utils.findRequiredViewAsType(source, R.id.weight_item, "field 'mWeightItem'", OptionItemView.class);
		target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveBtn'", MediumBoldTextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		UserFragment target = this.target;
		// Clearing this.target first makes this check fail on any later call.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field drops the fragment's references to the old view tree.
		target.toolbar = null;
		target.mChangHeadIcon = null;
		target.mHeadIcon = null;
		target.mNumberTv = null;
		target.mNameItem = null;
		target.mSexItem = null;
		target.mBirthdayItem = null;
		target.mHeightItem = null;
		target.mWeightItem = null;
		target.mSaveBtn = null;
	}
}
