package com.velrobex.watch.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velrobex.host.Hosts;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.SmartWatchAnswers;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.host.watch.WatchAnswers;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.contacts.WatchContacts;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.service.NoticeService;
import com.velrobex.watch.smart.service.WatchService;
import com.velrobex.watch.smart.ui.setting.OptionSetting;
import com.velrobex.watch.smart.ui.setting.Setting;
import com.bralelio.net.model.contacts.ContactsParams;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.scanner.WearDeviceScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The watch-core jobs through WearManager, bound to WatchService as Android binds it, against the
 * stand-in watch and the vendor server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchCoreTest extends WatchRig {

    @Test
    public void pairFromScanRemembersTheWatchHereAndOnTheServer() throws Exception {
        pair();
        assertTrue(watch.isBound());
        assertTrue(WearManager.wz().isConnected());
        assertEquals(StandInWatch.ADDRESS, WearManager.wz().getLastDevice().getAddress());
        await("bind on the server", () -> stored("device").size() == 1);
        assertEquals(StandInWatch.ADDRESS, stored("device").get(0).getAsJsonObject().get("mac").getAsString());
    }

    @Test
    public void refusedBindLeavesNoDevice() throws Exception {
        watch.agreeBond = false;
        WearManager.wz().connect(scan(), false, true);
        await("refused", () -> states.contains(227));
        assertFalse(connected);
        assertFalse(watch.isBound());
        assertNull(WearManager.wz().getLastDevice());
        assertEquals(0, stored("device").size());
    }

    @Test
    public void historySyncUploadsTodayToTheServer() throws Exception {
        pair();
        AtomicReference<LeResponse<HistoryAllData>> result = new AtomicReference<>();
        WearManager.wz().syncHistory(WearCode.TYPES, 0, 0, new Sync() {
            @Override
            public void onSuccess(LeResponse<HistoryAllData> list) {
                result.set(list);
            }
        });
        await("sync", () -> result.get() != null);
        assertEquals(7, result.get().getBody().getHistoryDatas().size());
        long nine = SmartWatchAnswers.today(9);
        await("steps and workout on the server", () -> value(0, nine) != null && stored("sport").size() == 1);
        assertEquals(1200, value(0, nine), 0.001);
        assertEquals(72, value(5, nine), 0.001);
        assertEquals(800, value(1, nine), 0.01);
        assertEquals(SmartWatchAnswers.today(7), stored("sport").get(0).getAsJsonObject().get("starttimestamp").getAsLong());
        // the watch counts kilometres, the server metres
        assertEquals(3200, stored("sport").get(0).getAsJsonObject().get("distance").getAsDouble(), 0.01);
    }

    @Test
    public void watchGoneMidSyncReportsFailure() throws Exception {
        pair();
        WatchAnswers.put(1, 0x44, (w, req) -> {
            w.disconnect();
            return null;
        });
        syncFails();
    }

    @Test
    public void syncWithoutTheWatchFailsAndEnds() throws Exception {
        syncFails();
    }

    /** Asks for the history as home's refresh does and waits for its failure, after which no sync runs. */
    private void syncFails() throws InterruptedException {
        AtomicReference<Integer> failed = new AtomicReference<>();
        WearManager.wz().syncHistory(WearCode.TYPES, 0, 0, new Sync() {
            @Override
            public void onFailed(int code, String msg) {
                failed.set(code);
            }
        });
        await("failure", () -> failed.get() != null);
        assertFalse(WearManager.wz().isExecute(WearCode.HISTORY));
    }

    @Test
    public void brightnessSetOnTheScreenReachesTheWatch() throws Exception {
        pair();
        AtomicReference<Integer> set = new AtomicReference<>();
        new OptionSetting().setBrightProgress(4, new Setting.OnSetBrightCallBack() {
            @Override
            public void onBrights(int maxBightness, int autoOff, int brightnessUpManual) {
                set.set(maxBightness);
            }

            @Override
            public void onLeFailure(int errorCode, String msg) {
                set.set(-errorCode - 1000);
            }
        });
        await("answer", () -> set.get() != null);
        assertEquals(4, (int) set.get());
        assertEquals(4, SmartWatchAnswers.bright[0]);
    }

    @Test
    public void contactsAreSentToTheWatch() throws Exception {
        pair();
        ContactsParams p = new ContactsParams();
        p.setPname("张三");
        p.setPhones("13800000000,02088888888");
        p.setPicindex(1);
        AtomicReference<LeResponse<byte[]>> answer = new AtomicReference<>();
        new WatchContacts().postWatchContacts(Collections.singletonList(p), new com.velrobex.watch.smart.client.iml.OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                answer.set(response);
            }
        });
        await("contacts answer", () -> answer.get() != null);
        assertTrue(answer.get().isSuccess());
        assertEquals(1, SmartWatchAnswers.contacts.size());
        SmartWatchAnswers.Contact c = SmartWatchAnswers.contacts.get(0);
        assertEquals("张三", c.name);
        assertEquals(2, c.picType);
        assertEquals(2, c.phones.size());
        assertEquals("02088888888", c.phones.get(1)[0]);
    }

}
