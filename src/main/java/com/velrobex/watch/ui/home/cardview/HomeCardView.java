/*
 * Lays out the home screen: a pull-to-refresh scroll view holding a device status header, a step
 * banner, daily totals, a training summary and a two-column grid of cards. initView inflates
 * everything and builds the grid from CardDataUtil.defaultShow. setData then spreads one HomeData
 * across the sections, with null data or null parts shown as zeros and placeholders. Refresh pulls
 * go to an outside listener, and most setOn... methods hand click listeners straight to the child
 * views. setSleepDatasVisinlity adds a sleep card at the head of the grid or removes it, and
 * setData only fills that card when it is present.
 */
package com.velrobex.watch.ui.home.cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.BannerView;
import com.velrobex.watch.ui.home.SportItemView;
import com.velrobex.watch.ui.home.TrainPageView;
import com.velrobex.watch.ui.home.ValueItemView;
import com.velrobex.watch.ui.home.adapter.CardAdapter;
import com.velrobex.watch.ui.home.adapter.CardEntity;
import com.velrobex.watch.ui.home.tipview.TopTickView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.home.HomeData;
import com.bralelio.net.model.home.TotalTodays;
import com.bralelio.net.model.home.TrainData;
import com.bralelio.net.model.home.TrainItem;
import com.bralelio.net.model.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class HomeCardView extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;

    private View topSpaceView;
    private TopTickView topTickView;
    private BannerView bannerView;
    private ValueItemView valueItemView;
    private TrainPageView trainPageView;
    private SportItemView sportItemView;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Rebuilt by formatDate on each call, so it holds the last pattern used.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Taken from the configuration once in initView and used by the card adapter, the daily totals
     * and date formatting.
     */
    private Locale locale;
    private String[] trainTypes;
    private String day;
    private String hour;
    private String minute;
    private String now;
    private RecyclerView cardListView;
    private CardAdapter cardAdapter;
    /**
     * Filled in initCardView from CardDataUtil.defaultShow and handed to the adapter with setList.
     */
    private List<CardEntity> cardEntities = new ArrayList<>();
    private Button editCardButton;

    /**
     * Refreshed at each setData call and supplies the step target.
     */
    private UserInfo userInfo;

    public HomeCardView(Context context) {
        super(context);
        initView(context);
    }

    public HomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.home_card_view,this);

        locale = getResources().getConfiguration().locale;

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshlayout);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview) ;
        topSpaceView = (View) findViewById(R.id.topspaceview);
        topTickView = (TopTickView) findViewById(R.id.tickView);
        bannerView = (BannerView) findViewById(R.id.banner_view);
        valueItemView = (ValueItemView) findViewById(R.id.value_view);
        trainPageView = (TrainPageView) findViewById(R.id.trainView);
        sportItemView = (SportItemView) findViewById(R.id.sportview);
        cardListView = (RecyclerView) findViewById(R.id.cardlistview);
        editCardButton = (Button) findViewById(R.id.editcard_btn);

        trainTypes = getResources().getStringArray(R.array.train_types);

        day = getResources().getString(R.string.home_day_ago);
        hour  = getResources().getString(R.string.home_hour_ago);
        minute = getResources().getString(R.string.home_minute_ago);
        now = getResources().getString(R.string.home_now_ago);

        // The spacer height is the status bar plus the toolbar height, so scroll content starts
        // below both. For example, a 72 px status bar and a 168 px toolbar give a 240 px spacer.
        int statusHeight = ImmersionBar.getStatusBarHeight(context);

        int toolBarHeight = getResources().getDimensionPixelSize(com.velrobex.watch.widgets.R.dimen.toolbar_height);
        int allHeight = statusHeight + toolBarHeight;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,allHeight);
        topSpaceView.setLayoutParams(lp);

        refreshLayout.setOnRefreshListener(this);

        // The header starts in the unconnected state until the caller reports a connection state.
        topTickView.showUnConnect();

        // The listener is read at click time, so setOnEditCardListener may be called after
        // construction. With none set, the click does nothing.
        editCardButton.setOnClickListener(v -> {
            if(onEditCardListener == null) return;
            onEditCardListener.onClick(v);
        });

        // initCardView needs locale, which is set above, for both the adapter and the default
        // cards.
        initCardView(context);
    }

    /**
     * The adapter is created here, so setOnCardItemListener, setData and setSleepDatasVisinlity
     * depend on this having run during construction.
     */
    private void initCardView(Context mContext){
        cardEntities.clear();
        cardAdapter = new CardAdapter(locale);
        // This local list shadows the field. Its items are copied into the field, and the field is
        // what the adapter gets.
        List<CardEntity> cardEntities = CardDataUtil.defaultShow(mContext, locale);
        this.cardEntities.addAll(cardEntities);
        cardAdapter.setList(this.cardEntities);

        cardListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 10 dp top gap, converted to pixels by dpToPx at the view's
                // density.
                outRect.top = dpToPx(mContext,10);
            }
        });

        // With two columns and no span lookup, the four default cards fill two rows, and adding a
        // sleep card makes three.
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        cardListView.setLayoutManager(manager);
        cardListView.setAdapter(cardAdapter);
    }

    public void setTickDeviceName(String name){
        if(TextUtils.isEmpty(name)) return;
        topTickView.setDeviceName(name);
    }

    public void setTickBatty(int batty){
        topTickView.setBatty(batty);
    }

    public void setTickSyncProgress(int syncProgress){
        topTickView.setSyncProgress(syncProgress);
    }

    public void showTickUnConnect(){
        topTickView.showUnConnect();
    }

    public void showTickConnecting(){
        topTickView.showConnecting();
    }

    public void showTickConnectFail(){
        topTickView.showConnectFail();
    }

    public void showTickConnected(){
        topTickView.showConnected();
    }

    public void showTickSyncData(){
        topTickView.showSyncData();
    }

    /**
     * Showing inserts the card at index 0 only when getItemEntity returns -1, so repeated calls
     * never add a second sleep card. Hiding removes it only when a position was found.
     */
    public void setSleepDatasVisinlity(boolean isShow){
        // item type 1 is the sleep card
        int position = cardAdapter.getItemEntity(CardEntity.SLEEP_CARD);
        if(isShow) {
            String text = getContext().getString(R.string.card_sleep_text);
            if (position == -1) {
                cardAdapter.addData(0, new CardEntity(CardEntity.SLEEP_CARD, 2, text));
            }
            cardAdapter.notifyDataSetChanged();
        }else {
            if (position > -1) {
                cardAdapter.removeAt(position);
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * userInfo must be read before showTotalToDay, which takes the step target from it. A null
     * data clears every section: zero totals, no training items, null measure data for the cards
     * and null sleep data.
     */
    public void setData(HomeData data){
        userInfo = NineSDK.login().getUserInfo();
        TotalTodays today = data != null ? data.getHomeViewTodays() : null;
        showTotalToDay(today);
        TrainData trainData = data != null ? data.getTrainData() : null;
        showTrainInfo(trainData);
        cardAdapter.setMeasureData(data != null ? data.getHomeMeasureModel() : null);

        // The sleep card is updated only when present. The adapter's setData replaces the item at
        // that position with the updated entity.
        int position = cardAdapter.getItemEntity(CardEntity.SLEEP_CARD);

        if(position > -1){
            CardEntity sleepEntity = cardAdapter.getItem(position);
            sleepEntity.setSleepData(data != null ? data.getSleep() : null);
            cardAdapter.setData(position,sleepEntity);
        }

    }

    /**
     * Every value defaults to zero when todays is null. The stand-times total is kept in km and
     * shown through setTimesText, total times goes to the minute text, and step rate sets the
     * banner's completion degree.
     */
    private void showTotalToDay(TotalTodays todays){
        int step = 0;
        float kcal = 0.0f;
        int minute = 0;
        float kmValue = 0.0f;
        int km = 0;
        int times = 0;
        // Without user info, the banner target is 0.
        int targetStep = userInfo != null ? userInfo.getSteptarget() : 0;

        if(todays != null){
            step = todays.getTotalsteps();
            times = todays.getSteprate();
            kcal = todays.getTotalconsume();
            // Distance is divided by 1000 before formatKmValue, so 2500 becomes 2.5.
            kmValue = todays.getTotaldistance()  / 1000f;
            km = todays.getTotalstandtimes();
            minute = todays.getTotaltimes();
        }

        bannerView.setTargetStep(targetStep);
        bannerView.setCurrentStep(step);
        bannerView.setCompleteDegree(times);
        // String.format without a locale uses the default format locale, so 12.5 shows as "12.50"
        // or with a comma, depending on that locale.
        valueItemView.setKcalText(String.format("%.2f",kcal));
        valueItemView.setKmText(UnitSetting.unitKm().formatKmValue(kmValue));
        valueItemView.setKmUnitText(UnitSetting.unitKm().getUnitText(locale));
        valueItemView.setTimesText(String.valueOf(km));
        valueItemView.setMinuteText(String.valueOf(minute));
    }


    /**
     * Existing item views are removed first so each call shows only the new list. Duration times
     * 1000 gives milliseconds, which calMinute floors to minutes: 150 becomes 150000 ms and shows
     * 2. A null trainData or list gives zeros and an empty list.
     */
    private void showTrainInfo(TrainData trainData){
        float kmValue = 0.0f;
        float kcal = 0.0f;
        long lTime = 0L;
        List<TrainItem> items = new ArrayList<>();
        sportItemView.setKmUnitText(UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale));
        sportItemView.removeItemAllViews();
        if(trainData != null){
            kmValue = trainData.getTotalDistance() / 1000f;
            kcal = trainData.getTotalCalorie();
            lTime = trainData.getTotalDuration() * 1000L;
            if(trainData.getList() != null){
                items.addAll(trainData.getList());
            }
        }

        sportItemView.setKmValueText(kmValue);
        sportItemView.setKcalValueText(kcal);
        sportItemView.setMinuteText(calMinute(lTime));

        sportItemView.setDataList(items);
    }

    /**
     * With no outside listener, the spinner is stopped at once. Otherwise it keeps turning until
     * setRefreshing(false) is called.
     */
    @Override
    public void onRefresh() {
        if(refreshListener == null){
            setRefreshing(false);
        }else {
            refreshListener.onRefresh();
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        refreshListener = listener;
    }

    public void setRefreshing(boolean refreshing){
        refreshLayout.setRefreshing(refreshing);
    }

    public void setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener listener){
        scrollView.setOnScrollChangeListener(listener);
    }

    private int calMinute(long mills){
        // Integer division floors to whole minutes, and the long is then narrowed to int.
        return Long.valueOf(mills / (1000 * 60)).intValue();
    }

    /**
     * seconds is a Unix time in seconds. The same day as now gives the localized today text plus
     * the HHmm pattern. The same year, per DateTimeUtil.isSameYuer, gives the MMddHHmm pattern;
     * otherwise the full yyyyMMddHHmm pattern is used.
     */
    private String formatDate(long seconds){
        if(DateTimeUtil.isSameDay(seconds,new Date().getTime()/1000)){
            String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_HHmm);
            dateFormat = new SimpleDateFormat(pattern,locale);
            String time = getResources().getString(com.velrobex.watch.weather.R.string.weather_today);
            return time +" "+ dateFormat.format(new Date(seconds*1000));
        }else {
            if(DateTimeUtil.isSameYuer(seconds,new Date().getTime()/1000)){
                String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_MMddHHmm);
                dateFormat = new SimpleDateFormat(pattern,locale);
                return dateFormat.format(new Date(seconds*1000));
            }else {
                String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_yyyyMMddHHmm);
                dateFormat = new SimpleDateFormat(pattern,locale);
                return dateFormat.format(new Date(seconds*1000));
            }
        }
    }

    /**
     * Uses the same buckets as CardItemView.getFormatTime: now, minutes, hours and up to 30 days,
     * then month-day for the current year or the yyyyMMdd pattern. Here the full pattern uses the
     * locale captured at construction.
     */
    private String getFormatTime(long seconds){
        if(seconds == 0) return "";
        String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_yyyyMMdd);
        SimpleDateFormat format = new SimpleDateFormat(pattern,locale);
        Date date = new Date(seconds *  1000);
        Date today = new Date();
        long distance = today.getTime() - date.getTime();
        String time = "";
        if(distance >= TimeUnit.DAYS.toMillis(1)){
            long num = distance / TimeUnit.DAYS.toMillis(1);
            if(num < 31){
                //几天前
                return String.format(day,num+"");
            }else{
                //小于今年 超过31天显示月日，大于显示年月日
                String mmdd = "";
                if(DateTimeUtil.isSameYuer(date.getTime()/1000,today.getTime()/1000)) {
                    mmdd = getResources().getString(com.velrobex.watch.common.R.string.date_MMdd);
                    format = new SimpleDateFormat(mmdd,getResources().getConfiguration().locale);
                    time = format.format(date);
                }else{
                    time = format.format(date);
                }
            }
        }else {
            if(distance >= TimeUnit.HOURS.toMillis(1)){
                long num = distance / TimeUnit.HOURS.toMillis(1);
                return String.format(hour,num+"");
            }else {
                if(distance >= TimeUnit.MINUTES.toMillis(1)){
                    long num = distance / TimeUnit.MINUTES.toMillis(1);
                    return String.format(minute,num+"");
                }else {
                    return now;
                }
            }
        }
        return time;
    }

    public void setOnConnectListener(OnClickListener listener){
        topTickView.setOnConnectListener(listener);
    }

    public void setOnReConnectListener(OnClickListener listener){
        topTickView.setOnReConnectListener(listener);
    }

    public void setStepOnClickListener(OnClickListener listener){
        bannerView.setStepOnClickListener(listener);
    }

    public void setOnHelpListener(OnClickListener listener){
        topTickView.setOnHelpListener(listener);
    }

    public void setOnDataItemListener(ValueItemView.OnClickItemListener listener){
        valueItemView.setOnItemClickListener(listener);
    }

    public void setOnTrainItemListener(OnItemClickListener listener){
        trainPageView.setOnItemClickListener(listener);
    }

    /**
     * cardAdapter is set by initCardView during construction, so this works at any time
     * afterwards.
     */
    public void setOnCardItemListener(OnItemClickListener listener){
        cardAdapter.setOnItemClickListener(listener);
    }

    public void setOnTrainDataListener(OnClickListener listener){
        sportItemView.OnItemTrainListener(listener);
    }

    public void setOnRecordItemListener(OnClickListener listener){
        sportItemView.setOnRecordItemListener(listener);
    }

    public void setOnAllRecordItemListener(OnClickListener listener){
        sportItemView.setOnAllItemListener(listener);
    }

    /**
     * Read by the edit button's click lambda in initView.
     */
    private OnClickListener onEditCardListener;

    public void setOnEditCardListener(OnClickListener listener){
        this.onEditCardListener = listener;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5, giving 28 px.
     */
    private int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
