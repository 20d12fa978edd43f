/*
 * Vertical LinearLayout that CalendarLayout queries while dragging between month and week views;
 * it reports the content as at the top when its list has a vertical scroll offset of zero.
 */
package com.velrobex.watchapp.healthuikit.water;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarLayout;

/**
 * 月视图和周视图切换的LinearLayout
 */
public class CalendarLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {

    public CalendarLinearLayout(Context context) {
        super(context);
    }

    public CalendarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        // Only a RecyclerView at index 1 is checked; any other child layout reports true.
        if (getChildCount() > 1 && getChildAt(1) instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) getChildAt(1);
            return recyclerView.computeVerticalScrollOffset() == 0;
        }
        return true;
    }
}
