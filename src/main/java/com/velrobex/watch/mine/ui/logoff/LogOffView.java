/*
 * Compound view shared by both log-off screens: a WebView showing a local notice page, plus one of
 * two bottom panels. showTypeView picks the panel and loads the notice in Chinese or English based
 * on the device locale. The hosting activity wires the buttons through the listener setters and
 * reads the checkbox with isCheck. The WebView is destroyed when the view leaves the window, so
 * the view cannot be reused after that.
 */
package com.velrobex.watch.mine.ui.logoff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.LoginProvider;
import com.velrobex.watch.mine.R;
import com.bralelio.net.api.HostApi;

import java.util.Locale;

public class LogOffView extends LinearLayout {
    private WebView webView;
    private TextView dateText;
    private TextView agreeText;
    private CheckBox checkBox;
    private Button thinkBtn;
    private Button confrimBtn;
    private View bottomView1;
    private View bottomView2;
    private Button cancelBtn;
    private String dateStr;

    /**
     * Local asset pages for the notice; which one loads depends only on the locale's language.
     */
    private String url_zh = "file:///android_asset/logoff/logoff_zh.html";
    private String url_en = "file:///android_asset/logoff/logoff_en.html";

    private String cmNumber;
    private Locale locale;

    public LogOffView(Context context) {
        super(context);
        initView(context);
    }

    public LogOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public LogOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    private void initView(Context context) {
        // Inflates into this LinearLayout itself, so every lookup below must match an id in
        // log_off_view.
        View view = inflate(context, R.layout.log_off_view, this);
        webView = view.findViewById(R.id.webview);
        checkBox = view.findViewById(R.id.logoff_cb);
        agreeText = view.findViewById(R.id.logoff_agreetext);
        thinkBtn = view.findViewById(R.id.logoff_think_btn);
        confrimBtn = view.findViewById(R.id.logoff_confirm_btn);
        bottomView1 = view.findViewById(R.id.bottom_layout);
        bottomView2 = view.findViewById(R.id.logoff_resultview);
        dateText = view.findViewById(R.id.time_date);
        cancelBtn = view.findViewById(R.id.logoff_cancel_btn);
        // The date line stays hidden until setDateText is called, which only the result screen
        // does.
        dateText.setVisibility(GONE);
        cmNumber = LoginProvider.getAppId();
        // The locale is captured once at construction, so a later language change is not picked up
        // until the view is created again.
        locale = context.getResources().getConfiguration().locale;
        // Format string that setDateText fills with the log-off date.
        dateStr = getResources().getString(R.string.log_off_date);
        onSettingWebView(webView);

    }


    /**
     * Type 1 shows the result panel and hides the agreement controls; 0 or any other value does
     * the opposite.
     */
    public void showTypeView(int type) {
        bottomView1.setVisibility(type == 1 ? GONE : VISIBLE);
        bottomView2.setVisibility(type == 1 ? VISIBLE : GONE);
        String url = url_en;
        // Compares language codes only, so a zh_TW device also gets the Chinese page, while en_US
        // or fr_FR gets the English one.
        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())) {
            url = url_zh;
        }
        webView.loadUrl(url);
    }


    public boolean isCheck() {
        return checkBox.isChecked();
    }

    public void setDateText(final String date) {
        dateText.setVisibility(VISIBLE);
        // Concatenating with an empty string turns a null date into the text null instead of
        // throwing.
        String text = String.format(dateStr, ""+date);
        dateText.setText(text);
    }


    public void setOnAgreemListener(OnClickListener listener) {
        agreeText.setOnClickListener(listener);
    }


    public void setOnThinkListener(OnClickListener listener) {
        thinkBtn.setOnClickListener(listener);
    }

    public void setOnConfrimListener(OnClickListener listener) {
        confrimBtn.setOnClickListener(listener);
    }

    public void setOnCancelListener(OnClickListener listener) {
        cancelBtn.setOnClickListener(listener);
    }


    private void onSettingWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript is turned on for the notice pages loaded into this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The background is set transparent both as a color and as a resource, so the layout
        // behind shows through the page.
        webView.setBackgroundColor(ContextCompat.getColor(getContext(),android.R.color.transparent));
        webView.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Builds the service-agreement address through HostApi from a template, the captured locale
     * and the app id, then opens it on the privacy page route.
     */
    public void gotoAgreement() {
        String userAgreement = "http://www.watchvendor.example/html%s/user_service.html?customerno=";
        String url = HostApi.formatPrivacyUrl(userAgreement, locale, LoginProvider.getAppId());

        FRouter.build("/login/provacypage").withString("url", url).navigation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        relese();
    }

    /**
     * Destroys the WebView; after this, showTypeView must not be called again on the same
     * instance.
     */
    public void relese(){
        webView.removeAllViews();
        webView.destroy();
    }
}
