/*
 * Shows a paged, pull-to-refresh list of daily totals for one measurement type, plus an hourly
 * chart for the selected day. initUI must run first: it builds the adapter, the unit text and the
 * shared DataReqParams, and wires the listeners. onLoadData then selects row 0 and fetches page 1.
 * Day pages come back through this view's own onSuccess and onFailed, which move the page counter
 * kept in dataParams. Picking a row, or getting the first row of page 1, requests that day's hours
 * and draws them through showHourDatas, and pendingHourDay lets only the most recently requested
 * day's reply reach the chart.
 */
package com.velrobex.watchapp.healthuikit.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.widgets.textview.MediumBoldTextView;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.DataReqParams;
import com.bralelio.net.model.step.item.HourItem;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DataValueView extends OtherViewUI implements OnRequestCallBack<List<DataDayValue>>{

    private DataDayAdater dayAdater;
    /**
     * Request state shared by the day and hour requests: the measure type set once in initUI, the
     * next page to fetch, and the date of the last day whose hours were asked for.
     */
    private DataReqParams dataParams;
    private String unit = "";
    private Locale locale;
    private View emptyView;
    /**
     * The day whose hourly request was sent last; hour replies for any other day are dropped.
     */
    private DataDayValue pendingHourDay;

    public DataValueView(Context context) {
        super(context);
    }

    public DataValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before onLoadData or any list callback, because those paths dereference the
     * dayAdater and dataParams created here. The chart is drawn with a null day right away, so it
     * has content before the first reply arrives. Load-more is not offered while a page does not
     * fill the screen.
     */
    public void initUI(int type) {
        locale = getResources().getConfiguration().locale;
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView empty = emptyView.findViewById(R.id.empty_tv);
        empty.setText(R.string.no_data_text);

        unit = getUnit(type);
        showHourDatas(unit, null);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        dayAdater = new DataDayAdater(getContext());
        dayAdater.setEmptyView(emptyView);
        setAdapter(dayAdater);

        dataParams = new DataReqParams();
        dataParams.setMeasuretype(type);
        dataParams.setPage(1);

        dayAdater.getLoadMoreModule().setAutoLoadMore(true);
        dayAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        onEvents();
    }

    /**
     * Maps the measure type to the unit label used by the hour chart and appended to distances.
     * Type 1 takes the distance unit text from UnitSetting for the current locale, types 2, 3 and
     * 4 take string resources, and any other type gives an empty string.
     */
    private String getUnit(int type) {
        String stepText = getResources().getString(R.string.data_chart_cal);
        String kmText = getResources().getString(R.string.data_chart_stan);
        String calText = getResources().getString(R.string.data_chart_bur);

        String text = "";
        if(type == 2){
            text = stepText;
        }else if(type == 1){
            text = UnitSetting.unitKm().getUnitText(locale);
        }else if(type == 3){
            text = kmText;
        }else if(type == 4){
            text = calText;
        }
        return text;
    }

    /**
     * Hooks up the three user triggers: pull-to-refresh restarts from page 1, a row tap selects
     * that day and requests its hours, and reaching the end of the list fetches the page stored in
     * dataParams.
     */
    private void onEvents() {
        setOnRefreshListener(refreshListener);

        dayAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the row that is already selected does nothing, so the same day's hours
                // are not requested again.
                if(dayAdater.isCheck(position)){
                    return;
                }
                // The row is unselected at this point, so the toggle makes it the only selected
                // row.
                dayAdater.setCheck(position);

                getHourDes(dataParams, dayAdater.getItem(position));
            }
        });

        dayAdater.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onGetListData();
            }
        });
    }

    /**
     * Entry point for the first load. SwipeRefreshLayout does not call its listener when
     * setRefreshing(true) is set in code, so the listener is invoked directly after the spinner is
     * shown.
     */
    public void onLoadData() {
        // Marks row 0 before the reply arrives so the first day already looks selected; onSuccess
        // selects it again once the list is replaced.
        dayAdater.setCheck(0, true);

        setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Requests whatever page dataParams holds; the reply lands in this class's onSuccess or
     * onFailed, which move the page counter.
     */
    private void onGetListData() {
        NineSDK.data().getHistoryDays(dataParams.getMeasuretype(), dataParams.getPage(), this);
    }

    /**
     * 获取小时列表信息
     */
    private void getHourDes(DataReqParams param, DataDayValue dayValue) {
        String effdate = dayValue.getDays();
        // Stored on the shared params, so dataParams always holds the last day whose hours were
        // requested.
        param.setEffdate(effdate);

        // The chart receives a copy whose days field is the display string from formatTimeDate,
        // while the adapter's own item keeps the raw value.
        String stringDate = dayAdater.formatTimeDate(effdate);
        DataDayValue valueData = new DataDayValue();
        valueData.setDays(stringDate);
        valueData.setCount(dayValue.getCount());
        valueData.setHourItems(dayValue.getHourItems());
        valueData.setWk(dayValue.getWk());
        valueData.setType(dayValue.getType());
        // Recorded before the request is sent, so a reply for an earlier tap can be told apart.
        pendingHourDay = dayValue;

        NineSDK.data().getHistoryHours(param.getEffdate(), param.getMeasuretype(), new OnRequestCallBack<List<HourItem>>() {
            @Override
            public void onSuccess(List<HourItem> data) {
                // If another day was requested after this one, the reply is dropped; otherwise a
                // slow response could draw the wrong day over the current selection.
                if (dayValue != pendingHourDay) return;
                valueData.setHourItems(data);
                showHourDatas(unit, valueData);
            }
            @Override
            public void onFailed(int errorNo, Throwable throwable) {
                FToast.showWrong(getContext(), throwable.getMessage());
            }
        });
    }

    /**
     * Handles one day page. The page number in dataParams is the one just requested, and it
     * advances only after a non-empty page. Example: page 1 returns 7 days, so the list is
     * replaced, row 0 is selected and its hours are fetched, and the next request is for page 2.
     * If page 2 then returns nothing, load-more is ended and the counter stays at 2.
     */
    @Override
    public void onSuccess(List<DataDayValue> data) {
        setRefreshing(false);

        int currentPage = dataParams.getPage();
        // Never null: a null reply becomes an empty list, so only the page number and the list
        // size choose the branch below.
        List<DataDayValue> muserList = setListType(data);

        // Clears the load-more loading flag before any branch, so the guard in refreshListener
        // stops blocking refreshes.
        dayAdater.getLoadMoreModule().loadMoreComplete();
        if (currentPage > 1 && muserList != null && muserList.size() == 0) {
            dataParams.setPage(currentPage);
            dayAdater.getLoadMoreModule().loadMoreEnd();
        } else if (currentPage == 1 && muserList != null && muserList.size() > 0) {
            // Page 1 replaces the whole list, so its first day becomes the selection and that
            // day's hours are fetched.
            getHourDes(dataParams, muserList.get(0));
            dayAdater.setList(muserList);
            dayAdater.setCheck(0, true);

            dataParams.setPage(currentPage + 1);
        } else if (currentPage > 1 && muserList != null && muserList.size() > 0) {
            dayAdater.addData(muserList);
            dataParams.setPage(currentPage + 1);
        } else if (currentPage == 1 && muserList != null) {
            // An empty first page clears any old rows so the adapter's empty view shows, and the
            // chart is reset to no day.
            dayAdater.setList(muserList);
            showHourDatas(unit, null);
        }
    }

    /**
     * Stamps each day with the current measure type, which convert uses to pick the count format;
     * the items are changed in place, and a null input gives an empty list.
     */
    private List<DataDayValue> setListType(List<DataDayValue> originData) {
        List<DataDayValue> dayValuesList = new ArrayList<>();
        if(originData == null){
            return dayValuesList;
        }

        final int type = dataParams.getMeasuretype();
        for(DataDayValue dayValue: originData){
            dayValue.setType(type);
            dayValuesList.add(dayValue);
        }
        return dayValuesList;
    }

    /**
     * A failed day request stops the spinner and shows the error. It marks load-more as failed but
     * keeps it enabled, so the same page, which dataParams still holds, can be tried again.
     */
    @Override
    public void onFailed(int errorNo, Throwable throwable) {
        setRefreshing(false);
        FToast.showWrong(getContext(), throwable.getMessage());

        dayAdater.getLoadMoreModule().loadMoreComplete();
        dayAdater.getLoadMoreModule().loadMoreFail();
        dayAdater.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * Skips the refresh while a load-more request is in flight, because both use the page counter
     * in dataParams and their replies would interleave; otherwise it restarts from page 1.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if(dayAdater.getLoadMoreModule().isLoading()){
                setRefreshing(false);
                return;
            }
            dataParams.setPage(1);
            onGetListData();
        }
    };

    /**
     * 列表适配器
     */
    private class DataDayAdater extends BaseQuickAdapter<DataDayValue, BaseViewHolder> implements LoadMoreModule {
        /**
         * Selection by adapter position. setCheck clears the map each time, so it holds at most
         * one entry, and a missing entry means unselected.
         */
        private Map<Integer, Boolean> seletMap;
        private SimpleDateFormat dateFormat;
        private String[] weeks;
        /**
         * Background colour of the selected row; UNCHECK_COLOR is the colour int 0, which is fully
         * transparent.
         */
        private int CHECK_COLOR;
        private int UNCHECK_COLOR;
        private String formatCal;
        private String formatkm;
        private String formatstan;
        private String formatbur;
        private Locale locale;

        private final String zh_yy_format = "yyyy.MM.dd";
        private final String en_yy_format = "MMM dd, yyyy";
        private final String zh_mm_format = "MM\u6708dd\u65e5";
        private final String en_mm_format = "MMM,dd";
        private final String theday_zh = "\u4eca\u5929";
        private final String theday_en = "ToDay";

        public DataDayAdater(Context context) {
            super(R.layout.other_item_layout);

            seletMap = new HashMap<>();
            weeks = context.getResources().getStringArray(R.array.chart_week);
            CHECK_COLOR = context.getResources().getColor(R.color.data_check_item_color);
            UNCHECK_COLOR = 0X0;

            formatCal = context.getResources().getString(R.string.data_chart_cal_unit);
            formatkm = context.getResources().getString(R.string.data_chart_km_unit);
            formatstan = context.getResources().getString(R.string.data_chart_stan_unit);
            formatbur = context.getResources().getString(R.string.data_chart_bur_unit);

            locale = context.getResources().getConfiguration().locale;
            dateFormat = new SimpleDateFormat(en_yy_format, context.getResources().getConfiguration().locale);
        }

        /**
         * Runs after the base binding, which calls convert for data rows, and then adds the
         * selection look; header, footer, empty and load-more rows are skipped. Because convert
         * rewrites text1 on every bind, the "· " prefix is added to fresh text and does not pile
         * up.
         */
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (isFixedViewType(holder.getItemViewType())) {
                return;
            }

            boolean select = seletMap.get(position) == null ? false: seletMap.get(position);
            View itemLayout = holder.findView(R.id.item_layout);
            TextView textView = holder.findView(R.id.text1);

            itemLayout.setBackgroundColor(select? CHECK_COLOR: UNCHECK_COLOR);
            ((MediumBoldTextView) textView).setMediumbold_size(select? 1.5f: 0.8f);

            String checkText = select? "· "+textView.getText().toString(): textView.getText().toString();
            textView.setText(checkText);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DataDayValue dayValue) {
            TextView week = holder.findView(R.id.text1);
            TextView date = holder.findView(R.id.text2);
            TextView num = holder.findView(R.id.text3);

            week.setVisibility(View.VISIBLE);
            date.setVisibility(View.VISIBLE);
            num.setVisibility(View.VISIBLE);

            week.setText(weeks[dayValue.getWk()-1]);
            date.setText(formatTimeDate(dayValue.getDays()));
            if(dayValue.getType() == 2){
                num.setText(String.format(formatCal, dayValue.getCount()));
            }else if(dayValue.getType() == 1){
                String srcDis = UnitSetting.unitKm().formatKmFValue(dayValue.getCount()) + unit;
                num.setText(String.format(formatkm, srcDis));
            }else if(dayValue.getType() == 3){
                num.setText(String.format(formatstan, ((int) dayValue.getCount()) + ""));
            }else if(dayValue.getType() == 4){
                num.setText(String.format(formatbur, ((int) dayValue.getCount()) + ""));
            }
        }

        /**
         * Treats the input as epoch seconds when it is all digits and formats it as yyyy.MM.dd for
         * a Chinese locale or MMM dd, yyyy otherwise. A null or non-numeric input falls back to
         * the current time, so the result is today's date. Example: "86400" becomes 86,400,000 ms,
         * one day after the epoch in the device time zone.
         */
        public String formatTimeDate(String dateLong){
            long currentTime = System.currentTimeMillis() / 1000L;
            boolean isNumber = dateLong != null && dateLong.matches("[0-9]+");
            if(isNumber){
                currentTime = Long.parseLong(dateLong);
            }

            String format = isZH()? zh_yy_format: en_yy_format;
            dateFormat = new SimpleDateFormat(format, locale);
            return dateFormat.format(new Date(currentTime*1000));
        }

        /**
         * Compares only the language code, so any Chinese locale, not just simplified Chinese,
         * gets the Chinese date pattern.
         */
        private boolean isZH() {
            String language = locale.getLanguage();
            if(Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
                return true;
            }
            return false;
        }

        /**
         * Makes the given position the only entry in the map and redraws every row.
         */
        public void setCheck(int position, boolean check) {
            seletMap.clear();
            seletMap.put(position, check);
            notifyDataSetChanged();
        }

        /**
         * Toggles one position and drops every other selection.
         */
        public void setCheck(int position) {
            boolean sel = seletMap.get(position) == null ? false: seletMap.get(position);
            seletMap.clear();
            seletMap.put(position, !sel);
            notifyDataSetChanged();
        }

        public boolean isCheck(int position){
            return seletMap.get(position) == null ? false: seletMap.get(position);
        }

        /**
         * Supplies the load-more module behind getLoadMoreModule(), which the outer view uses for
         * paging.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
            return new BaseLoadMoreModule(adapter);
        }

    }
}
