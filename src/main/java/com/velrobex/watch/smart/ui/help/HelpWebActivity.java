/*
 * Shows a help web page in a ProgressWebView, with WebView settings taken from a WebOption. Title
 * and URL come from intent extras, unless a serialized WebOption is passed, which then overrides
 * both along with the settings. Links with certain hosts are caught to open a help dialog or the
 * feedback screen instead of loading. A JavaScript bridge named feedbackClick also opens feedback,
 * and a script run at each page start makes it reachable as
 * window.webkit.messageHandlers.feedbackClick. Long-pressing an image offers to save it to the
 * album after a permission check, with the file downloaded through Glide.
 */
package com.velrobex.watch.smart.ui.help;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.webview.ProgressWebView;

import java.io.File;
import java.io.Serializable;
import java.util.List;

@Route(path = "/watch/HelpWebActivity")
public class HelpWebActivity extends ToolBarActivity {
    public final static String WEB_TITLE_KEY = "title";
    public final static String WEB_URL_KEY = "url";
    public final static String WEB_OPTION = "option";
    private String url_wx = "file:///android_asset/html/q12_%s.html";
    private WebOption option = new WebOption();
    private ProgressWebView mWebView;
    private String title;
    private String url;
    private MessageDialog messageDialog;
    private String dtitle, dmsg, dOk;

    /**
     * Sends the option under WEB_OPTION, which onCreate prefers over separate title and url
     * extras.
     */
    public static void toWeb(Activity activity, WebOption option) {
        FRouter.build("/watch/HelpWebActivity").withSerializable(WEB_OPTION, option).navigation(true);
    }

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_help_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.webview);
        showTextIconBack();
        setOnLeftClickListener(view -> finish());
        dtitle = getString(R.string.bt_title_text);
        dmsg = getString(R.string.bt_title_meg);
        dOk = getString(R.string.help_ok);
        // These defaults only apply when no WebOption extra arrives, since a passed option
        // replaces this object entirely.
        option.setJavaScriptEnabled(true);
        option.setLoadWithOverviewMode(true);
        option.setUseWideViewPort(true);
        Intent intent = getIntent();
        title = intent.getStringExtra(WEB_TITLE_KEY);
        url = intent.getStringExtra(WEB_URL_KEY);
        WebOption oOption = (WebOption) intent.getSerializableExtra(WEB_OPTION);
        if (oOption != null) {
            // Title and url are overwritten even when the passed option leaves them null, so a
            // WebOption must carry its own URL.
            option = oOption;
            title = oOption.getTitle();
            url = oOption.getUrl();
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(option.isJavaScriptEnabled());
        mWebSettings.setUseWideViewPort(option.isUseWideViewPort());
        mWebSettings.setLoadWithOverviewMode(option.isLoadWithOverviewMode());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri url = request.getUrl();
                Uri url1 = Uri.parse("path:///dialog/dialog.md");
                Uri url2 = Uri.parse("path://ui/feek_back.html");
                // Only hosts are compared, so any request whose host equals one of these URIs'
                // hosts is caught whatever its scheme or path; the dialog check runs first, and
                // returning true keeps the WebView from loading the link.
                if (TextUtils.equals(url.getHost(), url1.getHost())) {
                    showBTDialog();
                    return true;
                } else if (TextUtils.equals(url.getHost(), url2.getHost())) {
                    FRouter.build("/ui/FeedBackActivity").withString("feed", getString(R.string.fee_back_title)).navigation(true);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // Runs at every page start because a new page gets a fresh window; it points the
                // window.webkit.messageHandlers.feedbackClick path at the Java bridge added below,
                // and its result is ignored.
                mWebView.evaluateJavascript("window.webkit = { messageHandlers: { feedbackClick: window.feedbackClick} }", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String aValue) {
                    }
                });
            }

            @Override
            public void onPageFinished(WebView v, String u) {
                super.onPageFinished(v, u);
                // Uses the page's own title only when no title came with the intent.
                showTitle(v.getTitle());
            }
        });
        mWebView.loadUrl(url);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                // Only plain images and linked images offer saving; for them, getExtra gives the
                // image URL, and returning true consumes the long press so the default handling
                // does not run.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HelpWebActivity.this);
                    builder.setMessage(getString(R.string.save_img_text));
                    builder.setPositiveButton(com.velrobex.watch.widgets.R.string.dialog_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String picurl = hitTestResult.getExtra();
                            // Saves at once only when permission is already held; otherwise
                            // checkPermission returns false and saving is left to its permission
                            // callback.
                            if (checkPermission(picurl)) {
                                saveImage(picurl);
                            }
                        }
                    });
                    builder.setNegativeButton(com.velrobex.watch.widgets.R.string.dialog_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
        // Registered under the name the start-of-page script reads; any message posted, whatever
        // its content, just opens the feedback screen.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String message) {
                FRouter.build("/ui/FeedBackActivity").withString("feed", getString(R.string.fee_back_title)).navigation(true);
            }
        }, "feedbackClick");
    }


    /**
     * Skips empty page titles and never replaces an explicit title.
     */
    private void showTitle(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            setTitleText(content);
        }
    }


    private void saveImage(String picurl) {
        // downloadOnly fetches the image into a local cache file, and preload starts the request
        // without a view target. A failed load returns false and shows no toast.
        Glide.with(this).downloadOnly().load(picurl).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                String imgPath = resource.getAbsolutePath();
                // FileSaveUtil copies the cached file into the album; the same toast call shows
                // either the success or the failure text.
                Boolean result = FileSaveUtil.saveImgFileToAlbum(HelpWebActivity.this, imgPath);
                String successKey = getString(R.string.share_savve_success);
                String failKey = getString(R.string.share_savve_fail);
                FToast.showSuccess(HelpWebActivity.this, result ? successKey : failKey);
                return false;
            }
        }).preload();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first, so the activity only closes once there is no
        // earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The dialog and WebView are released before super.onDestroy; removing child views before
        // destroy detaches them from the WebView, and nulling the fields drops the references.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * 常见问题弹窗
     */
    private void showBTDialog() {
        // Dismissing any earlier dialog first keeps at most one help dialog on screen.
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(HelpWebActivity.this);
        messageDialog.setOnBackOutside(true);
        messageDialog.setTitleText(dtitle);
        messageDialog.setMode(MessageDialog.SINGLE);
        messageDialog.setIcon(com.velrobex.watch.widgets.R.drawable.ic_qmark);
        messageDialog.setMessage(dmsg);
        // Cancel and confirm both show the same OK text, and confirm only dismisses the dialog.
        messageDialog.setCancelText(dOk);
        messageDialog.setConfirmText(dOk);
        messageDialog.setOnConfirmListener((dialog, which) -> dialog.dismiss());
        messageDialog.show();
    }

    private boolean checkPermission(String picurl) {
        final int SDK_INT = Build.VERSION.SDK_INT;
        // On API 33 and up the check is for camera and READ_MEDIA_IMAGES; below that it uses the
        // STORAGE_CAMERA group.
        String[] manipulatePermission = SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"} : PermissionContract.Group.STORAGE_CAMERA;
        boolean hasManipulatePermission = hasPermission(manipulatePermission);
        if (hasManipulatePermission) {
            return true;
        } else {
            String diaContent = getString(R.string.storage_permission_title);
            String msg = getString(R.string.save_img_permission);
            showPermissionDialog(diaContent, msg, (d, w) -> {
                d.dismiss();
                // After the user confirms the explanation, the STORAGE group is requested, and the
                // image is saved only when every requested permission is granted; a denial does
                // nothing.
                requestPermission(PermissionContract.Group.STORAGE, new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            saveImage(picurl);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
            });
            return false;
        }
    }


    /**
     * Serializable so it can ride in intent extras through the router; a fresh instance has null
     * title and url and all three settings false.
     */
    public static class WebOption implements Serializable {
        private String url;
        private String title;
        private boolean useWideViewPort;
        private boolean loadWithOverviewMode;
        private boolean javaScriptEnabled;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isUseWideViewPort() {
            return useWideViewPort;
        }

        public void setUseWideViewPort(boolean useWideViewPort) {
            this.useWideViewPort = useWideViewPort;
        }

        public boolean isLoadWithOverviewMode() {
            return loadWithOverviewMode;
        }

        public void setLoadWithOverviewMode(boolean loadWithOverviewMode) {
            this.loadWithOverviewMode = loadWithOverviewMode;
        }

        public boolean isJavaScriptEnabled() {
            return javaScriptEnabled;
        }

        public void setJavaScriptEnabled(boolean javaScriptEnabled) {
            this.javaScriptEnabled = javaScriptEnabled;
        }
    }
}
