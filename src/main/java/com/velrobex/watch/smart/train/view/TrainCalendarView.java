/*
 * Lets the user pick a date range in one of two ways: tapping two days on a vertical calendar
 * limited to the past year, or choosing one of three preset radio buttons. The result goes to
 * OnSelectDateCallback as start and end values divided by 1000. Calendar taps arrive through
 * onCalendarRangeSelect, which keeps the first day in the start field until the second tap
 * supplies end. The presets and the confirm view do not use those fields.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.VerticalCalendarView;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.R;

public class TrainCalendarView extends LinearLayout implements CalendarView.OnCalendarRangeSelectListener {

    private VerticalCalendarView mCalendarView;
    private TextView cancelView;
    private TextView confirmView;
    private RadioGroup rangGroup;
    private RadioButton rangItem1;
    private RadioButton rangItem2;
    private RadioButton rangItem3;
    private long start = 0;
    private long end = 0;
    private OnSelectDateCallback onSelectDateCallback;

    public TrainCalendarView(Context context) {
        super(context);
        initView(context);
    }

    public TrainCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context mContext) {
        inflate(mContext, R.layout.train_calend_view, this);
        mCalendarView = findViewById(R.id.calendarView);
        cancelView = findViewById(R.id.cancelv);
        confirmView = findViewById(R.id.confirmv);
        rangGroup = findViewById(R.id.rang_group);
        rangItem1 = findViewById(R.id.rang_item1);
        rangItem2 = findViewById(R.id.rang_item2);
        rangItem3 = findViewById(R.id.rang_item3);
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        int day = mCalendarView.getCurDay();
        // Selectable days run from the same date one year back up to today.
        mCalendarView.setRange(year - 1, month, day, year, month, day);
        mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
        // Confirm resets every choice and reports 0, 0 instead of a range.
        confirmView.setOnClickListener(v -> {
            rangItem1.setChecked(false);
            rangItem2.setChecked(false);
            rangItem3.setChecked(false);
            mCalendarView.clearSelectRange();
            if (onSelectDateCallback != null) onSelectDateCallback.onSelectDate(0, 0);
        });
        mCalendarView.setOnCalendarRangeSelectListener(this);

        rangItem1.setOnClickListener(v -> {
            mCalendarView.clearSelectRange();
            // These locals shadow the start and end fields, so a preset leaves the fields as they
            // were. end is the current time in seconds, and start is DateTimeUtil's value under
            // the same division.
            long start = DateTimeUtil.plusDay(-30) / 1000;
            long end = System.currentTimeMillis() / 1000;
            if (onSelectDateCallback != null) onSelectDateCallback.onSelectDate(start, end);
        });
        rangItem2.setOnClickListener(v -> {
            mCalendarView.clearSelectRange();
            long start = DateTimeUtil.plusDay(-90) / 1000;
            long end = System.currentTimeMillis() / 1000;
            if (onSelectDateCallback != null) onSelectDateCallback.onSelectDate(start, end);
        });
        rangItem3.setOnClickListener(v -> {
            mCalendarView.clearSelectRange();
            long start = DateTimeUtil.plusYear(-1) / 1000;
            long end = System.currentTimeMillis() / 1000;
            if (onSelectDateCallback != null) onSelectDateCallback.onSelectDate(start, end);
        });
    }

    /**
     * Cancel goes straight to the caller's listener; this view takes no action of its own.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setOnSelectDateCallback(OnSelectDateCallback call) {
        this.onSelectDateCallback = call;
    }

    /**
     * Taps outside the one-year range are ignored.
     */
    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMaxRange) {

    }

    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        // On the first tap of a pair, the presets are unchecked so the UI shows a custom range,
        // and start is held until the end tap.
        if (!isEnd) {
            rangItem1.setChecked(false);
            rangItem2.setChecked(false);
            rangItem3.setChecked(false);
            start = calendar.getTimeInMillis() / 1000L;
            return;
        }
        // The second tap reports the pair; start keeps the value set by the preceding first tap.
        if (isEnd) {
            end = calendar.getTimeInMillis() / 1000L;
            if (onSelectDateCallback != null) onSelectDateCallback.onSelectDate(start, end);
        }
    }

    public interface OnSelectDateCallback {
        void onSelectDate(long start, long end);
    }
}
