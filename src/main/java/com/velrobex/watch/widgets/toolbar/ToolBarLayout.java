/*
 * Relative layout that, once inflated from XML, makes room for the status bar by looking up the
 * system status bar height and shifting children down by it. It can also measure and cache its own
 * height.
 */
package com.velrobex.watch.widgets.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ToolBarLayout extends RelativeLayout {

    private int mBarHeight;

    public ToolBarLayout(Context context) {
        super(context);
    }

    public ToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initToolBar();
    }

    private void initToolBar(){
        int statusBarHeight = getStatusBarHeight(getContext());
        int childCount = getChildCount();
        for (int i = 0 ; i < childCount ; i++) {
            View view = getChildAt(i);
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // A RelativeLayout child gets a top margin and ends the loop, so children after it are
            // left unchanged.
            if(view instanceof RelativeLayout){
                params.setMargins(0,statusBarHeight,0,0);
                view.setLayoutParams(params);
                return;
            }
            // Other children keep their place but gain top padding and the same extra height, so
            // their content sits below the status bar.
            view.setPadding(0,statusBarHeight,0,0);
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns 0 until getMeasureBarHeight has run.
     */
    public int getBarHeight(){
        return mBarHeight;
    }

    public int getMeasureBarHeight(){
        // Measure specs of 0 are UNSPECIFIED, so the height is the content's natural height.
        measure(0,0);
        mBarHeight = getMeasuredHeight();
        return mBarHeight;
    }

    /**
     * 获取沉浸式模式显示状态栏的界面上方横行高度 (Context context) 调起
     * @return 返回沉浸式模式显示状态栏的界面上方横行高度
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Resources res = Resources.getSystem();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int sizeOne = context.getResources().getDimensionPixelSize(resourceId);
                int sizeTwo = Resources.getSystem().getDimensionPixelSize(resourceId);
                // The system value wins when it is at least the app's; otherwise the app's pixel
                // value is rescaled to system density and rounded half away from zero, so 66 px at
                // density 2.75 against 2.625 gives 63.
                if(sizeTwo >= sizeOne) {
                    return sizeTwo;
                }
                float densityOne = context.getResources().getDisplayMetrics().density;
                float densityTwo = Resources.getSystem().getDisplayMetrics().density;
                float f = sizeOne * densityTwo / densityOne;
                return (int) ((f >= 0) ? (f + 0.5f) : (f - 0.5f));
            }
        } catch (Resources.NotFoundException e) {
        }
        // A missing resource leaves the result at 0.
        return result;
    }

    public int dpTopx(float dp){
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return  (int) (dp * scale + 0.5f);
    }
}
