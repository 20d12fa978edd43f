package com.velrobex.watchapp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.server.WatchAppRoutes;
import com.velrobex.watchapp.weather.bean.WeatherData;
import com.velrobex.watchapp.weather.callback.OnWeatherCallBack;
import com.velrobex.watchapp.weather.net.DefaultException;
import com.velrobex.watchapp.weather.net.HttpRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Locale;

/**
 * The weather job: the device's location, then the weather of that place from the weather host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherHelperTest.PlaceGeocoder.class)
public class WeatherHelperTest {

    /** The geocoder of the test's place: the stored address for any coordinates. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected java.util.List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(address);
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        VendorServer s = WatchAppRoutes.register(VendorServer.start());
        WatchAppRoutes.putWeather(s, "31.2", "121.5", JsonParser.parseString(
                "{\"now\":{\"temp\":21,\"tempMax\":25,\"tempMin\":17,\"textDay\":\"Sunny\"},"
                        + "\"daily\":[{\"fxDate\":\"2026-12-16\",\"tempMax\":25,\"tempMin\":17,\"textDay\":\"Sunny\"}]}"));
        WatchAppRoutes.putWeather(s, "40.0", "116.4", new JsonPrimitive("no data"));
    }

    static class Result implements OnWeatherCallBack {
        WeatherData data;
        DefaultException error;

        @Override
        public void onSuccess(WeatherData weatherData) {
            data = weatherData;
        }

        @Override
        public void onFail(DefaultException e) {
            error = e;
        }
    }

    private Result fetch(boolean withAddress) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.US);
        if (withAddress) {
            address.setLocality("Shanghai");
            address.setSubLocality("Huangpu");
        }
        PlaceGeocoder.address = address;
        WeatherHelper helper = new WeatherHelper(app, false);
        Result result = new Result();
        helper.addOnWeatherCallBack(result);
        helper.getWeather();
        for (int i = 0; i < 100 && result.data == null && result.error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return result;
    }

    @Test
    public void weatherOfTheDeviceLocation() throws Exception {
        Result result = fetch(true);
        assertNull(result.error);
        assertNotNull(result.data);
        assertEquals(21, result.data.getNow().getTemp());
        assertEquals("Shanghai", result.data.getAddress().getCity());
        assertEquals(1, result.data.getDaily().size());
    }

    @Test
    public void aLocationWithoutAddressFailsAfterRetries() throws Exception {
        Result result = fetch(false);
        assertNull(result.data);
        assertNotNull(result.error);
    }

    @Test
    public void anAnswerThatIsNoWeatherFails() throws Exception {
        Result result = new Result();
        new HttpRequest(false).getWeather("40.0", "116.4", result);
        for (int i = 0; i < 100 && result.data == null && result.error == null; i++) {
            Thread.sleep(50);
        }
        assertNull(result.data);
        assertNotNull(result.error);
    }
}
