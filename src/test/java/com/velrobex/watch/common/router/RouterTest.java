package com.velrobex.watch.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bralelio.net.NineSDK;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.RouterAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        assertNull(process("/health/HeartDataActivity"));
        assertNotNull(process("/ui/AboutActivity"));
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("token_key", "t1").commit();
        assertNotNull(process("/health/HeartDataActivity"));
    }
}
