package com.bralelio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bralelio.net.callback.OnLoginCallback;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;
import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.HealthValue;
import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.model.health.sleep.day.SleepDayData;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.MonthStep;
import com.bralelio.net.model.step.WeekStep;
import com.bralelio.net.model.uptate.APPVersion;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.TokenBean;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.model.watch.bind.BindDevice;
import com.bralelio.net.model.watch.bind.BindParams;
import com.bralelio.net.model.watch.bind.IsBind;
import com.bralelio.net.model.weather.WeatherData;
import com.bralelio.net.request.OnRequestCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velrobex.host.server.AccountRoutes;
import com.velrobex.host.server.DeviceRoutes;
import com.velrobex.host.server.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The vendor SDK's jobs through NineSDK against the vendor server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NineSDKTest {

    private static VendorServer server;
    private static final Boolean[] loggedOut = new Boolean[1];

    /** Records one request's result. */
    static final class Got<T> implements OnRequestCallBack<T> {
        boolean done;
        T data;
        int code;
        Throwable error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(int code, Throwable throwable) {
            this.code = code;
            this.error = throwable;
            done = true;
        }

        /** Runs the main looper until the answer arrived. */
        Got<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 20000;
            while (!done && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            assertTrue("no answer", done);
            return this;
        }

        T ok() throws InterruptedException {
            await();
            assertTrue("failed " + code + " " + error, error == null);
            return data;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = VendorServer.start();
    }

    @Before
    public void initSdk() {
        NineSDK.init(RuntimeEnvironment.getApplication(), "en", new OnLoginCallback() {
            @Override
            public void onLogin(String token) {
            }

            @Override
            public void onLogout(boolean isUser) {
                loggedOut[0] = isUser;
            }
        }, false);
        NineSDK.login().loginOut();
        loggedOut[0] = null;
    }

    /** NineSDK lives as long as the test JVM: leave it logged out for the next test class. */
    @After
    public void logOut() {
        NineSDK.login().loginOut();
    }

    /** Logs in by SMS code, which registers an unknown phone. */
    private static TokenBean loginByCode(String phone) throws Exception {
        Got<String> sent = new Got<>();
        NineSDK.login().getSmsVerCode(phone, sent);
        sent.ok();
        LoginParams params = new LoginParams();
        params.setLogintype(0);
        params.setPhone(phone);
        params.setVcode(server.codeOf(phone));
        Got<TokenBean> got = new Got<>();
        NineSDK.login().login(params, got);
        return got.ok();
    }

    @Test
    public void registerLoginAndLogout() throws Exception {
        assertTrue(loginByCode("13800000001").isNewUser());
        assertTrue(NineSDK.login().isLogin());

        NineSDK.login().loginOut();
        assertFalse(NineSDK.login().isLogin());
        assertEquals(Boolean.TRUE, loggedOut[0]);
        assertFalse(loginByCode("13800000001").isNewUser());
    }

    @Test
    public void readAndEditUser() throws Exception {
        loginByCode("13800000002");
        Got<UserInfo> read = new Got<>();
        NineSDK.login().getUserinfo(read);
        UserInfo info = read.ok();
        assertEquals("13800000002", info.getPhone());

        info.setNickname("Ann");
        info.setHeight(180);
        Got<String> edit = new Got<>();
        NineSDK.login().editUserInfo(info, edit);
        edit.ok();
        Got<UserInfo> again = new Got<>();
        NineSDK.login().getUserinfo(again);
        assertEquals("Ann", again.ok().getNickname());
        assertEquals(180f, NineSDK.login().getUserInfo().getHeight(), 0);
    }

    @Test
    public void uploadStepsAndQueryByDayWeekAndMonth() throws Exception {
        loginByCode("13800000003");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        long nine = c.getTimeInMillis() / 1000;
        HealthParams params = new HealthParams();
        params.setMeasuretype(0);
        params.setList(Arrays.asList(new HealthValue(nine, 300), new HealthValue(nine + 1800, 200),
                new HealthValue(nine - 24 * 3600, 1000)));
        Got<String> post = new Got<>();
        NineSDK.health().postHealth(params, post);
        post.ok();

        Got<List<DataDayValue>> days = new Got<>();
        NineSDK.data().getHistoryDays(0, 1, days);
        List<DataDayValue> list = days.ok();
        assertEquals(2, list.size());
        assertEquals(500f, list.get(0).getCount(), 0);
        assertEquals(500f, list.get(0).getHourItems().get(9).getValue(), 0);

        Got<List<WeekStep>> weeks = new Got<>();
        NineSDK.data().getHistoryWeek(0, 1, weeks);
        float weekTotal = 0;
        for (WeekStep w : weeks.ok()) {
            weekTotal += w.getValue();
        }
        assertEquals(1500f, weekTotal, 0);

        Got<MonthStep> month = new Got<>();
        NineSDK.data().getHistoryMonth(1, month);
        float monthTotal = 0;
        for (com.bralelio.net.model.step.item.MonthItem m : month.ok().getList()) {
            monthTotal += m.getValue();
        }
        assertEquals(1500f, monthTotal, 0);
    }

    @Test
    public void uploadSleepAndQueryTheNight() throws Exception {
        loginByCode("13800000004");
        long end = System.currentTimeMillis() / 1000;
        SleepItem night = new SleepItem();
        night.setStarttime(end - 8 * 3600);
        night.setEndtime(end);
        night.setTotal("8:0");
        night.setDeepsleep("2:0");
        night.setLightsleep("5:0");
        night.setRem("1:0");
        night.setSober("0:0");
        Got<String> post = new Got<>();
        NineSDK.health().postSleepDatas(Collections.singletonList(night), post);
        post.ok();

        Got<SleepDayData> day = new Got<>();
        NineSDK.health().getDaySleep(end, day);
        SleepDayData data = day.ok();
        assertEquals("8:0", data.getTotal());
        assertEquals(25, data.getDeepsleeprate());
    }

    @Test
    public void bindDevice() throws Exception {
        loginByCode("13800000005");
        BindParams params = new BindParams();
        params.setMac("AA:BB:CC:00:11:22");
        params.setFirmwareversion("1.0.3");
        Got<String> bind = new Got<>();
        NineSDK.watch().bindDevice(params, bind);
        bind.ok();
        Got<List<BindDevice>> devices = new Got<>();
        NineSDK.watch().getBindDeviceList(devices);
        assertEquals("AA:BB:CC:00:11:22", devices.ok().get(0).getMac());

        loginByCode("13800000006");
        Got<IsBind> other = new Got<>();
        NineSDK.watch().isDeviceBind("AA:BB:CC:00:11:22", other);
        assertFalse(other.ok().isIsbind());
    }

    @Test
    public void downloadAFile() throws Exception {
        String url = server.putFile("fw.bin", "firmware".getBytes(StandardCharsets.UTF_8));
        DownLoadinfo info = new DownLoadinfo();
        info.setUrl(url);
        info.setFolderPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "down").getPath());
        info.setFileName("fw.bin");
        CountDownLatch done = new CountDownLatch(1);
        DownLoadClient.downLoad(info, new OnDownLoadListener<Object>() {
            @Override
            public void onDownProgress(long total, long current, long speed) {
            }

            @Override
            public void onDownSuccess(DownLoadinfo i, Object data) {
                done.countDown();
            }

            @Override
            public void onDownFailed(int code, Throwable throwable) {
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("firmware", new String(Files.readAllBytes(new File(info.getFilePath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void newAppVersionAndStoredWeather() throws Exception {
        AccountRoutes.publishApp(server, "c1", "2.0.0", "fixes", new byte[]{1, 2, 3});
        Got<APPVersion> newer = new Got<>();
        NineSDK.login().getAPPVersion("c1", "1.9.9", newer);
        assertEquals("2.0.0", newer.ok().getVersion());
        Got<APPVersion> none = new Got<>();
        NineSDK.login().getAPPVersion("c2", "1.9.9", none);
        assertEquals(200111, none.await().code);

        loginByCode("13800000007");
        DeviceRoutes.putWeather(server, 121.47, 31.23,
                JsonParser.parseString("{\"now\":{\"temp\":21.0,\"text\":\"Sunny\"},\"daily\":[]}").getAsJsonObject(),
                new JsonArray());
        Got<WeatherData> weather = new Got<>();
        NineSDK.weather().getWeather("121.5", "31.2", weather);
        assertEquals("Sunny", weather.ok().getNow().getText());
    }

    @Test
    public void wrongPasswordAndBadCodeAreRefused() throws Exception {
        loginByCode("13800000008");
        NineSDK.login().loginOut();
        LoginParams params = new LoginParams();
        params.setLogintype(1);
        params.setPhone("13800000008");
        params.setPasswd("nope");
        Got<TokenBean> byPassword = new Got<>();
        NineSDK.login().login(params, byPassword);
        assertEquals(200111, byPassword.await().code);
        assertEquals("wrong account or password", byPassword.error.getMessage());

        params.setLogintype(0);
        params.setVcode("000000".equals(server.codeOf("13800000008")) ? "111111" : "000000");
        Got<TokenBean> byCode = new Got<>();
        NineSDK.login().login(params, byCode);
        assertEquals(200111, byCode.await().code);
        assertFalse(NineSDK.login().isLogin());
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        loginByCode("13800000009");
        server.expireTokens();
        Got<UserInfo> info = new Got<>();
        NineSDK.login().getUserinfo(info);
        assertEquals(401, info.await().code);
        assertFalse(NineSDK.login().isLogin());
        assertEquals(Boolean.FALSE, loggedOut[0]);
    }

    @Test
    public void serverErrorReachesTheCallback() throws Exception {
        loginByCode("13800000010");
        server.fail("/api/data/home", 500);
        try {
            Got<com.bralelio.net.model.home.HomeData> home = new Got<>();
            NineSDK.data().getHomeData(home);
            assertEquals(500, home.await().code);
            assertTrue(NineSDK.login().isLogin());
        } finally {
            server.fail("/api/data/home", 0);
        }
    }
}
