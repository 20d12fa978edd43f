package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.net.model.uptate.APPVersion;
import com.velrobex.host.server.AccountRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.widgets.dialog.VersionDialog;

import com.velrobex.host.HostFunApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The profile's update row finds a newer published version, the inbox lists it with its date; the
 * update screen honours the mandatory flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateCheckTest extends UiScreenTest {

    private static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void profileUpdateRowFindsTheNewerVersion() throws Exception {
        VendorServer server = UiTesting.server();
        UiTesting.login("13900000050");
        AccountRoutes.publishApp(server, null, "9.9.9", "Faster sync", new byte[]{1, 2, 3});
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 3)).setup().get();
        UiTesting.idleUntil(() -> home.findViewById(R.id.profile_uinfo_view) != null);
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) home.findViewById(R.id.profile_uinfo_view)).getChildAt(0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 6000);
        String label = home.getResources().getStringArray(R.array.profile_group3)[1];
        View row = null;
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            for (TextView t : texts(rows.getChildAt(i), new ArrayList<>())) {
                if (label.contentEquals(t.getText())) {
                    row = rows.getChildAt(i).findViewById(R.id.option);
                }
            }
        }
        row.performClick();
        UiTesting.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean shown = false;
        for (TextView t : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            shown |= t.getText().toString().contains("9.9.9");
        }
        assertTrue(shown);
    }

    @Test
    public void inboxListsThePublishedVersionWithItsDate() throws Exception {
        VendorServer server = UiTesting.server();
        UiTesting.login("13900000051");
        AccountRoutes.publishApp(server, null, "9.9.9", "Faster sync", new byte[]{1, 2, 3});
        FRouter.build("/ui/MessageActivity").navigation();
        MessageActivity inbox = UiTesting.open(MessageActivity.class, UiTesting.nextStarted());
        View root = inbox.getWindow().getDecorView();
        UiTesting.idleUntil(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 480, root.getMeasuredHeight());
            return root.findViewById(R.id.date_text) != null;
        });
        String date = ((TextView) root.findViewById(R.id.date_text)).getText().toString();
        long shown = new SimpleDateFormat(inbox.getString(R.string.date_yyyyMMddHHmm)).parse(date).getTime();
        assertTrue(date, Math.abs(shown - System.currentTimeMillis()) < 5 * 60 * 1000);
        // its back arrow closes it (it was a 1 px line)
        UiTesting.touch(inbox.findViewById(R.id.leftGroup));
        UiTesting.idleUntil(inbox::isFinishing);
    }

    @Test
    public void mandatoryUpdateCannotBeLeft() throws Exception {
        UiTesting.server();
        // A host that takes the connection and never answers keeps the download running.
        java.net.ServerSocket silent = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        APPVersion version = new APPVersion();
        version.setVersion("9.9.9");
        version.setDownurl("http://127.0.0.1:" + silent.getLocalPort() + "/app.apk");
        version.setIsmandatoryupgrade(1);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                new Intent().putExtra("version", version)).setup().get();
        update.onBackPressed();
        assertFalse(update.isFinishing());

        version.setIsmandatoryupgrade(0);
        update = Robolectric.buildActivity(UpdateActivity.class, new Intent().putExtra("version", version)).setup().get();
        update.onBackPressed();
        assertTrue(update.isFinishing());
        silent.close();
    }

    @Test
    public void downloadedUpdateOpensTheInstaller() throws Exception {
        VendorServer server = UiTesting.server();
        APPVersion version = new APPVersion();
        version.setVersion("9.9.9");
        version.setDownurl(server.putFile("app-9.9.9.apk", new byte[]{1, 2, 3}));
        version.setIsmandatoryupgrade(0);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class,
                new Intent().putExtra("version", version)).setup().get();
        UiTesting.idleUntil(update::isFinishing);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(3, update.getContentResolver().openInputStream(install.getData()).available());
    }
}
