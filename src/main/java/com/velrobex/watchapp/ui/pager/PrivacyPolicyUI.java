/*
 * Shows a web page in a ProgressWebView, with the title and URL taken from a WebItem passed in the
 * arguments under "web". onCreate reads that item before initView uses it. If no item is given,
 * the app name and an empty URL are used. Back presses move back through the page history first,
 * and onDestroy stops and destroys the WebView.
 */
package com.velrobex.watchapp.ui.pager;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.model.WebItem;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.velrobex.watchapp.ui.widgets.webview.ProgressWebView;

public class PrivacyPolicyUI extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R2.id.webview)
    public ProgressWebView mWebView;
    /**
     * Set in onCreate from the arguments; null when none were passed.
     */
    public WebItem webItem;
    public String title;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        // The app name is the fallback title when no WebItem was given.
        title = getString(R.string.app_name);
        // Stays empty when there is no WebItem, so loadUrl gets an empty string.
        String url = "";
        if (webItem != null) {
            title = webItem.getTitle();
            url = webItem.getUrl();
        }

        toolbar.setTitleText(title);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting a WebViewClient makes links load inside this WebView, so goBack in
        // onBackPressed2 has history to use.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed2() {
        //网页可后退时先后退
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        // false means the back press was not handled here, because the page has no history left.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Runs before initView, so webItem is ready when the title and URL are read.
        if (args != null) {
            webItem = (WebItem) args.getSerializable("web");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mWebView may already be null once unbind has cleared the bindings.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulled so this teardown cannot run twice on a destroyed WebView.
            mWebView = null;
        }
    }
}
