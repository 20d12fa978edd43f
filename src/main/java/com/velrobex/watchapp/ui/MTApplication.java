/*
 * Starts the application: records a static instance, sets up fonts and the privacy preferences,
 * and runs initSdks only when the stored agree flag is true. initSdks initialises the watch
 * manager in every process. Crash handling, logging, user, weather, music and data set-up run only
 * in the main process. The main process also tracks live activities on a static stack; when an
 * activity is created from saved state, it clears the stack and restarts the home screen.
 */
package com.velrobex.watchapp.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.data.DataCenter;
import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.weather.WeatherHelper;
import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.notifcation.NotificationInf;

import lib.watch.core.log.CrashManager;
import lib.watch.core.log.Logger;
import lib.watch.core.log.callback.CrashCallback;
import lib.watch.core.log.crash.CrashHandler;
import lib.watch.core.log.writer.LogWriter;
import lib.watch.core.ui.global.AppContext;
import lib.watch.core.util.context.ContextHolder;
import lib.watch.core.util.helper.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Stack;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MTApplication extends Application {

    /**
     * Name of the preferences file that holds the agree flag under agreeKey.
     */
    public String privacyPrefsName = "privacy";
    public String agreeKey = "agree";

    public SharedPreferences preferences;
    /**
     * Shared across the process; ActivityTracker pushes each created activity and removes it when
     * it is destroyed.
     */
    public static Stack<Activity> activityStack = new Stack<>();
    public static MTApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // AppUtils finds its folders through the context holder, which initSdks uses first
        ContextHolder.Holder.INSTANCE.context = this;

        MultiDex.install(this);
        // Must come before isAgreed, which reads from these preferences.
        preferences = getSharedPreferences(privacyPrefsName, Context.MODE_PRIVATE);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/pingfang.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Without the flag, nothing beyond fonts and preferences is set up here. initSdks does not
        // read its argument.
        boolean agreed = isAgreed();
        if (agreed) {
            initSdks(agreed);
        }
    }

    public boolean isAgreed() {
        return preferences.getBoolean(agreeKey, false);
    }

    public void initSdks(boolean agreed) {
        // Runs in every process, before the main-process check; everything after that check runs
        // only in the main process.
        MTManager.watch().init(this, false);
        if (isMainProcess(this)) {
            registerActivityLifecycleCallbacks(new ActivityTracker());
            // Crash files go to a crash folder under the app directory, while logs go to the app
            // directory itself.
            String crashDir = AppUtils.getAppDir() + File.separator + "crash";
            String logRootPath = AppUtils.getAppDir();
            CrashManager crashManager = CrashManager.Holder.INSTANCE;
            CrashManager.versionInfo = getAppVersion(this);
            crashManager.logRootPath = logRootPath;
            LogWriter.getInstance().logcatEnabled = false;
            LogWriter.getInstance().logDir = crashManager.logRootPath;
            LogWriter.getInstance().versionInfo = CrashManager.versionInfo;
            Logger.debug = false;
            // The previous default handler is stored on the crash handler before the crash handler
            // replaces it.
            CrashHandler crashHandler = new CrashHandler();
            crashManager.crashHandler = crashHandler;
            String versionInfo = CrashManager.versionInfo;
            new WeakReference<>(this);
            crashHandler.showLog = false;
            crashHandler.versionInfo = versionInfo;
            crashHandler.crashDir = crashDir;
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // This is the same singleton as crashManager above, so currentHandler is the handler
            // just installed and the null check passes.
            CrashManager callbackManager = CrashManager.Holder.INSTANCE;
            CrashCallback crashCallback = new CrashCallback() {
            };
            CrashHandler currentHandler = callbackManager.crashHandler;
            if (currentHandler != null) {
                currentHandler.callback = crashCallback;
            }
            ContextHolder contextHolder = ContextHolder.Holder.INSTANCE;
            contextHolder.context = this;
            AppContext appContext = AppContext.Holder.INSTANCE;
            // Both holders end up pointing at this application: the context holder receives the
            // object held by the weak reference just stored on AppContext.
            contextHolder.context = (appContext.contextRef = new WeakReference<>(this)).get();
            UserProvider.getInstance().init(appContext.contextRef.get());
            appContext.weatherHelper = new WeatherHelper(appContext.contextRef.get(), false);
            MusicNetHelper.music().init(this, false);
            DataCenter.initialization(this);
            NotificationInf notificationInf = new NotificationInf();
            // Tapping the player notification opens the music play screen; FLAG_UPDATE_CURRENT
            // replaces the extras of an existing matching PendingIntent.
            PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, MusicPlayActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationInf.setContentIntent(intent);
            // Music is stored in the music folder, and temporary files go under a hidden .temp
            // folder in the storage directory.
            MTMusicPlayer.initialization(this, notificationInf, AppUtils.getMusicDir(), AppUtils.getStorageDir() + File.separator + ".temp");
        }
    }

    /**
     * 判断是否在主进程
     */
    private static boolean isMainProcess(Context context) {
        // Looks for a running process with this pid whose name equals the package name, which is
        // the main process's name by default. If the process list is null, it checks running
        // services instead, matching on pid and the service's package.
        String packageName = context.getPackageName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid && packageName.equals(process.processName)) {
                    return true;
                }
            }
        } else {

            // Integer.MAX_VALUE asks for every running service rather than a capped number.
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
            if (serviceList != null) {
                for (ActivityManager.RunningServiceInfo service : serviceList) {
                    if (service.pid == pid && packageName.equals(service.service.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取版本号
     */
    private static String getAppVersion(Context context) {
        // Each lookup has its own try, so a failed lookup leaves only its own part at the default
        // (empty name or code 0) while the other part is still filled.
        String app_version = "";
        try {
            app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;          // 版本名
        } catch (PackageManager.NameNotFoundException e) {
        }
        int verCode = 0;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;                 // 版本号
        } catch (PackageManager.NameNotFoundException e) {
        }
        // For example, name 1.2 and code 12 give "version Name：1.2\nversion Code：12\n".
        return "version Name：" + app_version + "\n" + "version Code：" + verCode + "\n";
    }

    /**
     * Registered only by initSdks, and only in the main process.
     */
    public class ActivityTracker implements ActivityLifecycleCallbacks {

        /**
         * Incremented on each start and decremented on each stop, so it counts the activities
         * currently started.
         */
        public int startedCount = 0;
        /**
         * True when the last activity stopped because of a configuration change; reset on the next
         * start.
         */
        public boolean configChanging;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A saved state means the activity is being restored, so the stack is cleared and the
            // home screen is started in a new task with the activities above it cleared. The
            // restored activity is still pushed afterwards.
            if (savedInstanceState != null) {
                MTApplication.activityStack.clear();
                Intent mainIntent = new Intent(activity, HomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MTApplication.this.startActivity(mainIntent);
            }
            MTApplication.activityStack.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MTApplication.activityStack.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            configChanging = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            configChanging = activity.isChangingConfigurations();

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

    }
}
