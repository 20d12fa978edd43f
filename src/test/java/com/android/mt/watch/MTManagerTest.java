package com.android.mt.watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.graphics.Typeface;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.model.AlarmItem;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTHistoryAllList;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.ValueItem;
import com.android.mt.watch.net.otaup.HttpOtaUpLoader;
import com.android.mt.watch.net.otaup.NetOtaMode;
import com.android.mt.watch.net.otaup.down.OnDownOtaListener;
import com.android.mt.watch.notice.MTNoticeService;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.mt.watch.ble.MTBleServie;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.MTWatchService;
import com.velrobex.host.server.OtaRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.host.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The watch jobs through MTManager.watch() against the stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class MTManagerTest {

    private Application app;
    private StandInWatch watch;
    private ServiceController<MTWatchService> watchService;
    private ServiceController<MTBleServie> bleService;
    private final CountDownLatch connected = new CountDownLatch(1);
    private final AtomicReference<MTDeviceInf> connectedInfo = new AtomicReference<>();
    private final OnBindWatchCallBack bindCallBack = new OnBindWatchCallBack() {
        public void onConnected(MTDeviceInf devInfo) {
            connectedInfo.set(devInfo);
            connected.countDown();
        }

        public void onConnectFail(int code, Throwable throwable) {
        }

        public void onState(boolean changeSate, BluetoothDevice device) {
        }
    };

    /** Collects one request's answer. */
    static class Answer<T extends android.os.Parcelable> implements OnMTRequestCallBack<T> {
        final CountDownLatch done = new CountDownLatch(1);
        volatile MTResult<T> result;
        volatile int failCode;

        public void onProgress(long current, long total, long speed) {
        }

        public void onBleSuccess(MTResult<T> data) {
            result = data;
            done.countDown();
        }

        public void onBleFail(int code, Throwable throwable) {
            failCode = code;
            done.countDown();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        watch = StandInWatch.install();
        MtWatchAnswers.install(watch);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The host binds the services: hand their binders over as Android would.
        bleService = Robolectric.buildService(MTBleServie.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MTBleServie.class),
                new ComponentName(app, MTBleServie.class), bleService.get().onBind(null));
        watchService = Robolectric.buildService(MTWatchService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.velrobex.watch.ACTION").setPackage(app.getPackageName()),
                new ComponentName(app, MTWatchService.class), watchService.get().onBind(null));
        MTManager.watch().init(app, false);
        ShadowLooper.idleMainLooper();
        MTManager.watch().addOnBindWatchCallBack(bindCallBack);
    }

    @After
    public void tearDown() {
        MTManager.watch().removeOnBindWatchCallBack(bindCallBack);
        MTManager.watch().release();
        watchService.destroy();
        bleService.destroy();
        ShadowLooper.idleMainLooper();
    }

    static void await(CountDownLatch latch) {
        StandInWatch.idleUntil(() -> latch.getCount() == 0);
    }

    /** A phone already paired with the watch: the SDK reads its device info and sets its clock. */
    private MTDeviceInf connect() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(StandInWatch.ADDRESS)));
        assertTrue(MTManager.watch().connect(StandInWatch.ADDRESS, false));
        await(connected);
        return connectedInfo.get();
    }

    @Test
    public void connectReadsDeviceInfoAndSetsTheClock() throws Exception {
        MTDeviceInf info = connect();
        assertTrue(MTManager.watch().isConnected());
        assertEquals(80, info.getBatty());
        assertEquals(7, info.getDailId());
        assertEquals(StandInWatch.ADDRESS, info.getMacAddress());
        assertEquals(StandInWatch.NAME, info.getName());
        assertTrue(Math.abs(watch.clock - System.currentTimeMillis() / 1000) < 60);
        // kept for the service's auto-connect
        assertEquals(StandInWatch.ADDRESS, MTManager.watch().getDeviceInf().getMacAddress());
    }

    @Test
    public void anUnpairedPhoneIsLetInWhenTheWatchAgrees() throws Exception {
        assertTrue(MTManager.watch().connect(StandInWatch.ADDRESS, false));
        StandInWatch.idleUntil(() -> MTManager.watch().isConnected());
        // linked but not yet let in: the wearer has not answered on the watch
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, connected.getCount());
        watch.push(5, 0x11, new byte[]{1});
        await(connected);
        assertEquals(80, connectedInfo.get().getBatty());
    }


    @Test
    public void readsCurrentDataHistoryAndBattery() throws Exception {
        connect();
        MtWatchAnswers.current.put("steps", 4321);
        MtWatchAnswers.current.put("hr", 72);
        Answer<MTCurrentData> data = new Answer<>();
        MTManager.watch().getCurrentData(data);
        await(data.done);
        assertEquals("4321", data.result.getBody().getSteps().getValue());
        assertEquals("72", data.result.getBody().getHr().getValue());

        long now = System.currentTimeMillis() / 1000;
        long today = now - now % 86400;
        TreeMap<Long, Number> heart = new TreeMap<>();
        heart.put(today + 60, 70);
        heart.put(today + 120, 75);
        heart.put(today - 3600, 60);
        MtWatchAnswers.history.put(0x40, heart);
        Answer<MTHistory> history = new Answer<>();
        MTManager.watch().getHistory(16385, 0, history);
        await(history.done);
        List<ValueItem> items = history.result.getBody().getDatas();
        assertEquals(2, items.size());
        assertEquals("70", items.get(0).getValue());
        assertEquals(String.valueOf(today + 120), items.get(1).getTime());
        assertEquals(16385, history.result.getBody().getType());

        watch.battery = 55;
        Answer<MTDeviceInf> battery = new Answer<>();
        MTManager.watch().getWatchBatty(battery);
        await(battery.done);
        assertEquals(55, battery.result.getCode());
    }

    @Test
    public void aHistoryListWritesOutAndReadsBack() throws Exception {
        ValueItem item = new ValueItem();
        item.setValue("70");
        MTHistory history = new MTHistory();
        history.setDatas(new ArrayList<>(Collections.singletonList(item)));
        MTHistoryAllList all = new MTHistoryAllList();
        all.setHistoryList(new ArrayList<>(Collections.singletonList(history)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(all);
        all = (MTHistoryAllList) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("70", all.getHistoryList().get(0).getDatas().get(0).getValue());
    }

    @Test
    public void setsAlarmsTheWatchThenReturns() throws Exception {
        connect();
        AlarmItem item = new AlarmItem(1);
        item.setHour(7);
        item.setMinute(30);
        item.setEnable(1);
        item.setRepeat(new int[]{1, 2, 3, 4, 5});
        MTAlarm alarm = new MTAlarm();
        alarm.setAlarms(new ArrayList<>(List.of(item)));
        Answer<MTAlarm> set = new Answer<>();
        MTManager.watch().setAlarmList(alarm, set);
        await(set.done);
        assertTrue(set.result.isSuccessful());

        Answer<MTAlarm> get = new Answer<>();
        MTManager.watch().getAlarmList(get);
        await(get.done);
        AlarmItem back = get.result.getBody().getAlarms().get(0);
        assertEquals(7, back.getHour());
        assertEquals(30, back.getMinute());
        assertArrayEquals(new int[]{1, 2, 3, 4, 5}, back.getRepeat());

        // the watch refuses an hour it has not got
        item.setHour(25);
        Answer<MTAlarm> bad = new Answer<>();
        MTManager.watch().setAlarmList(alarm, bad);
        await(bad.done);
        assertFalse(bad.result.isSuccessful());
        assertEquals(7, MtWatchAnswers.alarms.getAsJsonArray("alarms").get(0).getAsJsonObject().get("hour").getAsInt());
    }

    private File file(String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    @Test
    public void sendsADialOverLEAndMusicOverSPP() throws Exception {
        connect();
        File dial = file("dial.bin", 3000);
        MTDailInf inf = new MTDailInf();
        inf.setType(3);
        inf.setDailId(9);
        inf.setName(dial.getName());
        inf.setSize(dial.length());
        inf.setFilePath(dial.getPath());
        Answer<MTDeviceInf> sent = new Answer<>();
        MTManager.watch().sendWatchDail(inf, sent);
        assertTrue(MTManager.watch().isSendFileTask());
        // one transfer at a time: a second is turned away with the running one's type
        Answer<MTDeviceInf> busy = new Answer<>();
        MTManager.watch().sendWatchDail(inf, busy);
        await(busy.done);
        assertEquals(3, busy.failCode);
        await(sent.done);
        assertTrue(sent.result.isSuccessful());
        assertArrayEquals(Files.readAllBytes(dial.toPath()), watch.lastFile());
        assertTrue(watch.lastFileOk());
        assertFalse(MTManager.watch().isSendFileTask());

        File song = file("song.mp3", 5000);
        MTMP3Inf mp3 = new MTMP3Inf();
        mp3.setType(2);
        mp3.setName(song.getName());
        mp3.setSize(song.length());
        mp3.setFilePath(song.getPath());
        SppAnswer spp = new SppAnswer();
        MTManager.watch().sendSPPMP3(mp3, spp);
        await(spp.done);
        assertEquals(0, spp.failCode);
        assertTrue(spp.connected);
        assertTrue(spp.result.isSuccessful());
        assertArrayEquals(Files.readAllBytes(song.toPath()), watch.lastFile());
    }

    static final class SppAnswer extends Answer<MTDeviceInf> implements OnSPPMTRequestCallBack<MTDeviceInf> {
        volatile boolean connected;

        public void onConnect(int state) {
            connected = true;
        }

        public void onConnectFail(int code, String msg) {
            failCode = code;
            done.countDown();
        }
    }

    @Test
    public void forwardsPhoneNoticesToTheWatch() throws Exception {
        connect();
        MTManager.watch().openNotice(true);
        MTNoticeService notices = Robolectric.setupService(MTNoticeService.class);
        Notification n = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch at one?").build();
        StatusBarNotification sbn = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 42, null, 1000, 0, 0,
                n, Process.myUserHandle(), System.currentTimeMillis());
        notices.onNotificationPosted(sbn);
        StandInWatch.idleUntil(() -> MtWatchAnswers.notices.containsKey(42));
        JsonObject onWatch = MtWatchAnswers.notices.get(42);
        assertNotNull(onWatch);
        assertEquals("Ann", onWatch.get("title").getAsString());
        assertEquals("Lunch at one?", onWatch.get("msg").getAsString());
        assertEquals(1, onWatch.get("appid").getAsInt());

        // an app the watch does not show is not forwarded; a removed notice leaves the watch
        notices.onNotificationPosted(new StatusBarNotification("com.example.game", "com.example.game", 43, null, 1000, 0, 0,
                n, Process.myUserHandle(), System.currentTimeMillis()));
        notices.onNotificationRemoved(sbn);
        StandInWatch.idleUntil(() -> !MtWatchAnswers.notices.containsKey(42));
        assertTrue(MtWatchAnswers.notices.isEmpty());
    }

    @Test
    public void forwardsANoticeWithStyledTextToTheWatch() throws Exception {
        connect();
        MTManager.watch().openNotice(true);
        MTNoticeService notices = Robolectric.setupService(MTNoticeService.class);
        SpannableString title = new SpannableString("Ann");
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, 0);
        SpannableString text = new SpannableString("Lunch at one?");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        Notification n = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        notices.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 44, null, 1000, 0, 0,
                n, Process.myUserHandle(), System.currentTimeMillis()));
        StandInWatch.idleUntil(() -> MtWatchAnswers.notices.containsKey(44));
        assertEquals("Ann", MtWatchAnswers.notices.get(44).get("title").getAsString());
        assertEquals("Lunch at one?", MtWatchAnswers.notices.get(44).get("msg").getAsString());
    }

    @Test
    public void updatesTheFirmwareFromTheOtaServer() throws Exception {
        OtaRoutes.register(VendorServer.start());
        connect();
        AtomicReference<NetOtaMode.DataBean> offer = new AtomicReference<>();
        CountDownLatch checked = new CountDownLatch(1);
        MTManager.watch().loadVersion("1.2.3", new HttpOtaUpLoader.OnOtaNetCallBack() {
            public void onSuccess(NetOtaMode.DataBean data) {
                offer.set(data);
                checked.countDown();
            }

            public void onFail(int code, String msg) {
                checked.countDown();
            }
        });
        await(checked);
        assertEquals("1.2.4", offer.get().getVersion());
        assertFalse(offer.get().getDownurl().isEmpty());

        AtomicReference<MTOtaInf> firmware = new AtomicReference<>();
        CountDownLatch downloaded = new CountDownLatch(1);
        MTManager.watch().downLoadOta(offer.get(), new OnDownOtaListener() {
            public void onProgress(long total, long current, long speed) {
            }

            public void onComplete(NetOtaMode.DataBean ota, MTOtaInf otaInf) {
                firmware.set(otaInf);
                downloaded.countDown();
            }

            public void onFail(int code, Throwable throwable) {
                downloaded.countDown();
            }
        });
        await(downloaded);
        assertEquals(6000, firmware.get().getSize());
        assertEquals(4, firmware.get().getMid());

        Answer<MTDeviceInf> sent = new Answer<>();
        MTManager.watch().sendOTA(firmware.get(), sent);
        await(sent.done);
        assertTrue(sent.result.isSuccessful());
        assertArrayEquals(Files.readAllBytes(new File(firmware.get().getFilePath()).toPath()), watch.lastFile());

        // the newest firmware is offered with no address
        CountDownLatch current = new CountDownLatch(1);
        offer.set(null);
        MTManager.watch().loadVersion("1.2.4", new HttpOtaUpLoader.OnOtaNetCallBack() {
            public void onSuccess(NetOtaMode.DataBean data) {
                offer.set(data);
                current.countDown();
            }

            public void onFail(int code, String msg) {
                current.countDown();
            }
        });
        await(current);
        assertTrue(offer.get().getDownurl().isEmpty());
    }

    @Test
    public void requestsFailWhenTheWatchIsNotConnected() throws Exception {
        Answer<MTCurrentData> data = new Answer<>();
        MTManager.watch().getCurrentData(data);
        await(data.done);
        assertEquals(10, data.failCode);
    }
}
