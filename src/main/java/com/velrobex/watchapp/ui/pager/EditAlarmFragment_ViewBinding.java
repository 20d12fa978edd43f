/*
 * Finds the alarm editing screen's toolbar, repeat row and labels, save button and hour and minute
 * wheel pickers in an inflated view and stores them in the fragment's fields. unbind clears those
 * fields again. The constructor needs the fully inflated layout as source, and each binding can be
 * unbound only once.
 */
package com.velrobex.watchapp.ui.pager;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.wheelpicker.WheelPicker;

public class EditAlarmFragment_ViewBinding implements Unbinder {
    public EditAlarmFragment target;

    public EditAlarmFragment_ViewBinding(EditAlarmFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException that quotes the description
        // string if the id is missing or the view has another class, so a renamed id or changed
        // widget type in the layout fails here, at bind time.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", ToolBarLayout.class);
        target.mRepeatLayout = Utils.findRequiredViewAsType(source, R.id.repeat_layout, "field 'mRepeatLayout'", RelativeLayout.class);
        target.mRepLable = Utils.findRequiredViewAsType(source, R.id.repeat_lable, "field 'mRepLable'", MediumBoldTextView.class);
        target.mRepText = Utils.findRequiredViewAsType(source, R.id.rep_text, "field 'mRepText'", MediumBoldTextView.class);
        target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveBtn'", MediumBoldTextView.class);
        target.mHourPicker = Utils.findRequiredViewAsType(source, R.id.hour_picker, "field 'mHourPicker'", WheelPicker.class);
        target.mMinutePicker = Utils.findRequiredViewAsType(source, R.id.minute_picker, "field 'mMinutePicker'", WheelPicker.class);
    }

    @Override
    public void unbind() {
        EditAlarmFragment target = this.target;
        // Clearing this.target first makes a second unbind call throw instead of silently running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the old view hierarchy while the fragment object itself may
        // live on.
        target.mToolBar = null;
        target.mRepeatLayout = null;
        target.mRepLable = null;
        target.mRepText = null;
        target.mSaveBtn = null;
        target.mHourPicker = null;
        target.mMinutePicker = null;
    }
}
