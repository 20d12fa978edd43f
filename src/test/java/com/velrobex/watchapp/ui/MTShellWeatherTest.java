package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.android.mt.watch.MTManager;
import com.google.gson.JsonParser;
import com.velrobex.host.other.OtherServices;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.server.WatchAppRoutes;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.host.watch.StandInWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The weather screen: the weather of the phone's place, then, on leaving, sent to the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class, shadows = MTShellWeatherTest.PlaceGeocoder.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellWeatherTest {

    /** The geocoder of the test's place. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class PlaceGeocoder {
        static Address address;

        @org.robolectric.annotation.Implementation
        protected static boolean isPresent() {
            return true;
        }

        @org.robolectric.annotation.Implementation
        protected java.util.List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return Collections.singletonList(address);
        }
    }

    private MTApplication app;

    @Before
    public void setUp() throws Exception {
        app = (MTApplication) RuntimeEnvironment.getApplication();
        OtherServices.start(app);
        WatchAppRoutes.putWeather(VendorServer.start(), "31.2", "121.5", JsonParser.parseString(
                "{\"now\":{\"temp\":21,\"tempMax\":25,\"tempMin\":17,\"textDay\":\"Sunny\",\"textNight\":\"Clear\"},"
                        + "\"daily\":[{\"fxDate\":\"2026-12-16\",\"tempMax\":25,\"tempMin\":17,\"textDay\":\"Sunny\"},"
                        + "{\"fxDate\":\"2026-12-17\",\"tempMax\":22,\"tempMin\":15,\"textDay\":\"Cloudy\"}]}"));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.US);
        address.setLocality("Shanghai");
        address.setSubLocality("Huangpu");
        PlaceGeocoder.address = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(StandInWatch.ADDRESS)));
        app.preferences.edit().putBoolean(app.agreeKey, true).commit();
        app.initSdks(true);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertTrue(MTManager.watch().connect(StandInWatch.ADDRESS, false));
        StandInWatch.idleUntil(() -> MTManager.watch().isConnected());
    }

    @Test
    public void weatherOfThePlaceIsShownAndSentToTheWatchOnLeaving() throws Exception {
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        StandInWatch.idleUntil(() -> activity.mTempText.getText().length() > 0);
        assertEquals("21℃", activity.mTempText.getText().toString());
        assertEquals("Huangpu", activity.mAddressText.getText().toString());
        assertEquals("25℃/17℃", activity.mTemphiminText.getText().toString());
        assertEquals(2, activity.mListView.getAdapter().getItemCount());

        activity.onBackPressed();
        AlertDialog send = (AlertDialog) ShadowDialog.getLatestDialog();
        send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInWatch.idleUntil(() -> MtWatchAnswers.weather != null);
        assertTrue(activity.isFinishing());
        assertNotNull(MtWatchAnswers.weather);
        assertTrue(MtWatchAnswers.weather, MtWatchAnswers.weather.contains("21"));
    }
}
