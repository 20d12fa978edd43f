/*
 * Lays out MusicTab children with equal shares of space and keeps a single one of them selected.
 * Each added tab gets its index as its tab id and a shared click listener. A click reads that id
 * and runs checkTab, which sets every tab's selected state, records mCurrentPosition and then
 * tells an OnTabISelectedListener. setCurrentItem selects a tab by simulating a click after a
 * short delay, and the current position is saved and restored with the view state.
 */
package com.velrobex.watch.music.wigets;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.velrobex.watch.music.R;

import java.util.List;

public class MusicTabLayout extends LinearLayout {
    /**
     * Index of the selected tab. It is 0 by default, which matches addTab's rule that the first
     * tab starts selected.
     */
    private int mCurrentPosition;
    private int defaulColor;
    private int selectColor;

    private OnTabISelectedListener mListener;

    private LinearLayout.LayoutParams tabParams;

    public MusicTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public MusicTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        defaulColor = context.getResources().getColor(R.color.icontab_text_color);
        selectColor = context.getResources().getColor(R.color.icontab_select_text_color);
        // Weight 1 on each tab gives every tab an equal share. The same tabParams object is reused
        // for all tabs.
        tabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabParams.weight = 1;
        tabParams.gravity = Gravity.CENTER;
        int space = context.getResources().getDimensionPixelSize(R.dimen.space);
        setPadding(space, space, space, space);

    }


    public void setListTabs(List<MusicTab> tabList) {
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            addTab(tabList.get(i));
        }
    }

    public void addTab(MusicTab tab) {
        // The child count before adding is the new tab's index, so ids run 0, 1, 2 in insertion
        // order. Clicks rely on each id matching its child index.
        int position = getChildCount();
        tab.setTabId(position);
        tab.setSelected(position == 0);
        tab.setClickable(true);
        tab.setDefaulColor(defaulColor);
        tab.setSelectColor(selectColor);
        tab.setGravity(Gravity.CENTER);
        addView(tab, tabParams);
        tab.setOnClickListener(clickItem);
    }

    private OnClickListener clickItem = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = ((MusicTab) v).getTabId();
            checkTab(position);
        }
    };

    /**
     * Ensures correct selected tab visual state and updates selected position,
     * if necessary.
     */
    private void checkTab(int position) {
        // Ensure only the selected tab is in the selected state.
        for (int i = 0, z = getChildCount(); i < z; i++) {
            getChildAt(i).setSelected(i == position);
        }

        final int currentPosition = mCurrentPosition;
        mCurrentPosition = position;

        if (mListener == null) {
            return;
        }

        // Clicking the tab that is already selected reports a reselect. Otherwise
        // onTabSelected(new, old) fires before onTabUnselected(old); for example, moving from tab
        // 0 to tab 2 calls onTabSelected(2, 0) and then onTabUnselected(0).
        if (position == currentPosition) {
            mListener.onTabReselected(currentPosition);
        } else {
            mListener.onTabSelected(position, currentPosition);
            mListener.onTabUnselected(currentPosition);
        }

    }

    public void setCurrentItem(final int position) {
        // Positions out of range are ignored. The runnable runs 100 ms later on the UI thread, and
        // performClick goes through the same path as a user tap, so the listener is notified too.
        if (position >= 0 && position < getChildCount()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getChildAt(position).performClick();
                }
            }, 100);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superData, mCurrentPosition);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The tabs must already be added, because getChildAt has to find both the old and the
        // saved position. checkTab then reselects and notifies the listener as if that tab had
        // been clicked.
        if (mCurrentPosition != savedState.position) {
            getChildAt(mCurrentPosition).setSelected(false);
            getChildAt(savedState.position).setSelected(true);
            checkTab(savedState.position);
        }
        mCurrentPosition = savedState.position;
    }

    public void setOnTabSelectedListener(OnTabISelectedListener l) {
        mListener = l;
    }

    public interface OnTabISelectedListener {
        void onTabSelected(int position, int form);

        void onTabUnselected(int position);

        void onTabReselected(int position);

    }

    /**
     * Base class for callers that only care about new selections: onTabSelected stays abstract and
     * the other two callbacks do nothing.
     */
    public static abstract class OnTabSelectedListener implements OnTabISelectedListener {
        @Override
        public void onTabUnselected(int position) {

        }

        @Override
        public void onTabReselected(int position) {

        }
    }

    static class SavedState extends BaseSavedState {
        private int position;

        public SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);

        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Uses the system's status bar height when it is at least the app's value. Otherwise it scales
     * the app's pixel height by the system density over the app density; for example, a height of
     * 60 at density 2.5 with a system density of 2 gives 60 × 2 / 2.5 = 48.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = android.content.res.Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int heightR = context.getResources().getDimensionPixelSize(resourceId);
                int heightA = android.content.res.Resources.getSystem().getDimensionPixelSize(resourceId);
                if (heightA >= heightR) {
                    result = heightA;
                    return result;
                }

                float densityR = context.getResources().getDisplayMetrics().density;
                float densityA = android.content.res.Resources.getSystem().getDisplayMetrics().density;
                float f = heightR * densityA / densityR;
                // Rounds half away from zero, so 47.6 becomes 48 and -47.6 becomes -48.
                if (f >= 0) {
                    result = (int) (f + 0.5f);
                } else {
                    result = (int) (f - 0.5f);
                }
            }
        } catch (android.content.res.Resources.NotFoundException e) {
            // A missing resource gives 0, the same result as when the identifier is not found.
            return 0;
        }
        return result;
    }
}
