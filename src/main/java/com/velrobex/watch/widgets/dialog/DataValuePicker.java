/*
 * Single-column wheel dialog. The setters store a title, items and a preselected value, and
 * onCreate reads them once to fill its own layout; since setContainerView returns 0, the base
 * class adds no wrapper. Cancel either calls the cancel listener with which 0 or dismisses.
 * Confirm reports the wheel's current item and index without dismissing. onStart stretches the
 * window to the full screen width.
 */
package com.velrobex.watch.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;
import com.velrobex.watch.widgets.wheel.SingleViewPicker;

import java.util.List;

public class DataValuePicker extends BasicDialog {
    private String titletext;
    /**
     * Starts empty rather than null, so the wheel receives a string even when no value was set.
     */
    private String selectValue = "";
    private android.content.DialogInterface.OnClickListener onCancelListener;
    private OnSelectItemListener onSelectItemListener;
    private TextView mTitleTv, mConfirmTv, mCancelTv;
    private View middleline;
    private SingleViewPicker mWheelView;
    private List<String> datas;

    public DataValuePicker(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set here because the base onCreate set none, as setContainerView returns
        // 0.
        setContentView(R.layout.singel_picker_view);
        mTitleTv = findViewById(R.id.sing_title_v);
        mConfirmTv = findViewById(R.id.tv_confirm);
        mCancelTv = findViewById(R.id.tv_cancel);
        middleline = findViewById(R.id.middle_line);
        mWheelView = findViewById(R.id.picker_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWheelView.getLayoutParams();
        // Takes the screen height divided by 3.5; for example, 1920 px gives 548 px after
        // truncation.
        params.height = (int) (getScreenHeight() / 3.5f);
        mWheelView.setLayoutParams(params);
        // The title view becomes visible only with a non-empty title; otherwise it keeps the
        // visibility from its layout.
        if (!TextUtils.isEmpty(titletext)) {
            mTitleTv.setText(titletext);
            mTitleTv.setVisibility(View.VISIBLE);
        }
        // Items and the selection must be set before the first show, since they reach the wheel
        // only here.
        mWheelView.setDatas(datas);
        mWheelView.setSelectValue(selectValue);
        mCancelTv.setOnClickListener(v -> {
            if (onCancelListener != null) {
                // When a listener is set, it decides whether to dismiss; this branch does not
                // dismiss.
                onCancelListener.onClick(DataValuePicker.this, 0);
            } else {
                dismiss();
            }
        });
        mConfirmTv.setOnClickListener(v -> {
            if (onSelectItemListener != null) {
                // The dialog stays open after confirm unless the listener dismisses it.
                onSelectItemListener.onSelectItem(DataValuePicker.this, mWheelView.getCurrentItem(),
                        mWheelView.getCurrentIndex());
            }
        });
    }

    public DataValuePicker setTitleText(String title) {
        this.titletext = title;
        return this;
    }

    public DataValuePicker setDatas(List<String> datas) {
        this.datas = datas;
        return this;
    }

    public DataValuePicker setSelectValue(String value) {
        this.selectValue = value;
        return this;
    }

    public DataValuePicker setOnCancelListener(android.content.DialogInterface.OnClickListener cancelListener) {
        onCancelListener = cancelListener;
        return this;
    }

    public DataValuePicker setOnSelectItemListener(OnSelectItemListener selectItemListener) {
        onSelectItemListener = selectItemListener;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        lp.dimAmount = 0.15f;
        // Runs after the window exists, so each show resizes it to the display width measured in
        // onCreate.
        lp.width = (int) getScreenWidth();
        window.setAttributes(lp);
    }


    @Override
    protected int setContainerView() {
        return 0;
    }

    public interface OnSelectItemListener {
        void onSelectItem(Dialog dialog, String value, int position);
    }
}
