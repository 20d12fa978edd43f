/*
 * A WebView that draws an 8-pixel horizontal progress bar as its own child and updates it from
 * page-load progress reported to its inner chrome client. The bar is shown while loading, given
 * the current percentage, and hidden at 100. onScrollChanged moves the bar to the current scroll
 * offset so it stays pinned to the visible top edge.
 */
package com.velrobex.watch.widgets.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.velrobex.watch.widgets.R;

public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params give full width, a fixed 8px height and an origin of 0,0;
        // onScrollChanged relies on this type when it casts and moves the bar.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.progressbar_webview);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);
        // This inner client is the only path by which the bar's progress and visibility change.
        setWebChromeClient(new WebChromeClient());
        WebSettings settings = super.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setDefaultTextEncodingName("utf-8");
        setBackgroundColor(ContextCompat.getColor(context,android.R.color.transparent));
        setBackgroundResource(android.R.color.transparent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scrolled content would otherwise carry the bar off screen, so its x and y follow the
        // scroll position l and t.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 hides the bar; any other value shows it again if it was hidden and sets the
            // progress, so a new load after a finished one makes the bar reappear.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE)
                    mProgressBar.setVisibility(VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
