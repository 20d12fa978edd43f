/*
 * Compound input row for an account identifier: it inflates a layout holding an EditText, a
 * left-side view, a vertical divider and a bottom line, and passes text, listeners and
 * transformation methods through to the EditText. setIntputType switches between mobile mode and
 * email mode. Mobile mode uses numeric input, a digit-only 11-character filter and shows the left
 * view. Email mode uses no filters and hides the left view. The hint is drawn smaller than the
 * text, and showError recolors the bottom line.
 */
package com.velrobex.watch.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.util.ShieldTransformationMethod;

public class AccountEditText extends LinearLayout {
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_EMAIL = 1;
    private View leftSubView;
    /**
     * Last value passed to setIntputType. It reads as 0 (TYPE_MOBILE) until that method is called,
     * while the EditText keeps its layout settings until then.
     */
    private int type;
    private InputFilter[] inputFilters;
    private EditText mMobileEdit;
    private View lineView;
    private View vLineView;
    private int normalColor;
    private int errorColor;
    private String emailHitText;
    private String phoneHitText;


    public AccountEditText(Context context) {
        super(context);
        initView(context);
    }

    public AccountEditText(Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountEditText(Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.account_edit, this);
        mMobileEdit = findViewById(R.id.number_edit);
        leftSubView = findViewById(R.id.left_sub);
        vLineView = findViewById(R.id.v_line);
        lineView = findViewById(R.id.bottom_line);
        normalColor = Color.parseColor("#EEEEEE");
        errorColor = Color.parseColor("#FF7253");
        emailHitText = getResources().getString(R.string.input_email_hit);
        phoneHitText = getResources().getString(R.string.input_phone_hit);
    }

    /**
     * Any value other than TYPE_MOBILE is handled as email. Input type, hint, filters and
     * visibility are set together, so switching modes back and forth leaves no filter or
     * visibility from the other mode.
     */
    public void setIntputType(int type) {
        this.type = type;
        mMobileEdit.setInputType(type == TYPE_MOBILE ?
                InputType.TYPE_CLASS_NUMBER
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setHint(type == TYPE_MOBILE ? phoneHitText : emailHitText);
        if (type == TYPE_MOBILE) {
            inputFilters = new InputFilter[]{new NumberInputFilter(11)};
            mMobileEdit.setFilters(inputFilters);
            leftSubView.setVisibility(VISIBLE);
            vLineView.setVisibility(View.VISIBLE);
        } else {
            inputFilters = new InputFilter[0];
            mMobileEdit.setFilters(inputFilters);
            leftSubView.setVisibility(GONE);
            vLineView.setVisibility(View.GONE);
        }
    }

    public int getInputType() {
        return type;
    }


    /**
     * The RelativeSizeSpan covers the whole hint, so with a 20sp text size the hint is drawn at
     * 16sp.
     */
    public void setHint(CharSequence hint) {
        //设置 hint 大小
        SpannableString ss = new SpannableString(hint);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        ss.setSpan(relativeSizeSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMobileEdit.setHint(ss);
    }

    public CharSequence getText() {
        return mMobileEdit.getText();
    }

    public void setText(CharSequence text) {
        mMobileEdit.setText(text);
    }

    /**
     * The text is stored as given, because a transformation method changes only what the EditText
     * displays. getText still returns the original value, and a later setTransformationMethod call
     * replaces this one.
     */
    public void setShieldText(CharSequence text) {
        mMobileEdit.setText(text);
        ShieldTransformationMethod shieldTransformationMethod = new ShieldTransformationMethod();
        mMobileEdit.setTransformationMethod(shieldTransformationMethod);
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        mMobileEdit.setTransformationMethod(transformationMethod);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMobileEdit.setEnabled(enabled);
    }

    public EditText edit() {
        return mMobileEdit;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mMobileEdit.addTextChangedListener(watcher);
    }

    public void showError(boolean isError) {
        lineView.setBackgroundColor(isError ? errorColor : normalColor);
    }

    /**
     * Keystroke filter for mobile mode. The incoming source must be exactly one digit; anything
     * else, including multi-character input such as a pasted number, is replaced with an empty
     * string. A single digit then goes to LengthFilter, which with max 11 drops it once 11
     * characters are present. A deletion arrives as an empty source, and returning empty for it
     * lets the deletion go through.
     */
    public class NumberInputFilter extends InputFilter.LengthFilter {

        public NumberInputFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if (!source.toString().matches("([0-9])")) {
                return "";
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    /**
     * Only hides the soft keyboard, for the window the given view is attached to; nothing here
     * shows it.
     */
    public void showHideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
