/*
 * Draws one selectable reminder row from the remind_item layout. The row has a label, a sub-label,
 * a radio button and a background that follows the checked and enabled states. Tapping the check
 * area ticks the radio button and reports the row's tagid to an OnCheckListener, such as
 * RemindGroupLayout, which registers itself and writes the state back through setCheckNotEvent.
 * setCheck and setCheckNotEvent both store the flag and repaint through upCheckState, but only
 * setCheck notifies the listener. tagid and the checked flag are carried through state saving by
 * the nested SavedState.
 */
package com.velrobex.watchapp.healthuikit.water.remind;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;

public class CheckRemindView extends LinearLayout {
    private TextView lableView;
    private TextView subLableView;
    private RadioButton rbtnView;
    private View checkView;
    private View itemView;

    /**
     * Checked state kept by setCheck and setCheckNotEvent. The tap handler only changes the radio
     * button, so a tap changes this flag only when the listener writes it back.
     */
    private boolean isCheck;

    /**
     * Backgrounds are chosen by checked and enabled state: checkDrawble for checked and enabled,
     * checkunenbaleDrawble for checked and disabled, and enbaleDrawble for any unchecked row.
     */
    private Drawable checkDrawble;
    private Drawable checkunenbaleDrawble;
    private Drawable enbaleDrawble;
    /**
     * Sub-label text color used only when the row is both enabled and checked; unchecklColor
     * covers every other case.
     */
    private int checklColor;
    private int unchecklColor;

    private OnCheckListener onCheckListener;

    /**
     * Identifier passed back in onCheck. RemindGroupLayout sets it to the row's child index; it
     * stays 0 until setTagid is called.
     */
    private int tagid;

    public CheckRemindView(Context context) {
        super(context);
        initView(context, null);
    }

    public CheckRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CheckRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflates the row into this view and caches its children, so every other method relies on
     * these IDs existing in the layout. attrs is null from the one-argument constructor, and both
     * labels are then left empty.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.remind_item, this);
        itemView = findViewById(R.id.edit_time_1);
        lableView = findViewById(R.id.remind_tip1);
        subLableView = findViewById(R.id.remind_tip1_time);
        checkView = findViewById(R.id.remind1_view);
        rbtnView = findViewById(R.id.rbtn_remind1);
        checkDrawble = getResources().getDrawable(R.drawable.water_tip_shape);
        enbaleDrawble = getResources().getDrawable(R.drawable.water_un_tip_shape);
        checkunenbaleDrawble = getResources().getDrawable(R.drawable.water_check_tip_shape);
        checklColor = Color.parseColor("#3AB8EE");
        unchecklColor = Color.parseColor("#AAAAAA");
        // A tap ticks the radio button and always reports checked=true, but leaves isCheck and the
        // background to the listener's response. Because setEnabled also disables checkView, a
        // disabled row does not deliver this click.
        checkView.setOnClickListener(v -> {
            rbtnView.setChecked(true);
            if (onCheckListener != null) {
                onCheckListener.onCheck(tagid, true);
            }
        });

        // Reads the optional remind_lable and remind_sublable XML attributes. recycle releases the
        // TypedArray once both strings are in the TextViews.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckRemindView);
        String lable = typedArray.getString(R.styleable.CheckRemindView_remind_lable);
        String sublable = typedArray.getString(R.styleable.CheckRemindView_remind_sublable);
        lableView.setText(lable);
        subLableView.setText(sublable);
        typedArray.recycle();
    }

    public void setTagid(int tagid) {
        this.tagid = tagid;
    }

    public int getTagid() {
        return tagid;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public CharSequence getLableText() {
        return lableView.getText();
    }

    public void setLableText(CharSequence text) {
        this.lableView.setText(text);
    }

    public void setSubLableText(CharSequence sublable) {
        this.subLableView.setText(sublable);
    }

    /**
     * Stores and shows the new state, then notifies the listener. When the listener is a
     * RemindGroupLayout, this call re-runs its pass over all rows.
     */
    public void setCheck(boolean check) {
        this.isCheck = check;
        this.rbtnView.setChecked(check);
        upCheckState(check);
        if (onCheckListener != null) {
            onCheckListener.onCheck(tagid, check);
        }
    }

    /**
     * Makes the same update as setCheck without notifying the listener. RemindGroupLayout uses it
     * while rewriting every row, so no row reports back.
     */
    public void setCheckNotEvent(boolean check) {
        this.isCheck = check;
        this.rbtnView.setChecked(check);
        upCheckState(isCheck);
    }

    /**
     * Combines the checked flag with isEnabled(). For example, checked but disabled gives the
     * unchecked text color with checkunenbaleDrawble.
     */
    private void upCheckState(boolean isCheck) {
        subLableView.setTextColor(isEnabled() && isCheck ? checklColor : unchecklColor);
        setBackground(isCheck ? (isEnabled() ? checkDrawble : checkunenbaleDrawble) : enbaleDrawble);
    }

    public void setItemClickListener(OnClickListener onClickListener) {
        // Clicks are forwarded only while the row is enabled and its stored isCheck is true, so
        // tapping an unchecked row's item area does nothing. Each call replaces the earlier
        // handler.
        itemView.setOnClickListener(v -> {
            if (isEnabled() && isCheck() && onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Besides the framework flag, this disables the clickable children and dims the label and
        // radio button to half opacity. It repaints with the same rules as upCheckState, since
        // upCheckState only runs on check changes.
        super.setEnabled(enabled);
        checkView.setEnabled(enabled);
        itemView.setEnabled(enabled);
        lableView.setAlpha(enabled ? 1.0f : 0.5f);
        rbtnView.setAlpha(enabled ? 1.0f : 0.5f);
        subLableView.setTextColor(enabled && isCheck() ? checklColor : unchecklColor);
        if (enabled && isCheck()) {
            setBackground(checkDrawble);
        } else if (!enabled && isCheck()) {
            setBackground(checkunenbaleDrawble);
        } else {
            setBackground(enbaleDrawble);
        }
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        Parcelable superState = super.onSaveInstanceState();
        // Bundles tagid and the checked flag with the parent's state.
        SavedState ss = new SavedState(superState, tagid, isCheck);
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        tagid = ss.position;
        isCheck = ss.hasCheck;
    }


    /**
     * Receives the row's tagid and the reported state.
     */
    public interface OnCheckListener {
        void onCheck(int tagId, boolean isCheck);
    }


    /**
     * Parcel form of the row state: position carries tagid, and hasCheck holds the flag as a byte
     * of 1 or 0.
     */
    static class SavedState extends BaseSavedState {
        private int position;
        private boolean hasCheck;

        public SavedState(Parcel source) {
            super(source);
            this.position = source.readInt();
            this.hasCheck = source.readByte() != 0;
        }

        public SavedState(Parcelable superState, int position, boolean hasCheck) {
            super(superState);
            this.position = position;
            this.hasCheck = hasCheck;
        }


        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The write order, int then byte, must match the read order in the Parcel constructor.
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
            out.writeByte((byte) (this.hasCheck ? 1 : 0));
        }

        /**
         * Creator the framework uses to rebuild SavedState from a Parcel.
         */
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
