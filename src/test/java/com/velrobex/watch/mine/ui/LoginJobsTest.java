package com.velrobex.watch.mine.ui;

import static com.velrobex.watch.mine.ui.AccountTestSupport.await;
import static com.velrobex.watch.mine.ui.AccountTestSupport.nextStarted;
import static com.velrobex.watch.mine.ui.AccountTestSupport.open;
import static com.velrobex.watch.mine.ui.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bralelio.net.NineSDK;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.RouterAppliction;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.ui.login.LoginCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Logging in from the login screen: with an SMS code and with a password, and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = RouterAppliction.class)
public class LoginJobsTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.server();
    }

    private LoginCodeActivity askCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name_edit, phone);
        ((CheckBox) login.findViewById(R.id.privacy_cb)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        LoginCodeActivity code = open(LoginCodeActivity.class, nextStarted());
        await(() -> server.codeOf(phone) != null);
        return code;
    }

    @Test
    public void userLogsInWithSmsCodeAndGoesHome() {
        String phone = "13800000001";
        server.store.createUser(new com.google.gson.JsonParser().parse(
                "{\"phone\":\"" + phone + "\",\"nickname\":\"sms\",\"region\":\"CHN\",\"height\":170,\"weight\":60}")
                .getAsJsonObject());
        LoginCodeActivity code = askCode(phone);
        type(code, R.id.vercode_edit, server.codeOf(phone));
        code.findViewById(R.id.next_btn).performClick();

        Intent back = nextStarted();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(NineSDK.login().isLogin());
        assertEquals(phone, NineSDK.login().getUserInfo().getPhone());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void wrongCodeShowsTheServerErrorAndStaysLoggedOut() {
        String phone = "13800000002";
        LoginCodeActivity code = askCode(phone);
        String wrong = server.codeOf(phone).equals("000000") ? "111111" : "000000";
        type(code, R.id.vercode_edit, wrong);
        code.findViewById(R.id.next_btn).performClick();

        TextView notice = code.findViewById(R.id.notic_text);
        await(() -> notice.getVisibility() == View.VISIBLE && notice.getText().length() > 0);
        assertEquals("verification code error", notice.getText().toString());
        assertFalse(NineSDK.login().isLogin());
        assertFalse(code.isFinishing());
    }

    @Test
    public void badPhoneNumberCannotAskForACode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name_edit, "1380000a001");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.name_edit, "13800000003");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
    }

    @Test
    public void weChatLoginWithoutTheAppEndsInItsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.view.ViewGroup icons = login.findViewById(R.id.third_icn);
        icons.getChildAt(0).performClick();
        android.app.Dialog consent = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((CheckBox) consent.findViewById(R.id.agreen_cb1)).setChecked(true);
        ((CheckBox) consent.findViewById(R.id.agreen_cb2)).setChecked(true);
        consent.findViewById(R.id.agreen_button).performClick();

        await(() -> toastText().contains("Wechat"));
        assertEquals(String.format(login.getString(R.string.login_third_uninstall), "Wechat"), toastText());
        assertFalse(NineSDK.login().isLogin());
    }

    /** The texts of the last toast shown. */
    static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collect(toast.getView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void passwordLoginLogsInAndWrongPasswordDoesNot() {
        String phone = "13800000004";
        String id = server.store.createUser(new com.google.gson.JsonParser().parse(
                "{\"phone\":\"" + phone + "\",\"nickname\":\"pw\",\"region\":\"CHN\",\"height\":170,\"weight\":60,\"_password\":\"secret1\"}")
                .getAsJsonObject());
        PwdLoginActivity pwd = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        type(pwd, R.id.name_edit, phone);
        type(pwd, R.id.pwd_edit, "wrong");
        ((CheckBox) pwd.findViewById(R.id.privacy_cb)).setChecked(true);
        pwd.findViewById(R.id.login_btn).performClick();
        await(() -> pwd.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        assertFalse(NineSDK.login().isLogin());

        type(pwd, R.id.pwd_edit, "secret1");
        pwd.findViewById(R.id.login_btn).performClick();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(NineSDK.login().isLogin());
        assertEquals(id, server.accountOf(NineSDK.login().getToken()));
    }
}
