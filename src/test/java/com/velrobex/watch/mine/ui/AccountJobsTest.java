package com.velrobex.watch.mine.ui;

import static com.velrobex.watch.mine.ui.AccountTestSupport.await;
import static com.velrobex.watch.mine.ui.AccountTestSupport.logIn;
import static com.velrobex.watch.mine.ui.AccountTestSupport.nextStarted;
import static com.velrobex.watch.mine.ui.AccountTestSupport.open;
import static com.velrobex.watch.mine.ui.AccountTestSupport.type;
import static com.velrobex.watch.mine.ui.AccountTestSupport.userRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralelio.net.NineSDK;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.RouterAppliction;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.mine.params.CompletaParams;
import com.velrobex.watch.mine.ui.logoff.LogOffActivity;
import com.velrobex.watch.mine.ui.logoff.LogOffResultActivity;
import com.velrobex.watch.mine.ui.logoff.LogOffVCodeActivity;
import com.velrobex.watch.mine.ui.setpwd.OriginPwdActivity;
import com.velrobex.watch.mine.ui.setpwd.SetInputPwdActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The account screens of a logged-in user: log out, edit the profile, set the password, delete
 * the account, and the prompt when the session expires.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = RouterAppliction.class)
public class AccountJobsTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.server();
    }

    private static EditText pwdField(Activity activity, int id) {
        return activity.findViewById(id).findViewById(R.id.pwd_edit);
    }

    @Test
    public void logOutFromAccountSecurity() {
        logIn(server, "13900000001");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.out_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.velrobex.watch.widgets.R.id.button_confirm).performClick();

        assertFalse(NineSDK.login().isLogin());
        assertNull(NineSDK.login().getUserInfo());
        assertTrue(account.isFinishing());
    }

    @Test
    public void setPasswordFromAccountSecurityAndLogInWithIt() {
        String phone = "13900000003";
        logIn(server, phone);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.itempwd).findViewById(R.id.item_contairn_view).performClick();
        Intent setIntent = nextStarted();
        SetInputPwdActivity set = open(SetInputPwdActivity.class, setIntent);

        // mismatched entries are refused before anything is sent
        pwdField(set, R.id.edit_pwd1).setText("abc12345");
        pwdField(set, R.id.edit_pwd2).setText("abc12346");
        set.findViewById(R.id.editpwd_btn).performClick();
        TextView error = set.findViewById(R.id.error_text);
        assertEquals(set.getString(R.string.intput_error_pwd_text), error.getText().toString());
        assertFalse(userRecord(server, phone).has("_password"));

        pwdField(set, R.id.edit_pwd2).setText("abc12345");
        set.findViewById(R.id.editpwd_btn).performClick();
        Intent done = nextStarted();
        assertEquals(CompleteActivity.class.getName(), done.getComponent().getClassName());
        CompletaParams params = (CompletaParams) done.getSerializableExtra("params");
        // no password was set before, so the screen says it was set, not changed
        assertEquals(set.getString(R.string.set_pwd_success), params.getTitle());
        assertEquals("abc12345", userRecord(server, phone).get("_password").getAsString());
        assertFalse(NineSDK.login().isLogin());
    }

    @Test
    public void changePasswordOnlyWithTheCurrentOne() {
        String phone = "13900000006";
        logIn(server, phone);
        userRecord(server, phone).addProperty("_password", "old12345");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        await(() -> NineSDK.login().getUserInfo().isPasswordsetting());
        account.findViewById(R.id.itempwd).findViewById(R.id.item_contairn_view).performClick();
        OriginPwdActivity origin = open(OriginPwdActivity.class, nextStarted());

        // a wrong current password is refused and the screen stays
        pwdField(origin, R.id.input_pwd_edit).setText("wrong123");
        origin.findViewById(R.id.next_org_btn).performClick();
        long until = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        pwdField(origin, R.id.input_pwd_edit).setText("old12345");
        origin.findViewById(R.id.next_org_btn).performClick();
        SetInputPwdActivity set = open(SetInputPwdActivity.class, nextStarted());
        pwdField(set, R.id.edit_pwd1).setText("new12345");
        pwdField(set, R.id.edit_pwd2).setText("new12345");
        set.findViewById(R.id.editpwd_btn).performClick();
        CompletaParams params = (CompletaParams) nextStarted().getSerializableExtra("params");
        assertEquals(set.getString(R.string.edit_pwd_success), params.getTitle());
        assertEquals("new12345", userRecord(server, phone).get("_password").getAsString());
    }

    @Test
    public void deleteAccountWithCode() {
        String phone = "13900000004";
        logIn(server, phone);
        LogOffActivity logoff = Robolectric.buildActivity(LogOffActivity.class).setup().get();
        logoff.findViewById(R.id.logoff_confirm_btn).performClick();
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity() == null);
        ((CheckBox) logoff.findViewById(R.id.logoff_cb)).setChecked(true);
        logoff.findViewById(R.id.logoff_confirm_btn).performClick();

        String before = server.codeOf(phone);
        LogOffVCodeActivity code = open(LogOffVCodeActivity.class, nextStarted());
        await(() -> server.codeOf(phone) != null && !server.codeOf(phone).equals(before));
        type(code, R.id.vercode_edit, server.codeOf(phone));
        code.findViewById(R.id.next_btn).performClick();

        Intent result = nextStarted();
        assertEquals(LogOffResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, userRecord(server, phone).get("logoffstatus").getAsInt());
    }

    @Test
    public void expiredSessionOpensTheLoginPrompt() {
        logIn(server, "13900000005");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        await(() -> true);
        while (shadowOf(account.getApplication()).getNextStartedActivity() != null) {
            // drop what the screen started before the session ran out
        }
        server.expireTokens();
        Robolectric.buildActivity(AccountActivity.class).setup();

        Intent prompt = nextStarted();
        assertEquals(LoginDialog.class.getName(), prompt.getComponent().getClassName());
        assertFalse(NineSDK.login().isLogin());
    }
}
