package com.velrobex.watch.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.location.Location;
import android.location.LocationManager;

import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.LiviIndexItem;
import com.bralelio.net.model.weather.WeatherData;
import com.bralelio.net.request.OnRequestCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velrobex.host.server.DeviceRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.map.weather.MapClient;
import com.velrobex.watch.weather.service.OnWeatherListener;
import com.velrobex.watch.weather.service.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static void await(Object[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private static void login(VendorServer server, String phone) throws Exception {
        Object[] sent = new Object[1];
        NineSDK.login().getSmsVerCode(phone, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                sent[0] = "ok";
            }

            @Override
            public void onFailed(int code, Throwable e) {
                sent[0] = e;
            }
        });
        await(sent);
        LoginParams params = new LoginParams();
        params.setLogintype(0);
        params.setPhone(phone);
        params.setVcode(server.codeOf(phone));
        Object[] in = new Object[1];
        NineSDK.login().login(params, new OnRequestCallBack<com.bralelio.net.model.user.TokenBean>() {
            @Override
            public void onSuccess(com.bralelio.net.model.user.TokenBean data) {
                in[0] = "ok";
            }

            @Override
            public void onFailed(int code, Throwable e) {
                in[0] = e;
            }
        });
        await(in);
    }

    @Test
    public void weatherOfTheDeviceLocationComesFromTheVendorServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendorServer server = VendorServer.start();
        NineSDK.init(app, "en", null, false);
        login(server, "13800000101");
        DeviceRoutes.putWeather(server, 121.47, 31.23,
                JsonParser.parseString("{\"now\":{\"temp\":21.0,\"text\":\"Sunny\"},\"daily\":[]}").getAsJsonObject(),
                new JsonArray());

        // the device: a location fix
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapClient.provacy(app, true);

        // the system creates the service the provider binds
        WeatherService service = Robolectric.buildService(WeatherService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherService.class), service.onBind(null));
        Robolectric.setupContentProvider(WeatherProvider.class);
        ShadowLooper.idleMainLooper();

        Object[] got = new Object[2];
        WeatherManager.weather().setOnWeatherListener(new OnWeatherListener() {
            @Override
            public void onWeatherData(WeatherData data) {
                got[0] = data;
            }

            @Override
            public void onWeatherSubData(List<LiviIndexItem> datas) {
            }

            @Override
            public void onAddress(Address address) {
                got[1] = address;
            }

            @Override
            public void onFailed(int code, String message) {
            }
        });
        WeatherManager.weather().onStartLocation();
        await(got);

        assertNotNull("no weather", got[0]);
        assertEquals("Sunny", ((WeatherData) got[0]).getNow().getText());
        assertEquals(31.2304, WeatherManager.weather().getAddress().getLat(), 1e-6);
        assertEquals(121.4737, WeatherManager.weather().getAddress().getLon(), 1e-6);
    }
}
