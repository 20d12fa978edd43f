package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bralelio.net.NetworkReceiver;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.HealthValue;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.UserInfo;
import com.velrobex.watch.mine.LoginManager;
import com.velrobex.watch.mine.callBack.OnLoginListener;
import com.bralelio.net.request.OnRequestCallBack;
import com.velrobex.host.Hosts;
import com.velrobex.host.Routes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.smart.WearManager;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.WearDeviceScanner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

/**
 * What the screen tests share: the stand-ins, a login through the vendor server, waiting for
 * answers and following the screen that a screen starts.
 */
final class UiTesting {

    private UiTesting() {
    }

    /** The app's tasks on RxJava's io threads (its server requests, each answered there) not yet ended. */
    private static final AtomicInteger ioTasks = new AtomicInteger();

    /** The stand-ins, and ARouter handed this test's application (a new process each test). */
    static VendorServer server() throws Exception {
        Hosts.start();
        RxJavaHooks.setOnIOScheduler(io -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = io.createWorker();
                return new Worker() {
                    @Override
                    public Subscription schedule(Action0 action) {
                        ioTasks.incrementAndGet();
                        return worker.schedule(() -> {
                            try {
                                action.call();
                            } finally {
                                ioTasks.decrementAndGet();
                            }
                        });
                    }

                    @Override
                    public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
                        return worker.schedule(action, delay, unit);
                    }

                    @Override
                    public void unsubscribe() {
                        worker.unsubscribe();
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return worker.isUnsubscribed();
                    }
                };
            }
        });
        Routes.init(RuntimeEnvironment.getApplication());
        // A new process starts without the network receiver an earlier test's application registered.
        ReflectionHelpers.setStaticField(NetworkReceiver.class, "netWorkReceiver", null);
        return VendorServer.start();
    }

    /**
     * The SDK lives as long as the JVM: each test ends logged out, once the requests the app sent
     * off (the sync's uploads are sent without waiting) are answered. A request sent after the
     * logout is refused as a lost login, and the screens of earlier tests, still listening, would
     * open the login dialog in a later test.
     */
    static void logOut() {
        long end = System.currentTimeMillis() + 10000;
        while (ioTasks.get() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (NineSDK.login().isLogin()) {
            NineSDK.login().loginOut();
        }
    }

    /** One request's answer. */
    static final class Got<T> implements OnRequestCallBack<T> {
        boolean done;
        T data;
        Throwable error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(int code, Throwable throwable) {
            this.error = throwable;
            done = true;
        }

        T ok() {
            idleUntil(() -> done);
            assertTrue("failed: " + error, error == null);
            return data;
        }
    }

    interface Condition {
        boolean met();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    static void idleUntil(Condition condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.met());
    }

    /** Agrees to the privacy terms and logs in by SMS code as the login screen does (an unknown phone registers). */
    static void login(String phone) throws Exception {
        VendorServer server = server();
        FunApplication.getAppConfig().setAgreeProvacy(true);
        Got<String> sent = new Got<>();
        NineSDK.login().getSmsVerCode(phone, sent);
        sent.ok();
        LoginParams params = new LoginParams();
        params.setLogintype(0);
        params.setPhone(phone);
        params.setVcode(server.codeOf(phone));
        UserInfo[] user = new UserInfo[1];
        String[] failed = new String[1];
        LoginManager.login().onLogin(params, new OnLoginListener<UserInfo>() {
            @Override
            public void onLoginSuccess(LoginParams p, UserInfo value) {
                user[0] = value;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                failed[0] = msg;
            }
        });
        idleUntil(() -> user[0] != null || failed[0] != null);
        assertTrue("login failed: " + failed[0], NineSDK.login().isLogin());
    }

    /** Uploads values of one measure type as the watch sync does (time in seconds). */
    static void upload(int measuretype, long[] times, int[] values) {
        HealthValue[] list = new HealthValue[times.length];
        for (int i = 0; i < times.length; i++) {
            list[i] = new HealthValue(times[i], values[i]);
        }
        HealthParams params = new HealthParams();
        params.setMeasuretype(measuretype);
        params.setList(Arrays.asList(list));
        Got<String> post = new Got<>();
        NineSDK.health().postHealth(params, post);
        post.ok();
    }

    /** Pairs the stand-in watch as the scan and bind screens do, with the client WatchProvider started. */
    static StandInWatch pairWatch() throws Exception {
        StandInWatch watch = StandInWatch.install();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        WearManager.wz().onLogin(NineSDK.login().getToken());
        WearDeviceScanner scanner = new WearDeviceScanner(app);
        AtomicReference<List<WearDevice>> found = new AtomicReference<>();
        scanner.setBulkDevicesListener(found::set);
        scanner.startLeScan();
        scanner.stopLeScan();
        WearManager.wz().connect(found.get().get(0), false, true);
        idleUntil(() -> WearManager.wz().isConnected());
        return watch;
    }

    /** The next screen started, after the pending timers ran; null when none. */
    static Intent nextStarted() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // An intercepted route is decided on ARouter's thread, then started on the main one.
        long end = System.currentTimeMillis() + 3000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return next;
    }

    /** Opens the started screen as the system would, checking that it is the expected one. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** A tap at the middle of a shown view (scrolled to), as the screen hands it to the view under the finger. */
    static void touch(View shown) {
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = shown.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
