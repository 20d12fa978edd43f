/*
 * Water-intake calendar panel: a month calendar with a header, previous/next arrows and a today
 * button, above a selected-date label, a daily target line and a list of that day's drink entries.
 * The calendar library drives it through onCalendarSelect and onYearChange, which redraw the
 * header, arrow states and date label and forward selections to an optional OnCalendarListener.
 * The host pushes data in through setDataList, addProgress and showMidCurrData. It reads back the
 * selected day or today as seconds timestamps. Dates pass between the library's 1-based Calendar
 * and java.util.Calendar through dateToUnixTime and unixTimeToDate.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.model.water.WaterDay;
import com.bralelio.net.model.water.WaterMItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AchieView extends LinearLayout implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    private ImageView currDayImg;
    private TextView monthTopText;
    private ImageView prevMonth;
    private ImageView nextMonth;
    private CalendarView calendarView;

    /**
     * Header patterns: the Chinese one is formatted without a locale, the English one always with
     * Locale.ENGLISH.
     */
    private String YYMM_zh = "yyyy年MM月";
    private String YYMM_en = "MMM, yyyy";

    /**
     * Patterns for the selected-date label, chosen by language the same way as the header's.
     */
    private String YYMM_MID_en = "MMM dd, yyyy";
    private String YYMM_MID_zh = "yyyy年MM月dd日";
    private TextView seleDateText;
    private TextView targetText;
    private RecyclerView listView;
    /**
     * Weekday names, indexed directly by the library's week value in showMidDate.
     */
    private String[] weeks;
    /**
     * Format string that receives the target as a long and the progress text with a percent sign.
     */
    private String target_format;
    private WaterAdapter adapter;

    public AchieView(Context context) {
        super(context);
        initView(context);
    }

    public AchieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AchieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.achie_view, this);
        currDayImg = findViewById(R.id.currDay_img);
        monthTopText = findViewById(R.id.date_month_text);
        prevMonth = findViewById(R.id.prev_month);
        nextMonth = findViewById(R.id.next_month);
        calendarView = findViewById(R.id.calendarview);
        seleDateText = findViewById(R.id.sel_date_text);
        targetText = findViewById(R.id.target_text);
        listView = findViewById(R.id.listview);
        weeks = getResources().getStringArray(R.array.water_weeks);
        target_format = getResources().getString(R.string.water_item_target);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setYearViewScrollable(true);
        calendarView.setLastMonthViewSelectDay();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // One size serves every side: hl_dp12 is the gap between rows, the horizontal inset, the
        // first row's top and the last row's bottom.
        int spacePix = (int) getResources().getDimension(R.dimen.hl_dp12);
        listView.addItemDecoration(new SpaceDecoration(spacePix,spacePix,spacePix,spacePix));
        adapter = new WaterAdapter(context);
        listView.setAdapter(adapter);
        // Shown whenever the list has no rows, including before setDataList is first called.
        adapter.setEmptyView(creatEmptView());
        currDayImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent(true);
            }
        });

        prevMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre(true);
            }
        });

        nextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(true);
            }
        });

        // Switches the header to just the year and opens the year picker; onYearChange keeps the
        // header in step while years scroll, and dismiss closes the picker.
        monthTopText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int curYear = calendarView.getCurYear();
                monthTopText.setText(String.valueOf(curYear));
                calendarView.showYearSelectLayout(calendarView.getCurYear());
            }
        });
        initData();
    }

    /**
     * Limits the calendar to 1 Jan 1997 through today's date in the default time zone, then fills
     * the header and date label from the calendar's current selection.
     */
    private void initData() {
        long time = System.currentTimeMillis();
        int[] dates = unixTimeToDate(time/1000);
        calendarView.setRange(1997,1,1,dates[0],dates[1],dates[2]);
        Calendar selectedCalendar = calendarView.getSelectedCalendar();
        showTopYYMM(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
        showMidDate(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay(),selectedCalendar.getWeek());
    }

    /**
     * Builds the empty-list placeholder in code. The hl_dp20 size serves as the pixel text size
     * and the side padding, and three times over as the vertical padding: 20 px gives 60 px above
     * and below.
     */
    private View creatEmptView(){
        TextView textView = new TextView(getContext());
        int dim = getResources().getDimensionPixelSize(R.dimen.hl_dp20);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,dim);
        textView.setTextColor(Color.parseColor("#33222222"));
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.not_water_text);
        textView.setPadding(dim,dim*3,dim,dim*3);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * dateToUnixTime returns seconds, so the value is scaled by 1000 for Date; the language alone
     * picks the pattern.
     */
    private void showTopYYMM(int year, int month, int day) {
        long timestamp = dateToUnixTime(year, month, day)*1000;
        SimpleDateFormat format = new SimpleDateFormat(YYMM_en, Locale.ENGLISH);
        Locale locale = getResources().getConfiguration().locale;
        String language = Locale.SIMPLIFIED_CHINESE.getLanguage();
        if (language.equals(locale.getLanguage())) {
            format = new SimpleDateFormat(YYMM_zh);
        }
        monthTopText.setText(format.format(new Date(timestamp)));
    }

    private void showMidDate(int year, int month, int day,int week) {
        long timestamp = dateToUnixTime(year, month, day)*1000;
        SimpleDateFormat format = new SimpleDateFormat(YYMM_MID_en, Locale.ENGLISH);
        Locale locale = getResources().getConfiguration().locale;
        String language = Locale.SIMPLIFIED_CHINESE.getLanguage();
        if (language.equals(locale.getLanguage())) {
            format = new SimpleDateFormat(YYMM_MID_zh);
        }
        // Two spaces separate the date from the weekday; weeks must hold an entry for every week
        // value the calendar can return.
        seleDateText.setText(format.format(new Date(timestamp))+"  "+weeks[week]);
    }

    /**
     * A target of 0 hides the line, but its text is still updated; progress is shown as given, so
     * 45 becomes "45%".
     */
    public void showMidCurrData(long target,int progress){
        targetText.setVisibility(target == 0?GONE:VISIBLE);
        targetText.setText(String.format(target_format,target,progress+"%"));
    }

    /**
     * Enabled state and icon change together, so a disabled arrow also shows its un- drawable.
     */
    private void upMonthPreOrNext(boolean hasPre,boolean hasNext){
        prevMonth.setEnabled(hasPre);
        nextMonth.setEnabled(hasNext);
        prevMonth.setImageResource(hasPre?R.drawable.ic_prev:R.drawable.ic_un_prev);
        nextMonth.setImageResource(hasNext?R.drawable.ic_next:R.drawable.ic_un_next);
    }

    /**
     * Optional; null means selections are not forwarded to anyone.
     */
    public void setDataList(List<WaterDay.ListBean> list){
        adapter.setList(list);
    }

    /**
     * Both getters go through dateToUnixTime, so each returns that day at the current time of day,
     * in seconds, not at midnight.
     */
    public long getSelectDate(){
        Calendar selectedCalendar = calendarView.getSelectedCalendar();
        return dateToUnixTime(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay());
    }

    public long getCurrCalendarDate(){
        return dateToUnixTime(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    /**
     * The external listener hears about the selection before this view updates its own header,
     * arrows and label.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        if(calendarListener != null){
            calendarListener.onCalendarSelect(calendar, isClick);
        }
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        showTopYYMM(year, month, day);
        Calendar maxRangeCalendar = calendarView.getMaxRangeCalendar();
        Calendar minRangeCalendar = calendarView.getMinRangeCalendar();
        // Year and month are tested separately. With the range ending in month 6, any selection in
        // an earlier year or in months 1–5 enables next, while month 6 of the final year disables
        // it. Previous is tested the same way against the range start.
        boolean hasNext = (year < maxRangeCalendar.getYear()) || (month < maxRangeCalendar.getMonth());
        boolean hasPre = (year > minRangeCalendar.getYear()) || (month > minRangeCalendar.getMonth());
        upMonthPreOrNext(hasPre,hasNext);
        showMidDate(year, month, day,calendar.getWeek());
    }

    /**
     * Takes a 1-based month (3 becomes MONTH 2) and returns epoch seconds in the default time
     * zone. Only the date fields are set, so hour, minute, second and millisecond keep the values
     * of the moment of the call.
     */
    public long dateToUnixTime(int year, int month, int dayOfMonth) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        long unixTimestamp = calendar.getTime().getTime() / 1000;
        return unixTimestamp;
    }

    /**
     * Inverse of dateToUnixTime: seconds in, {year, 1-based month, day} out, in the default time
     * zone.
     */
    public int[] unixTimeToDate(long unixTimestamp) {
        int[] dates = new int[3];
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(unixTimestamp * 1000);
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1; // 月份从0开始，需要加1
        int dayOfMonth = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        dates[0] = year;
        dates[1] = month;
        dates[2] = dayOfMonth;
        return dates;
    }

    /**
     * While the year picker is shown only the year decides the arrows, so the range's last year
     * disables next and its first year disables previous.
     */
    @Override
    public void onYearChange(int year) {
        monthTopText.setText(String.valueOf(year));
        Calendar maxRangeCalendar = calendarView.getMaxRangeCalendar();
        Calendar minRangeCalendar = calendarView.getMinRangeCalendar();
        boolean hasNext = (year < maxRangeCalendar.getYear());
        boolean hasPre = (year > minRangeCalendar.getYear());
        upMonthPreOrNext(hasPre,hasNext);
    }

    /**
     * Returns true when it used the back action to close the year picker, and false when there was
     * nothing to close.
     */
    public boolean dismiss() {
        if(calendarView.isYearSelectLayoutVisible()){
            calendarView.closeYearSelectLayout();
            return true;
        }
        return false;
    }

    /**
     * Replaces every day marker. Each item's days value in seconds becomes a date marked with its
     * count, capped at 100, as text, so 130 shows 100; counts of 0 or below get no marker. A null
     * list only clears the markers. Items that produce the same key string share one map entry,
     * and the later one wins.
     */
    public void addProgress(List<WaterMItem> list){
        calendarView.clearSchemeDate();
        if(list != null){
            Map<String,Calendar> map = new HashMap();
            for (WaterMItem item: list){
                int[] dates = unixTimeToDate(item.getDays());
                int progress = item.getCount();
                progress = progress > 100?100:progress;
                if(progress>0){
                    Calendar calendar = getSchemeCalendar(dates[0], dates[1], dates[2], 0xFF30B5FF, progress + "");
                    map.put(calendar.toString(), calendar);
                }
            }
            calendarView.setSchemeDate(map);
        }
    }
    /**
     * Builds a library Calendar that carries only a date, an ARGB marker colour and marker text.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    private OnCalendarListener calendarListener;

    class WaterAdapter extends BaseQuickAdapter<WaterDay.ListBean, BaseViewHolder>{
        private String hourTime = "aa HH:mm";
        private String unitMl;
        private SimpleDateFormat formatHour;
        /**
         * The hour formatter is built once with the context's locale. Each row fills the ml unit
         * string with the value and a leading plus, so 200 becomes "+200".
         */
        public WaterAdapter(Context context) {
            super(R.layout.water_item_layout);
            unitMl = context.getResources().getString(R.string.water_ml_unit);
            formatHour = new SimpleDateFormat(hourTime, context.getResources().getConfiguration().locale);
        }

        @Override
        protected void convert(BaseViewHolder helper, WaterDay.ListBean item) {
            helper.setText(R.id.ml_text, String.format(unitMl, "+" + item.getMeasurevalue()));
            helper.setText(R.id.time_text, formatHour.format(new Date(item.getMeasuredate()*1000l)));
        }
    }

    public interface OnCalendarListener{
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public void setCalendarListener(OnCalendarListener calendarListener){
        this.calendarListener = calendarListener;
    }

    /**
     * Each row gets withSize on the left and right and half of heightSize above and below, so
     * neighbours sit heightSize apart (6 + 6 for 12 px). The first row gets a full heightSize on
     * top and the last a full heightSize below, unless topSpace or bottomSpace is non-zero and
     * replaces it. A single row counts as both first and last.
     */
    private class SpaceDecoration extends RecyclerView.ItemDecoration{
        private int heightSize;
        private int withSize;
        private int topSpace;
        private int bottomSpace;

        public SpaceDecoration() {
            this.heightSize = 0;
            this.withSize = 0;
        }

        public SpaceDecoration(int heightSize, int withSize) {
            this.heightSize = heightSize;
            this.withSize = withSize;
        }

        public SpaceDecoration(int heightSize, int withSize, int topSpace, int bottomSpace) {
            this.heightSize = heightSize;
            this.withSize = withSize;
            this.topSpace = topSpace;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int itemPos = parent.getChildAdapterPosition(view);
            int totalCount = state.getItemCount();
            int lastItemPos = totalCount - 1;
            outRect.right = withSize;
            outRect.left = withSize;
            outRect.top = heightSize/2;
            outRect.bottom = heightSize/2;
            if (itemPos == 0) {
                // 第一项 设置顶部间距
                outRect.top = heightSize;
                if(topSpace != 0){
                    outRect.top = topSpace;
                }
            }
            if (itemPos == lastItemPos) {
                // 最后一项 设置底部间距
                outRect.bottom = heightSize;
                if(bottomSpace != 0){
                    outRect.bottom = bottomSpace;
                }
            }
        }
    }
}
