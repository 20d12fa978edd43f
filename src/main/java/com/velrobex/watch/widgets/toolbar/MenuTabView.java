/*
 * Tab view stacking an ImageView above a bold TextView, set up from XML attributes or from
 * setters. Selection drives the look: setSelected swaps between a selected and a default drawable
 * when both were given, and otherwise tints the icon with a colour filter. In both cases it also
 * recolours the text. The tab id is assigned by the owning bar and survives state save and restore
 * through its own SavedState.
 */
package com.velrobex.watch.widgets.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.velrobex.watch.widgets.R;

public class MenuTabView extends LinearLayout {
    /**
     * Position-based id set by BottomToolBar and used there to match clicks to selection.
     */
    private int tabId;
    private ImageView iconView;
    private TextView textView;
    private int textMarginTop;
    private LayoutParams iconParams;
    private LayoutParams textParams;

    /**
     * Placeholders only; initView replaces all four colours in every constructor.
     */
    private int selectIconColor = -1;
    private int defaulIconColor = -1;
    private int selectTextColor = -1;
    private int defaulTextColor = -1;
    /**
     * -1 means no drawable; icon swapping on selection needs both set.
     */
    private int selectIcon = -1;
    private int defaultIcon = -1;

    private Uri uri;

    public MenuTabView(Context context) {
        super(context);
        initView(context, null);
    }

    public MenuTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MenuTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // 5 dp converted to pixels, later used as the gap above the text rather than as padding.
        int paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        selectIconColor = Color.parseColor("#FF03DAC5");
        defaulIconColor = Color.parseColor("#000000");

        selectTextColor = Color.parseColor("#FF03DAC5");
        defaulTextColor = Color.parseColor("#000000");

        // -1 marks a size or icon not given in XML, hasTextColor a colour given; otherwise the view's own default is kept.
        String text = "";
        int textSize = -1;
        int textColor = -1;
        boolean hasTextColor = false;
        int icon = -1;
        int iconWidth = LayoutParams.WRAP_CONTENT;
        int iconHeight = LayoutParams.WRAP_CONTENT;
        if (attrs != null) {
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuTabView);
            text = array.getString(R.styleable.MenuTabView_text);
            textSize = array.getDimensionPixelSize(R.styleable.MenuTabView_text_size, -1);
            textColor = array.getColor(R.styleable.MenuTabView_text_color, -1);
            // getColor's default -1 is also opaque white as an ARGB int, so only hasValue can tell
            // an unset colour from a white one.
            hasTextColor = array.hasValue(R.styleable.MenuTabView_text_color);
            icon = array.getResourceId(R.styleable.MenuTabView_icon, -1);
            iconWidth = array.getDimensionPixelSize(R.styleable.MenuTabView_icon_width, LayoutParams.WRAP_CONTENT);
            iconHeight = array.getDimensionPixelSize(R.styleable.MenuTabView_icon_height, LayoutParams.WRAP_CONTENT);
            array.recycle();
        }

        // The icon params are kept in a field so setIconSize can resize the same object later.
        iconParams = new LayoutParams(iconWidth, iconHeight);
        textParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        iconView = new ImageView(context);
        if (icon != -1) {
            iconView.setImageResource(icon);
        }
        addView(iconView, iconParams);

        textView = new TextView(context);
        // Text is bold whatever size or colour is applied.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setText(text);
        // The XML size is already in pixels from getDimensionPixelSize, hence the PX unit.
        if (textSize != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (hasTextColor) {
            textView.setTextColor(textColor);
        }

        textMarginTop = paddingTop;
        textParams.setMargins(0, textMarginTop, 0, 0);
        addView(textView, textParams);
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * Protected, so only the same package or subclasses can renumber a tab.
     */
    protected void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setIconResource(@DrawableRes int drawableId) {
        iconView.setImageResource(drawableId);
    }

    /**
     * Stores the value only; it takes effect at the next setSelected.
     */
    public void setSelectIcon(int icon){
        selectIcon = icon;
    }

    public void setDefaultIcon(int icon){
        this.defaultIcon = icon;
    }

    public void setIconUri(Uri url) {
        uri = url;
    }

    /**
     * Mutates the shared iconParams and reapplies them so the image view lays out again.
     */
    public void setIconSize(int width, int height) {
        iconParams.width = width;
        iconParams.height = height;
        iconView.setLayoutParams(iconParams);
    }

    public void setTextSize(int unit, int size) {
        textView.setTextSize(unit, size);
    }

    /**
     * Any colour set here is replaced by the selected or default text colour on the next
     * setSelected.
     */
    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Icon and text update after the base selected state is stored.
        selectedIcon(selected);
        selectedText(selected);
    }

    private void selectedIcon(boolean selected) {
        // With both drawables set, the image is swapped and no tint is applied; otherwise the
        // current image is tinted with the selected or default icon colour.
        if(selectIcon != -1 && defaultIcon != -1){
            iconView.setImageResource(selected?selectIcon:defaultIcon);
            return;
        }
        iconView.setColorFilter(selected ? selectIconColor : defaulIconColor);
    }

    private void selectedText(boolean selected) {
        textView.setTextColor(selected ? selectTextColor : defaulTextColor);
    }

    /**
     * The four colour setters store values only; the colours show at the next setSelected call.
     */
    public void setSelectIconColor(int selectIconColor) {
        this.selectIconColor = selectIconColor;
    }

    public void setDefaulIconColor(int defaulIconColor) {
        this.defaulIconColor = defaulIconColor;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
    }

    public void setDefaulTextColor(int defaulTextColor) {
        this.defaulTextColor = defaulTextColor;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Only the tab id is saved; the selected look is not.
        SavedState savedState = new SavedState(superState, tabId);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        tabId = savedState.itemId;
    }

    static class SavedState extends BaseSavedState {
        private int itemId;

        public SavedState(Parcel source) {
            super(source);
            itemId = source.readInt();
        }

        public SavedState(Parcelable superState, int tabId) {
            super(superState);
            this.itemId = tabId;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the parent state to match the read order in the Parcel constructor.
            out.writeInt(itemId);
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

}
