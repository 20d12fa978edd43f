/*
 * Splash screen that, after a delay, routes to the privacy agreement, login or home screen and
 * then finishes. Navigation is scheduled on each resume and cancelled on each pause, and after the
 * first pause the delay drops from 1000 to 200 ms.
 */
package com.velrobex.watch.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.map.weather.MapClient;
import com.bralelio.net.NineSDK;

public class LauncherActivity extends BasicActivity {
    private boolean isExt = false;
    /**
     * 1000 ms on first show, 200 ms after any pause.
     */
    private long delay = 1000;

    @Override
    public void onLogout(boolean isClearAccount) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_launcher);
        // The map client is told of consent here only if it was already given.
        if (FunApplication.getAppConfig().isAgreeProvacy()) {
            MapClient.provacy(getApplicationContext(), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigation(delay);

    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private void navigation(long entry) {
        // Clearing pending posts means repeated resumes schedule one navigation, not several.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            // Not agreed goes to the privacy screen; agreed and logged in goes home; agreed and
            // logged out goes to login.
            String url = FunApplication.getAppConfig().isAgreeProvacy() ? (NineSDK.login().isLogin() ? "/ui/homeactivity" : "/login/loginactivity") : "/ui/PrivacyAgreActivity";
            FRouter.router();
            FRouter.build(url).withString("url", "/ui/homeactivity").navigation(true);
            finish();
        }, entry);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        // A shorter delay makes returning to the splash move on faster.
        this.delay = 200;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isExt) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Back is ignored so the splash cannot be left before it routes.
     */
    @Override
    public void onBackPressed() {

    }
}
