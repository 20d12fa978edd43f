package com.velrobex.watchapp.healthuikit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.HealthValue;
import com.bralelio.net.request.OnRequestCallBack;
import com.google.gson.JsonObject;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.host.Routes;
import com.velrobex.host.server.VendorServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Base of the health screen tests: a fresh user on the vendor stand-in server, the SDK signed in
 * as that user, ARouter set up, and helpers to open a screen by its route and wait for its data.
 */
public abstract class HealthScreens {
    protected Application app;
    protected VendorServer server;
    protected String account;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = VendorServer.start();
        JsonObject user = new JsonObject();
        user.addProperty("nickname", "tester");
        user.addProperty("gender", 1);
        user.addProperty("height", 170);
        user.addProperty("weight", 60);
        user.addProperty("watertarget", 2000);
        user.addProperty("defaultwatertarget", 2000);
        user.addProperty("steptarget", 8000);
        account = server.store.createUser(user);
        LocalLanguage.init(app);
        NineSDK.init(app, false);
        NineSDK.login().setToken(server.issueToken(account));
        Routes.init(app);
    }

    /** Uploads one value of the given measure type through the SDK. */
    protected void seed(int type, long timeSeconds, float value) {
        HealthParams params = new HealthParams();
        params.setMeasuretype(type);
        params.setUnit(type);
        params.setList(new ArrayList<>(Collections.singletonList(new HealthValue(timeSeconds, value))));
        AtomicBoolean done = new AtomicBoolean();
        NineSDK.health().postHealth(params, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                done.set(true);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                throw new AssertionError("seed failed " + code, e);
            }
        });
        await(done::get);
    }

    /** The activity that the last navigation started, created and shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T started(Class<T> cls) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getName() + " but " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until some shown text view of the activity holds text. */
    protected static void awaitText(Activity activity, String text) {
        await(() -> !texts(layout(activity.getWindow().getDecorView()), text).isEmpty());
    }

    /** Lays the view tree out on a phone-sized screen so that lists create their rows. */
    protected static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    protected static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    protected static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
