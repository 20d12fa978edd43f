/*
 * Help page that shows a help document bundled in the app's assets inside a progress web view. A
 * button on the page opens the system Bluetooth settings. The web view is stopped and destroyed
 * when the fragment is destroyed.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.watchapp.ui.widgets.webview.ProgressWebView;

public class HelpFragment extends MTBaseFragment {
    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R.id.webview)
    public ProgressWebView mWebView;

    @BindView(R.id.cancel_btn)
    public Button mCancelBtn;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_help;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.mine_help_lable);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole activity rather than popping a fragment, so this page is
                // expected to be the activity's only content.
                getActivity().finish();
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        // JavaScript is turned on before the page loads so that any script in the help page runs.
        webSetting.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(view.getTitle())) {

                }
            }
        });
        mWebView.loadUrl("file:///android_asset/help/help.html");

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Bluetooth settings screen. The user returns to this page with
                // back.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Like PrivacyPolicyUI, the WebView is stopped and destroyed with the page.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
