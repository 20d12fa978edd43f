/*
 * Quick-login screen. initView inflates login_view and wires the phone field so the login button
 * is enabled only while Validator.isMobile accepts the text. It also sets up the agreement text
 * with two clickable spans that open the service and privacy pages. All click handlers are
 * attached only in onCreate, which the host must call with its Activity before the buttons
 * respond. Quick login requires the agreement checkbox. Third-party login and registration instead
 * open a PrivacyDialog, and its agree button calls the matching listener. At most one
 * PrivacyDialog and one ThirdSelectDialog are held at a time, since each new one dismisses the
 * previous one.
 */
package com.velrobex.watch.mine.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.third.api.ShareType;
import com.android.third.dialog.ThirdSelectDialog;
import com.android.third.sharesdk.ShareSdk;
import com.android.third.view.HorizontalIconsVIew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.Validator;
import com.velrobex.watch.mine.LoginProvider;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.privacy.PrivacyDialog;
import com.velrobex.watch.mine.util.PrivacyFormat;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.api.HostApi;

import java.util.Locale;

/**
 * 登录页面
 */

public class LoginView extends FrameLayout {
    private Button loginButtuon;
    private EditText phoneEdit;
    private HorizontalIconsVIew thirdView;
    private TextView regeinView;
    private TextView pwdView;
    private CheckBox agreeBox;
    private TextView agreeTextView;
    /**
     * Read once from the resource configuration in initView and used by both span URLs.
     */
    private Locale locale;

    private OnRegistListener onRegistListener;

    private OnQuickLoginListener onQuickLoginListener;

    private OnThirdLoginListener onThirdLoginListener;

    private OnPwdLoginListener onPwdLoginListener;

    private ThirdSelectDialog thirdDIalog;
    private String privacyText;
    private PrivacyDialog privacyDialog;

    /**
     * Indexed by the click position from both the icon row and ThirdSelectDialog, so its order
     * must match the order of their items and positions must stay below its length of four.
     */
    private final ShareType[] types = new ShareType[]{
            ShareType.WX_T,
            ShareType.QQ_T,
            ShareType.FACEBOOK_T,
            ShareType.LINE_T
    };

    /**
     * Builds the user service URL from the template, the stored locale and
     * LoginProvider.getAppId(), then routes to /login/provacypage with it as the "url" extra.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String url = HostApi.formatPrivacyUrl("http://www.watchvendor.example/html%s/user_service.html?customerno=",
                    locale, LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url", url)
                    .navigation();
        }
    };

    /**
     * Same as clickableSpan, but for the privacy policy page.
     */
    private ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            String url = HostApi.formatPrivacyUrl("http://www.watchvendor.example/html%s/privacy_policy.html?customerno=",
                    locale, LoginProvider.getAppId());
            FRouter.build("/login/provacypage")
                    .withString("url", url)
                    .navigation();
        }
    };

    public LoginView(Context context) {
        super(context);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.login_view, this);
        locale = getResources().getConfiguration().locale;
        phoneEdit = findViewById(R.id.name_edit);
        loginButtuon = findViewById(R.id.login_btn);
        agreeBox = findViewById(R.id.privacy_cb);
        thirdView = findViewById(R.id.third_icn);
        regeinView = findViewById(R.id.reg_text);
        pwdView = findViewById(R.id.pwd_text);
        agreeTextView = findViewById(R.id.privacytext);
        privacyText = getResources().getString(R.string.login_privacy_txt);

        // Stays disabled until the text watcher sees a number that Validator.isMobile accepts.
        loginButtuon.setEnabled(false);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tel = editable.toString();
                // This runs on every edit. The button follows isMobile, but the toast appears only
                // at exactly 11 characters: a 10-character entry leaves the button disabled
                // without a toast, while a rejected 11-character entry shows input_error_phone.
                boolean mobile = Validator.isMobile(tel);
                loginButtuon.setEnabled(mobile);
                if (tel.length() == 11) {
                    if (!mobile) {
                        FToast.showWrong(getContext(), getResources().getString(R.string.input_error_phone));
                    }
                }
            }
        });
        // Passes the agreement string and both spans to PrivacyFormat to be shown in
        // agreeTextView.
        PrivacyFormat.formatPrivacy(privacyText, agreeTextView, clickableSpan, clickableSpan2);
    }

    /**
     * Attaches every click handler, and the given activity is the context for the privacy dialogs
     * from the icon row and the register link. Until this is called, taps on these views do
     * nothing. Calling it again replaces the handlers.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Only checking the box reports consent to ShareSdk; unchecking reports nothing.
        agreeBox.setOnCheckedChangeListener((b, checked) -> {
            if (checked) {
                ShareSdk.submitPolicyGrantResult(true);
            }
        });
        loginButtuon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox gates only quick login. The other entry points ask through
                // PrivacyDialog instead.
                if (!agreeBox.isChecked()) {
                    showToast(getResources().getString(R.string.login_agree_privacy));
                    return;
                }
                if (onQuickLoginListener != null) {
                    // The text here has passed Validator.isMobile, since the button is enabled
                    // only in that case.
                    onQuickLoginListener.onQuickLogin(phoneEdit.getText().toString());
                }
            }
        });

        thirdView.setOnItemClickListener(new HorizontalIconsVIew.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 3 opens the full provider list instead of logging in directly.
                // Positions 0 to 2 map to types[position].
                if (position == 3) {
                    showThirdDialog();
                    return;
                }
                // Consent is submitted to ShareSdk on agree, before the third-party listener runs.
                showPrivacyDialog(activity).setOnAgreenClickListener((dialog, i) -> {
                    dialog.dismiss();
                    ShareSdk.submitPolicyGrantResult(true);
                    if (onThirdLoginListener != null) {
                        onThirdLoginListener.onThirdLogin(types[position]);
                    }
                }).showBottom();
            }
        });

        regeinView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Registration also needs agreement in the dialog, but unlike third-party login it
                // submits no ShareSdk consent.
                showPrivacyDialog(activity).setOnAgreenClickListener((dialog, i) -> {
                    dialog.dismiss();
                    if (onRegistListener != null) {
                        onRegistListener.onRegist();
                    }
                }).showBottom();
            }
        });

        // Password login goes to its listener with no privacy check.
        pwdView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPwdLoginListener != null) {
                    onPwdLoginListener.onPwdLogin();
                }
            }
        });
    }

    /**
     * Despite the name, this does not show anything. It dismisses any earlier dialog, creates a
     * new one and returns it, and the caller attaches the agree handler and calls showBottom.
     */
    private PrivacyDialog showPrivacyDialog(Context context) {
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        privacyDialog = new PrivacyDialog(context);
        return privacyDialog;
    }

    /**
     * Replaces any open provider dialog. Picking a provider closes it and opens the privacy
     * dialog, using the view's own context rather than the activity passed to onCreate.
     */
    private void showThirdDialog() {
        if (thirdDIalog != null) {
            thirdDIalog.dismiss();
            thirdDIalog = null;
        }
        thirdDIalog = new ThirdSelectDialog(getContext());
        thirdDIalog.setCanceledOnTouchOutside(true);
        thirdDIalog.setOnBackOutside(true);
        thirdDIalog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Closed first so that only the privacy dialog stays on screen.
                thirdDIalog.dismiss();
                showPrivacyDialog(getContext()).setOnAgreenClickListener((dialog, res) -> {
                    dialog.dismiss();
                    ShareSdk.submitPolicyGrantResult(true);
                    if (onThirdLoginListener != null) {
                        onThirdLoginListener.onThirdLogin(types[position]);
                    }
                }).showBottom();
            }
        });
        thirdDIalog.showBottom();
    }

    private void showToast(String str) {
        FToast.showText(getContext(), str);
    }

    public void setOnQuickLoginListener(OnQuickLoginListener onQuickLoginListener) {
        this.onQuickLoginListener = onQuickLoginListener;
    }

    public void setOnThirdLoginListener(OnThirdLoginListener onThirdLoginListener) {
        this.onThirdLoginListener = onThirdLoginListener;
    }

    public void setOnRegistListener(OnRegistListener onRegistListener) {
        this.onRegistListener = onRegistListener;
    }

    public void setOnPwdLoginListener(OnPwdLoginListener onPwdLoginListener) {
        this.onPwdLoginListener = onPwdLoginListener;
    }

    public interface OnQuickLoginListener {
        void onQuickLogin(String account);
    }

    public interface OnRegistListener {
        void onRegist();
    }

    public interface OnThirdLoginListener {
        void onThirdLogin(ShareType type);
    }

    public interface OnPwdLoginListener {
        void onPwdLogin();
    }
}
