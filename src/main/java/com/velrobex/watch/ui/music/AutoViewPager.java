/*
 * A ViewPager whose height follows the page currently shown rather than a fixed size. onMeasure
 * finds the current page by an id equal to its position and measures it, and measureHeight then
 * picks the final height from the parent's height mode.
 */
package com.velrobex.watch.ui.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AutoViewPager extends ViewPager {

    public AutoViewPager(Context context) {
        this(context,null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Requests a new layout on every scroll frame, so the height is measured again
                // while swiping between pages of different heights.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This lookup works only when pages carry ids equal to their positions; otherwise view is
        // null, and the height falls to 0 under AT_MOST or UNSPECIFIED.
        View view = findViewById(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, view));
    }

    private int measureHeight(int heightMeasureSpec, View view) {
        int result = 0;
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Example: AT_MOST with 800 px and a page measuring 500 px gives 500, while a 900 px page
        // is capped at 800. EXACTLY always uses the given size.
        switch (hMode) {
            case MeasureSpec.AT_MOST:
                if (view != null) {
                    result = view.getMeasuredHeight();
                }
                result= Math.min(result, hSize);
                break;
            case MeasureSpec.EXACTLY:
                result = hSize;
                break;
            default:
                if (view != null) {
                    result = view.getMeasuredHeight();
                }
                break;
        }
        return result;
    }

}
