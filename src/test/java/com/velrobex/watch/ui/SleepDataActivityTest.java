package com.velrobex.watch.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.request.OnRequestCallBack;
import com.velrobex.host.HostFunApplication;
import com.velrobex.host.ScreenPrinter;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.ui.sleep.SleepDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

/**
 * The sleep screen, as the home sleep card opens it, shows last night as the sync uploaded it, on
 * the day, week and month pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SleepDataActivityTest extends UiScreenTest {

    @Test
    public void showsTheNightSyncedToTheServer() throws Exception {
        UiTesting.login("13900000070");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 6);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        SleepItem night = new SleepItem();
        night.setEndtime(c.getTimeInMillis() / 1000);
        night.setStarttime(night.getEndtime() - 8 * 3600);
        night.setTotal("8:0");
        night.setDeepsleep("2:0");
        night.setLightsleep("5:0");
        night.setRem("1:0");
        night.setSober("0:0");
        boolean[] posted = new boolean[1];
        NineSDK.health().postSleepDatas(Collections.singletonList(night), new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                posted[0] = true;
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        UiTesting.idleUntil(() -> posted[0]);

        // home's sleep card (shown once a watch connects) has the night, labelled, and opens the screen
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        UiTesting.pairWatch();
        View cards = home.findViewById(R.id.cardlistview);
        UiTesting.idleUntil(() -> cards.findViewById(R.id.start_time) != null
                && ((TextView) cards.findViewById(R.id.start_time)).getText().toString().contains("22:30"));
        View card = (View) cards.findViewById(R.id.start_time).getParent().getParent().getParent();
        StringBuilder cardTexts = new StringBuilder();
        ScreenPrinter.collect(card, cardTexts);
        assertTrue(cardTexts.toString(), cardTexts.toString().contains(home.getString(R.string.sleep_starttime_label) + " | 22:30"));
        card.performClick();
        SleepDataActivity sleep = UiTesting.open(SleepDataActivity.class, UiTesting.nextStarted());
        TextView start = sleep.findViewById(R.id.dystart_tv);
        TextView end = sleep.findViewById(R.id.dyend_tv);
        TextView deepRate = sleep.findViewById(R.id.dy_dp_rate);
        TextView total = sleep.findViewById(R.id.dy_total);
        UiTesting.idleUntil(() -> start.getText().toString().contains("22:30"));
        assertTrue(end.getText().toString(), end.getText().toString().contains("06:30"));
        assertTrue(deepRate.getText().toString(), deepRate.getText().toString().contains("25%"));
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("8"));
        // the values are labelled on the screen (they were bare times)
        assertTrue(shown(sleep), shown(sleep).contains(sleep.getString(R.string.sleep_starttime_label) + " | " + start.getText()));

        // the week and month tabs open on the current week (Sunday first) and month
        SimpleDateFormat day = new SimpleDateFormat(sleep.getString(com.velrobex.watch.common.R.string.date_MMdd),
                sleep.getResources().getConfiguration().locale);
        Calendar from = (Calendar) c.clone();
        from.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 6);
        sleep.findViewById(R.id.date_week).performClick();
        assertPeriod(sleep, "f1", day.format(from.getTime()) + "-" + day.format(to.getTime()));
        from = (Calendar) c.clone();
        from.set(Calendar.DAY_OF_MONTH, 1);
        to = (Calendar) c.clone();
        to.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        sleep.findViewById(R.id.date_month).performClick();
        assertPeriod(sleep, "f2", day.format(from.getTime()) + "-" + day.format(to.getTime()));
    }

    @Test
    public void aDayWithoutSleepShowsItsEmptyValues() throws Exception {
        UiTesting.login("13900000071");
        FRouter.build("/ui/SleepDataActivity").navigation();
        SleepDataActivity sleep = UiTesting.open(SleepDataActivity.class, UiTesting.nextStarted());
        TextView naps = sleep.findViewById(R.id.naps_timev);
        UiTesting.idleUntil(() -> naps.getText().toString().startsWith("0"));
        assertTrue(((TextView) sleep.findViewById(R.id.dy_total)).getText().toString().startsWith("--"));
    }

    @Test
    public void aWeekThatFailedToLoadIsNotSkippedByTheNextSwipe() throws Exception {
        VendorServer server = UiTesting.server();
        UiTesting.login("13900000072");
        FRouter.build("/ui/SleepDataActivity").navigation();
        SleepDataActivity sleep = UiTesting.open(SleepDataActivity.class, UiTesting.nextStarted());
        SimpleDateFormat day = new SimpleDateFormat(sleep.getString(com.velrobex.watch.common.R.string.date_MMdd),
                sleep.getResources().getConfiguration().locale);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - from.get(Calendar.DAY_OF_WEEK));
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 6);
        sleep.findViewById(R.id.date_week).performClick();
        assertPeriod(sleep, "f1", day.format(from.getTime()) + "-" + day.format(to.getTime()));
        View chart = sleep.getSupportFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.aachartview);

        // the week before fails to load, so this week stays; the next swipe brings the week before
        server.fail("/api/sleep/week", 500);
        swipe(chart);
        UiTesting.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        server.fail("/api/sleep/week", 0);
        swipe(chart);
        from.add(Calendar.DAY_OF_MONTH, -7);
        to.add(Calendar.DAY_OF_MONTH, -7);
        assertPeriod(sleep, "f1", day.format(from.getTime()) + "-" + day.format(to.getTime()));
    }

    /** A drag to the right across the chart, as a finger pages it. */
    private static void swipe(View chart) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 50, 0));
    }

    private static String shown(SleepDataActivity sleep) {
        StringBuilder texts = new StringBuilder();
        ScreenPrinter.collect(sleep.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void assertPeriod(SleepDataActivity sleep, String page, String period) {
        UiTesting.idleUntil(() -> {
            View view = sleep.getSupportFragmentManager().findFragmentByTag(page).getView();
            return period.contentEquals(((TextView) view.findViewById(R.id.date_tv_view)).getText());
        });
    }
}
