/*
 * A tab button made of an icon and a text label, both recoloured when the tab is selected or
 * deselected. Setting the icon or the text updates its view and requests a new layout. The colour
 * setters only store values, which the next setSelected applies. The tab id is saved and restored
 * with the view state, so a tab layout can map clicks back to positions.
 */
package com.velrobex.watch.music.wigets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.music.R;

public class MusicTab extends LinearLayout {

    private int icon;

    private CharSequence text;

    private ImageView iconView;

    private TextView textView;

    private View rootView;

    private int defaulColor;

    private int selectColor;

    private int tabId = -1;

    public MusicTab(Context context) {
        // Both shorter constructors chain to the three-argument one, so initialisation runs
        // exactly once on every path.
        this(context, null);
    }

    public MusicTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViView(context, attrs);
    }

    private void initViView(Context context, AttributeSet attrs) {

        rootView = View.inflate(context, R.layout.music_tab_view, this);
        iconView = rootView.findViewById(R.id.tab_icon);
        textView = rootView.findViewById(R.id.tab_text);
        defaulColor = context.getResources().getColor(R.color.icontab_text_color);
        selectColor = context.getResources().getColor(R.color.icontab_select_text_color);
        // Here only the label starts in the default colour; the icon is tinted only when
        // setSelected runs.
        textView.setTextColor(defaulColor);  
        setGravity(Gravity.CENTER);
    }

    public void setIcon(int icon) {
        this.icon = icon;
        // A fresh wrap-content LayoutParams replaces whatever the icon had, so its size follows
        // the new image.
        LinearLayout.LayoutParams mLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setImageResource(icon);
        iconView.setLayoutParams(mLp);
        requestLayout();
    }

    public void setText(CharSequence text) {
        this.text = text;
        LinearLayout.LayoutParams mLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setText(text);
        textView.setLayoutParams(mLp);
        requestLayout();
    }

    public void setSelectColor(int selectColor) {
        // Only stored here; the colour shows on the next setSelected call.
        this.selectColor = selectColor;
    }

    public void setDefaulColor(int defaulColor) {
        this.defaulColor = defaulColor;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The icon and the label always share one colour: the selected colour when selected, the
        // default colour otherwise.
        if (selected) {
            iconView.setColorFilter(selectColor);
            textView.setTextColor(selectColor);
        } else {
            iconView.setColorFilter(defaulColor);
            textView.setTextColor(defaulColor);
        }

    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superData, tabId);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState. Only tabId is carried; the icon, text
        // and colours are not saved here.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        tabId = savedState.position;
    }

    static class SavedState extends BaseSavedState {
        private int position;

        /**
         * Reads in write order: the parent's state first, then the position int.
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
