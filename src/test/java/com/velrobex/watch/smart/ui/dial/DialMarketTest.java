package com.velrobex.watch.smart.ui.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.host.Routes;
import com.velrobex.host.server.DialRoutes;
import com.velrobex.host.watch.DialWatchAnswers;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WatchRig;
import com.velrobex.watch.widgets.tabLayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/**
 * Watch faces (route /watch/FaceManageActivity): the market tab lists the dials the vendor
 * server publishes; a dial's details screen installs it on the paired watch.
 */
@RunWith(RobolectricTestRunner.class)
public class DialMarketTest extends WatchRig {

    static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** The activity the last navigation started, created and shown. */
    static <T extends Activity> T started(Class<T> cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        await("started " + cls.getSimpleName(), () -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the market dial's details from the face screen's market tab. */
    private DialDetailsActivity openFromMarket(String name) throws Exception {
        FRouter.build("/watch/FaceManageActivity").navigation();
        DialManageActivity faces = started(DialManageActivity.class);
        ((TabLayout) faces.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View[] item = new View[1];
        await("market listed", () -> item[0] != null || (item[0] = withText(faces.getWindow().getDecorView(), name)) != null);
        View row = item[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return started(DialDetailsActivity.class);
    }

    @Test
    public void marketDialIsListedAndInstalled() throws Exception {
        LocalLanguage.init(app);
        Routes.init(app);
        DialWatchAnswers.install(1, 2);
        byte[] background = bytes(3000, 1), thumbnail = bytes(700, 2);
        DialRoutes.publishDial(server, 5, "Sport", 31, "Ocean", background, thumbnail);
        pair();

        DialDetailsActivity details = openFromMarket("Ocean");
        Button apply = details.findViewById(R.id.apply_btn);
        TextView name = details.findViewById(R.id.dialnameview);
        await("details loaded", () -> name.getText().toString().equals("Ocean") && apply.isEnabled()
                && apply.getText().toString().equals(details.getString(R.string.dial_install_free)));
        apply.performClick();
        await("installed", () -> apply.getText().toString().equals(details.getString(R.string.dial_installed_t)));
        assertFalse(apply.isEnabled());
        assertArrayEquals(thumbnail, watch.lastFile());
        assertTrue(watch.lastFileOk());
    }

    @Test
    public void marketGroupsMoreLinkListsAllItsDials() throws Exception {
        LocalLanguage.init(app);
        Routes.init(app);
        DialRoutes.publishDial(server, 5, "Sport", 33, "Dune", bytes(3000, 5), bytes(700, 6));
        pair();
        FRouter.build("/watch/FaceManageActivity").navigation();
        DialManageActivity faces = started(DialManageActivity.class);
        ((TabLayout) faces.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // the group's link has its text (it was empty, nothing to tap)
        View[] more = new View[1];
        await("more shown", () -> (more[0] = withText(faces.getWindow().getDecorView(), app.getString(R.string.ui_more_text))) != null
                && more[0].isShown() && more[0].getWidth() > 0 && more[0].getHeight() > 0);
        more[0].performClick();
        AllDialActivity all = started(AllDialActivity.class);
        await("group's dials listed", () -> withText(all.getWindow().getDecorView(), "Dune") != null);
    }

    @Test
    public void aDialThatCannotBeDownloadedIsOfferedAgain() throws Exception {
        LocalLanguage.init(app);
        Routes.init(app);
        DialWatchAnswers.install(1, 2);
        DialRoutes.publishDial(server, 5, "Sport", 32, "Forest", bytes(3000, 3), bytes(700, 4));
        server.fail("/files/bg_32.lzma", 404);
        try {
            pair();
            DialDetailsActivity details = openFromMarket("Forest");
            Button apply = details.findViewById(R.id.apply_btn);
            TextView name = details.findViewById(R.id.dialnameview);
            await("details loaded", () -> apply.isEnabled() && name.getText().toString().equals("Forest"));
            apply.performClick();
            await("install started", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.velrobex.watch.smart.ui.dial.custom.ApplyDialDialog);
            await("offered again", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && apply.isEnabled()
                    && apply.getText().toString().equals(details.getString(R.string.dial_install_free)));
            assertEquals(null, watch.lastFile());
        } finally {
            server.fail("/files/bg_32.lzma", 0);
        }
    }
}
