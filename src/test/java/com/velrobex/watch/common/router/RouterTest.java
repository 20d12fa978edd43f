package com.velrobex.watch.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralelio.net.NineSDK;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.RouterAppliction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = RouterAppliction.class)
public class RouterTest {

    private static Postcard process(String path) {
        final Postcard[] passed = new Postcard[1];
        final Throwable[] stopped = new Throwable[1];
        new LoginInterceptor().process(new Postcard(path, "x"), new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                passed[0] = postcard;
            }

            @Override
            public void onInterrupt(Throwable exception) {
                stopped[0] = exception;
            }
        });
        return stopped[0] == null ? passed[0] : null;
    }

    /** NineSDK lives as long as the test JVM: leave it logged out for the next test class. */
    @After
    public void logOut() {
        NineSDK.login().loginOut();
    }

    /** Waits for the interceptor thread and the main thread to start the next screen. */
    private static String nextScreen() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(5);
        }
        return null;
    }

    @Test
    public void interceptedPathOpensLoginUntilLoggedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VendorServer.start();
        NineSDK.init(app, false);
        FRouter.router().addInterceptorPath("/health/HeartDataActivity");
        NineSDK.login().loginOut();
        FRouter.build("/health/HeartDataActivity").navigation();
        assertEquals("com.velrobex.watch.mine.ui.LoginActivity", nextScreen());

        NineSDK.login().setToken("t1");
        FRouter.build("/health/HeartDataActivity").navigation();
        assertEquals("com.velrobex.watchapp.healthuikit.ui.HeartDataActivity", nextScreen());
    }

    @Test
    public void startFindsTheRouteClassesAndSetsTheLoginPath() {
        assertEquals("/login/loginactivity", FRouter.router().getLoginPath());
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
    }

    @Test
    public void interceptorStopsLoginPathsUntilLoggedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VendorServer.start();
        NineSDK.init(app, false);
        FRouter.router().addInterceptorPath("/health/HeartDataActivity");
        NineSDK.login().loginOut();
        assertNull(process("/health/HeartDataActivity"));
        assertNotNull(process("/ui/AboutActivity"));
        NineSDK.login().setToken("t1");
        assertNotNull(process("/health/HeartDataActivity"));
    }
}
