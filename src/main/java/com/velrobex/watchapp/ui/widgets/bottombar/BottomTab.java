/*
 * Shows an icon and a label inflated from bottombar_item_layout and acts as a Checkable tab for
 * BottomBar. The constructor takes the icon id and label, lets theme attributes fill in or replace
 * them, and loads the icon through Glide. setChecked drives setSelected, which tints the icon and
 * recolors the label with the checked or unchecked color. The tab id assigned by BottomBar is kept
 * across view state saving.
 */
package com.velrobex.watchapp.ui.widgets.bottombar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.velrobex.watchapp.ui.R;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

@SuppressLint("ViewConstructor")
public class BottomTab extends FrameLayout implements Checkable
{
    public int iconResId = 0;
    public int tabId = -1;
    public CharSequence labelText;
    public ImageView iconView ;
    public TextView labelView ;
    public boolean checked = false;

    public BottomTab(Context context,@DrawableRes int iconResId, CharSequence labelText) {
        super(context, null, 0);
        this.iconResId = iconResId;
        this.labelText = labelText;

        /* Init. View */
        View root = inflate(context, R.layout.bottombar_item_layout,this);
        iconView =root.findViewById(R.id.icon_img);
        labelView = root.findViewById(R.id.lable_text);

        //填充标题
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.BottomTab);

        // With a null AttributeSet the values come only from the context's theme. A theme-level
        // BarIcon replaces the icon id passed in; otherwise the constructor's id stays.
        this.iconResId = typedArray.getResourceId(R.styleable.BottomTab_BarIcon, this.iconResId);
        // The label passed in wins, and the theme's BarLable is used only when that label is null
        // or empty.
        this.labelText = TextUtils.isEmpty(this.labelText) ? typedArray.getString(R.styleable.BottomTab_BarLable) : this.labelText;

        typedArray.recycle();

        //本地图片和网络图片适配
        if (this.iconResId!=0)
        {
            // An id of 0 means no resource, so nothing is loaded and the layout's image stays.
            // Glide loads the drawable into iconView asynchronously.
            Glide.with(getContext()).asDrawable().load(this.iconResId).into(iconView);
        }else if (!TextUtils.isEmpty(null))
        {
            Glide.with(getContext()).asDrawable().load((String) null).into(iconView);
        }

        // An empty label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(this.labelText))
        {
            labelView.setText(this.labelText);
        }


        // Child views cannot take focus, so the tab itself is the focusable unit.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }

    /**
     * Does nothing when iconView is null, and the iconResId field is not updated.
     */
    public void setIcon(@DrawableRes int iconResId)
    {
        if (this.iconView!=null)
        {
            Glide.with(getContext()).asDrawable().load(iconResId).into(this.iconView);
        }

    }

    public void setIconUrl(String  url)
    {
        if (this.iconView!=null)
        {
            Glide.with(getContext()).asDrawable().load(url).into(this.iconView);
        }

    }

    public void setLabelText( CharSequence labelText)
    {
        if (this.labelView!=null)
        {
            this.labelView.setText(labelText);
        }

    }

    public void setLabelText(@StringRes int resId )
    {
        if (this.labelView!=null)
        {
            this.labelView.setText(resId);
        }

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Both branches apply a color, so the icon tint and label color always follow the selected
        // flag.
        if (selected)
        {
            iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.bottomtext_checked_color));
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.bottomtext_checked_color));
        }else {
            iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.bottomtext_unchecked_color));
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.bottomtext_unchecked_color));
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change updates the state and colors. Since checked starts false, a tab that
        // is only ever set unchecked keeps the layout's original colors.
        if (this.checked!=checked)
        {
            this.checked = checked;
            refreshDrawableState();
            setSelected(checked);
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * BottomBar.setListTabs sets this to the tab's position, and BottomBar's click listener reads
     * it back.
     */
    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The state's field named selectedIndex carries this tab's tabId.
        return new SavedState(superState, tabId);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state object produced by onSaveInstanceState above.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        tabId = ss.selectedIndex;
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
         * The parcel constructor reads in the same order writeToParcel writes: superclass state
         * first, then the int.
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
}
