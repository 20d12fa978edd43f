/*
 * Shows a paged list of daily heart-rate summaries and, for the selected day, its hourly detail
 * through the inherited showHeartHourDatas. A pull-to-refresh or onLoadData resets dataParams to
 * page 1 and calls getHistoryHeartList. Auto load-more calls the same request with the next page.
 * onSuccess replaces or appends rows depending on the page number the response reports. Selecting
 * a row, or receiving a fresh page 1, calls getHistoryHeartDes for that day, and pendingHourRow
 * lets only the latest selection update the chart. The nested adapter keeps at most one selected
 * position and highlights it.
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
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.heart.HeartBody;
import com.bralelio.net.model.heart.HeartHourItem;
import com.bralelio.net.model.heart.HeartRow;
import com.bralelio.net.model.step.DataReqParams;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own callback for getHistoryHeartList, so the onSuccess and onFailed below receive
 * the day-list results.
 */
public class HeartViewUI extends HOxyViewUI implements OnRequestCallBack<HeartBody> {
    private HeartDayAdater dayAdater;
    private View emptyView;
    private DataReqParams dataParams;
    /**
     * The row whose hourly request was sent last; callbacks for any other row compare unequal and
     * skip drawing, so a slow older reply cannot replace the chart of a newer selection.
     */
    private HeartRow pendingHourRow;
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh that arrives while a load-more request is running only stops the spinner;
            // no request is sent.
            if (dayAdater.getLoadMoreModule().isLoading()) {
                setRefreshing(false);
                return;
            }
            // Refresh always restarts at page 1, which onSuccess treats as a full replacement of
            // the list.
            dataParams.setPage(1);
            onGetListData();
        }
    };

    public HeartViewUI(Context context) {
        super(context);
    }

    public HeartViewUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartViewUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates dayAdater and dataParams, which every other method dereferences, so it must run
     * before onLoadData, clicks or refresh. Pages hold 30 rows, and load-more fires automatically
     * at the list end but not while the first page does not fill the screen.
     */
    public void initUI() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView empty_tv = emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText(R.string.no_data_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        dayAdater = new HeartDayAdater(getContext());
        dayAdater.setEmptyView(emptyView);
        setAdapter(dayAdater);
        dataParams = new DataReqParams();
        dataParams.setRows(30);
        dataParams.setPage(1);
        dayAdater.getLoadMoreModule().setAutoLoadMore(true);
        dayAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        onEvents();
        // Draws the hour chart with no day, so it starts empty before any data arrives.
        showHeartHourDatas(null);
    }

    private void onEvents() {
        setOnRefreshListener(refreshListener);
        dayAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Clicking the row that is already selected does nothing; otherwise the toggle
                // selects the clicked row, clears the others and requests its hourly detail.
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
     * Selects row 0 and shows the spinner up front, then runs the same refresh path 100 ms later
     * by posting to this view's message queue.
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

    /**
     * Page and row count come from dataParams, which onSuccess advances; results arrive in this
     * class's onSuccess or onFailed.
     */
    private void onGetListData() {
        NineSDK.data().getHistoryHeartList(dataParams.getPage(), dataParams.getRows(), this);
    }

    /**
     * Writes the day's durtime into the shared dataParams, and that stored value is what the
     * request sends. The row is recorded as pending before the call, so the comparison in each
     * callback identifies the latest selection.
     */
    private void getHourDes(DataReqParams dataParams, HeartRow heartRow) {
        dataParams.setDurtime(heartRow.getDurtime());
        pendingHourRow = heartRow;
        NineSDK.data().getHistoryHeartDes(dataParams.getDurtime(), new OnRequestCallBack<List<HeartHourItem>>() {
            @Override
            public void onSuccess(List<HeartHourItem> list) {
                // Hour items are stored on the row even when it is no longer pending, so a later
                // failed request for the same row can still draw them.
                heartRow.setHourItems(list);
                if (heartRow != pendingHourRow) return;
                showHeartHourDatas(heartRow);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                // On failure the row is still drawn with whatever hour items it already holds,
                // after an error toast.
                if (heartRow != pendingHourRow) return;
                FToast.showWrong(getContext(), e.getMessage());
                showHeartHourDatas(heartRow);
            }
        });

    }

    @Override
    public void onSuccess(HeartBody heartBody) {
        // The page number comes from the response body, not dataParams, and decides which branches
        // run. Example: with totalpages 3, a page 3 reply with rows is appended and the page moves
        // to 4. The last check then sets it back to 3 and ends load-more.
        setRefreshing(false);
        int page = heartBody.getPage();
        int tatalpage = heartBody.getTotalpages();
        dayAdater.getLoadMoreModule().loadMoreComplete();
        List<HeartRow> heartRowList = heartBody.getRows();
        if (page > 1 && heartRowList != null && heartRowList.size() > 0) {
            dayAdater.addData(heartRowList);
            dataParams.setPage(page + 1);
        }
        if (page == 1 && heartRowList != null && heartRowList.size() > 0) {
            // For a new first page the first row's hourly detail is requested and row 0 is
            // selected, matching the selection made in onLoadData.
            this.getHourDes(dataParams, heartRowList.get(0));
            dayAdater.setList(heartRowList);
            dayAdater.setCheck(0, true);
            dataParams.setPage(page + 1);
        }
        // An empty first page clears the list so the empty view shows, and resets the chart.
        if (page == 1 && heartRowList != null && heartRowList.size() == 0) {
            dayAdater.setList(heartRowList);
            showHeartHourDatas(null);
        }
        // Runs after the append or replace: the +1 is undone and the footer switches to
        // no-more-data. This includes a single-page result, where page 1 moves to 2 and back to 1.
        if (page == tatalpage) {
            dataParams.setPage(page);
            dayAdater.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onFailed(int code, Throwable e) {
        // Stops the spinner and shows the error. loadMoreFail after loadMoreComplete leaves the
        // footer in its failed state, and load-more is re-enabled so it can be retried.
        setRefreshing(false);
        FToast.showWrong(this.getContext(), e.getMessage());
        dayAdater.getLoadMoreModule().loadMoreComplete();
        dayAdater.getLoadMoreModule().loadMoreFail();
        dayAdater.getLoadMoreModule().setEnableLoadMore(true);
    }

    /**
     * Row adapter for HeartRow items, with the load-more module enabled through LoadMoreModule.
     * seletMap maps an adapter position to its selected flag and holds at most one entry, because
     * every setter clears it first.
     */
    private static class HeartDayAdater extends BaseQuickAdapter<HeartRow, BaseViewHolder> implements LoadMoreModule {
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
        private String formatheart;

        public HeartDayAdater(Context context) {
            super(R.layout.heart_item_layout);
            // Selected rows use the resource colour; unselected rows get 0, which as a colour int
            // is fully transparent.
            CHECK_COLOR = context.getResources().getColor(R.color.data_check_item_color);
            UNCHECK_COLOR = 0;
            // item_h_unit serves as the String.format pattern for every heart value shown in
            // convert.
            formatheart = context.getResources().getString(R.string.item_h_unit);
            weeks = context.getResources().getStringArray(R.array.chart_week);
            // The configuration locale is captured once here, and isZH and formatTimeDate use it
            // on every later call.
            locale = context.getResources().getConfiguration().locale;
            dateFormat = new SimpleDateFormat(en_yy_format, context.getResources().getConfiguration().locale);
        }
        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // convert has already run inside super.onBindViewHolder. The highlight goes only to
            // data rows, since isFixedViewType is true for header, footer, empty and load-more
            // views. Every data row gets an explicit colour, so recycled views do not keep a stale
            // highlight.
            if (!isFixedViewType(holder.getItemViewType())) {
                boolean check = seletMap.get(position) == null ? false : seletMap.get(position);
                View item_layout = holder.findView(R.id.item_layout);
                item_layout.setBackgroundColor(check ? CHECK_COLOR : UNCHECK_COLOR);
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, HeartRow heartRow) {
            TextView week_tv = holder.findView(R.id.week_tv);
            TextView date_tv = holder.findView(R.id.date_tv);
            TextView hj_tv = holder.findView(R.id.hj_tv);
            TextView hp_tv = holder.findView(R.id.hp_tv);
            TextView maxh_tv = holder.findView(R.id.maxh_tv);
            TextView minh_tv = holder.findView(R.id.minh_tv);

            // wk is taken as 1-based: wk 3 shows weeks[2], and 0 or below shows "--".
            int wk = heartRow.getWk();
            int index = -1;
            if (wk > 0) {
                index = heartRow.getWk() - 1;
            }
            week_tv.setText(index == -1 ? "--" : weeks[index]);
            date_tv.setText(formatTimeDate(heartRow.getDurtime()));
            hj_tv.setText(formatRest(heartRow.getRest()));
            hp_tv.setText(String.format(formatheart, heartRow.getAvg()));
            maxh_tv.setText(String.format(formatheart, heartRow.getMax()));
            minh_tv.setText(String.format(formatheart, heartRow.getMin()));
        }

        /**
         * A rest value of zero or below shows "----" instead of a number.
         */
        private String formatRest(int rest) {
            if (rest <= 0) return "----";
            return String.format(formatheart, rest);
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
            // A new formatter is built on each call: the yyyy.MM.dd pattern for a Chinese-language
            // locale, MMM dd, yyyy otherwise.
            dateFormat = new SimpleDateFormat(isZH() ? zh_yy_format : en_yy_format, locale);
            String showTime = dateFormat.format(new Date(tempDate * 1000L));
            return showTime;
        }

        /**
         * Only the language code is compared, so any locale with language zh, whatever its
         * country, counts as Chinese.
         */
        private boolean isZH() {
            Locale zh_loal = Locale.SIMPLIFIED_CHINESE;
            if (zh_loal.getLanguage().equals(locale.getLanguage())) {
                return true;
            }
            return false;
        }

        /**
         * Replaces any earlier selection with this position and flag, then rebinds every row so
         * highlights refresh.
         */
        public void setCheck(int position, boolean check) {
            seletMap.clear();
            seletMap.put(position, check);
            notifyDataSetChanged();
        }

        /**
         * Flips this position's flag and drops every other selection. From the click handler it
         * always selects, since a selected row returns early there.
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
         * Supplies the BaseLoadMoreModule that getLoadMoreModule returns for this adapter.
         */
        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }
}
