/*
 * Wraps a password EditText, an eye CheckBox and an underline view, all inflated from
 * pwd_edit_view. Checking the box shows the text plainly and unchecking it masks the text again,
 * and the cursor moves to the end each time. The other methods pass text, hints and watchers
 * through to the inner EditText, or recolour the underline to show an error state.
 */
package com.velrobex.watch.mine.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velrobex.watch.mine.R;

/**
 * desc   : pwd edit text
 */
public class PwdEditext extends LinearLayout {

    private EditText editText;
    private CheckBox eyeCb;
    private View line, rootView;

    public PwdEditext(Context context) {
        super(context);
        initView(context);
    }

    public PwdEditext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PwdEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as the parent, inflate attaches the layout and returns this view itself,
        // so rootView and this are the same object.
        rootView = inflate(context, R.layout.pwd_edit_view, this);
        editText = (EditText) rootView.findViewById(R.id.pwd_edit);
        eyeCb = (CheckBox) rootView.findViewById(R.id.eye_cb);
        line = (View) rootView.findViewById(R.id.line);
        eyeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (check) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method resets the cursor, so it is put back after
                // the last character: index 8 for an 8-character entry.
                editText.setSelection(editText.getText().toString().length());
            }
        });
        // The listener runs only on an actual change of state, so this call triggers it only if
        // the box started out checked.
        eyeCb.setChecked(false);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Returns the live Editable of the inner field, so it reflects later edits.
     */
    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setEyeCheck(boolean check) {
        eyeCb.setChecked(check);
    }

    /**
     * Switches the underline between two fixed colours; the second is used when isError is true.
     */
    public void showError(boolean isError) {
        line.setBackgroundColor(!isError ? Color.parseColor("#EEEEEE") : Color.parseColor("#FF7253"));
    }
}
