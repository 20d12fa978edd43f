package com.velrobex.watch.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.net.model.step.item.MonthItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrobex.host.HostFunApplication;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.api.WearCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Step history (route /ui/StepDataActivity): each tab opens on the current day, week or month. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StepDataActivityTest extends UiScreenTest {

    private static RecyclerView list(StepDataActivity history, int page) {
        return history.findViewById(page).findViewById(R.id.listview);
    }

    /** The first row's text; "" while the list shows nothing or its empty view (no text1). */
    private static String firstRow(RecyclerView list) {
        TextView first = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.text1);
        return first == null ? "" : first.getText().toString();
    }

    @Test
    public void tabsOpenOnTheCurrentPeriod() throws Exception {
        UiTesting.login("13900000024");
        Calendar c = Calendar.getInstance();
        UiTesting.upload(WearCode.STEPS, new long[]{c.getTimeInMillis() / 1000}, new int[]{1234});
        FRouter.build("/ui/StepDataActivity").navigation();
        StepDataActivity history = UiTesting.open(StepDataActivity.class, UiTesting.nextStarted());
        Locale locale = history.getResources().getConfiguration().locale;

        String weekday = new SimpleDateFormat("EEE", Locale.US).format(c.getTime());
        UiTesting.idleUntil(() -> firstRow(list(history, R.id.stepview)).contains(weekday));

        history.findViewById(R.id.rbt_week).performClick();
        SimpleDateFormat day = new SimpleDateFormat("MMM dd, yyyy", locale);
        Calendar sunday = (Calendar) c.clone();
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        String start = day.format(sunday.getTime());
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        String week = start + "-" + day.format(sunday.getTime());
        UiTesting.idleUntil(() -> firstRow(list(history, R.id.weekview)).contains(week));

        history.findViewById(R.id.rbt_month).performClick();
        RecyclerView months = list(history, R.id.monthview);
        UiTesting.idleUntil(() -> months.getAdapter() != null && !((BaseQuickAdapter<?, ?>) months.getAdapter()).getData().isEmpty());
        MonthItem first = (MonthItem) ((BaseQuickAdapter<?, ?>) months.getAdapter()).getData().get(0);
        assertEquals(String.valueOf(c.get(Calendar.MONTH) + 1), first.getMonth());
        assertEquals(1234f, first.getValue(), 0);
    }
}
