/*
 * A ViewPager whose page swiping can be turned off: while scrollEnabled is false, touches are
 * neither intercepted from children nor turned into drags, so pages change only from code.
 */
package com.velrobex.watchapp.ui.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MTViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setScroll(true) is called.
     */
    public boolean scrollEnabled = false;

    public MTViewPager(Context context) {
        super(context);
    }

    public MTViewPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled)
            // Never allow swiping to switch between pages
            return false;
        else
            return super.onInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims the event, so ViewPager's drag code never runs.
        if (!scrollEnabled)
            // Never allow swiping to switch between pages
            return true;
        else
            return super.onTouchEvent(ev);
    }

    public void setScroll(boolean flag) {
        scrollEnabled = flag;
    }


}
