/*
 * Fills the day sleep page: bed and wake times, total sleep, deep and light durations with their
 * rates, REM and awake rows, a nap summary with its list, and a music entry. initView binds the
 * views, builds a clock formatter and preloads the no-data text. setDaySleepData copies the
 * SleepDayData fields into locals that stay null when the data is null, then writes every view. A
 * null argument therefore resets the page to its placeholders. Duration strings are split on ":"
 * so units can be added.
 */
package com.velrobex.watchapp.healthuikit.sleep.day;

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
import com.velrobex.watchapp.healthuikit.sleep.music.SleepMusicItem;
import com.bralelio.net.model.health.sleep.day.LightSleep;
import com.bralelio.net.model.health.sleep.day.SleepDayData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日数据，数据内容页
 */

public class SleepDayValView extends LinearLayout{

    private TextView startView;
    private TextView endView;
    private TextView totalView;
    private TextView dpTimeView;
    private TextView lgTimeView;
    private TextView dpRateView;
    private TextView lgRateView;
    private SleepLeveItemView remItemView;
    private SleepLeveItemView soberItemView;
    private SleepDayNapListView napListView;
    private SleepMusicItem musicView;
    /**
     * Clock formatter shared by the bed and wake labels, built once from the date_HHmm pattern and
     * the configuration locale.
     */
    private SimpleDateFormat dateFormat;


    public SleepDayValView(Context context) {
        super(context);
        initView(context);
    }

    public SleepDayValView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepDayValView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.sleep_day_val_view,this);
        startView = (TextView) findViewById(R.id.dystart_tv);
        endView = (TextView) findViewById(R.id.dyend_tv);
        totalView = (TextView) findViewById(R.id.dy_total);
        dpTimeView = (TextView) findViewById(R.id.dydp_time);
        lgTimeView = (TextView) findViewById(R.id.dylg_tv);
        dpRateView = (TextView) findViewById(R.id.dy_dp_rate);//深睡比率
        lgRateView = (TextView) findViewById(R.id.dy_lg_rate);//轻睡比率

        remItemView = (SleepLeveItemView) findViewById(R.id.dy_rem);//快速眼动
        soberItemView = (SleepLeveItemView) findViewById(R.id.dy_sober);//完全清醒

        napListView = (SleepDayNapListView) findViewById(R.id.nap_list);
        //音乐视图
        musicView = (SleepMusicItem) findViewById(R.id.dy_music);
        String sdformat = context.getString(R.string.date_HHmm);
        Resources res = getResources();
        Locale locale = res.getConfiguration().locale;
        dateFormat = new SimpleDateFormat(sdformat,locale);

        // These placeholders make the page show no-data text before the first setDaySleepData
        // call.
        startView.setText(formatNoData());
        endView.setText(formatNoData());
        totalView.setText(formatNoData());
        dpTimeView.setText(formatNoData());
        lgTimeView.setText(formatNoData());

        //不是华为的情况显示音乐视图
        boolean isHuawei = SystemUtil.isHUAWEIChannel(context);
        // The music entry is hidden when SystemUtil's channel check returns true and shown
        // otherwise.
        musicView.setVisibility(isHuawei ? GONE : VISIBLE);
    }

    public void setOnSleepItemMusicListener(SleepMusicItem.OnSleepItemMusicListener onSleepItemMusicListener) {
        musicView.setOnSleepItemMusicListener(onSleepItemMusicListener);
    }

    public void setDaySleepData(SleepDayData dayData){
        Long starttime = null;
        Long endtime = null;
        String deepsleep = null;
        Integer deepsleeprate = null;
        String lightsleep = null;
        Integer lightsleeprate = null;
        String remPeriod = null;
        Integer remrate = null;
        String soberPeriod = null;
        Integer soberrate = null;
        String naptime = null;
        Integer lightstotal = null;
        List<LightSleep> naps = null;
        if (dayData != null){
            starttime = dayData.getStarttime();
            endtime = dayData.getEndtime();
            // The value from getTotal fills the main total label; the nap summary uses lightstotal
            // instead.
            naptime = dayData.getTotal();
            deepsleep = dayData.getDeepsleep();
            deepsleeprate = dayData.getDeepsleeprate();
            lightsleep = dayData.getLightsleep();
            lightsleeprate = dayData.getLightsleeprate();
            //快速眼动
            remPeriod = dayData.getRem();
            remrate = dayData.getRemrate();
            //完全清醒
            soberPeriod = dayData.getSober();
            soberrate = dayData.getSoberrate();
            lightstotal = dayData.getLightstotal();
            naps = dayData.getLightsleeps();
        }
        //上床时间
        startView.setText(formatUnixTime(starttime));//上床时间
        endView.setText(formatUnixTime(endtime));//起床时间
        //总睡眠时间
        totalView.setText(formatHHmm(naptime));

        //深睡时间和比例
        dpTimeView.setText(formatHHmm(deepsleep));
        // The second argument is 1, so a missing rate shows "--" rather than the no-data string.
        dpRateView.setText(formatRate(deepsleeprate,1));
        //浅睡
        lgTimeView.setText(formatHHmm(lightsleep));
        lgRateView.setText(formatRate(lightsleeprate,1));
        //快速眼动
        remItemView.setTimeText(remPeriod);
        remItemView.setProperText(remrate);
        //完全清醒
        soberItemView.setTimeText(soberPeriod);
        soberItemView.setProperText(soberrate);
        //小睡
        String total = DateTimeUtil.minuteToHHMM(lightstotal);
        // The segment count is the size of the full lightsleeps list, taken before the sleeptype
        // filter below.
        napListView.setNapTotalText(total,naps == null ? 0 : naps.size());

        //筛选出小睡数据
        List<LightSleep> napslist = new ArrayList<>();
        if (naps != null){
            for (LightSleep lightSleep : naps) {
                Integer xs = lightSleep.getSleeptype();
                // Only entries whose sleeptype is exactly 0 enter the list, and null or other
                // types are dropped; an empty result still replaces any earlier rows.
                if (xs != null && xs == 0)
                    napslist.add(lightSleep);
            }
        }
        //更新小睡时段
        napListView.setDatas(napslist);
    }

    private CharSequence formatUnixTime(Long unixtime){
        if (unixtime == null)
            return formatNoData();
        // Unix seconds are scaled to milliseconds and then shown as a clock time.
        return dateFormat.format(new Date(unixtime * 1000L));
    }

    //格式hhmm
    private CharSequence formatHHmm(String hhmm){
        // Adds hour and minute units after the first two colon-separated parts, so "7:05" becomes
        // "7" plus the hour unit, then "05" plus the minute unit. Empty or colon-less text gets
        // the no-data span.
        if (TextUtils.isEmpty(hhmm))
            return formatNoData();
        String h = getContext().getString(R.string.sleep_time_HH_unit);
        String m = getContext().getString(R.string.sleep_time_mm_unit);
        String[] split = hhmm.split(":");
        if (split != null && split.length >= 2){
            return split[0] + h + split[1] + m;
        }
        return formatNoData();
    }

    //格式化百分比
    private CharSequence formatRate(Integer rate, int noDataSource){
        // A noDataSource of 0 selects the localized no-data string and any other value selects
        // "--"; a present rate such as 25 is passed as "25%" into sleep_proper_text.
        String nodataStr = getResources().getString(R.string.sl_no_data_text);
        if (rate == null)
            return noDataSource == 0 ? nodataStr  : "--";
        return String.format(getResources().getString(R.string.sleep_proper_text),"" + rate + "%");
    }

    private CharSequence formatNoData(){
        String nodata = getResources().getString(R.string.sl_no_data_text);
        int gray888 = Color.parseColor("#888888");
        // Here the placeholder is drawn at 70% of the view's text size, in the gray888 colour
        // across its whole length.
        float size = 0.7f;
        SpannableString spannableString = new SpannableString(nodata);
        spannableString.setSpan(new ForegroundColorSpan(gray888), 0, nodata.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(size), 0, nodata.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
