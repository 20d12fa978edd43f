/*
 * Edits a reminder window made of a start time, an end time and a repeat interval in minutes. The
 * three values live as view tags: startTimeTV and endTimeTV hold epoch milliseconds and
 * intervalTextTv holds an Integer of minutes, and the click handlers and the save button read them
 * back from there. onCreate fills the tags from intent extras, or from defaults, before it
 * registers any listener. Start and end are edited in HHMinuteActivity under request codes 207 and
 * 208, and the interval in IntervalDialog. Save returns all three values under result code 210.
 */
package com.velrobex.watchapp.healthuikit.water;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watchapp.healthuikit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 开始时间-结束时间-间隔
 */
@Route(path = "/health/IntervalActivity")
public class IntervalActivity extends ToolBarActivity {
    public static final String REQ_SL = "sl";
    public static final int TYPE_INTERVAL=0x22;
    private TextView startTimeTV;
    private TextView endTimeTV;
    private TextView interLable;
    private View intervalView;
    private TextView intervalTextTv;
    private TextView saveBtn;
    private long startTime;
    private long endTime;
    private int interval;
    private IntervalDialog intervalDialog;
    private String title;
    private String munit, hunit;
    private String intervaldes;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_interval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTimeTV = findViewById(R.id.start_time_tv);
        endTimeTV = findViewById(R.id.end_time_tv);
        interLable = findViewById(R.id.lable_inter);
        intervalView = findViewById(R.id.interval_view);
        intervalTextTv = findViewById(R.id.interval_text);
        saveBtn = findViewById(R.id.save_ibtn);

        showTextIconBack();
        setOnLeftClickListener(view -> onBackPressed());

        munit = getString(R.string.water_minute_unit);
        hunit = getString(R.string.water_hour_unit);
        intervaldes = getString(R.string.water_interval_des);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // -1 when absent; showStartHour and showEndHour turn any negative value into now and now
        // plus one hour.
        startTime = intent.getLongExtra("start", -1);
        endTime = intent.getLongExtra("end", -1);
        interval = intent.getIntExtra("interval", -1);
        setTitleText(title == null ? "" : title);

        showStartHour(startTime);
        showEndHour(endTime);
        // An interval of zero or less, including the missing-extra -1, falls back to 30 minutes.
        showInterval(interval > 0 ? interval : 30);

        startTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is a boxed Long set by showStartHour, so this cast depends on onCreate
                // having called it first.
                long tagStart = (long) startTimeTV.getTag();
                selectHHMM(207, tagStart);
            }
        });
        endTimeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long tagEnd = (long) endTimeTV.getTag();
                selectHHMM(208, tagEnd);
            }
        });

        intervalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long tagStart = (long) startTimeTV.getTag();
                long tagEnd = (long) endTimeTV.getTag();
                // Passes the current tags, so the dialog's choices reflect any times picked since
                // the screen opened.
                showIntervalDialog(tagStart, tagEnd);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long tagStart = (long) startTimeTV.getTag();
                long tagEnd = (long) endTimeTV.getTag();
                int tagIntervel = (int) intervalTextTv.getTag();
                Intent result = new Intent();
                result.putExtra("start", tagStart);
                result.putExtra("end", tagEnd);
                result.putExtra("interval", tagIntervel);
                setResult(210, result);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // -1 in every slot tells the caller nothing was saved; the result code is the same one a
        // save uses.
        result.putExtra("start", -1L);
        result.putExtra("end", -1L);
        result.putExtra("interval", -1);
        setResult(210, result);
        finish();
        super.onBackPressed();
    }

    private void showIntervalDialog(long startTime, long endTime) {
        intervalDialog = new IntervalDialog(this);
        intervalDialog.setTitle(interLable.getText());
        List<Integer> list = new ArrayList<>();
        // Window length in whole minutes, and abs makes the order of the two times irrelevant. For
        // example, 08:00 to 10:00 gives 120, and since the loop stops below 120 the choices are
        // 15, 30 and 60.
        int interVal = (int) (Math.abs(endTime - startTime) / 1000 / 60);
        // Offers 15 and 30 minutes plus whole hours from 1 to 3, each only when strictly shorter
        // than the window.
        for (int i = 1; i < interVal; i++) {
            if (i % 15 == 0 && i <= 30) {
                list.add(i);
            } else if (i % 60 == 0 && i >= 60) {
                if (i / 60 < 4) {
                    list.add(i);
                }
            }
        }
        intervalDialog.setListData(list);
        // If the current interval is not in the list, IntervalDialog preselects the first entry.
        intervalDialog.setDefaultValue((Integer) intervalTextTv.getTag());
        intervalDialog.setConfirmListener(null, new IntervalDialog.OnSingleListener<Integer>() {
            @Override
            public void onClick(DialogInterface dialog, Integer data) {
                dialog.dismiss();
                if (data > 0) {
                    showInterval(data);
                }
            }
        });
        intervalDialog.show();
    }

    /**
     * Opens HHMinuteActivity with both wheels (type 0) preset to the hour and minute of time. req
     * is 207 for start or 208 for end and comes back in onActivityResult.
     */
    private void selectHHMM(int req, long time) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        //路由跳转到时间选择页面并传递参数
        FRouter.build("/health/HHMinuteActivity").withString("title", title).withInt("hour", instance.get(Calendar.HOUR_OF_DAY)).withInt("minute", instance.get(Calendar.MINUTE)).withInt("type", 0)
                .navigation(this, req);
    }

    private void showStartHour(long time) {
        if (time < 0) {
            time = System.currentTimeMillis();
        }
        // The tag, not the text, is the value later saved and compared.
        startTimeTV.setTag(time);
        startTimeTV.setText(formatAAHHMM(time));
    }

    /**
     * The default end is one hour after now: setting HOUR_OF_DAY to hour+1 lets the lenient
     * Calendar roll hour 23 over to 00 of the next day.
     */
    private void showEndHour(long time) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) + 1);
        long timeMillis = instance.getTimeInMillis();
        if (time < 0) {
            time = timeMillis;
        }
        endTimeTV.setTag(time);
        endTimeTV.setText(formatAAHHMM(time));
    }

    private void showInterval(int interval) {
        try {
            intervalTextTv.setTag(interval);
            intervalTextTv.setText(String.format(intervaldes, formatInterval(interval)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Values of 60 and above show as whole hours, so 120 gives 2 plus the hour unit, while 30
     * gives 30 plus the minute unit.
     */
    private String formatInterval(int interval) {
        if (interval >= 60) {
            return interval / 60 + hunit;
        } else {
            return interval + munit;
        }
    }

    private String formatAAHHMM(long time) {
        Locale locale = getResources().getConfiguration().locale;
        // The pattern comes from a string resource, so each locale can choose its own time layout.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.date_aaHHmm), locale);
        Date date = new Date(time);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 207 && resultCode == 209) {
            int returnHour = data.getIntExtra("hour", -1);
            int returnMinute = data.getIntExtra("minute", -1);
            // HHMinuteActivity sends -2 on back, so any negative hour is a cancel and the start
            // stays as it was.
            if (returnHour < 0) {//取消
                return;
            }
            long time = parseHHMMToTime(returnHour, returnMinute);
            showStartHour(time);

            // Keeps at least an hour between start and end, comparing minutes of the day. For
            // example, with end 09:00 and a new start of 08:30, 540 - 510 = 30, which is below 60,
            // so end becomes 09:30.
            int[] clteam = parseLongTimeToHHMM((long) endTimeTV.getTag());
            int tagInterval = clteam[0] * 60 + clteam[1] - (returnHour * 60 + returnMinute);
            if (tagInterval < 60) {
                // At hour 23 the +1 gives 24, which the lenient Calendar turns into 00:MM of the
                // next day.
                showEndHour(parseHHMMToTime(returnHour + 1, returnMinute));
            }
        } else if (requestCode == 208 && resultCode == 209) {
            int returnHour = data.getIntExtra("hour", -1);
            int returnMinute = data.getIntExtra("minute", -1);
            if (returnHour < 0) {//取消
                return;
            }
            long time = parseHHMMToTime(returnHour, returnMinute);
            showEndHour(time);

            int[] clteam = parseLongTimeToHHMM((long) startTimeTV.getTag());
            // Mirror of the start case: if the new end is under an hour after start, start moves
            // to one hour before end, and hour 0 minus 1 rolls back to 23 of the previous day.
            int tagInterval = returnHour * 60 + returnMinute - (clteam[0] * 60 + clteam[1]);
            if (tagInterval < 60) {
                showStartHour(parseHHMMToTime(returnHour - 1, returnMinute));
            }
        }
    }

    /**
     * Keeps only the hour and minute of the day, so the date part of a tag is ignored in the
     * one-hour comparisons.
     */
    private int[] parseLongTimeToHHMM(long time) {
        int[] HHMMS = new int[2];
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        HHMMS[0] = hour;
        HHMMS[1] = minute;
        return HHMMS;
    }

    /**
     * Gives today's date with the given hour and minute and the seconds zeroed; out-of-range hours
     * wrap into a neighbouring day through Calendar leniency.
     */
    private long parseHHMMToTime(int hour, int minute) {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, hour);
        instance.set(Calendar.MINUTE, minute);
        instance.set(Calendar.SECOND, 0);
        return instance.getTimeInMillis();
    }
}
