/*
 * Year, month and day wheel dialog. Its range defaults to the last 100 years up to today, or
 * follows the min and max times in epoch seconds when both are set and ordered. Setters must run
 * before the first show, because onCreate inflates the layout and initData reads them once to
 * bound the year wheel and preselect a date. Each change of year or month calls clampDateByYear,
 * which rebuilds the month and day wheels so that only dates inside the range can be chosen.
 * Confirm converts the wheels back to numbers and reports them together with epoch seconds.
 */
package com.velrobex.watch.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;
import com.velrobex.watch.widgets.utils.DatePickerUtil;
import com.velrobex.watch.widgets.wheel.DayAdapter;
import com.velrobex.watch.widgets.wheel.MonthAdapter;
import com.velrobex.watch.widgets.wheel.OnValueChangeListener;
import com.velrobex.watch.widgets.wheel.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends BasicDialog {

    private WheelPicker mYearPicker;
    private WheelPicker mMonthPicker;
    private WheelPicker mDayPicker;
    private DayAdapter dayAdapter;
    private MonthAdapter monthAdapter;
    private OnDateSelectListener listener;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Epoch seconds, not milliseconds, since getYearMonthDay multiplies by 1000; 0 means unset.
     */
    private long startDate;
    private long endDate;
    /**
     * Overrides selectDate in initData when it consists only of digits, optionally with a leading
     * minus.
     */
    private String selectDatestr;
    private long selectDate;
    /**
     * Range bounds in calendar terms, with months 1 to 12 and days 1 to 31, computed in initData.
     */
    private int minYear, maxYear, maxDay, maxMonth, minMonth, minDay;
    private Locale locale;
    private TextView mCancelTv, mConfirmTv;

    public DatePicker(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contView = LayoutInflater.from(getContext()).inflate(R.layout.date_picker, null);
        setContentView(contView);
        initView(contView);
    }

    protected void initView(View contView) {
        FrameLayout centerLayout = contView.findViewById(R.id.center_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)centerLayout.getLayoutParams();
        // Uses the same height as the other pickers: the screen height divided by 3.5.
        params.height = (int)(getScreenHeight() / 3.5f);
        centerLayout.setLayoutParams(params);
        mYearPicker = contView.findViewById(R.id.picker_year);
        mMonthPicker = contView.findViewById(R.id.picker_month);
        mDayPicker = contView.findViewById(R.id.picker_day);
        mCancelTv = contView.findViewById(R.id.picker_cancel);
        mConfirmTv = contView.findViewById(R.id.picker_confirm);

        final Configuration conf = getContext().getResources().getConfiguration();
        locale = conf.locale;
        dayAdapter = new DayAdapter();
        monthAdapter = new MonthAdapter(locale);
        // The year wheel gets no adapter here; it is bounded by the numeric min and max values set
        // in initData.
        mMonthPicker.setAdapter(monthAdapter, true);
        mDayPicker.setAdapter(dayAdapter, true);
        // Must run after both adapters are set, because clampDateByYear at its end fills them.
        initData();
        // Day changes need no listener, since only the year and month change which months and days
        // exist.
        mYearPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(WheelPicker picker, String oldVal, String newVal, int valLeftPosition) {
                clampDateByYear();
            }
        });

        mMonthPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(WheelPicker picker, String oldVal, String newVal, int valLeftPosition) {
                clampDateByYear();
            }
        });


        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    // The dialog is not dismissed here; the listener has to do it.
                    cancelListener.onCancel(DatePicker.this);
                }
            }
        });

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String year = mYearPicker.getCurrentItem();
                // The month wheel shows names, so the name is mapped back to 1 to 12; the result
                // is not zero-padded, unlike the day.
                String month = "" + DatePickerUtil.toMonthNumner(mMonthPicker.getCurrentItem(), 1, locale);
                String day = mDayPicker.getCurrentItem();
                mYearPicker.smoothScrollToValue(year);
                mMonthPicker.smoothScrollToValue(mMonthPicker.getCurrentItem());
                mDayPicker.smoothScrollToValue(day);
                int iyear = Integer.parseInt(year);
                int imonth = Integer.parseInt(month);
                int iday = Integer.parseInt(day);
                // The day, month and year parsed above feed a Calendar, so the reported seconds
                // match the strings passed alongside.
                long datetime = dateToUnixTime(iyear, imonth, iday);
                if (listener != null) {
                    listener.onSelect(DatePicker.this, year, month, day, datetime);
                }
            }
        });
    }

    private void initData() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int nY = cal.get(Calendar.YEAR);
        int nM = cal.get(Calendar.MONTH) + 1;
        int nd = cal.get(Calendar.DATE);
        maxYear = nY;
        minYear = nY - 100;
        maxMonth = nM;
        maxDay = nd;
        minMonth = 1;
        minDay = 1;
        // Both bounds must be nonzero and ordered; otherwise the 100-year default stays, and a
        // single bound on its own is ignored.
        if (startDate != 0 && endDate != 0 && endDate > startDate) {
            int[] endDateArr = getYearMonthDay(endDate);
            int[] startDataArr = getYearMonthDay(startDate);
            maxYear = endDateArr[0];
            minYear = startDataArr[0];
            maxMonth = endDateArr[1];
            maxDay = endDateArr[2];
            minMonth = startDataArr[1];
            minDay = startDataArr[2];
        }
        mYearPicker.setMaxValue(maxYear);
        mYearPicker.setMinValue(minYear);

        // A string such as "12ab" fails the pattern and leaves selectDate unchanged.
        if (!TextUtils.isEmpty(selectDatestr) && selectDatestr.matches("-?[0-9]+")) {
            selectDate = Long.parseLong(selectDatestr);
        }
        int[] selectDateArr = getYearMonthDay(selectDate);
        int sY = nY;
        int sM = nM;
        int sd = nd;
        // With no selection, the preselection falls back to today's fields taken above.
        if (selectDate != 0) {
            sY = selectDateArr[0];
            sM = selectDateArr[1];
            sd = selectDateArr[2];
        }
        mYearPicker.setValue(String.valueOf(sY));
        mMonthPicker.setValue(DatePickerUtil.toMonthName(sM, 1, locale));
        // The day is formatted as two digits, so 5 becomes "05".
        mDayPicker.setValue(String.format("%02d", sd));
        // Narrows the month and day wheels to the range for the preselected year and month.
        clampDateByYear();
    }

    public DatePicker setMinDate(long time) {
        startDate = time;
        return this;
    }

    public DatePicker setMaxDate(long time) {
        endDate = time;
        return this;
    }

    /**
     * Writes the same field as setSelectDatestr; the text must be epoch seconds written as digits.
     */
    public DatePicker setSelectDate(String selectDate) {
        selectDatestr = selectDate;
        return this;
    }

    /**
     * Epoch seconds; 0 selects today. A numeric string from the string setters takes priority.
     */
    public DatePicker setSelectDate(long date) {
        selectDate = date;
        return this;
    }

    public DatePicker setSelectDatestr(String time) {
        selectDatestr = time;
        return this;
    }

    public void setSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }


    private int[] getYearMonthDay(long datetime) {
        // 0 stands for now, converted to seconds to match the unit of the argument.
        if (datetime == 0) {
            datetime = System.currentTimeMillis() / 1000;
        }
        int[] result = new int[3];
        Calendar localTime = Calendar.getInstance();
        // Converts seconds to milliseconds; the fields come from the default time zone.
        localTime.setTimeInMillis(datetime * 1000);
        result[0] = localTime.get(Calendar.YEAR);
        result[1] = localTime.get(Calendar.MONTH) + 1;
        result[2] = localTime.get(Calendar.DAY_OF_MONTH);
        return result;
    }

    //根据年月计算maxmonth ,day
    private void clampDateByYear() {
        // Wheel values are read before the bounds change so that they can be selected again
        // afterwards.
        String newYear = mYearPicker.getCurrentItem();
        String newMonth = mMonthPicker.getCurrentItem();
        String newDay = mDayPicker.getCurrentItem();
        int year = Integer.parseInt(newYear);
        int month = DatePickerUtil.toMonthNumner(newMonth, 1, locale);
        // In the final year, only months up to the end month are offered; for example, an end
        // month of 6 leaves six names.
        int maxMonths = 12;
        if (year == maxYear) {
            maxMonths = maxMonth;
        }
        monthAdapter.setMaxMonth(maxMonths, locale);
        mMonthPicker.setMaxValue(monthAdapter.getMaxIndex());
        // In the first year the months before the start date's month are out of reach.
        mMonthPicker.setMinValue(year == minYear ? minMonth - 1 : monthAdapter.getMinIndex());
        // Selects the earlier month again and then reads the wheel, because under the new bounds
        // the current item may differ from newMonth.
        mMonthPicker.setValue(newMonth);
        month = DatePickerUtil.toMonthNumner(mMonthPicker.getCurrentItem(), 1, locale);
        // 32 is above any month's length, so only the end date's year and month apply a lower cap,
        // the end day.
        int maxMonthDays = 32;
        if (year == maxYear && month == maxMonth) {
            maxMonthDays = maxDay;
        }
        ArrayList<String> days = DatePickerUtil.getMaxDays(year, month, maxMonthDays);
        dayAdapter.setDays(days);
        mDayPicker.setMaxValue(dayAdapter.getMaxIndex());
        // Indexes start at 0, so a start day of 10 makes index 9 the first day reachable in the
        // start month.
        mDayPicker.setMinValue(year == minYear && month == minMonth ? minDay - 1 : dayAdapter.getMinIndex());
        mDayPicker.setValue(newDay);
    }

    //平台时区，统一utc时间
    private long dateToUnixTime(int y, int m, int d) {
        // Only year, month and date are set, so the hour, minute, second and millisecond keep the
        // current time of day; Calendar months start at 0, hence m - 1.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, y);
        cal.set(Calendar.MONTH, m - 1);
        cal.set(Calendar.DATE, d);
        // Converts milliseconds to seconds, the unit the range and selection setters use.
        long datetime = cal.getTime().getTime() / 1000;
        return datetime;
    }

    @Override
    protected int setContainerView() {
        return 0;
    }

    public interface OnDateSelectListener {
        void onSelect(Dialog dialog, String year, String month, String day, long date);
    }

}
