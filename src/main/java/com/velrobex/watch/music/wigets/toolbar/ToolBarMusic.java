/*
 * Layout that shifts its inflated children below the status bar. After XML inflation it reads the
 * status bar height from the system dimen, rescaling it when the app's density differs from the
 * system's, and either adds top padding and height to each child or gives the first RelativeLayout
 * child a top margin. getMeasureBarHeight measures the bar with unspecified specs and caches the
 * result; getBarHeight returns that cache, which stays 0 until getMeasureBarHeight has run.
 */
package com.velrobex.watch.music.wigets.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ToolBarMusic extends RelativeLayout {

    private int mBarHeight;

    public ToolBarMusic(Context context) {
        super(context);
    }

    public ToolBarMusic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarMusic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the adjustment runs here and not in a
        // constructor.
        initToolBar();
    }

    private void initToolBar() {
        int statusBarHeight = getStatusBarHeight(getContext());
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
            // The first RelativeLayout child gets a top margin and the loop stops there; children
            // after it are not touched.
            if (childAt instanceof RelativeLayout){
                layoutParams.setMargins(0,statusBarHeight,0,0);
                childAt.setLayoutParams(layoutParams);
                return;
            }
            // Replaces all padding with top-only padding and grows the height; assumes a fixed
            // pixel height, e.g. 48 px with a 24 px bar becomes 72 px.
            childAt.setPadding(0,statusBarHeight,0,0);
            layoutParams.height += statusBarHeight;
            childAt.setLayoutParams(layoutParams);
        }
    }

    public int getBarHeight() {
        return mBarHeight;
    }

    public int getMeasureBarHeight() {
        // Zero specs are UNSPECIFIED, so the result is the bar's natural content height.
        measure(0, 0);
        mBarHeight = getMeasuredHeight();
        return mBarHeight;
    }

    /**
     * 用来获取状态栏高度
     * @param context
     * @return
     */
    private int getStatusBarHeight(Context context)
    {
        try {
            int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            // An id of 0 means the dimen was not found and the method falls through to return 0.
            if (resourceId > 0){
                int pxhigh = context.getResources().getDimensionPixelSize(resourceId);
                int systemHigh = Resources.getSystem().getDimensionPixelSize(resourceId);
                // The two sizes differ when the app's display density differs from the system's;
                // the larger system value is used as is.
                if(systemHigh >= pxhigh){
                    return systemHigh;
                }else{
                    float density = context.getResources().getDisplayMetrics().density;
                    // Rescales by the density ratio: 72 px at app density 3.0 and system density
                    // 2.0 gives 72 × 2 / 3 = 48, then rounds half away from zero.
                    float withPrecisionLoss = (pxhigh*Resources.getSystem().getDisplayMetrics().density)/density;
                    if(withPrecisionLoss>=0){
                        withPrecisionLoss+=0.5f;
                    }else{
                        withPrecisionLoss-=0.5f;
                    }
                    return (int)withPrecisionLoss;
                }
            }
        } catch (Resources.NotFoundException ignore) {
        }
        return 0;
    }
    /**
     * Rounds dp to px, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
     */
    public int dpTopx(float dip){
        return (int)(dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
