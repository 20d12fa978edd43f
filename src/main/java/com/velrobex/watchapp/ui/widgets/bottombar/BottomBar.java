/*
 * Lays out a row of equally wide tabs in a horizontal container inside a vertical bar and keeps
 * one of them checked. setListTabs numbers each BottomTab by position, checks the first and gives
 * them all one click listener. A click passes the tab's id to selectTab, which checks only the
 * matching child, stores selectedIndex and tells the OnTabSelectedListener whether the tab was
 * newly selected or reselected. setCurrentItem triggers the same path by clicking a tab after a
 * delay, and selectedIndex is saved and restored with the view state.
 */
package com.velrobex.watchapp.ui.widgets.bottombar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomBar嵌套{@link BottomTab}的垂直LinearLayout。
 *
 */
public class BottomBar extends LinearLayout
{
    public static final int DEFAULT_TAB_INDEX = 0;

    public LinearLayout tabContainer; //BottomBar中的横向LinearLayout，用来管理BottomTab进行横向排序。
    /**
     * Holds the last index passed to selectTab. It starts at 0, matching the tab that setListTabs
     * checks first.
     */
    public int selectedIndex = DEFAULT_TAB_INDEX;
    public LinearLayout.LayoutParams tabParams; //tab的布局参数


    public OnTabSelectedListener tabSelectedListener;


    public BottomBar(Context context) {
        this(context,null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        setupContainer(context);

    }

    /**
     * 选取BottomTab。
     * OnTabSelectedListener如果没有被监听的话，就直接返回，反之，OnTabSelectedListener接口中的函数还是有一些执行的。
     */
    public final void selectTab(int index)
    {
        // Every Checkable child is unchecked and only the one at position index is rechecked, so
        // at most one tab ends up checked. An out-of-range index leaves none checked while
        // selectedIndex still takes that value.
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View v = tabContainer.getChildAt(i);
            if (v instanceof Checkable)
            {
                Checkable tab = (Checkable) v;
                boolean isNew = i == index;
                tab.setChecked(false);
                if (isNew)
                {
                    tab.setChecked(true);
                }



            }

        }
        int oldSelectedIndex = selectedIndex;
        selectedIndex= index;
        if (tabSelectedListener==null)
        {
            return;
        }

        // Example: with tabs 0 to 2 and tab 0 selected, clicking tab 2 calls onTabSelected(2), and
        // clicking it again calls onTabReselected(2). Because selectedIndex starts at 0, the first
        // click on tab 0 reports a reselect.
        if (index == oldSelectedIndex)
        {
            tabSelectedListener.onTabReselected(index);
        } else {
            tabSelectedListener.onTabSelected(index);
        }
    }

    /**
     * 实现BottomBar主要UI的容器。
     */
    public final void setupContainer(Context context) {
        // Ensure that the bar cannot be clicked through
        setClickable(true);

        // Bar
        tabContainer=new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tabContainer, containerParams);

        // Tabs LayoutParams
        tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Every tab is added with this one params object, with width MATCH_PARENT and weight 1, so
        // the container splits its width equally; four tabs get a quarter each.
        tabParams.weight=1;
    }


    /**
     * Shared by every tab. It casts the clicked view to BottomTab and selects by the tab's id,
     * which setListTabs sets to the tab's position.
     */
    public View.OnClickListener tabClickListener=new OnClickListener() {

        @Override
        public void onClick(View v) {
            final BottomTab bottomTab = (BottomTab) v;
            final int tabId=bottomTab.getTabId();
            selectTab(tabId);
        }
    };

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, selectedIndex);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // selectTab, and with it the listener callback, runs only when the restored index differs
        // from the current one.
        if (selectedIndex != ss.selectedIndex) {
            selectTab(ss.selectedIndex);
        }
        selectedIndex = ss.selectedIndex;
    }

    public static class SavedState extends BaseSavedState {
        public int selectedIndex;

        public SavedState(Parcel source) {
            super(source);
            selectedIndex = source.readInt();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }

        public SavedState(Parcelable superState, int selectedIndex) {
            super(superState);
            this.selectedIndex = selectedIndex;
        }

        /**
         * Parcelable needs this to rebuild the state. The constructor it calls reads the
         * superclass state first and then the int, in the same order writeToParcel writes them.
         */
        public final static Parcelable.Creator<SavedState> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener)
    {
        this.tabSelectedListener=listener;
    }
    public interface OnTabSelectedListener{

        public void onTabReselected(int tabId) ;
        public void onTabSelected(int tabId);
    }

    /**
     * The empty implementations let a caller override only the callback it needs.
     */
    public static abstract class TabSelectedAdapter implements OnTabSelectedListener {

        @Override
        public void onTabReselected(int tabId) {}
        @Override
        public void onTabSelected(int tabId) {}
    }

    /**
     * 添加数据源
     * @param list 数据
     */
    public void setListTabs(List<BottomTab> list)
    {
        // Ids equal child positions only when the container was empty before the call; a second
        // call numbers its new tabs from 0 again.
        final int count = list.size();
        for (int i = 0; i <count ; i++) {
            final BottomTab tab=list.get(i);
            tab.setTabId(i);
            tab.setChecked(i==DEFAULT_TAB_INDEX);
            tab.setClickable(true);
            tabContainer.addView(tab,tabParams);
            tab.setOnClickListener(tabClickListener);

        }
    }

    public void setCurrentItem(final int position)
    {
        if (position>=0 && position<tabContainer.getChildCount()) {

            // After a 150 ms delay the tab at that child position is clicked. The click goes
            // through tabClickListener and selectTab just like a user tap, including the listener
            // callbacks.
            tabContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabContainer.getChildAt(position).performClick();
                }
            },150);
        }
    }

}
