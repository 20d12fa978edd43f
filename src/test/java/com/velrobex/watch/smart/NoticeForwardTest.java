package com.velrobex.watch.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.service.NoticeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Notification forwarding: the listener's broadcast reaches WearServer, which writes the notice
 * to the watch's 0x2AE1 channel. CMD.NOTICE has no id: the watch keeps it
 * among the messages without one.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeForwardTest extends WatchRig {

    private void post(boolean openNotice) throws Exception {
        WearSetting setting = new WearSetting();
        setting.setOpenNotice(openNotice);
        WearManager.wz().upDateWearSetting(setting);
        pair();
        NoticeService notices = Robolectric.setupService(NoticeService.class);
        Notification n = new Notification.Builder(app, "c").setContentTitle("Anna").setContentText("Lunch at noon?").build();
        notices.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null, Process.myUid(), 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    private String channel() {
        return new String(watch.written(0x2AE1), StandardCharsets.UTF_8);
    }

    @Test
    public void postedNotificationIsWrittenToTheWatch() throws Exception {
        post(true);
        await("notice kept by the watch", () -> !watch.withoutId(0x2AE1).isEmpty());
        JsonObject notice = new Gson().fromJson(new String(watch.withoutId(0x2AE1).get(0), StandardCharsets.UTF_8), JsonObject.class);
        assertEquals("Anna", notice.get("title").getAsString());
        assertEquals("Lunch at noon?", notice.get("msg").getAsString());
        assertEquals(7, notice.get("uid").getAsInt());
    }

    @Test
    public void noticesSwitchedOffAreNotForwarded() throws Exception {
        post(false);
        for (int i = 0; i < 10; i++) idle();
        Thread.sleep(500);
        idle();
        assertFalse(channel().contains("Lunch"));
    }
}
