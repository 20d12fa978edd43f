/*
 * Web page activity that loads the URL from the "url" intent extra into a ProgressWebView inside
 * the toolbar layout. JavaScript, wide viewport, overview mode and DOM storage are enabled. The
 * toolbar back button finishes the activity, and the toolbar title follows the page title.
 */
package com.velrobex.watch.common.basic;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrobex.watch.common.R;
import com.velrobex.watch.widgets.webview.ProgressWebView;

public abstract class BasicWebActivity extends ToolBarActivity {
    protected String url;
    private ProgressWebView mWebView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        // This layout must contain R.id.webview, which onCreate looks up.
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.webview);
        showTextIconBack();
        setOnLeftClickListener(V -> finish());
        url = getIntent().getStringExtra("url");
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("loadurl==: ", "===" + view.getUrl());
                // Sets the title from the page currently shown, before the requested URL loads.
                // Returning the default result lets the WebView load that URL itself.
                setTitleText(view.getTitle());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setTitleText(view.getTitle());
                // After each page finishes, runs a script that hides the element with id top-bar.
                // This depends on JavaScript being enabled above.
                mWebView.loadUrl("javascript:(function() { " +
                        "document.getElementById('top-bar').style.display='none';" +
                        "})()");
            }
        });
        mWebView.loadUrl(url);
    }
}
