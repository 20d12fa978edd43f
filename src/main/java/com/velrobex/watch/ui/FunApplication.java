/*
 * Sets up the app process when the base class calls init: font injection through ViewPump and
 * Calligraphy, the app config and units, activity tracking, router interceptor paths, crash
 * handling, sharing, the NineSDK network layer, sport records and music. Login state changes from
 * NineSDK arrive in one callback, which updates WearManager and announces the change by local
 * broadcast. A lifecycle callback keeps created activities in a static stack, so finishAll, which
 * the crash handler calls, can close them together.
 */
package com.velrobex.watch.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.third.sharesdk.ShareSdk;
import com.velrobex.watch.common.RouterAppliction;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.sport.api.RecordManager;
import com.velrobex.watch.ui.api.AppConfig;
import com.velrobex.watchapp.log.MTCrashManager;
import com.bralelio.net.NineSDK;
import com.bralelio.net.callback.OnLoginCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Stack;

public class FunApplication extends RouterAppliction {
    /**
     * Assigned at the start of init. Both getInstance and the login callback's broadcasts depend
     * on it, so they see null before init runs.
     */
    private static FunApplication instance;
    /**
     * Shared stack of live activities: pushed on create, removed on destroy, and emptied by
     * finishAll or by a restore restart.
     */
    private static Stack<Activity> activities = new Stack<>();

    /**
     * The same flag is passed to the crash manager, NineSDK and MusicManager.
     */
    private boolean debug = false;

    /**
     * Handed to NineSDK.init. Both branches notify the rest of the app through
     * LocalBroadcastManager using the static instance.
     */
    private  final  OnLoginCallback callback = new OnLoginCallback() {
        @Override
        public void onLogin(String token) {
            NineSDK.api().setToLogin(false);
            // The login path reads the language from the current configuration's locale, while
            // init sends LocalLanguage.getLocalLang() to NineSDK and the music header.
            String lang = getResources().getConfiguration().locale.getLanguage();
            WearManager.wz().onLogin(token);
            WearManager.wz().addNetHead("lang", lang);
            // The broadcast stays inside this process; receivers match on this action and read the
            // "token" extra.
            Intent intent = new Intent("intent.ifun.action.LOGIN");
            intent.putExtra("token", token);
            LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
        }

        @Override
        public void onLogout(boolean isActive) {
            //断开蓝牙
            WearManager.wz().disconnect(false);
            //清除登录状态
            WearManager.wz().onLogin(null);
            //恢复默认
            FunApplication.getAppConfig().setIsHideInfo(false);
            // Logout is announced only after the Bluetooth link is dropped and the login state
            // cleared, and it carries the isActive flag from NineSDK.
            Intent intent = new Intent("intent.ifun.action.LOGINOUT");
            intent.putExtra("isActive", isActive);
            LocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
        }
    };

    @Override
    protected void init(Context base) {
        super.init(base);
        instance = this;
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/pingfang.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        appConfig = new AppConfig(this);
        UnitSetting.initUnit(FunApplication.this);
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        // Registers these route paths with the router's interceptor list. Only the paths listed
        // here are registered.
        FRouter.router().addInterceptorPath("/health/HeartDataActivity");
        FRouter.router().addInterceptorPath("/health/OxyDataActivity");
        FRouter.router().addInterceptorPath("/health/DrinkWaterActivity");
        FRouter.router().addInterceptorPath("/health/weightactivity");
        FRouter.router().addInterceptorPath("/ui/StepDataActivity");
        FRouter.router().addInterceptorPath("/health/DataChartActivity");
        FRouter.router().addInterceptorPath("/ui/SleepDataActivity");
        // On a crash the handler finishes every tracked activity and then kills this process.
        MTCrashManager.initCrash(this, debug, () -> {
            finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        });
        ShareSdk.init(this);
        String lang = LocalLanguage.getLocalLang();
        NineSDK.init(FunApplication.this, lang, callback, debug);
        RecordManager.init(FunApplication.this);
        MusicManager.init(this,debug);
        MusicManager.music().addHead("lang",lang);
    }

    public static FunApplication getInstance() {
        return instance;
    }

    /**
     * init fills this eagerly; getAppConfig creates it from instance on first access if it is
     * still null.
     */
    private static volatile AppConfig appConfig;

    public static AppConfig getAppConfig() {
        if (null == appConfig) {
            appConfig = new AppConfig(instance);
        }
        return appConfig;
    }


    /**
     * Counts activities between start and stop, and records on each stop whether the stop comes
     * from a configuration change. For example, A started gives 1, B started gives 2, and A
     * stopped gives 1.
     */
    class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
        private int foregroundActivities = 0;
        private boolean isChangingConfiguration;

        @Override
        public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
            // restored after process death: restart from the launcher activity
            if (savedInstanceState != null && !(activity instanceof HomeActivity)) {
                activity.finish();
                activities.clear();
                Intent intent = FunApplication.this
                        .getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK starts the launcher activity in a fresh
                // task. The restored activity is still pushed below and is removed again when it
                // is destroyed.
                startActivity(intent);
            }
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            foregroundActivities++;
            isChangingConfiguration = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            foregroundActivities--;
            // True when the stop comes from a configuration change such as rotation; the next
            // start resets it to false.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }

    /**
     * Calls finish on each tracked activity and then clears the stack at once, without waiting for
     * their onActivityDestroyed callbacks.
     */
    public void finishAll() {
        if (activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
