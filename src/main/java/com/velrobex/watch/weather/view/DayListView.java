/*
 * Shows a vertical list of daily forecast rows. On construction it fills the list with seven
 * placeholder rows, for today and the next six days, that carry only a date and a weekday, so the
 * other fields show "--" or the unknown icon until real data arrives. setDatas then replaces those
 * rows with the caller's list. The inner adapter renders each row: a date formatted from epoch
 * seconds, a weekday name looked up by index, a description, a Glide-loaded icon and a min/max
 * temperature with the unit from UnitSetting.
 */
package com.velrobex.watch.weather.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.weather.R;
import com.bralelio.net.model.weather.DailyModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DayListView extends LinearLayout {

    private RecyclerView listView;
    private DayListAdapter dayListAdapter;

    public DayListView(Context context) {
        super(context);
        initView(context);
    }

    public DayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.day_list_view, this);
        listView = findViewById(R.id.listview);
        // Turning off nested scrolling stops the list from dispatching nested scroll events to a
        // scrolling parent.
        listView.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        dayListAdapter = new DayListAdapter(context);
        listView.setAdapter(dayListAdapter);
        // Placeholder rows, so the seven-day list has content before setDatas is first called.
        List<DailyModel> models = new ArrayList<>();
        DailyModel dailyModel;
        long[][] days = get7Days();
        for(int i=0;i<days.length;i++){
            dailyModel = new DailyModel();
            // fxDate is stored in epoch seconds; formatDate multiplies it back by 1000.
            dailyModel.setFxDate(days[i][0]);
            dailyModel.setWeekDay((int) days[i][1]);
            models.add(dailyModel);
        }
        dayListAdapter.setList(models);
    }


    /**
     * A null list is ignored and the current rows stay. An empty list is passed on and leaves the
     * list empty.
     */
    public void setDatas(List<DailyModel> list){
        if(list==null){
            return;
        }
        dayListAdapter.setList(list);
    }

    /**
     * Returns seven pairs of {epoch seconds at local midnight, weekday index}, starting with
     * today. The index is Calendar.DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6. For
     * example, a Wednesday gives 4 - 1 = 3.
     */
    private long[][] get7Days(){
        long[][] days = new long[7][2];
        for(int i=0;i<days.length;i++){
            // A fresh Calendar in each pass means day i is i days from now, not from the previous
            // iteration.
            Calendar calendar = Calendar.getInstance();
            // Adding to DAY_OF_MONTH rolls correctly into the next month or year.
            calendar.add(Calendar.DAY_OF_MONTH,i);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE,0);
            calendar.set(Calendar.SECOND,0);
            // MILLISECOND is not reset, but the integer division by 1000 drops it.
            days[i] = new long[]{calendar.getTimeInMillis()/1000,calendar.get(Calendar.DAY_OF_WEEK)-1};
        }
        return days;
    }

    private class DayListAdapter extends BaseQuickAdapter<DailyModel, BaseViewHolder> {

        private String dateStr;
        private String[] weeks;
        private SimpleDateFormat format;

        public DayListAdapter(Context context) {
            super(R.layout.day_item_view);
            // The date pattern comes from a string resource and is applied in the configuration
            // locale.
            dateStr = context.getString(R.string.weather_date_format);
            weeks = context.getResources().getStringArray(R.array.week_arr);
            format = new SimpleDateFormat(dateStr,context.getResources().getConfiguration().locale);
        }

        @Override
        protected void convert(BaseViewHolder holder, DailyModel dailyModel) {
            TextView dateView = (TextView) holder.findView(R.id.date_view);
            TextView weekView = (TextView) holder.findView(R.id.week_view);
            ImageView iconView = (ImageView) holder.findView(R.id.icon_view);
            TextView descView = (TextView) holder.findView(R.id.weather_desview);
            TextView tempView = (TextView) holder.findView(R.id.tempview);
            long fxDate = dailyModel.getFxDate();
            // getWeekDay() must be a valid index into week_arr. The placeholder rows use 0 to 6.
            String week = weeks[dailyModel.getWeekDay()];
            dateView.setText(formatDate(fxDate));
            weekView.setText(week);
            descView.setText(TextUtils.isEmpty(dailyModel.getTextDay()) ? "--" : dailyModel.getTextDay());
            // The unknown-weather icon shows while loading (placeholder), when the load fails
            // (error) and when the URL is null (fallback).
            Glide.with(getContext())
                    .load(dailyModel.getIconDayPicUrl())
                    .error(R.drawable.ic_weather_unknown)
                    .placeholder(R.drawable.ic_weather_unknown)
                    .fallback(R.drawable.ic_weather_unknown)
                    .into(iconView);
            Integer tempMin = dailyModel.getTempMin();
            Integer tempMax = dailyModel.getTempMax();
            String tempUnit = UnitSetting.getTempUnitText();
            // Both bounds are needed for the "min unit/max unit" text. If either is null, "--" is
            // shown.
            tempView.setText(tempMin!=null&&tempMax!=null?UnitSetting.formatTempValue(tempMin)+tempUnit+"/"+UnitSetting.formatTempValue(tempMax)+tempUnit:"--");
        }

        private String formatDate(long date){
            // Converts epoch seconds to milliseconds before formatting.
            return format.format(new Date(date*1000));
        }
    }
}
