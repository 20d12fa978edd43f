/*
 * Shows one day of sleep: on first lazy load it requests today's data, and each date picked in the
 * host's calendar sheet collapses the sheet, relabels the date and requests that day. The answer
 * goes both to SleepDayValView and, through SleepDayChart, to the chart view. The host is reached
 * only through OnSleepCaleandarCallBack, captured in onAttach, where this fragment also registers
 * itself as the calendar's select listener. Taps on the value view's music items open
 * MusicListActivity on either a category or a playlist.
 */
package com.velrobex.watch.ui.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.ui.MusicListActivity;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.sleep.view.OnSleepCaleandarCallBack;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.healthuikit.sleep.day.SleepDayValView;
import com.velrobex.watchapp.healthuikit.sleep.music.SleepMusicItem;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.sleep.day.SleepDayData;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SleepDayPageUI extends BasicFragment implements OnRequestCallBack<SleepDayData>, CalendarView.OnCalendarSelectListener {
    private AAChartView chartView;
    private SleepDayValView daySleepView;
    private TextView dateView;
    private OnSleepCaleandarCallBack sleepCaleandarCallBack;
    private SleepDayChart sleepChart;
    private SimpleDateFormat dateFormat;
    /**
     * Titles for the playlists at positions 0 to 2, index-aligned with SleepMusicItem.MUSICIDS.
     */
    private String[]musictitles;
    @Override
    protected int setContentView() {
        return R.layout.sleep_day_page_ui;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface is used; otherwise the callback stays null and
        // the date tap and calendar pick skip every sheet call.
        if(null!=context&&(context instanceof OnSleepCaleandarCallBack)){
            sleepCaleandarCallBack=(OnSleepCaleandarCallBack)context;
            sleepCaleandarCallBack.setOnCalendarSelectListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        chartView=view.findViewById(R.id.aachartview);
        daySleepView=view.findViewById(R.id.slpdayView);
        dateView=view.findViewById(R.id.calendat_view);
        Locale systemLocale=getResources().getConfiguration().locale;
        chartView.setIsClearBackgroundColor(true);
        sleepChart=new SleepDayChart(getActivity());
        // Must be set before showDateText runs, here and in onLazyInitView, because that method
        // formats with it.
        dateFormat=new SimpleDateFormat(getString(com.velrobex.watch.common.R.string.date_yyyyMMdd),systemLocale);
        // Shows today's date at once, before any data has loaded.
        showDateText(System.currentTimeMillis()/1000);
        musictitles=new String[]{getString(com.velrobex.watchapp.healthuikit.R.string.sleep_dp_music_text),
                getString(com.velrobex.watchapp.healthuikit.R.string.sleep_birds_music_text),
                getString(com.velrobex.watchapp.healthuikit.R.string.sleep_blf_music_text),
        };
        dateView.setOnClickListener(v->{
            if(null!=sleepCaleandarCallBack){
                sleepCaleandarCallBack.showSheetView();
            }
        });
        daySleepView.setOnSleepItemMusicListener((view1, position) -> {
            // Position 6 opens the sleep music category list, 0 to 2 open a single playlist, and
            // any other position does nothing.
            if(position==6){
                RecomModel rec=new RecomModel();
                rec.setCategoryid(1L);
                rec.setCategoryname(getString(com.velrobex.watchapp.healthuikit.R.string.sleep_music_lable));
                Intent intent=new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page",MusicListActivity.PAGE_DETIAL);
                intent.putExtra("obj",rec);
                startActivity(intent);
            }else{//音乐播放
                if(position>=0&& position<musictitles.length){
                    long id= SleepMusicItem.MUSICIDS[position];
                    TopListModel item=new TopListModel();
                    item.setDetailCategoryId(id);
                    item.setPicUrl("");
                    item.setDetailName(musictitles[position]);
                    item.setDesc("");
                    Intent intent=new Intent(getActivity(), MusicListActivity.class);
                    intent.putExtra("page",MusicListActivity.PAGE_PLAYLIST);
                    intent.putExtra("obj",item);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The loading dialog is dismissed in both onSuccess and onFailed.
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        long timestamp=showDateText(System.currentTimeMillis()/1000);
        // showDateText answers milliseconds; the day is asked for in seconds, as a calendar pick does.
        loadSleepData(timestamp/1000);
    }
    private void loadSleepData(long timestamp){
        NineSDK.health().getDaySleep(timestamp,this);
    }
    @Override
    public void onSuccess(SleepDayData result) {
        dismissLoading();
        // The result, which may be null, goes unchanged to both views; SleepDayChart falls back to
        // empty rows on null or segmentless data.
        daySleepView.setDaySleepData(result);
        AAOptions aaOptions=sleepChart.formatWeekOption(result);
        chartView.aa_drawChartWithChartOptions(aaOptions);
    }

    @Override
    public void onFailed(int errCode, Throwable throwable) {
        throwable.printStackTrace();
        dismissLoading();
        FToast.showWrong(getActivity(),getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }
    private long showDateText(long timestap){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timestap*1000);

        // Calendar.SUNDAY is 1, so index 0 is Sunday and 6 Saturday; the water_weeks array needs
        // seven entries in that order.
        int weekIndex=calendar.get(Calendar.DAY_OF_WEEK)-1;
        String []weekDays=getResources().getStringArray(com.velrobex.watchapp.healthuikit.R.array.water_weeks);
        // Returns milliseconds, not the seconds it was given.
        long timetamp=calendar.getTimeInMillis();
        dateView.setText(dateFormat.format(new Date(timetamp))+" "+weekDays[weekIndex]);
        return timetamp;
    }
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        if(null!=sleepCaleandarCallBack){
            sleepCaleandarCallBack.hidSheetView();
        }
        // The picked time is divided by 1000 for both calls, since showDateText and the day
        // request take seconds.
        showDateText(calendar.getTimeInMillis()/1000);
        loadSleepData(calendar.getTimeInMillis()/1000);
    }
}
