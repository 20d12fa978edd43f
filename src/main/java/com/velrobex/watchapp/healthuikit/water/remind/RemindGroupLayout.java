/*
 * Makes the CheckRemindView children of a layout act as one single-choice group. After inflation,
 * each such child gets its child index as tagid, starts unchecked and reports to this layout.
 * onCheck then records the tag in currposition, silently rewrites every row so only the reported
 * row may stay checked, and forwards the tag to an OnCheckItemListener. setCheckItem drives a
 * selection from code through each row's setCheck, whose notifications come back into onCheck.
 * currposition is kept across state saving.
 */
package com.velrobex.watchapp.healthuikit.water.remind;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RemindGroupLayout extends LinearLayout implements CheckRemindView.OnCheckListener {
    /**
     * Tag of the last reported row, or -1 before any report. It is set even when the reported
     * state is unchecked.
     */
    private int currposition = -1;
    private OnCheckItemListener onCheckItemListener;

    public RemindGroupLayout(Context context) {
        super(context);
        initView(context);
    }

    public RemindGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RemindGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the XML children exist. Tags are raw child indexes, so other children still
        // use up indexes: rows at indexes 0 and 2 get tags 0 and 2.
        super.onFinishInflate();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof CheckRemindView) {
                CheckRemindView checkRemindView = (CheckRemindView) childView;
                checkRemindView.setTagid(i);
                checkRemindView.setCheckNotEvent(false);
                checkRemindView.setOnCheckListener(this);
            }
        }
    }


    public void setOnCheckItemListener(OnCheckItemListener onCheckItemListener) {
        this.onCheckItemListener = onCheckItemListener;
    }

    public int getCheckTagId() {
        return currposition;
    }

    public boolean isCheckId(int tagId) {
        // True only when a tag is recorded and equals tagId. For example, currposition 1 with
        // tagId 1 gives true, while currposition -1 gives false for every tagId, including -1.
        return currposition != -1 && currposition == tagId;
    }

    @Override
    public void onCheck(int tagId, boolean isCheck) {
        // Called by a row on a tap or setCheck. With rows 0 and 1 and a tap on row 1, currposition
        // becomes 1, row 0 is unchecked and row 1 checked without events, and the item listener
        // then gets this layout and 1.
        this.currposition = tagId;
        setCheckItemNotEvent(tagId, isCheck);
        if (onCheckItemListener != null) {
            onCheckItemListener.onCheckItem(this, tagId);
        }
    }

    /**
     * Each row's setCheck notifies its listener. For rows wired in onFinishInflate this is onCheck
     * here, so every visited row also re-runs the silent pass, sets currposition to its own tag
     * and calls the item listener.
     */
    public void setCheckItem(int tagid, boolean isCheck) {
        this.currposition = tagid;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof CheckRemindView) {
                CheckRemindView checkRemindView = (CheckRemindView) childView;
                boolean check = tagid == checkRemindView.getTagid() ? isCheck : false;
                checkRemindView.setCheck(check);
            }
        }
    }

    /**
     * Sets currposition, checks the row whose tag matches when isCheck is true, and unchecks all
     * others. A tag that matches no row leaves every row unchecked.
     */
    public void setCheckItemNotEvent(int tagid, boolean isCheck) {
        int childCount = getChildCount();
        this.currposition = tagid;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof CheckRemindView) {
                CheckRemindView checkRemindView = (CheckRemindView) childView;
                boolean check = false;
                if (tagid == checkRemindView.getTagid()) {
                    check = isCheck;
                }
                checkRemindView.setCheckNotEvent(check);
            }
        }
    }

    /**
     * Uses CheckRemindView.setEnabled, which also dims and repaints each row.
     */
    public void setItemEnabled(boolean isEnable) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView instanceof CheckRemindView) {
                CheckRemindView checkRemindView = (CheckRemindView) childView;
                checkRemindView.setEnabled(isEnable);
            }
        }
    }

    private void initView(Context context) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        Parcelable superState = super.onSaveInstanceState();
        // Saves currposition after the parent's state.
        SavedState ss = new SavedState(superState, currposition);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currposition = ss.position;
    }



    /**
     * Receives this layout as v and the reported tag.
     */
    public interface OnCheckItemListener {
        void onCheckItem(View v, int tagId);
    }


    static class SavedState extends BaseSavedState {
        private int position;

        public SavedState(Parcel source) {
            super(source);
            this.position = source.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }


        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Writes currposition as one int after the parent's state; the Parcel constructor
            // reads it back in the same order.
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
