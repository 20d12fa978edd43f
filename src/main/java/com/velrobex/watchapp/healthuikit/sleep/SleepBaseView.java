/*
 * Renders a week or month sleep summary into an inflated layout: a date range, average and total
 * sleep durations, four sleep-stage rows each with a duration and a rate, and an average nap
 * duration. Every constructor calls initView, which binds the child views and builds two
 * locale-aware date formatters that both data setters share. setSleepWeekData and
 * setSleepMonthData first copy model fields into locals. Those locals stay null or zero when the
 * model is null. Both setters then write every label, falling back to "--" or to a spanned no-data
 * text. Minute counts are turned into text by DateTimeUtil, and that text is split on ":" so unit
 * strings can be inserted.
 */
package com.velrobex.watchapp.healthuikit.sleep;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.sleep.day.SleepLeveItemView;
import com.velrobex.watchapp.healthuikit.sleep.music.SleepMusicItem;
import com.bralelio.net.model.health.sleep.month.SleepMonthData;
import com.bralelio.net.model.health.sleep.week.SleepWeekData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 睡眠基本数据视图
 */

public class SleepBaseView extends LinearLayout{

    /**
     * Holds the "start-end" date range, or "--" when either end is missing; getDateText reads this
     * label back.
     */
    private TextView sleepDateView;
    private TextView sleepTotalView;
    private TextView avgDurView;
    private SleepLeveItemView levDpView;
    private SleepLeveItemView levLgView;
    private SleepLeveItemView levRemView;
    private SleepLeveItemView levSoberView;
    private TextView napDurView;
    private SleepMusicItem sleepMusicItem;
    /**
     * Used for the first day of a range, while dateEndFormat uses the shorter month-day pattern
     * for the last day, so a range reads as a full start date, a hyphen and a short end date.
     */
    private SimpleDateFormat dateStartFormat;
    private SimpleDateFormat dateEndFormat;

    public SleepBaseView(Context context) {
        super(context);
        initView(context);
    }

    public SleepBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        // Inflating with this view as root attaches the layout before findViewById runs, so every
        // lookup below depends on those ids existing in sleep_base_view.
        inflate(context, R.layout.sleep_base_view,this);
        sleepDateView = (TextView) findViewById(R.id.sleep_time_diff);
        sleepTotalView = (TextView) findViewById(R.id.slptotal_view);
        avgDurView = (TextView) findViewById(R.id.avg_slp_dur);
        levDpView = (SleepLeveItemView) findViewById(R.id.avgdp_view);
        levLgView = (SleepLeveItemView) findViewById(R.id.avglg_view);

        levRemView = (SleepLeveItemView) findViewById(R.id.avg_rem_view);
        levSoberView = (SleepLeveItemView) findViewById(R.id.avgsober_view);
        napDurView = (TextView) findViewById(R.id.nap_durview);

        sleepMusicItem = (SleepMusicItem) findViewById(R.id.music_sleep);

        Resources res = getResources();
        // Both formatters use the locale of the current resource configuration, captured once
        // here, so a later locale change is not picked up by an existing view.
        Locale locale = res.getConfiguration().locale;
        String dateStartPattern = context.getString(R.string.date_yyyyMMdd);
        String dateEndPattern = context.getString(R.string.date_MMdd);
        dateStartFormat = new SimpleDateFormat(dateStartPattern,locale);
        dateEndFormat = new SimpleDateFormat(dateEndPattern,locale);

        // The average starts as the no-data text so the view shows something before any data
        // setter runs.
        avgDurView.setText(formatNoData());

        // The music entry is hidden when SystemUtil's channel check returns true and shown
        // otherwise.
        boolean isHuawei = SystemUtil.isHUAWEIChannel(context);
        sleepMusicItem.setVisibility(isHuawei ? GONE : VISIBLE);
    }

    /**
     * Forwards the listener straight to the music item, so callers never touch that child view.
     */
    public void setOnSleepItemMusicListener(SleepMusicItem.OnSleepItemMusicListener onSleepItemMusicListener) {
        sleepMusicItem.setOnSleepItemMusicListener(onSleepItemMusicListener);
    }

    /**设置周统计数据*/
    public void setSleepWeekData(SleepWeekData weekData){
        // Only avgxs starts null here. avgtotal and sumtotal start at 0, so with a null weekData
        // both fall into the no-data branches below through their "> 0" checks.
        Integer sumtotal,avgtotal,avgxs = null;
        avgtotal = sumtotal = 0;
        Long bgdate = null;
        Long enddate = null;
        Integer avgdeepsleep = null;
        Integer deepsleeprate = null;
        Integer avglightsleep = null;
        Integer lightsleeprate = null;
        Integer avgsober = null;
        Integer soberrate = null;
        Integer avgrem = null;
        Integer remrate = null;
        if (weekData != null){
            avgtotal = weekData.getAvgtotal();//平均睡眠时间
            sumtotal = weekData.getSumtotal();//合计睡眠时间
            bgdate = weekData.getBgdate();//开始时间
            enddate = weekData.getEnddate();//结束时间
            avgdeepsleep = weekData.getAvgdeepsleep();//平均深睡时间
            deepsleeprate = weekData.getDeepsleeprate();//平均深睡率
            avglightsleep = weekData.getAvglightsleep();//平均轻睡时间
            lightsleeprate = weekData.getLightsleeprate();//平均轻睡率
            avgrem = weekData.getAvgrem();//快速眼动时间
            remrate = weekData.getRemrate();
            avgsober = weekData.getAvgsober();//清醒时间
            soberrate = weekData.getSoberrate();
            avgxs = weekData.getAvgxs();//平均小睡时间
        }
        //设置日期范围
        String dateRange = "";
        // Both ends are required; with only one timestamp the label shows "--" rather than half a
        // range.
        if (bgdate != null && enddate != null){
            dateRange = formatDate(dateStartFormat,bgdate);
            dateRange += "-" + formatDate(dateEndFormat,enddate);
        }
        sleepDateView.setText(bgdate == null || enddate == null ? "--" : dateRange);
        //平均睡眠时长
        CharSequence hhmmtext;
        // A null, zero or negative average shows the spanned no-data text; a positive one is
        // rendered with smaller unit text between hours and minutes.
        if (avgtotal != null && avgtotal > 0)
            hhmmtext = formatAvgDur(formatToHHMM(avgtotal));
        else
            hhmmtext = formatNoData();
        avgDurView.setText(hhmmtext);

        //合计睡眠时长
        if (sumtotal != null && sumtotal > 0)
            hhmmtext = formatHHmm(formatToHHMM(sumtotal));
        else
            hhmmtext = "--";

        // The total uses plain unit text without span styling, and shows "--" for a null or
        // non-positive sum.
        sleepTotalView.setText(hhmmtext);
        //深睡时长和深睡率
        levDpView.setTimeText(formatToHHMM(avgdeepsleep));
        // Stage durations and rates are handed to SleepLeveItemView as they are, including null
        // when the field or the whole model is missing.
        levDpView.setProperText(deepsleeprate);
        //轻睡时长和轻睡率
        levLgView.setTimeText(formatToHHMM(avglightsleep));
        levLgView.setProperText(lightsleeprate);
        //rem快速眼动时长和占比
        levRemView.setTimeText(formatToHHMM(avgrem));
        levRemView.setProperText(remrate);
        //完全清醒时长和占比
        levSoberView.setTimeText(formatToHHMM(avgsober));
        levSoberView.setProperText(soberrate);
        //平均小睡时长
        hhmmtext = "--";
        // Unlike the two totals, a nap average of 0 is still formatted, because only null falls
        // back to "--".
        if (avgxs != null){
            hhmmtext = formatHHmm(formatToHHMM(avgxs));
        }
        napDurView.setText(hhmmtext);
    }

    /**
     * Renders the same labels as setSleepWeekData, but non-positive averages and totals are turned
     * into null up front, so the display checks below only test for null; the nap average comes
     * from getAvglight here.
     */
    public void setSleepMonthData(SleepMonthData monthData){
        Integer sumtotal,avgtotal,avgxs;
        avgtotal = sumtotal = null;
        Long bgdate = null;
        Long enddate = null;
        Integer avgdeepsleep = null;
        Integer deepsleeprate = null;
        Integer avglightsleep = null;
        Integer lightsleeprate = null;
        Integer avgsober = null;
        Integer soberrate = null;
        Integer avgrem = null;
        Integer remrate = null;
        avgxs = null;
        if (monthData != null){
            avgtotal = monthData.getAvg();//平均睡眠时间
            // Mapping zero or negative to null lets a single null check cover both the missing and
            // the empty case later.
            avgtotal = avgtotal > 0 ? avgtotal : null;
            sumtotal = monthData.getTotal();//合计睡眠时间
            sumtotal = sumtotal > 0 ? sumtotal : null;
            bgdate = monthData.getStart();//开始时间
            enddate = monthData.getEnd();//结束时间
            avgdeepsleep = monthData.getAvgdeepsleep();//平均深睡时间
            deepsleeprate = monthData.getDeepsleeprate();//平均深睡率
            avglightsleep = monthData.getAvglightsleep();//平均轻睡时间
            lightsleeprate = monthData.getLightsleeprate();//平均轻睡率
            avgrem = monthData.getAvgrem();//快速眼动时间
            remrate = monthData.getRemrate();
            avgsober = monthData.getAvgsober();//清醒时间
            soberrate = monthData.getSoberrate();
            avgxs = monthData.getAvglight();//平均小睡时间
        }
        //设置日期范围
        String dateRange = "";
        if (bgdate != null && enddate != null){
            dateRange = formatDate(dateStartFormat,bgdate);
            dateRange += "-" + formatDate(dateEndFormat,enddate);
        }
        sleepDateView.setText(bgdate == null || enddate == null ? "--" : dateRange);
        //平均睡眠时长
        CharSequence hhmmtext;
        if (avgtotal == null)
            hhmmtext = formatNoData();
        else
            hhmmtext = formatAvgDur(formatToHHMM(avgtotal));
        avgDurView.setText(hhmmtext);

        //合计睡眠时长
        if (sumtotal == null)
            hhmmtext = "--";
        else
            hhmmtext = formatHHmm(formatToHHMM(sumtotal));
        sleepTotalView.setText(hhmmtext);
        //深睡时长和深睡率
        levDpView.setTimeText(formatToHHMM(avgdeepsleep));
        levDpView.setProperText(deepsleeprate);
        //轻睡时长和轻睡率
        levLgView.setTimeText(formatToHHMM(avglightsleep));
        levLgView.setProperText(lightsleeprate);
        //rem快速眼动时长和占比
        levRemView.setTimeText(formatToHHMM(avgrem));
        levRemView.setProperText(remrate);
        //完全清醒时长和占比
        levSoberView.setTimeText(formatToHHMM(avgsober));
        levSoberView.setProperText(soberrate);
        //平均小睡时长
        hhmmtext = "--";
        if (avgxs != null){
            hhmmtext = formatHHmm(formatToHHMM(avgxs));
        }
        napDurView.setText(hhmmtext);
    }

    /**
     * Returns whatever the date label currently holds, either a formatted range or "--".
     */
    public CharSequence getDateText(){
        return sleepDateView.getText();
    }

    /**
     * Passes null through so callers can tell a missing value from a real one; otherwise delegates
     * to DateTimeUtil, whose text the formatters below split on ":".
     */
    private String formatToHHMM(Integer min){
        if (min == null)
            return null;
        return DateTimeUtil.minuteToHHMM(min);
    }

    /**
     * Puts the hour unit after the first ":"-separated part and the minute unit after the second,
     * keeping any leading zeros; with units "h" and "m", "08:05" gives "08h05m". Empty input or
     * text without a colon yields null.
     */
    private CharSequence formatHHmm(String hhmm){
        if (TextUtils.isEmpty(hhmm))
            return null;
        String hh = getContext().getString(R.string.sleep_time_HH_unit);
        String mm = getContext().getString(R.string.sleep_time_mm_unit);
        String[] s = hhmm.split(":");
        if (s != null && s.length >= 2){
            return s[0] + hh + s[1] + mm;
        }
        return null;
    }

    /**
     * Timestamps are in seconds, so they are scaled by 1000 to the milliseconds Date expects.
     */
    private String formatDate(SimpleDateFormat dateFormat,long unixTs){
        return dateFormat.format(new Date(unixTs * 1000L));
    }

    /**
     * Parses hours and minutes as integers to drop leading zeros, then colours only the two unit
     * strings and shrinks them to 40% size. With "07:30" and units "h" and "min", s is "7h30min",
     * the hour unit spans offsets 1 to 2 and the minute unit spans 4 to 7. Input needs a colon and
     * two numeric parts.
     */
    private CharSequence formatAvgDur(String hhmm){
        String hh = getContext().getString(R.string.sleep_time_HH_unit);
        String mm = getContext().getString(R.string.sleep_time_mm_unit);
        int color = Color.parseColor("#222222");
        float textSize = 0.4f;
        String[] split = hhmm.split(":");
        String sh = String.valueOf(Integer.parseInt(split[0]));
        String sm = String.valueOf(Integer.parseInt(split[1]));

        String s = sh + hh + sm + mm;
        // Offsets come from the unpadded strings sh and sm, so the spans stay aligned after
        // leading zeros are removed.
        int start = sh.length();
        int end = start + hh.length();
        int start2 = end + sm.length();
        int end2 = s.length();
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start2, end2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(textSize), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(textSize), start2, end2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * The whole placeholder is drawn in the gray888 colour at 30% of the view's text size.
     */
    private CharSequence formatNoData(){
        String nodata = getResources().getString(R.string.sl_no_data_text);
        int gray888 = Color.parseColor("#888888");
        float size = 0.3f;
        SpannableString spannableString = new SpannableString(nodata);
        spannableString.setSpan(new ForegroundColorSpan(gray888), 0, nodata.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(size), 0, nodata.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
