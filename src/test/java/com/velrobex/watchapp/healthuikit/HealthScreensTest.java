package com.velrobex.watchapp.healthuikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bralelio.net.model.weigth.WeightBody;
import com.bralelio.net.model.weigth.WeightItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watchapp.healthuikit.ui.DataChartActivity;
import com.velrobex.watchapp.healthuikit.ui.DrinkWaterActivity;
import com.velrobex.watchapp.healthuikit.ui.HeartDataActivity;
import com.velrobex.watchapp.healthuikit.ui.OxyDataActivity;
import com.velrobex.watchapp.healthuikit.ui.WeightActivity;
import com.velrobex.watchapp.healthuikit.water.HHMinuteActivity;
import com.velrobex.watchapp.healthuikit.water.IntervalActivity;
import com.velrobex.watchapp.healthuikit.water.WaterAchieActivity;
import com.velrobex.watchapp.healthuikit.weight.WeightDayActivity;
import com.velrobex.watchapp.healthuikit.weight.WeightHistoryActivity;
import com.velrobex.watchapp.healthuikit.wigets.water.AddWaterView;
import com.velrobex.watchapp.healthuikit.wigets.weight.RecordListPage;
import com.velrobex.watchapp.healthuikit.wigets.weight.WeightRulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Each health screen opened by its route, with its data on the vendor stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest extends HealthScreens {
    private static final int DISTANCE = 1, CALORIE = 2, HEART = 5, OXYGEN = 6, WATER = 8, WEIGHT = 9;

    @Test
    public void heartScreenShowsTheDayAverageMaxAndMin() {
        seed(HEART, now() - 60, 70);
        seed(HEART, now(), 90);
        FRouter.build("/health/HeartDataActivity").navigation();
        HeartDataActivity activity = started(HeartDataActivity.class);
        awaitText(activity, "80 bpm");
        awaitText(activity, "90 bpm");
        awaitText(activity, "70 bpm");
    }

    @Test
    public void oxygenScreenShowsTheDayValue() {
        seed(OXYGEN, now(), 97);
        FRouter.build("/health/OxyDataActivity").navigation();
        awaitText(started(OxyDataActivity.class), "97%");
    }

    @Test
    public void dataChartShowsTheDayCalories() {
        seed(CALORIE, now(), 250);
        FRouter.build("/health/DataChartActivity").withInt("type", 2).navigation();
        awaitText(started(DataChartActivity.class), "250");
    }

    @Test
    public void dataChartShowsTheDayDistanceInKilometres() {
        // the watch sync uploads metres
        seed(DISTANCE, now(), 1300);
        FRouter.build("/health/DataChartActivity").withInt("type", 1).navigation();
        DataChartActivity activity = started(DataChartActivity.class);
        awaitText(activity, "1.3km");
        assertEquals("1.3km", texts(activity.getWindow().getDecorView(), "1.3km").get(0).getText().toString());
    }

    @Test
    public void dataChartStopsRefreshingWhenTheDaysFailToLoad() {
        server.fail("/api/data/days", 500);
        try {
            FRouter.build("/health/DataChartActivity").withInt("type", 2).navigation();
            SwipeRefreshLayout refresh = started(DataChartActivity.class).findViewById(R.id.refresh_view);
            await(() -> !refresh.isRefreshing());
        } finally {
            server.fail("/api/data/days", 0);
        }
    }

    @Test
    public void drinkWaterShowsTodayAndAddsACup() {
        seed(WATER, now(), 500);
        FRouter.build("/health/DrinkWaterActivity").navigation();
        DrinkWaterActivity activity = started(DrinkWaterActivity.class);
        awaitText(activity, "500 ml");
        awaitText(activity, "25%");

        activity.findViewById(R.id.add_water).performClick();
        AddWaterView add = activity.findViewById(R.id.add_waterview);
        assertEquals(View.VISIBLE, add.getVisibility());
        int cup = add.getWaterValue();
        add.findViewById(R.id.add_water_btn).performClick();

        awaitText(activity, (500 + cup) + " ml");
        double stored = 0;
        for (JsonElement e : server.store.list(account, "health")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("type").getAsInt() == WATER) stored += v.get("value").getAsDouble();
        }
        assertEquals(500 + cup, stored, 0.01);
    }

    @Test
    public void addWaterPanelOpenedAgainWhileClosingStillCloses() {
        FRouter.build("/health/DrinkWaterActivity").navigation();
        DrinkWaterActivity activity = started(DrinkWaterActivity.class);
        AddWaterView add = activity.findViewById(R.id.add_waterview);
        View close = add.findViewById(R.id.rightGroup);
        activity.findViewById(R.id.add_water).performClick();
        close.performClick();
        // opened again before its 300 ms slide-out has ended
        activity.findViewById(R.id.add_water).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        close.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void weightIsRecordedFromTheRuler() {
        FRouter.build("/health/weightactivity").navigation();
        WeightActivity activity = started(WeightActivity.class);
        WeightRulerView ruler = activity.findViewById(R.id.rulerview);
        await(() -> ruler.getValue() == 60f);
        // no record yet: no record date or state (it showed 1970/01/01 00:00, Weight recorded)
        assertFalse(activity.findViewById(R.id.date_tv).isShown());
        ruler.setValue(61.4f);
        activity.findViewById(R.id.record_btn).performClick();

        awaitText(activity, activity.getString(R.string.weight_record_ok1));
        boolean found = false;
        for (JsonElement e : server.store.list(account, "health")) {
            JsonObject v = e.getAsJsonObject();
            found |= v.get("type").getAsInt() == WEIGHT && Math.abs(v.get("value").getAsDouble() - 122.8) < 0.01;
        }
        assertTrue(found);
        // 61.4 kg at 170 cm, and the heart rate range of a 30-year-old
        awaitText(activity, "21.2");
        awaitText(activity, "95-190");
    }

    @Test
    public void weightHistoryListsTheMonthRecords() {
        seed(WEIGHT, now(), 70);
        FRouter.build("/health/weightactivity").navigation();
        WeightActivity weight = started(WeightActivity.class);
        WeightRulerView ruler = weight.findViewById(R.id.rulerview);
        await(() -> ruler.getValue() == 35f);
        weight.findViewById(R.id.date_tv).performClick();
        // The list shows the stored value halved, as the weight screen does.
        awaitText(started(WeightHistoryActivity.class), "35.0");
    }

    @Test
    public void weightRecordPageLoadsTheMonthBeforeAtTheEndOfTheList() {
        seed(WEIGHT, now(), 70);
        seed(WEIGHT, DateTimeUtil.plusMonth(now() * 1000L, -1) / 1000 + 3600, 64);
        FRouter.build("/health/WeightHistoryActivity").navigation();
        WeightHistoryActivity activity = started(WeightHistoryActivity.class);
        RecordListPage page = new RecordListPage(activity);
        activity.addContentView(page, new ViewGroup.LayoutParams(1080, 4000));
        WeightBody body = new WeightBody();
        body.setLastTime(now());
        page.setWeightBody(body);
        awaitText(activity, "64.0斤");
    }

    @Test
    public void weightDayThatFailsToLoadSaysSoInsteadOfNoRecords() {
        server.fail("/api/health/weight/day", 500);
        try {
            WeightItem item = new WeightItem();
            item.setMeasuredate(now());
            FRouter.build("/health/WeightDayActivity").withSerializable("item", item).navigation();
            WeightDayActivity activity = started(WeightDayActivity.class);
            awaitText(activity, "HTTP FAILED");
            assertTrue(texts(activity.getWindow().getDecorView(), activity.getString(R.string.weight_list_nodata)).isEmpty());
        } finally {
            server.fail("/api/health/weight/day", 0);
        }
    }

    @Test
    public void waterAchievementsShowTheDayOnTheMonthCalendar() {
        seed(WATER, now(), 1000);
        FRouter.build("/health/WaterAchieActivity").navigation();
        WaterAchieActivity activity = started(WaterAchieActivity.class);
        awaitText(activity, "1000 ml, 50% of the target");
        awaitText(activity, "+1000 ml");
    }

    @Test
    public void hourMinutePickerReturnsTheTime() {
        FRouter.build("/health/HHMinuteActivity").withString("title", "Start").withInt("hour", 7)
                .withInt("minute", 45).withInt("type", 0).navigation();
        HHMinuteActivity activity = started(HHMinuteActivity.class);
        activity.findViewById(R.id.save_tbtn).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(7, result.getIntExtra("hour", -1));
        assertEquals(45, result.getIntExtra("minute", -1));
    }

    @Test
    public void intervalReminderOffersIntervalsShorterThanThePeriodAndIsSaved() {
        long start = at(9, 0), end = at(11, 0);
        FRouter.build("/health/IntervalActivity").withString("title", "Interval").withLong("start", start)
                .withLong("end", end).withInt("interval", 30).navigation();
        IntervalActivity activity = started(IntervalActivity.class);
        activity.findViewById(R.id.interval_view).performClick();
        Activity dialogOwner = activity;
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        View root = layout(dialog.getWindow().getDecorView());
        // A two-hour period offers 15 and 30 minutes and 1 hour, but not 2 or 3 hours.
        assertEquals(1, texts(root, "15" + activity.getString(R.string.water_minute_unit)).size());
        assertEquals(1, texts(root, "30" + activity.getString(R.string.water_minute_unit)).size());
        assertEquals(1, texts(root, "1" + activity.getString(R.string.water_hour_unit)).size());
        assertTrue(texts(root, "2" + activity.getString(R.string.water_hour_unit)).isEmpty());
        ((View) texts(root, "1" + activity.getString(R.string.water_hour_unit)).get(0).getParent()).performClick();
        root.findViewById(R.id.tv_confirm).performClick();

        activity.findViewById(R.id.save_ibtn).performClick();
        Intent result = shadowOf(dialogOwner).getResultIntent();
        assertEquals(210, shadowOf(dialogOwner).getResultCode());
        assertEquals(start, result.getLongExtra("start", -1));
        assertEquals(end, result.getLongExtra("end", -1));
        assertEquals(60, result.getIntExtra("interval", -1));
    }

    private static long at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
