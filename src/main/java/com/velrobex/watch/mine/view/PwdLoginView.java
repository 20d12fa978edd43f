/*
 * Account and password login form. Its button stays enabled only while both fields have text. A
 * click is checked before it reaches OnLoginListener: the privacy box must be ticked, the account
 * must be a mobile number or an email, and the password must not be empty. The two links inside
 * the privacy text build a localized page URL and pass it to OnProvacyListener, which opens it.
 * showLoading and hideLoading swap the button caption for a progress bar while the caller's login
 * runs.
 */
package com.velrobex.watch.mine.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.third.sharesdk.ShareSdk;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.LoginProvider;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.util.PrivacyFormat;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.api.HostApi;

import java.util.Locale;

public class PwdLoginView extends FrameLayout {

    private EditText accountEdit, pwdEdit;
    private CheckBox mSwitchPwd, privacyCB;
    private TextView agreeTextView, forgotpwdView;
    private Button loginButton;

    private String privacyText;
    private OnLoginListener loginListener;
    private ProgressBar loadingBar;

    /**
     * Locale captured at construction and passed to HostApi when the link URLs are built.
     */
    private Locale locale;

    public PwdLoginView(Context context) {
        super(context);
        initView(context);
    }

    public PwdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PwdLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.pwd_view, this);
        locale = getResources().getConfiguration().locale;
        accountEdit = findViewById(R.id.name_edit);
        pwdEdit = findViewById(R.id.pwd_edit);
        mSwitchPwd = findViewById(R.id.eye_cb);
        privacyCB = findViewById(R.id.privacy_cb);
        agreeTextView = findViewById(R.id.privacy_text);
        forgotpwdView = findViewById(R.id.forgotpwd);
        loginButton = findViewById(R.id.login_btn);
        loadingBar = findViewById(R.id.loading);
        privacyText = getResources().getString(R.string.login_privacy_txt);
        // The two spans are handed over in order, for the terms-of-service link and then the
        // privacy-policy link.
        PrivacyFormat.formatPrivacy(privacyText, agreeTextView, clickableSpan, clickableSpan2);

        // The same watcher serves both fields, so a change to either one checks the button state
        // again.
        accountEdit.addTextChangedListener(inputEvent);
        pwdEdit.addTextChangedListener(inputEvent);

        privacyCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a tick is reported to ShareSdk as policy consent; unticking sends nothing.
                if (isChecked)
                    ShareSdk.submitPolicyGrantResult(true);
            }
        });

        mSwitchPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method moves the caret, so it is put back at the end
                // of the text.
                pwdEdit.setSelection(pwdEdit.getText().toString().length());
            }
        });

        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: privacy consent, then
                // account format, then an empty password. Only the first shows its message through
                // FToast.showText.
                if (!privacyCB.isChecked()) {
                    FToast.showText(getContext(), getResources().getString(R.string.login_agree_privacy));
                    return;
                }
                String name = accountEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                if (!Validator.isMobile(name) && !Validator.validateEmail(name)) {
                    showToast(getResources().getString(R.string.login_input_account_error));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showToast(getResources().getString(R.string.login_pwd_input_hit));
                    return;
                }
                // The privacy flag passed on is always true here, because unticked boxes return
                // above.
                if (loginListener != null)
                    loginListener.onLogin(PwdLoginView.this, privacyCB.isChecked(), name, pwd);
            }
        });
    }

    public void setAccountText(CharSequence account) {
        accountEdit.setText(account);
    }

    public void setForgotPwdListener(OnClickListener forgotPwdListener) {
        forgotpwdView.setOnClickListener(forgotPwdListener);
    }

    private OnProvacyListener onProvacyListener;

    private TextWatcher inputEvent = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkLoginButton();
        }
    };

    public void setOnProvacyListener(OnProvacyListener onProvacyListener) {
        this.onProvacyListener = onProvacyListener;
    }

    /**
     * The button's state changes only when text changes, so until the first edit it keeps its
     * state from the layout.
     */
    private void checkLoginButton() {
        String accout = accountEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(accout) || TextUtils.isEmpty(pwd)) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    private void showToast(String msg) {
        FToast.show(getContext(), msg);
    }

    public void setLoginListener(OnLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The caption is saved in the button's tag so that hideLoading can restore it after the text
     * is cleared.
     */
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        String loginText = loginButton.getText().toString();
        loginButton.setTag(loginText);
        loginButton.setText("");
        loginButton.setEnabled(false);
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
        // Reads the caption saved by showLoading, so this should follow a showLoading call.
        String loginText = (String) loginButton.getTag();
        loginButton.setTag(loginText);
        loginButton.setText(loginText);
        loginButton.setEnabled(true);
    }

    /**
     * Loading state is taken from the progress bar's visibility and is not kept in a separate
     * flag.
     */
    public boolean isLaoding() {
        return loadingBar.getVisibility() == View.VISIBLE;
    }

    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            // The URL is built from the page template, the current locale and the app id. Nothing
            // happens on a click when no OnProvacyListener is set.
            String url = HostApi.formatPrivacyUrl("http://www.watchvendor.example/html%s/user_service.html?customerno=", locale, LoginProvider.getAppId());
            if (onProvacyListener != null)
                onProvacyListener.onProvacy(url);
        }
    };

    private ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String url = HostApi.formatPrivacyUrl("http://www.watchvendor.example/html%s/privacy_policy.html?customerno=", locale, LoginProvider.getAppId());
            if (onProvacyListener != null)
                onProvacyListener.onProvacy(url);
        }
    };

    public interface OnLoginListener {
        void onLogin(PwdLoginView loginView, boolean isCheck, String name, String pwd);
    }

    public interface OnProvacyListener {
        void onProvacy(String url);
    }
}
