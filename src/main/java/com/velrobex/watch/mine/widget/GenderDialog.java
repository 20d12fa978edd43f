/*
 * Shows a dialog with a wheel picker over the strings in the R.array.gender resource, and reports
 * the chosen wheel position to a listener. Callers set the title, button texts, starting position
 * and listeners first. onCreate reads those fields once, when the dialog is built, so setters
 * called after the first show do not update the views. Cancel dismisses the dialog and then
 * notifies its listener with an empty string. Confirm passes the current wheel position as an
 * Integer and does not dismiss.
 */
package com.velrobex.watch.mine.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.wheel.WheelAdapter;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.Arrays;
import java.util.List;

public class GenderDialog extends BasicDialog {

    private TextView titleView;
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private WheelPicker mWheelPicker;
    private GenderAdapter adapter;
    private OnSelectListener onConfirmListener;
    private OnSelectListener onCancelListener;
    private String titleText;
    private String cancelText;
    private String confirmText;
    private int value;

    public GenderDialog(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View container = inflater.inflate(R.layout.gender_select_view, null);
        setContentView(container);
        // The params are read after setContentView, which gives the inflated view params from its
        // new parent. The width is then forced to the screen width reported by BasicDialog.
        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        containerLayoutParams.width = (int) getScreenWidth();
        container.setLayoutParams(containerLayoutParams);
        titleView = findViewById(R.id.title_tv);
        View wheelLayout = findViewById(R.id.wheel_layout);
        LinearLayout.LayoutParams wheelLayoutParams = (LinearLayout.LayoutParams) wheelLayout.getLayoutParams();
        // The wheel area is the screen height divided by 3.5, truncated: a 1920-pixel-high screen
        // gives 548 pixels.
        wheelLayoutParams.height = (int) (getScreenHeight() / 3.5f);
        wheelLayout.setLayoutParams(wheelLayoutParams);
        mConfirmTv = (TextView) findViewById(R.id.tv_confirm);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mWheelPicker = (WheelPicker) findViewById(R.id.wheel_view);
        // Arrays.asList gives a fixed-size list backed by the resource array; the adapter only
        // reads from it.
        List<String> genders = Arrays.asList(getContext().getResources().getStringArray(R.array.gender));
        adapter = new GenderAdapter(genders);
        mWheelPicker.setAdapter(adapter, true);
        // A null or empty title shows as blank. The button labels keep the layout's text unless a
        // non-empty override was set.
        titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        if (!TextUtils.isEmpty(cancelText)) mCancelTv.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) mConfirmTv.setText(confirmText);
        // value is treated as a wheel position, not a gender string. It stays 0, the first entry,
        // when setValue was never called.
        mWheelPicker.scrollTo(value);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back. The listener gets an empty string with -2, the
                // same value as DialogInterface.BUTTON_NEGATIVE.
                dismiss();
                if (onCancelListener != null) {
                    onCancelListener.onClick(GenderDialog.this, "", -2);
                }
            }
        });
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sends the position, not the text, boxed as an Integer with -1, the value
                // of DialogInterface.BUTTON_POSITIVE. It does not dismiss; the listener receives
                // the dialog and can close it.
                int position = mWheelPicker.getCurrPosition();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(GenderDialog.this, position, -1);
                }
            }
        });
    }

    public void setOnCancelListener(OnSelectListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnConfirmListener(OnSelectListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Bottom gravity and the BottomDialog_Anim window animation are applied to the window before
     * show, so the first appearance already uses them.
     */
    @Override
    public void showBottom() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(com.velrobex.watch.widgets.R.style.BottomDialog_Anim);
        super.show();
    }

    /**
     * Returns 0; this dialog sets its content view itself in onCreate.
     */
    @Override
    protected int setContainerView() {
        return 0;
    }

    private class GenderAdapter extends WheelAdapter {

        private List<String> datas;

        public GenderAdapter(List<String> datas) {
            this.datas = datas;
        }


        @Override
        public String getTextWithMaximumLength() {
            return "男";
        }

        @Override
        public String getValue(int position) {
            // Out-of-range positions give an empty string instead of throwing.
            return position >= 0 && position < datas.size() ? datas.get(position) : "";
        }

        @Override
        public int getPosition(String value) {
            // A string that is not in the list maps to position 0, the first entry.
            int position = datas.indexOf(value);
            if (position < 0) {
                position = 0;
            } else if (position >= datas.size()) {
                position = datas.size() - 1;
            }
            return position;
        }
    }

    /**
     * The payload type is left raw at the fields, so cancel delivers a String and confirm an
     * Integer through the same interface.
     */
    public interface OnSelectListener<T> {
        void onClick(DialogInterface dialog, T t, int flag);
    }
}
