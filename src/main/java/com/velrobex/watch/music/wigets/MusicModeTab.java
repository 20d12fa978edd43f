/*
 * A single play-mode button whose icon is tinted in one of two colours, depending on whether the
 * tab is selected. The colours are read from resources when the view is built. Their setters only
 * store a new value, which shows on the next setSelected call. The tab id is written into
 * SavedState on save and read back on restore, so it survives recreation of the view.
 */
package com.velrobex.watch.music.wigets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrobex.watch.music.R;

public class MusicModeTab extends LinearLayout {
    private ImageView imageView;

    private View rootView;
    /**
     * Stays -1 until an id is assigned with setTabId.
     */
    private int tabId = -1;

    private int defualColor;

    private int seletColor;

    public MusicModeTab(Context context) {
        super(context);
        initVIew(context);
    }

    public MusicModeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVIew(context);
    }

    public MusicModeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVIew(context);
    }


    private void initVIew(Context context) {
        rootView = View.inflate(context, R.layout.play_mode_tab, this);
        imageView = rootView.findViewById(R.id.mode_icon);
        defualColor = getResources().getColor(R.color.play_mode_defaul);
        seletColor = getResources().getColor(R.color.play_mode_selet);

    }

    public void setImageIcon(int res) {
        imageView.setImageResource(res);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The tint is applied again on every call, so it also picks up colours changed through the
        // setters.
        imageView.setColorFilter(selected ? seletColor : defualColor);
    }

    public int getDefualColor() {
        return defualColor;
    }

    public void setDefualColor(int defualColor) {
        this.defualColor = defualColor;
    }

    public int getSeletColor() {
        return seletColor;
    }

    public void setSeletColor(int seletColor) {
        this.seletColor = seletColor;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superData, tabId);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState above; the cast fails for any other
        // Parcelable.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        tabId = savedState.position;
    }

    static class SavedState extends BaseSavedState {
        private int position;

        /**
         * Reads the fields in the order writeToParcel wrote them: the parent's state first, then
         * the position int.
         */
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

        /**
         * Required by Parcelable so that the framework can rebuild SavedState objects from a
         * parcel.
         */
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
}
