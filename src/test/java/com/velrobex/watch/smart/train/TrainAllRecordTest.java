package com.velrobex.watch.smart.train;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralelio.net.NineSDK;
import com.bralelio.net.model.sport.RecordHisModel;
import com.bralelio.net.model.sport.RecordValue;
import com.bralelio.net.model.sport.SportParams;
import com.bralelio.net.request.OnRequestCallBack;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.train.calendar.CustomRangeMonthView;
import com.velrobex.watch.smart.train.view.RecordTotalView;
import com.velrobex.watchapp.healthuikit.HealthScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/** All workouts (route /watch/TrainAllRecordActivity): the list from the server, then narrowed to a range tapped on the calendar. */
@RunWith(RobolectricTestRunner.class)
public class TrainAllRecordTest extends HealthScreens {

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void seedRun(Calendar start) {
        RecordValue run = new RecordValue();
        run.setTraintype(2);
        run.setStarttimestamp(start.getTimeInMillis() / 1000);
        run.setEndtimestamp(start.getTimeInMillis() / 1000 + 1800);
        run.setTraindurartion(1800);
        run.setDistance(5);
        run.setCalorie(300);
        SportParams params = new SportParams();
        params.setList(new ArrayList<>(List.of(run)));
        AtomicBoolean done = new AtomicBoolean();
        NineSDK.health().postSport(params, new OnRequestCallBack<String>() {
            public void onSuccess(String s) {
                done.set(true);
            }

            public void onFailed(int code, Throwable e) {
                throw new AssertionError("seed failed " + code, e);
            }
        });
        await(done::get);
    }

    private static List<Long> listed(RecordTotalView list) {
        List<Long> starts = new ArrayList<>();
        for (RecordHisModel m : list.getReAdapter().getData()) {
            starts.add(m.getStarttimestamp());
        }
        return starts;
    }

    /** Taps a day on the calendar's month view of that day, as a finger would. */
    private static void tap(View calendar, Calendar day) {
        String title = String.format(Locale.getDefault(), "%d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        List<TextView> titles = texts(calendar, title);
        LinearLayout months = (LinearLayout) titles.get(0).getParent();
        View month = months.getChildAt(months.indexOfChild(titles.get(0)) + 1);
        assertEquals(CustomRangeMonthView.class, month.getClass());
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DAY_OF_MONTH) - 1;
        int rows = (first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        float x = (index % 7 + 0.5f) * month.getWidth() / 7f, y = (index / 7 + 0.5f) * month.getHeight() / rows;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void runsAreListedAndNarrowedToTheTappedRange() {
        Calendar recent = daysAgo(10), older = daysAgo(40);
        seedRun(recent);
        seedRun(older);

        FRouter.build("/watch/TrainAllRecordActivity").navigation();
        TrainAllRecordActivity screen = started(TrainAllRecordActivity.class);
        RecordTotalView list = screen.findViewById(R.id.recordtotal);
        await(() -> listed(list).size() == 2);

        screen.findViewById(R.id.toolbar_v).findViewById(com.velrobex.watch.widgets.R.id.rightGroup).performClick();
        await(() -> true);
        View calendar = screen.findViewById(R.id.calendarView_l);
        tap(calendar, daysAgo(15));
        tap(calendar, daysAgo(0));
        await(() -> listed(list).size() == 1);
        assertEquals(List.of(recent.getTimeInMillis() / 1000), listed(list));
        // the row names the workout (type 2, cycling) as the server does
        awaitText(screen, "Cycling -");
    }

    @Test
    public void scrollingToTheEndAddsTheNextPage() {
        // the server pages by 20
        for (int i = 1; i <= 25; i++) {
            seedRun(daysAgo(i));
        }
        FRouter.build("/watch/TrainAllRecordActivity").navigation();
        TrainAllRecordActivity screen = started(TrainAllRecordActivity.class);
        RecordTotalView list = screen.findViewById(R.id.recordtotal);
        await(() -> listed(list).size() == 20);
        list.scrollToPosition(list.getReAdapter().getItemCount() - 1);
        await(() -> listed(list).size() >= 25);
        assertEquals(25, new HashSet<>(listed(list)).size());
        assertEquals(25, listed(list).size());
    }
}
