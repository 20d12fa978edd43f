package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.android.mt.watch.MTManager;
import com.velrobex.host.watch.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.watch.core.ui.dialog.PrivacyDialog;

/** The other version's program from its screens: start, privacy, connect, device info, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellJobsTest extends MTShellRig {

    @Test
    public void refusingPrivacyLeavesTheAppWithoutSetup() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        PrivacyDialog dialog = splashToPrivacy(splash);

        dialog.findViewById(R.id.privacy_cancel).performClick();

        assertFalse(app.isAgreed());
        assertTrue(splash.get().isFinishing());
        assertTrue(splash.get().exitOnDestroy);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // the destroy would end the process, so the test stops here
    }

    @Test
    public void policyLinkOpensThePolicyPageAndKeepsTheQuestion() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        PrivacyDialog dialog = splashToPrivacy(splash);
        TextView message = dialog.findViewById(R.id.privacy_message);
        android.text.Spanned text = (android.text.Spanned) message.getText();
        assertTrue(text.toString().endsWith(" our " + app.getString(R.string.privacy_policy) + " " + app.getString(R.string.privacy_useragreement)));
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        links[0].onClick(message);

        Intent web = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(2, web.getIntExtra("web", 0));
        assertTrue(dialog.isShowing());
        assertFalse(app.isAgreed());
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void deviceInfoShowsTheWatchAndItsBattery() {
        agreeAndConnect();
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        idle(500);
        assertEquals(StandInWatch.NAME, activity.toolbar.titleText.getText().toString());
        assertTrue(activity.mBattyTv.getText().toString().contains("80%"));

        activity.mOptItem1.performClick();
        assertEquals(AlarmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.mOptItem6.performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(25, about.getIntExtra("param", 0));
    }

    @Test
    public void unbindingLetsTheWatchGoAndClosesTheScreen() {
        agreeAndConnect();
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        idle(200);
        activity.mUnBondBtn.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            idle(50);
            sleep();
        }
        assertTrue(activity.isFinishing());
        assertFalse(MTManager.watch().isConnected());
    }

    @Test
    public void settingsClearTheCache() throws Exception {
        File cached = new File(app.getCacheDir(), "song.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", activity.mClearCache.rightTextView.getText().toString());

        activity.mClearCache.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);

        assertFalse(cached.exists());
        assertEquals("0B", activity.mClearCache.rightTextView.getText().toString());
    }
}
