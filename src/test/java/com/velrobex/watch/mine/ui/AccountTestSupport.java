package com.velrobex.watch.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.third.sharesdk.ShareSdk;
import com.bralelio.net.NineSDK;
import com.bralelio.net.callback.OnLoginCallback;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.UserInfo;
import com.google.gson.JsonObject;
import com.velrobex.host.Hosts;
import com.velrobex.host.Routes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.basic.LoginBroadcast;
import com.velrobex.watch.mine.LoginManager;
import com.velrobex.watch.mine.callBack.OnLoginListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the account tests: the vendor stand-in, waiting for answers on the main
 * looper, following the screen a screen starts, and a logged-in user.
 */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /**
     * The vendor stand-in, and the SDK started as the app's Application starts it: login and
     * logout are told to the screens by local broadcast.
     */
    static VendorServer server() throws Exception {
        Hosts.start();
        Context app = RuntimeEnvironment.getApplication();
        NineSDK.init(app, "en", new OnLoginCallback() {
            @Override
            public void onLogin(String token) {
                NineSDK.api().setToLogin(false);
                LocalBroadcastManager.getInstance(app).sendBroadcast(
                        new Intent(LoginBroadcast.ACTION_LOGIN).putExtra(LoginBroadcast.TOKEN, token));
            }

            @Override
            public void onLogout(boolean isActive) {
                LocalBroadcastManager.getInstance(app).sendBroadcast(
                        new Intent(LoginBroadcast.ACTION_LOGOUT).putExtra(LoginBroadcast.ACTIVE, isActive));
            }
        }, false);
        ShareSdk.init(app);
        Routes.init((Application) app);
        NineSDK.api().clearSession();
        NineSDK.api().setToLogin(false);
        return VendorServer.start();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the app starts, waiting for it to be started. */
    static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registers phone with the stand-in (a first code login) and logs in, as LoginCodeActivity does. */
    static UserInfo logIn(VendorServer server, String phone) {
        NineSDK.login().getSmsVerCode(phone, null);
        await(() -> server.codeOf(phone) != null);
        LoginParams params = new LoginParams();
        params.setLogintype(0);
        params.setPhone(phone);
        params.setVcode(server.codeOf(phone));
        final UserInfo[] user = new UserInfo[1];
        LoginManager.login().onLogin(params, new OnLoginListener<UserInfo>() {
            @Override
            public void onLoginSuccess(LoginParams p, UserInfo value) {
                user[0] = value;
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                fail(msg);
            }
        });
        await(() -> user[0] != null);
        return user[0];
    }

    static JsonObject userRecord(VendorServer server, String phone) {
        return server.store.user(server.store.find("phone", phone));
    }
}
