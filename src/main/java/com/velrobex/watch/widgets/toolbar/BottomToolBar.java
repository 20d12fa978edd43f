/*
 * Horizontal tab bar that lays out MenuTabView children with equal weight and keeps at most one of
 * them selected. Each tab gets an id from its position when added and shares one click listener
 * that routes to selectItem. That method sets the selected state on each tab, records the new
 * position and reports the new and old ids to the listener. The position is saved with the view
 * state, and restoring reselects it.
 */
package com.velrobex.watch.widgets.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import java.util.List;

public class BottomToolBar extends LinearLayout {

    private OnTabSelectedListener onTabSelectedListener;
    /**
     * One LayoutParams object is shared by every added tab; weight 1 splits the width equally
     * among them.
     */
    private LayoutParams params;
    /**
     * Last selected tab id, 0 until a selection is made; passed as the old id on the next
     * selection.
     */
    private int position;

    public BottomToolBar(Context context) {
        super(context);
        initView(context, null);
    }

    public BottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BottomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
    }

    public void addItemTab(List<MenuTabView> menuTabIconModels) {
        // The list replaces all current tabs, and each tab's id is its index in the list.
        removeAllViews();
        int size = menuTabIconModels.size();
        for (int i = 0 ; i < size ; i++) {
            final MenuTabView menuTabView = menuTabIconModels.get(i);
            menuTabView.setTabId(i);
            menuTabView.setClickable(true);
            menuTabView.setOnClickListener(tabClick);
            addView(menuTabView, params);
        }
    }

    public void addItemTabView(int selectIcon, int defaultIcon, String name){
        // The id is the current child count, so a tab added after three existing tabs gets id 3.
        final int tabId = getChildCount();
        final MenuTabView menuTabView = new MenuTabView(getContext());
        menuTabView.setTabId(tabId);
        menuTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        int padding_p = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        getResources().getDisplayMetrics());
        // Giving both a selected and a default icon makes MenuTabView swap images on selection
        // instead of tinting.
        menuTabView.setSelectIcon(selectIcon);
        menuTabView.setDefaultIcon(defaultIcon);

        menuTabView.setText(name);
        menuTabView.setIconSize(dpTopx(20),dpTopx(20));

        menuTabView.setDefaulTextColor(Color.parseColor("#222222"));
        menuTabView.setSelectTextColor(Color.parseColor("#45DB81"));

        menuTabView.setPadding(0,padding_p,0,padding_p);
        menuTabView.setClickable(true);
        menuTabView.setOnClickListener(tabClick);
        addView(menuTabView, params);
    }

    public void addItemTab(MenuTabView menuTabIconModel) {
        final int tabId = getChildCount();
        menuTabIconModel.setTabId(tabId);
        menuTabIconModel.setClickable(true);
        menuTabIconModel.setOnClickListener(tabClick);
        addView(menuTabIconModel, params);
    }

    /**
     * Unlike the other builders, this one returns the new tab so the caller can style it further.
     */
    public MenuTabView addItemTab(CharSequence text, @DrawableRes int drawableId) {
        final int tabId = getChildCount();
        final MenuTabView menuTabView = new MenuTabView(getContext());
        menuTabView.setTabId(tabId);
        menuTabView.setText(text);
        menuTabView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        int padding_p = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        getResources().getDisplayMetrics());
        menuTabView.setPadding(0,padding_p,0,padding_p);
        menuTabView.setIconResource(drawableId);
        menuTabView.setClickable(true);
        menuTabView.setOnClickListener(tabClick);
        addView(menuTabView, params);
        return menuTabView;
    }

    private OnClickListener tabClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every child is assumed to be a MenuTabView; the click becomes a selection by tab id.
            final MenuTabView tab = (MenuTabView) v;
            final int selectTabId = tab.getTabId();
            selectItem(selectTabId);
        }
    };

    public MenuTabView getTabItem(int index) {
        // Out-of-range indices give null instead of throwing.
        if (index < 0 || index >= getChildCount()) {
            return null;
        }
        return (MenuTabView) getChildAt(index);
    }

    public void setSelectItem(int index) {
        this.selectItem(index);
    }

    /**
     * Tabs are matched by tab id, not child index; if none matches, all tabs end up unselected but
     * position still changes.
     */
    private void selectItem(int tabId) {
        final int childCount = getChildCount();
        for (int i = 0 ; i < childCount ; i++) {
            MenuTabView tabView = (MenuTabView) getChildAt(i);
            tabView.setSelected(tabView.getTabId() == tabId);
        }
        int oldId = this.position;
        this.position = tabId;
        // The listener fires even when the same tab is selected again, with current equal to old.
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(tabId, oldId);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState, position);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring reselects the saved id, so the listener runs again with the restored id as
        // current.
        selectItem(savedState.tabId);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    static class SavedState extends BaseSavedState {
        private int tabId;

        public SavedState(Parcel source) {
            super(source);
            tabId = source.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            tabId = position;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The int is written after the parent state, matching the read order in the Parcel
            // constructor.
            out.writeInt(tabId);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int current, int old);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 20 dp at density 2.625 is 52.5,
     * plus 0.5 is 53.
     */
    public int dpTopx(float dp){
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return  (int) (dp * scale + 0.5f);
    }

}
