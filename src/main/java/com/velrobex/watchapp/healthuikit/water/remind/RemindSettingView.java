/*
 * Builds the water reminder settings panel: an on/off switch above a RemindGroupLayout holding two
 * rows. The first row shows the daily reminder time and the second the interval reminder range.
 * Flipping the switch enables or disables the rows and reports the switch state and the group's
 * selection to an OnSwitchOpenItemListener. Other methods pass listeners and selection calls on to
 * the group or rows. They also turn times and intervals into sub-label text using string resources
 * loaded once in initView.
 */
package com.velrobex.watchapp.healthuikit.water.remind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velrobex.watchapp.healthuikit.R;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RemindSettingView extends LinearLayout {
    private SwitchButton openTipView;
    private RemindGroupLayout groupView;
    private CheckRemindView itemView1;
    private CheckRemindView itemView2;
    /**
     * Resource strings cached at construction: unit suffixes for minutes and hours, format strings
     * for the two sub-labels, and the text shown when a reminder has no time.
     */
    private String munit;
    private String hunit;
    private String tipLable_Unit;
    private String tipLable_Unit2;
    private String unsetRemind;
    private OnSwitchOpenItemListener onSwitchOpenItemListener;


    public RemindSettingView(Context context) {
        super(context);
        initView(context);
    }

    public RemindSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RemindSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.water_remind_setting_view, this);
        openTipView = findViewById(R.id.open_water_tip);
        groupView = findViewById(R.id.remindgroup);
        itemView1 = findViewById(R.id.reminditem1);
        itemView2 = findViewById(R.id.reminditem2);
        munit = getResources().getString(R.string.water_minute_unit);
        hunit = getResources().getString(R.string.water_hour_unit);
        tipLable_Unit = getResources().getString(R.string.water_remind1_u);
        tipLable_Unit2 = getResources().getString(R.string.water_remind2_u);
        unsetRemind = getResources().getString(R.string.water_unset_remind);
        // Installed through setSwitchOpenListener, so a later call to that method replaces this
        // handler, and the rows then no longer follow the switch.
        setSwitchOpenListener((buttonView, isChecked) -> {
            groupView.setItemEnabled(isChecked);
            if (onSwitchOpenItemListener != null) {
                // The last argument is true whenever the group's tag is not -1, because isCheckId
                // is asked about the group's own current tag.
                onSwitchOpenItemListener.onOpenItem(isChecked, groupView.getCheckTagId(),
                        groupView.isCheckId(groupView.getCheckTagId()));
            }
        });
    }


    public void setOpenSwitchNoEvent(boolean isOpen) {
        // Uses the switch's no-event setter, so the handler from initView does not run and the
        // rows keep their enabled state.
        this.openTipView.setCheckedNoEvent(isOpen);
    }

    public boolean isOpenRemind() {
        return openTipView.isChecked();
    }

    public void setOpenSwitch(boolean isOpen) {
        this.openTipView.setCheckedNoEvent(isOpen);
    }

    public CharSequence getItemLableText(int tagId) {
        // Tag 0 picks the first row; any other tag, including -1, picks the second.
        return tagId == 0 ? getItem1LableText() : getItem2LableText();
    }

    public CharSequence getItem1LableText() {
        return itemView1.getLableText();
    }

    public CharSequence getItem2LableText() {
        return itemView2.getLableText();
    }

    public void setItemEnabled(boolean enable) {
        groupView.setItemEnabled(enable);
    }

    public void setSwitchOpenListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.openTipView.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setOnCheckItemListener(RemindGroupLayout.OnCheckItemListener onCheckItemListener) {
        groupView.setOnCheckItemListener(onCheckItemListener);
    }

    public void setItem1ClickListener(View.OnClickListener onClickListener) {
        itemView1.setItemClickListener(onClickListener);
    }

    public void setItem2ClickListener(View.OnClickListener onClickListener) {
        itemView2.setItemClickListener(onClickListener);
    }

    public void setCheckItem(int tagid, boolean isCheck) {
        // Goes through the group's setCheckItem, so row and item listeners fire;
        // setCheckItemNotEvent only repaints.
        groupView.setCheckItem(tagid, isCheck);
    }

    public void setCheckItemNotEvent(int tagid, boolean isCheck) {
        groupView.setCheckItemNotEvent(tagid, isCheck);
    }


    public void setDailyTime(int hour, int mint) {
        // An hour of -1 or below, the DaiyRemind default, shows the unset text and ignores the
        // minute. Otherwise the time is placed on today's date and passed to the millisecond
        // overload.
        if (hour <= -1) {
            itemView1.setSubLableText(unsetRemind);
            return;
        }
        long startTime = hhmmToMillis(hour, mint);
        setDailyTime(startTime);
    }

    public void setDailyTime(long milis) {
        // Formats with the date_aaHHmm pattern, then inserts the result into the first row's
        // format string.
        String startTime = formatHHmm(milis, getContext().getString(R.string.date_aaHHmm));
        String timeDesc = String.format(tipLable_Unit, startTime);
        itemView1.setSubLableText(timeDesc);
    }


    private long hhmmToMillis(int hour, int mint) {
        // Keeps today's date and the default time zone and overrides only hour, minute and second.
        // The formatters here read just the time of day. Under the lenient Calendar, an hour of 24
        // rolls over to the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, mint);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    private String formatHHmm(long timeMilis, String format) {
        // Builds a new SimpleDateFormat on each call, using the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(new Date(timeMilis));
        return time;
    }

    public void setDailyText(CharSequence text) {
        itemView1.setSubLableText(text);
    }


    public void setIntervalText(long startTimeMillis, long endTimeMillis, int intervalMint) {
        // A start of -1 or below shows the unset text. Otherwise start and end are joined with a
        // hyphen as the first argument of the second row's format string, and the interval text is
        // the second argument.
        if (startTimeMillis <= -1) {
            itemView2.setSubLableText(unsetRemind);
            return;
        }
        String format = getContext().getString(R.string.date_HHmm);
        String dateFormat = formatInterval(intervalMint);
        String startTime = formatHHmm(startTimeMillis, format);
        String endTime = formatHHmm(endTimeMillis, format);
        String timeDesc = String.format(tipLable_Unit2, startTime + "-" + endTime, dateFormat);
        itemView2.setSubLableText(timeDesc);
    }

    /**
     * Hour-only overload: both ends use minute 0 and there is no unset check. For example, 8, 20
     * and 90 give the 8 and 20 o'clock times formatted with date_HHmm, plus an interval of 1 with
     * the hour unit.
     */
    public void setIntervalText(int startHour, int endHour, int intervalMint) {
        String format = getContext().getString(R.string.date_HHmm);
        String dateFormat = formatInterval(intervalMint);
        String startTime = formatHHmm(hhmmToMillis(startHour, 0), format);
        String endTime = formatHHmm(hhmmToMillis(endHour, 0), format);
        String timeDesc = String.format(tipLable_Unit2, startTime + "-" + endTime, dateFormat);
        itemView2.setSubLableText(timeDesc);
    }


    public void setIntervalText(CharSequence text) {
        itemView2.setSubLableText(text);
    }

    private String formatInterval(int mint) {
        String intervalDesc;
        // From 60 minutes up, shows whole hours, and integer division drops the remainder: 90
        // gives 1 plus the hour unit and 45 gives 45 plus the minute unit. Zero and negative
        // values stay in minutes.
        if (mint >= 60) {
            intervalDesc = (mint / 60) + hunit;
        } else {
            intervalDesc = mint + munit;
        }
        return intervalDesc;
    }

    public void setOnSwitchOpenItemListener(OnSwitchOpenItemListener onSwitchOpenItemListener) {
        this.onSwitchOpenItemListener = onSwitchOpenItemListener;
    }

    /**
     * Receives the switch state, the group's current tag (-1 if none) and whether a tag is
     * recorded.
     */
    public interface OnSwitchOpenItemListener {
        void onOpenItem(boolean openItem, int chenckItemId, boolean isChenck);
    }
}
