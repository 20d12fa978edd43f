package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.velrobex.host.HostFunApplication;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.common.router.FRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The step goal, opened from the step history with a watch connected: saved on the vendor server
 * and sent to the watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StepTargetActivityTest extends UiScreenTest {

    @Test
    public void raisesTheGoalOnTheServerAndTheWatch() throws Exception {
        VendorServer server = UiTesting.server();
        UiTesting.login("13900000060");
        StandInWatch watch = UiTesting.pairWatch();
        FRouter.build("/ui/StepDataActivity").navigation();
        StepDataActivity history = UiTesting.open(StepDataActivity.class, UiTesting.nextStarted());
        history.findViewById(R.id.rightGroup).performClick();
        StepTargetActivity goal = UiTesting.open(StepTargetActivity.class, UiTesting.nextStarted());
        EditText steps = goal.findViewById(R.id.stepcount);
        assertEquals("8000", steps.getText().toString());

        goal.findViewById(R.id.add_icon).performClick();
        goal.findViewById(R.id.save_setting).performClick();
        UiTesting.idleUntil(goal::isFinishing);

        String account = server.store.find("phone", "13900000060");
        assertEquals(8500, server.store.user(account).get("steptarget").getAsInt());
        // SET_STEP_TARGET (2, 0x16) carries the goal as four little-endian bytes.
        String sent = hex(watch.written(0x2AE4));
        assertTrue(sent, sent.contains("0216") && sent.contains("34210000"));
    }

    @Test
    public void aGoalTypedOverTheWholeFieldReplacesIt() throws Exception {
        UiTesting.server();
        UiTesting.login("13900000061");
        StepTargetActivity goal = Robolectric.buildActivity(StepTargetActivity.class).setup().get();
        EditText steps = goal.findViewById(R.id.stepcount);
        // "8000" selected and 12000 typed over it (the length check counted the selected digits too)
        steps.getText().replace(0, steps.length(), "12000");
        assertEquals("12000", steps.getText().toString());
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
