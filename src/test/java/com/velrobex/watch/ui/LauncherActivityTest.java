package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;


import com.velrobex.host.HostFunApplication;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.mine.ui.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;


/**
 * The start: the splash routes by consent and login, and the privacy screen leads to login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LauncherActivityTest extends UiScreenTest {

    @Before
    public void setUp() throws Exception {
        UiTesting.server();
    }

    @Test
    public void firstStartShowsPrivacyAndAgreeingLeadsToLogin() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        PrivacyAgreActivity privacy = UiTesting.open(PrivacyAgreActivity.class, UiTesting.nextStarted());

        // No consent: agreeing without the box ticked stays on the privacy screen.
        privacy.findViewById(R.id.agree_btn).performClick();
        assertNull(UiTesting.nextStarted());
        assertFalse(FunApplication.getAppConfig().isAgreeProvacy());

        ((CheckBox) privacy.findViewById(R.id.check_cb)).setChecked(true);
        privacy.findViewById(R.id.agree_btn).performClick();
        Intent login = UiTesting.nextStarted();
        assertEquals("com.velrobex.watch.mine.ui.LoginActivity", login.getComponent().getClassName());
        assertEquals("/ui/homeactivity", login.getStringExtra("url"));
        assertTrue(FunApplication.getAppConfig().isAgreeProvacy());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void agreedButLoggedOutStartsAtLogin() {
        FunApplication.getAppConfig().setAgreeProvacy(true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent next = UiTesting.nextStarted();
        assertEquals("com.velrobex.watch.mine.ui.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void loggedInStartsAtHome() throws Exception {
        UiTesting.login("13900000010");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        UiTesting.open(HomeActivity.class, UiTesting.nextStarted());
    }

    @Test
    public void aLostSessionAsksToLogInAgainAndDecliningGoesHome() throws Exception {
        VendorServer server = UiTesting.server();
        UiTesting.login("13900000011");
        server.expireTokens();
        FRouter.build("/ui/StepDataActivity").navigation();
        UiTesting.open(StepDataActivity.class, UiTesting.nextStarted());
        LoginDialog dialog = UiTesting.open(LoginDialog.class, UiTesting.nextStarted());
        dialog.findViewById(R.id.tv_cancel).performClick();
        UiTesting.open(HomeActivity.class, UiTesting.nextStarted());
    }
}
