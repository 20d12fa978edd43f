/*
 * Shows a paged list of daily values for one measurement type, each shown with a percent sign,
 * plus hourly detail for the selected day. The detail is drawn through the inherited
 * showOxyHourDatas under the unit label. Refresh and onLoadData restart at page 1 and call
 * getHistoryDays, and auto load-more calls it again with the page kept in dataParams. The response
 * is a bare list, so onSuccess branches on the requested page and the list size, and stops
 * load-more when a later page comes back empty. Selecting a row, or receiving a first page,
 * requests that day's hours, and pendingHourDay lets only the latest selection's reply reach the
 * chart.
 */
package com.velrobex.watchapp.healthuikit.data;

import android.content.Context;
import android.text.TextUtils;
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

/**
 * Acts as its own callback for getHistoryDays, so the onSuccess and onFailed below receive the day
 * lists.
 */
public class OxyViewUI extends HOxyViewUI implements OnRequestCallBack<List<DataDayValue>> {
    private OxyDataAdater dayAdater;
    private View emptyView;
    private DataReqParams dataParams;
    /**
     * The list item of the most recent hourly request; replies for any other item are dropped, so
     * an older response cannot redraw the chart.
     */
    private DataDayValue pendingHourDay;
    /**
     * Chart label read from resources in initUI and passed on every chart draw; it stays empty
     * until then.
     */
    private String unit = "";
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh that arrives while load-more is running only stops the spinner; no request
            // is sent.
            if (dayAdater.getLoadMoreModule().isLoading()) {
                setRefreshing(false);
                return;
            }
            // A refresh always restarts at page 1, which onSuccess treats as a replacement of the
            // whole list.
            dataParams.setPage(1);
            onGetListData();
        }
    };

    public OxyViewUI(Context context) {
        super(context);
    }

    public OxyViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OxyViewUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates dayAdater and dataParams, so it must run before onLoadData, clicks or refresh. The
     * chart is drawn empty with the unit label before the list exists. No row count is set, since
     * getHistoryDays receives only the measure type and page.
     */
    public void initUI() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText(R.string.no_data_text);
        unit = getResources().getString(R.string.oxy_chart_lable);
        showOxyHourDatas(unit, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        dayAdater = new OxyDataAdater(getContext());
        dayAdater.setEmptyView(emptyView);
        setAdapter(dayAdater);
        dataParams = new DataReqParams();
        // Measure type 6 is stored on the shared dataParams and read back by both the day-list and
        // hourly requests; setListType also stamps it onto each item.
        dataParams.setMeasuretype(6);
        dataParams.setPage(1);
        // Load-more fires automatically at the list end, but not while the first page does not
        // fill the screen.
        dayAdater.getLoadMoreModule().setAutoLoadMore(true);
        dayAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        onEvents();
    }

    private void onEvents() {
        setOnRefreshListener(refreshListener);
        dayAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicking the selected row again is ignored; otherwise the toggle selects the
                // clicked row, clears the others and requests its hours.
                if (dayAdater.isCheck(position)) return;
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
     * Selects row 0 and shows the spinner, then runs the refresh path 100 ms later on this view's
     * message queue.
     */
    public void onLoadData() {
        dayAdater.setCheck(0, true);
        setRefreshing(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListener.onRefresh();
            }
        }, 100);
    }

    private void onGetListData() {
        // Only the measure type and current page go to the request; results come back to this
        // class's onSuccess or onFailed.
        NineSDK.data().getHistoryDays(dataParams.getMeasuretype(), dataParams.getPage(), this);
    }

    private void getHourDes(DataReqParams dataParams, DataDayValue dayValue) {
        String days = dayValue.getDays();
        // The item's raw days value becomes effdate on the shared params, and that stored value is
        // what the hourly request sends.
        dataParams.setEffdate(days);
        String formatdate = dayAdater.formatTimeDate(days);
        // The chart gets a copy whose days holds the formatted date, so the list item keeps its
        // raw value for later requests. The other fields are copied across unchanged.
        DataDayValue showDayValue = new DataDayValue();
        showDayValue.setDays(formatdate);
        showDayValue.setCount(dayValue.getCount());
        showDayValue.setHourItems(dayValue.getHourItems());
        showDayValue.setWk(dayValue.getWk());
        showDayValue.setType(dayValue.getType());
        // Recorded before the request so the callback's comparison identifies the latest
        // selection.
        pendingHourDay = dayValue;
        NineSDK.data().getHistoryHours(dataParams.getEffdate(), dataParams.getMeasuretype(), new OnRequestCallBack<List<HourItem>>() {
            @Override
            public void onSuccess(List<HourItem> list) {
                // Hour items go only onto the copy, and only for the latest selection; the list
                // item's own hour items stay as they were.
                if (dayValue != pendingHourDay) return;
                showDayValue.setHourItems(list);
                showOxyHourDatas(unit, showDayValue);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                // A failed hourly request only shows the error: the chart keeps what it last drew,
                // and no pending check is made.
                FToast.showWrong(getContext(), e.getMessage());
            }
        });
    }

    /**
     * Returns a new list holding the same items, each stamped with the current measure type. Null
     * gives an empty list, so onSuccess never works with null after this call.
     */
    private List<DataDayValue> setListType(List<DataDayValue> list) {
        List<DataDayValue> dayValueList = new ArrayList<>();
        if (list == null) return dayValueList;
        for (DataDayValue dayValue : list) {
            dayValue.setType(dataParams.getMeasuretype());
            dayValueList.add(dayValue);
        }
        return dayValueList;
    }

    @Override
    public void onSuccess(List<DataDayValue> dayValueList) {
        setRefreshing(false);
        // The page comes from dataParams, the page that was requested, because the reply carries
        // no paging fields. Example: after pages 1 and 2 arrive with items the page is 3; an empty
        // reply for page 3 ends load-more and leaves the page at 3.
        int page = dataParams.getPage();
        dayValueList = setListType(dayValueList);
        dayAdater.getLoadMoreModule().loadMoreComplete();
        if (page > 1 && dayValueList != null && dayValueList.size() == 0) {
            dataParams.setPage(page);
            dayAdater.getLoadMoreModule().loadMoreEnd();
            return;
        }
        // A non-empty first page requests hours for its first item, replaces the list, selects row
        // 0 and moves on to page 2.
        if (page == 1 && dayValueList != null && dayValueList.size() > 0) {
            this.getHourDes(dataParams, dayValueList.get(0));
            dayAdater.setList(dayValueList);
            dayAdater.setCheck(0, true);
            dataParams.setPage(page + 1);
            return;
        }
        // An empty first page clears the list so the empty view shows, and redraws the chart
        // empty.
        if (page == 1 && dayValueList != null && dayValueList.size() == 0) {
            dayAdater.setList(dayValueList);
            showOxyHourDatas(unit, null);
            return;
        }
        // Later non-empty pages are appended and the page advances; load-more stays enabled until
        // an empty page arrives.
        if (page > 1 && dayValueList != null && dayValueList.size() > 0) {
            dayAdater.addData(dayValueList);
            dataParams.setPage(page + 1);
        }
    }

    @Override
    public void onFailed(int code, Throwable e) {
        // Stops the spinner and shows the error. loadMoreFail after loadMoreComplete leaves the
        // footer in its failed state, and load-more is re-enabled so it can be retried.
        setRefreshing(false);
        FToast.showWrong(getContext(), e.getMessage());
        dayAdater.getLoadMoreModule().loadMoreComplete();
        dayAdater.getLoadMoreModule().loadMoreFail();
        dayAdater.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * Row adapter for DataDayValue items, with the load-more module enabled. seletMap holds at
     * most one position-to-flag entry, because every setter clears it first.
     */
    private static class OxyDataAdater extends BaseQuickAdapter<DataDayValue, BaseViewHolder> implements LoadMoreModule {
        private Map<Integer, Boolean> seletMap = new HashMap<>();
        private SimpleDateFormat dateFormat;
        private Locale locale;
        private int CHECK_COLOR;
        private int UNCHECK_COLOR;
        private final String zh_yy_format = "yyyy.MM.dd";
        private final String en_yy_format = "MMM dd, yyyy";
        private final String zh_mm_format = "MM月dd日";
        private final String en_mm_format = "MMM,dd";
        private final String theday_zh = "今天";
        private final String theday_en = "ToDay";
        private String[] weeks;
        private String formatoxy;

        public OxyDataAdater(Context context) {
            super(R.layout.oxy_item_layout);
            weeks = context.getResources().getStringArray(R.array.chart_week);
            // Selected rows use the resource colour; unselected rows get 0, which as a colour int
            // is fully transparent.
            CHECK_COLOR = context.getResources().getColor(R.color.data_check_item_color);
            UNCHECK_COLOR = 0;
            // data_chart_oxy_unit serves as a String.format pattern whose argument is the value
            // text with a percent sign.
            formatoxy = context.getResources().getString(R.string.data_chart_oxy_unit);
            locale = context.getResources().getConfiguration().locale;
            dateFormat = new SimpleDateFormat(en_yy_format, context.getResources().getConfiguration().locale);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // convert runs inside super.onBindViewHolder, so text1 already holds a fresh week
            // label when the prefix is added, and the "· " does not pile up across rebinds. Fixed
            // views such as empty and load-more are skipped.
            if (!isFixedViewType(holder.getItemViewType())) {
                boolean check = seletMap.get(position) == null ? false : seletMap.get(position);
                View item_layout = holder.findView(R.id.item_layout);
                MediumBoldTextView text1 = holder.findView(R.id.text1);
                item_layout.setBackgroundColor(check ? CHECK_COLOR : UNCHECK_COLOR);
                // The selected row's label gets 1.5f and the others get 0.8f. This is set on every
                // bind, so recycled views are reset.
                text1.setMediumbold_size(check ? 1.5f : 0.8f);
                String datestrs = text1.getText().toString();
                if (check) datestrs = "· " + datestrs;
                text1.setText(datestrs);
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DataDayValue dayValue) {
            TextView text1 = holder.findView(R.id.text1);
            TextView text2 = holder.findView(R.id.text2);
            TextView text3 = holder.findView(R.id.text3);
            // All three labels are reset to visible on each bind, so a recycled view does not
            // carry over a hidden state.
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            // wk is 1-based: wk 1 shows weeks[0], and 0 or below shows "--".
            int wk = dayValue.getWk();
            int index = -1;
            if (wk > 0) {
                index = dayValue.getWk() - 1;
            }
            text1.setText(index == -1 ? "--" : weeks[index]);
            text2.setText(formatTimeDate(dayValue.getDays()));
            // The count is cast to int, dropping any fraction, and "%" is appended before
            // formatting: a count of 97 passes "97%" to the pattern.
            int oxy = (int) dayValue.getCount();
            text3.setText(String.format(formatoxy, oxy + "%"));
        }

        // Input is a Unix time in seconds; non-numeric values fall back to the current time.
        public String formatTimeDate(String paramsDate) {
            // Null or empty input returns "--", so the digit regex below only sees non-empty
            // strings and needs at least one digit to match.
            if (TextUtils.isEmpty(paramsDate)) return "--";
            long nowDate = System.currentTimeMillis() / 1000;
            long tempDate = nowDate;
            if (paramsDate != null && paramsDate.matches("[0-9]*")) {
                tempDate = Long.parseLong(paramsDate);
            }
            // A new formatter is built per call: yyyy.MM.dd for a Chinese-language locale, MMM dd,
            // yyyy otherwise.
            dateFormat = new SimpleDateFormat(isZH() ? zh_yy_format : en_yy_format, locale);
            String showTime = dateFormat.format(new Date(tempDate * 1000L));
            return showTime;
        }

        /**
         * Only the language code is compared, so every zh locale, whatever its country, takes the
         * Chinese pattern.
         */
        private boolean isZH() {
            Locale zh_loal = Locale.SIMPLIFIED_CHINESE;
            if (zh_loal.getLanguage().equals(locale.getLanguage())) {
                return true;
            }
            return false;
        }

        /**
         * Replaces any selection with this position and flag, then rebinds all rows so the
         * highlight, size and prefix update.
         */
        public void setCheck(int position, boolean check) {
            seletMap.clear();
            seletMap.put(position, check);
            notifyDataSetChanged();
        }

        /**
         * Toggles this position and drops every other selection. From the click handler it always
         * selects, since a selected row returns early there.
         */
        public void setCheck(int position) {
            boolean check = seletMap.get(position) == null ? false : seletMap.get(position);
            seletMap.clear();
            seletMap.put(position, !check);
            notifyDataSetChanged();
        }

        public boolean isCheck(int position) {
            return seletMap.get(position) == null ? false : seletMap.get(position);
        }

        /**
         * Supplies the BaseLoadMoreModule behind getLoadMoreModule for this adapter.
         */
        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }
}
