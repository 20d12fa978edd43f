/*
 * Account entry step that checks the typed account against the field's input type before handing
 * it on. The Next button is enabled only while the field holds at least one character. On click,
 * mobile and email accounts are validated and a failure is reported through setNoticeText, which
 * shows the warning line and flags the edit field. Any later edit clears that warning again. The
 * title and subtitle start hidden and appear only once they are given non-empty text.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.widget.AccountEditText;

public class InputAccountVIew extends LinearLayout {


    private TextView titleView;
    private AccountEditText accountEditView;
    private TextView warnTextView;
    private Button nextButton;
    private OnNextClickListener onNextClickListener;
    private TextView subTextView;

    public InputAccountVIew(Context context) {
        super(context);
        initView(context);
    }

    public InputAccountVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputAccountVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.input_account_view, this);
        titleView = findViewById(R.id.titletext);
        // Hidden until setTitleText or setSubTitleText gets non-empty text.
        titleView.setVisibility(GONE);
        subTextView = findViewById(R.id.sub_title);
        subTextView.setVisibility(GONE);
        accountEditView = findViewById(R.id.accountedit);
        warnTextView = findViewById(R.id.warn_text);
        nextButton = findViewById(R.id.next_btn);
        // Starts disabled because the field is empty when inflated.
        nextButton.setEnabled(false);

        // Read once here and captured by the click listener below.
        String error_phone = getResources().getString(R.string.input_error_phone);
        String error_email = getResources().getString(R.string.input_error_email);

        accountEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A single character enables Next, for example "a", and deleting back to an empty
                // field disables it again. Clearing the notice on each edit removes a warning left
                // from the last click.
                nextButton.setEnabled(editable.toString().length() >= 1);
                setNoticeText("");
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                accountEditView.showHideInput(accountEditView.edit());
                String account = accountEditView.getText().toString();
                // Only an 11-character string reaches Validator.isMobile. Any other length fails
                // without the call, so a 10-digit entry shows error_phone at once.
                if (accountEditView.getInputType() == AccountEditText.TYPE_MOBILE) {
                    boolean mobile = false;
                    if (account.length() == 11) {
                        mobile = Validator.isMobile(account);
                    }
                    if (!mobile) {
                        String warn = mobile ? "" : error_phone;
                        setNoticeText(warn);
                        return;
                    }
                }
                // Email accounts go through Validator.validateEmail. An input type that is neither
                // mobile nor email skips both checks and goes straight to the listener.
                if (accountEditView.getInputType() == AccountEditText.TYPE_EMAIL) {
                    boolean emailValid = Validator.validateEmail(account);
                    if (!emailValid) {
                        setNoticeText(emailValid ? "" : error_email);
                        return;
                    }
                }
                // With no listener set, an account that passed the checks is dropped without any
                // effect.
                if (onNextClickListener != null) {
                    onNextClickListener.onNextClick(account);
                }
            }
        });
    }

    /**
     * Null or empty text hides the title instead of showing a blank line.
     */
    public void setTitleText(CharSequence data) {
        if (TextUtils.isEmpty(data)) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setText(data);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Works like setTitleText, for the subtitle view.
     */
    public void setSubTitleText(CharSequence data) {
        if (TextUtils.isEmpty(data)) {
            subTextView.setVisibility(GONE);
            return;
        }
        subTextView.setText(data);
        subTextView.setVisibility(VISIBLE);
    }

    public void setEditText(CharSequence data) {
        accountEditView.setText(data);
    }

    public void setShieldEditText(CharSequence data) {
        accountEditView.setShieldText(data);
    }

    public void setIntputType(int type) {
        accountEditView.setIntputType(type);
    }

    public CharSequence getEditText() {
        return accountEditView.getText();
    }

    /**
     * An empty or null value hides the warning and clears the error state of the edit field. Any
     * other value shows both.
     */
    public void setNoticeText(CharSequence charSequence) {
        warnTextView.setText(charSequence);
        boolean isVisible = !TextUtils.isEmpty(charSequence);
        showError(isVisible);
    }

    private void showError(boolean show) {
        warnTextView.setVisibility(show ? VISIBLE : GONE);
        accountEditView.showError(show);
    }

    public void setOnNextListener(OnNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }


    /**
     * Receives the account text only after it has passed the check for the current input type.
     */
    public interface OnNextClickListener {

        public void onNextClick(String account);
    }

    /**
     * Also enables or disables the account field. The Next button keeps its own state, which the
     * text watcher sets.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        accountEditView.setEnabled(enabled);
    }
}
