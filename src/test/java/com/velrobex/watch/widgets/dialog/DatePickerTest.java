package com.velrobex.watch.widgets.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velrobex.watch.widgets.R;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private static long seconds(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.set(y, m - 1, d, 12, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void firstYearStartsAtTheMinimumDateAndConfirmReportsThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker(activity);
        picker.setMinDate(seconds(2020, 5, 15)).setMaxDate(seconds(2022, 3, 10)).setSelectDate(seconds(2020, 5, 20));
        final long[] picked = new long[1];
        picker.setSelectListener((dialog, year, month, day, date) -> picked[0] = date);
        picker.show();
        WheelPicker years = picker.findViewById(R.id.picker_year);
        WheelPicker months = picker.findViewById(R.id.picker_month);
        WheelPicker days = picker.findViewById(R.id.picker_day);
        assertEquals(4, months.getMinValue());
        assertEquals(14, days.getMinValue());
        months.smoothScrollTo(0);
        assertEquals("May", months.getCurrentItem());
        days.smoothScrollTo(0);
        assertEquals("15", days.getCurrentItem());

        years.smoothScrollToValue("2021");
        assertEquals(0, months.getMinValue());
        assertEquals(0, days.getMinValue());
        years.smoothScrollToValue("2022");
        assertEquals(2, months.getMaxValue());

        picker.findViewById(R.id.picker_confirm).performClick();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(picked[0] * 1000);
        assertEquals(2022, c.get(Calendar.YEAR));
    }

    @Test
    public void heightPickerInFeetConfirmsWithADecimalDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] cm = new int[1];
        HeightPicker picker = new HeightPicker.Builder(activity).setDefult("175.5").setUnits(1)
                .setConfimListener("OK", (dialog, data, pos) -> cm[0] = pos).build();
        picker.showBottom();
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(175, cm[0]);
    }
}
