/*
 * A ViewPager whose height follows the page now shown, rather than being fixed by its layout
 * params. Every scroll step requests a new layout. Each measure pass then measures the current
 * page, found by the view id the adapter gives it, and uses that page's height.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WeightViewPager extends ViewPager {
    public WeightViewPager(Context context) {
        this(context,null);
    }

    public WeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling requestLayout on each scroll step makes the height follow the pages while a
        // swipe is in progress.
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                requestLayout();
            }

            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Height follows the current page, whose view id is its position
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View mChildView = findViewById(getCurrentItem());
        if(mChildView !=null){
            // The current page is measured with the pager's own specs, so its measured height is
            // ready for measureHeight.
            mChildView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(),measureHeight(heightMeasureSpec, mChildView));
    }
    /**
     * An EXACTLY spec wins outright. Otherwise the page's height is used, limited by an AT_MOST
     * size: a 500px page under AT_MOST 800 gives 500. With no page found, the height is 0.
     */
    private int measureHeight(int measureSpec, View view){
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        }else{
            if(view != null) {
                result = view.getMeasuredHeight();
            }

            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }

        return result;
    }
}
