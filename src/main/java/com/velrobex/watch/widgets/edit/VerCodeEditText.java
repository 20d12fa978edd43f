package com.velrobex.watch.widgets.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a numeric verification code of a fixed length (6 digits); it reports every change
 * and whether the code is complete, and shows an error or normal frame.
 */
public class VerCodeEditText extends AppCompatEditText {

    public static final int CODE_LENGTH = 6;

    public interface OnInputNumberListener {
        void onInputNumber(String text, boolean isComplete);
    }

    private OnInputNumberListener inputNumberListener;
    private final GradientDrawable frame = new GradientDrawable();

    public VerCodeEditText(Context context) {
        this(context, null);
    }

    public VerCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        frame.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(frame);
        showNormal();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNormal();
                if (inputNumberListener != null) {
                    inputNumberListener.onInputNumber(s.toString(), s.length() == CODE_LENGTH);
                }
            }
        });
    }

    public void setInputNumberListener(OnInputNumberListener listener) {
        this.inputNumberListener = listener;
    }

    public void showError() {
        frame.setStroke(2, Color.parseColor("#FFEB5757"));
    }

    public void showNormal() {
        frame.setStroke(2, Color.parseColor("#FFCCCCCC"));
    }
}
