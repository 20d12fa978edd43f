/*
 * Hosts the watch app's home screen as a single custom layout that inflates its child sections and
 * lets the owning screen drive them from outside. Device connection state, battery and sync
 * progress are forwarded to the top tick bar, while setData spreads one HomeData snapshot across
 * the step banner, the daily value row, the training summary and the health measurement cards. A
 * null snapshot or section resets that part of the screen to zeros and empty texts.
 * Pull-to-refresh and every click are handed on to listeners the owner registers; none of them are
 * handled here.
 */
package com.velrobex.watch.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.tipview.TopTickView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.home.HomeData;
import com.bralelio.net.model.home.MeasureData;
import com.bralelio.net.model.home.TotalTodays;
import com.bralelio.net.model.home.TrainData;
import com.bralelio.net.model.home.TrainItem;
import com.bralelio.net.model.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private View topSpaceView;
    private TopTickView topTickView;
    private BannerView bannerView;
    private ValueItemView valueItemView;
    private TrainPageView trainPageView;
    private SportItemView sportItemView;
    private HealthDataView healthDataView;

    /**
     * Optional owner callback for pull-to-refresh; when it is null, onRefresh stops the spinner by
     * itself.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private String[] trainTypes;
    /**
     * Relative-time templates loaded once in initView and filled by getFormatTime with a count
     * passed as a string.
     */
    private String day;
    private String hour;
    private String minute;
    private String now;
    private Locale locale;
    private UserInfo userInfo;
    /**
     * Reassigned on each formatDate call, so it only holds the pattern chosen by the last call.
     */
    private SimpleDateFormat dateFormat;

    public HomeView(Context context) {
        super(context);
        initView(context);
    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Views are looked up right after inflating and are never looked up again, so every setter
     * below relies on these ids existing in the inflated layout.
     */
    private void initView(Context context) {
        inflate(context, R.layout.home_view, this);

        locale = getResources().getConfiguration().locale;

        refreshLayout = findViewById(R.id.refreshlayout);
        scrollView = findViewById(R.id.scrollview);

        topSpaceView = findViewById(R.id.topspaceview);
        topTickView = findViewById(R.id.tickView);
        bannerView = findViewById(R.id.banner_view);
        valueItemView = findViewById(R.id.value_view);
        trainPageView = findViewById(R.id.trainView);
        sportItemView = findViewById(R.id.sportview);
        healthDataView = findViewById(R.id.healthview);

        trainTypes = getResources().getStringArray(R.array.train_types);

        day = getResources().getString(R.string.home_day_ago);
        hour = getResources().getString(R.string.home_hour_ago);
        minute = getResources().getString(R.string.home_minute_ago);
        now = getResources().getString(R.string.home_now_ago);

        // The spacer is sized to status bar height plus toolbar height, so the first section
        // starts below both bars; for example, 24 px plus 56 px gives an 80 px spacer.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(context);
        int toolbarHeight = getResources().getDimensionPixelSize(com.velrobex.watch.widgets.R.dimen.toolbar_height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight + toolbarHeight);
        topSpaceView.setLayoutParams(params);

        refreshLayout.setOnRefreshListener(this);

        // The tick bar starts in the not-connected state until the owner reports a connection
        // change.
        topTickView.showUnConnect();
    }

    public void setTickDeviceName(String name) {
        // A null or empty name is ignored, so the tick bar keeps whatever name it showed before.
        if (TextUtils.isEmpty(name)) return;
        topTickView.setDeviceName(name);
    }

    public void setTickBatty(int value) {
        topTickView.setBatty(value);
    }

    public void setTickSyncProgress(int value) {
        topTickView.setSyncProgress(value);
    }

    public void showTickUnConnect() {
        topTickView.showUnConnect();
    }

    public void showTickConnecting() {
        topTickView.showConnecting();
    }

    public void showTickConnectFail() {
        topTickView.showConnectFail();
    }

    public void showTickConnected() {
        topTickView.showConnected();
    }

    public void showTickSyncData() {
        topTickView.showSyncData();
    }

    public void setSleepDatasVisinlity(boolean isShow) {
        healthDataView.setSleepDatasVisinlity(isShow);
    }

    /**
     * The user info is read again on every call, so a changed step target shows up on the next
     * refresh. Each section receives null when homeData is null and then shows its defaults.
     */
    public void setData(HomeData homeData){
        userInfo = NineSDK.login().getUserInfo();
        showTotalToDay(homeData !=null ? homeData.getHomeViewTodays() : null);
        showTrainInfo(homeData !=null ? homeData.getTrainData() : null);
        showMeasureInfo(homeData !=null ? homeData.getHomeMeasureModel() : null);
        healthDataView.setSleepDatas(homeData !=null ? homeData.getSleep() : null);
    }
    /**
     * Every value defaults to zero, so a missing TotalTodays gives a zero-filled banner, and a
     * missing user gives a step target of 0.
     */
    private void showTotalToDay(TotalTodays totalTodays){
        int target = 0;
        if(userInfo != null) target = userInfo.getSteptarget();
        int step = 0;
        int degree = 0;
        float consume = 0;
        float distance = 0;
        int activetimes = 0;
        int activeminutes = 0;
        if(totalTodays != null ){
            step = totalTodays.getTotalsteps();
            degree = totalTodays.getSteprate();
            consume = totalTodays.getTotalconsume();
            distance = totalTodays.getTotaldistance();
            activetimes = totalTodays.getTotalstandtimes();
            activeminutes = totalTodays.getTotaltimes();
        }
        bannerView.setTargetStep(target);
        bannerView.setCurrentStep(step);
        bannerView.setCompleteDegree(degree);

        // Calories are always shown with two decimals in the default locale; for example, 12.5
        // becomes "12.50".
        valueItemView.setKcalText(String.format("%.2f", consume));
        valueItemView.setKmText(UnitSetting.unitKm().formatKmValue(distance));
        // The distance unit label follows the locale captured in initView.
        valueItemView.setKmUnitText(UnitSetting.unitKm().getUnitText(locale));
        valueItemView.setTimesText(String.valueOf(activetimes));
        valueItemView.setMinuteText(String.valueOf(activeminutes));
    }


    private void showTrainInfo(TrainData trainData) {

        List<TrainItem> items = new ArrayList<>();

        float totalDistance = 0.0f;
        float totalCalorie = 0.0f;
        long totalDuration = 0L;

        // Unlike the daily row, this reads the locale from the current configuration at call time.
        sportItemView.setKmUnitText(UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale));

        // Old item views are cleared before the new list is set, so repeated refreshes do not
        // stack entries.
        sportItemView.removeItemAllViews();

        if (trainData != null) {
            totalDistance = trainData.getTotalDistance();
            totalCalorie = trainData.getTotalCalorie();
            // The total duration is treated as seconds and scaled to milliseconds for calMinute;
            // for example, 3600 becomes 3,600,000 ms, which is shown as 60 minutes.
            totalDuration = trainData.getTotalDuration() * 1000L;
            if (trainData.getList() != null) {
                // Items are copied into a fresh list, so a null list from the server reaches the
                // view as an empty list.
                items.addAll(trainData.getList());
            }
        }

        sportItemView.setKmValueText(totalDistance);
        sportItemView.setKcalValueText(totalCalorie);
        sportItemView.setMinuteText(calMinute(totalDuration));
        sportItemView.setDataList(items);
    }

    private void showMeasureInfo(MeasureData measureData) {

        int heartValue = 0;
        long heartDateTime = 0;
        int oxygenValue = 0;
        long oxygenDateTime = 0;
        int waterValue = 0;
        long waterDateTime = 0;
        float weightValue = 0;
        long weightDateTime = 0;

        if (measureData != null) {
            heartValue = measureData.getHeart();
            heartDateTime = measureData.getHeartTime();
            oxygenValue = measureData.getSo2();
            oxygenDateTime = measureData.getSo2Time();
            waterValue = measureData.getWater();
            waterDateTime = measureData.getWaterTime();
            // The stored weight is divided by 2 before it is shown.
            weightValue = measureData.getWeight() / 2.0F;
            weightDateTime = measureData.getWeightTime();
        }

        // A time of 0 means there is no measurement, and getFormatTime turns it into an empty date
        // label.
        healthDataView.setHeartValue(heartValue);
        healthDataView.setHeartDate(getFormatTime(heartDateTime));

        healthDataView.setSao2Value(oxygenValue);
        healthDataView.setSao2Date(getFormatTime(oxygenDateTime));

        healthDataView.setWaterValue(waterValue);
        healthDataView.setWaterDate(getFormatTime(waterDateTime));

        healthDataView.setWeightValue(weightValue);
        healthDataView.setWeigthDate(getFormatTime(weightDateTime));
    }

    @Override
    public void onRefresh() {
        // When an owner listener is set, the spinner keeps running until the owner calls
        // setRefreshing(false).
        if (refreshListener != null) {
            refreshListener.onRefresh();
            return;
        }

        refreshLayout.setRefreshing(false);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener l) {
        this.refreshListener = l;
    }

    public void setRefreshing(boolean flag) {
        refreshLayout.setRefreshing(flag);
    }

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener onScrollChangeListener) {
        scrollView.setOnScrollChangeListener(onScrollChangeListener);
    }

    /**
     * Integer division drops partial minutes; for example, 119,999 ms gives 1.
     */
    private int calMinute(long ms) {
        return Long.valueOf(ms / 60000L).intValue();
    }

    /**
     * The argument is a time in seconds: it is compared with the current time in seconds and
     * multiplied by 1000 before formatting. Today's times get the "today" label plus hours and
     * minutes, times in the current year get month, day and time, and older times get the full
     * date.
     */
    private String formatDate(long ms) {
        if (DateTimeUtil.isSameDay(ms, new Date().getTime() / 1000L)) {
            String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_HHmm);
            dateFormat = new SimpleDateFormat(pattern, locale);
            return getResources().getString(com.velrobex.watch.weather.R.string.weather_today) + " " + dateFormat.format(new Date(ms * 1000L));
        } else if (DateTimeUtil.isSameYuer(ms, new Date().getTime() / 1000L)) {
            String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_MMddHHmm);
            dateFormat = new SimpleDateFormat(pattern, locale);
            return dateFormat.format(new Date(ms * 1000L));
        } else {
            String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_yyyyMMddHHmm);
            dateFormat = new SimpleDateFormat(pattern, locale);
            return dateFormat.format(new Date(ms * 1000L));
        }
    }

    /**
     * Turns a measurement time in seconds into a relative label by comparing it with the current
     * time. At least one day but under 31 days gives the day template with the whole number of
     * days. From 31 days on, it gives a month-day date within the same year, or a full date
     * otherwise. One hour to a day gives whole hours, for example 90 minutes gives 1. One minute
     * to an hour gives whole minutes. Anything shorter, including times in the future (negative
     * offset), gives the "now" text.
     */
    private String getFormatTime(long secondTime){
        if(secondTime == 0) return "";
        String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_yyyyMMdd);
        SimpleDateFormat dateSdf = new SimpleDateFormat(pattern,locale);
        Date date = new Date( secondTime * 1000L);
        Date nowDate = new Date();
        long timeoffest = nowDate.getTime() - date.getTime();
        // 1000*60*60*24 is 86,400,000, which fits in an int. The quotient is the number of whole
        // days elapsed.
        long result = timeoffest/ (1000 * 60 * 60 * 24);
        if(timeoffest >= 1000 * 60 * 60 * 24){
            if(result < 31 ) {
                return String.format(day, result + "");
            }else {
                String monthPattern = getResources().getString(com.velrobex.watch.common.R.string.date_MMdd);
                // The full yyyyMMdd formatter stays in place for dates from other years; only
                // same-year dates switch to the shorter month-day pattern.
                if(DateTimeUtil.isSameYuer(date.getTime() / 1000L,nowDate.getTime() / 1000L)){
                    dateSdf = new SimpleDateFormat(monthPattern,getResources().getConfiguration().locale);
                }
                return dateSdf.format(date);
            }
        }else if(timeoffest >= 1000 * 60 * 60 ){
            result = timeoffest/ (1000 * 60 * 60 );
            return String.format(hour, result + "");
        }else if(timeoffest >= 1000 * 60 ){
            result = timeoffest/ (1000 * 60 );
            return String.format(minute, result + "");
        }else
            return now;
    }

    public void setHealthClickListener(HealthDataView.OnItemClickListener listener){
        healthDataView.setOnItemClickListener(listener);
    }
    public void setOnSleepClickListener(View.OnClickListener listener){
        healthDataView.setOnSleepClickListener(listener);
    }

    public void setOnConnectListener(View.OnClickListener clickListener) {
        topTickView.setOnConnectListener(clickListener);
    }

    public void setOnReConnectListener(View.OnClickListener clickListener) {
        topTickView.setOnReConnectListener(clickListener);
    }

    public void setStepOnClickListener(View.OnClickListener clickListener) {
        bannerView.setStepOnClickListener(clickListener);
    }

    public void setOnHelpListener(View.OnClickListener listener) {
        topTickView.setOnHelpListener(listener);
    }

    public void setOnDataItemListener(ValueItemView.OnClickItemListener listener) {
        valueItemView.setOnItemClickListener(listener);
    }

    public void setOnTrainItemListener(OnItemClickListener listener) {
        trainPageView.setOnItemClickListener(listener);
    }

    /**
     * The training-summary click goes to SportItemView, while train item clicks go to
     * TrainPageView through setOnTrainItemListener.
     */
    public void setOnTrainDataListener(OnClickListener listener) {
        sportItemView.OnItemTrainListener(listener);
    }

    public void setOnRecordItemListener(OnClickListener listener) {
        sportItemView.setOnRecordItemListener(listener);
    }

    public void setOnAllRecordItemListener(OnClickListener listener) {
        sportItemView.setOnAllItemListener(listener);
    }

}
