package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.ui.help.NewHelperActivity;

import com.velrobex.host.HostFunApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Feedback: help's feedback row opens the form, which posts to the vendor server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedBackActivityTest extends UiScreenTest {

    @Test
    public void sendsFeedbackWithTypeAndContact() throws Exception {
        VendorServer server = UiTesting.server();
        UiTesting.login("13900000030");
        FRouter.build("/ui/FeedBackActivity").withString("feed", "Feedback").navigation(true);
        FeedBackActivity feed = UiTesting.open(FeedBackActivity.class, UiTesting.nextStarted());

        // Submitting without a type keeps the form open.
        feed.findViewById(R.id.submit).performClick();
        assertFalse(feed.isFinishing());

        feed.findViewById(R.id.qu_typ_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.optionlist);
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 480, 800);
        types.getChildAt(1).performClick();
        assertEquals(getArray()[1], ((TextView) feed.findViewById(R.id.qu_type_text)).getText().toString());

        ((EditText) feed.findViewById(R.id.edit_content)).setText("The watch lost its pairing");
        ((EditText) feed.findViewById(R.id.number_edit)).setText("ann@example.com");
        feed.findViewById(R.id.submit).performClick();
        UiTesting.idleUntil(feed::isFinishing);

        String account = server.store.find("phone", "13900000030");
        JsonArray list = server.store.list(account, "feedback");
        assertEquals(1, list.size());
        JsonObject sent = list.get(0).getAsJsonObject();
        assertEquals("The watch lost its pairing", sent.get("feedback").getAsString());
        assertEquals("ann@example.com", sent.get("contact").getAsString());
        assertEquals(2, sent.get("backtype").getAsInt());
        assertTrue(sent.get("version").getAsString().length() > 0);
    }

    @Test
    public void helpsFeedbackRowOpensTheForm() throws Exception {
        UiTesting.login("13900000031");
        FRouter.build("/watch/NewHelperActivity").navigation();
        NewHelperActivity help = UiTesting.open(NewHelperActivity.class, UiTesting.nextStarted());
        // the row's text sits in the area the list taps (a 0 px view apart from it)
        String row = help.getResources().getStringArray(com.velrobex.watch.smart.R.array.faq_g3)[1];
        ArrayList<View> shown = new ArrayList<>();
        // it is the last group but one: the list is scrolled to its end
        RecyclerView list = help.findViewById(com.velrobex.watch.smart.R.id.hel_listview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        UiTesting.idleUntil(() -> {
            help.getWindow().getDecorView().findViewsWithText(shown, row, View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        UiTesting.touch(shown.get(0));
        Intent next = UiTesting.nextStarted();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row, next.getStringExtra("feed"));
    }

    private static String[] getArray() {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.qustion_types);
    }
}
