/*
 * Launch screen that waits one second, then opens HomeActivity if the user has already agreed or
 * shows the privacy dialog if not. In the dialog, cancelling stores false, sets exitOnDestroy and
 * finishes. onDestroy then releases the watch and music managers and ends the process. Confirming
 * with the policy or agreement choice opens a web page and leaves the dialog up. Any other confirm
 * value stores true, initialises the SDKs and goes home. Back presses are ignored, so the user has
 * to choose.
 */
package com.velrobex.watchapp.ui;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.model.WebItem;
import com.music.musicplayer.MTMusicPlayer;

import app.watch.core.ui.dialog.PrivacyDialog;

/**
 * APP启动页面
 */
public class SplashActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE=0;

    public WebItem webItem;

    public Handler handler;

    public PrivacyDialog privacyDialog;

    public boolean exitOnDestroy=false;

    /**
     * The handler is bound to the main looper, so the delayed check runs on the UI thread. A
     * single WebItem is reused for both web pages.
     */
    public SplashActivity() {
        super();
        webItem = new WebItem();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把内容显示到状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //如果需要把阴影和颜色都去掉
        View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar with stable insets. Together with the
        // transparent colours below, the content shows through both system bars.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_splash);
        // Read once when the activity is created. A change made during the one-second wait does
        // not affect the branch taken.
        final boolean agreed = MTApplication.instance.isAgreed();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreed) {
                    startHomeActivity(SplashActivity.this);
                } else {
                    showPrivacyDialog();
                }
            }
        }, 1000);
    }

    /**
     * Left empty so back presses neither close the splash nor skip the privacy choice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending one-second task so that a destroyed splash never navigates or shows
        // a dialog.
        handler.removeCallbacksAndMessages(null);
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
        // Only the cancel path sets this flag. Normal navigation home skips the process kill.
        if (exitOnDestroy) {
            MTManager.watch().release();
            MTMusicPlayer.music().relese();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    public final void showPrivacyDialog() {
        // Dismisses any dialog already on screen before a new one replaces it.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }

        privacyDialog = new PrivacyDialog(this);
        privacyDialog.setOnCancelClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //退出app
                exitOnDestroy = true;
                MTApplication application = MTApplication.instance;
                // commit writes synchronously, so the refusal is saved before finish leads to the
                // process being killed.
                application.preferences.edit().putBoolean(application.agreeKey, false).commit();
                finish();
            }
        });
        privacyDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The policy and agreement choices only open a page and leave the dialog up. Any
                // other value is treated as agreement.
                if (which == PrivacyDialog.WHICH_POLICY) {
                    webItem.setTitle(getString(R.string.privacy_policy));
                    // Overwrites the title and URL of the shared WebItem before it is sent.
                    webItem.setUrl("http://www.company.example/html/privacy_policy.html?customerno=CUSTOMER_NO");
                    startWebActivity(SplashActivity.this, webItem);
                } else if (which == PrivacyDialog.WHICH_AGREEMENT) {
                    webItem.setTitle(getString(R.string.privacy_useragreement));
                    webItem.setUrl("http://www.company.example/html/user_service.html?customerno=CUSTOMER_NO");
                    startWebActivity(SplashActivity.this, webItem);
                } else {
                    dialog.dismiss();
                    //跳转主页面
                    MTApplication application = MTApplication.instance;
                    application.preferences.edit().putBoolean(application.agreeKey, true).commit();
                    // Called only after the agreement flag has been committed.
                    MTApplication.instance.initSdks(MTApplication.instance.isAgreed());
                    startHomeActivity(SplashActivity.this);
                }
            }
        });
        privacyDialog.show();
    }

    public static void startHomeActivity(SplashActivity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // Passes the launch intent's data URI on to HomeActivity.
        intent.setData(activity.getIntent().getData());
        // Finishes after starting HomeActivity with a fade, so the splash is not left in the back
        // stack.
        activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        activity.finish();
    }

    public static void startWebActivity(SplashActivity activity, WebItem item) {
        Intent intent = new Intent(activity, WebActivity.class);
        // The item is sent as the "webdata" extra. The splash is not finished, so returning from
        // the page brings back the dialog.
        intent.putExtra("web", 2);
        intent.putExtra("webdata", item);
        activity.startActivity(intent);
    }

}
