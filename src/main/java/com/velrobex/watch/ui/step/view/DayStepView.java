/*
 * Shows a paged, pull-to-refresh list of daily step totals and draws the hourly chart for the
 * selected day. initUI must run before onLoadData or any refresh, because it builds the adapter
 * and request params that the listeners use. A refresh resets the page to 1 and calls
 * getHistoryDays with this view as the callback. onSuccess then replaces the list, appends to it
 * or ends paging, and shares the page counter in dataParams with load-more. Picking a row, or
 * receiving a first page with rows, requests that day's hour items through getHourDes and passes
 * them to showHourSteps.
 */
package com.velrobex.watch.ui.step.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.textview.MediumBoldTextView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.DataReqParams;
import com.bralelio.net.model.step.item.HourItem;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 天步数数据列表
 *
 */
public class DayStepView extends StepViewUI implements OnRequestCallBack<List<DataDayValue>> {


    /**
     * Declared with a raw type but always set to a StepDayAdater in initUI, so the casts below
     * depend on initUI having run.
     */
    private BaseQuickAdapter stepDayAdater;

    /**
     * Request state shared by every call: page holds the next page to fetch and is moved forward
     * in onSuccess, and each hour request overwrites effdate.
     */
    private DataReqParams dataParams;

    private View emptyView;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull made while a next-page load is running only stops the spinner, so the page
            // counter is not reset under that load.
            if (stepDayAdater.getLoadMoreModule().isLoading()) {
                setRefreshing(false);
                return;
            }
            // Page 1 is the value onSuccess reads as a request to replace the list.
            dataParams.setPage(1);
            onGetListData();
        }
    };
    
    public DayStepView(Context context) {
        super(context);
    }

    public DayStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void initUI() {

        // Inflated with no parent; the adapter shows it in place of rows when the list is empty.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView tvEmptView = emptyView.findViewById(R.id.empty_tv);
        tvEmptView.setText(R.string.no_data_text);

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(lm);

        stepDayAdater = new StepDayAdater(getContext());
        dataParams = new DataReqParams();
        // Measure type 0 is sent with both the day-list request and the hour request.
        dataParams.setMeasuretype(0);
        dataParams.setPage(1);

        stepDayAdater.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more starts when the list scrolls to its end, but not when the first page does not
        // fill the screen.
        stepDayAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        stepDayAdater.setEmptyView(emptyView);
        setAdapter(stepDayAdater);
        onEvents();
    }

    private void onEvents() {

        setOnRefreshListener(refreshListener);
        stepDayAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Tapping the row that is already selected does nothing, so its hours are not
                // requested again.
                if (((StepDayAdater) stepDayAdater).isCheck(position)) {
                    return;
                }
                ((StepDayAdater) stepDayAdater).setCheck(position);
                DataDayValue dataDayValue = ((StepDayAdater) stepDayAdater).getItem(position);
                getHourDes(dataParams, dataDayValue);
            }
        });

        stepDayAdater.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the page that the last successful load already moved forward.
                onGetListData();
            }
        });

    }

    /**
     * Marks row 0 selected before data arrives, shows the spinner by hand, then runs the refresh
     * path directly, because calling the listener does not show the spinner.
     */
    public void onLoadData() {
        ((StepDayAdater) stepDayAdater).setCheck(0, true);
        setRefreshing(true);
        refreshListener.onRefresh();
    }

    private void onGetListData() {
        NineSDK.data().getHistoryDays(dataParams.getMeasuretype(), dataParams.getPage(), this);
    }

    /**
     * Sends the raw days value as effdate and gives the chart a copy whose days holds the
     * formatted date. If days is not all digits, formatTimeDate shows today's date instead. On
     * failure the chart is not redrawn and only a toast is shown.
     */
    private void getHourDes(DataReqParams dataReqParams, DataDayValue oldDayValue) {
        String dateStr = oldDayValue.getDays();
        dataReqParams.setEffdate(dateStr);
        String formatTimeDate = ((StepDayAdater) stepDayAdater).formatTimeDate(dateStr);
        DataDayValue dataDayValue = new DataDayValue();
        dataDayValue.setDays(formatTimeDate);
        dataDayValue.setCount(oldDayValue.getCount());
        dataDayValue.setHourItems(oldDayValue.getHourItems());
        dataDayValue.setWk(oldDayValue.getWk());
        dataDayValue.setType(oldDayValue.getType());
        NineSDK.data().getHistoryHours(dataReqParams.getEffdate(), dataReqParams.getMeasuretype(), new OnRequestCallBack<List<HourItem>>() {
            @Override
            public void onSuccess(List<HourItem> hourItems) {
                // Hour items from the reply replace the ones copied from the list row before the
                // chart is drawn.
                dataDayValue.setHourItems(hourItems);
                showHourSteps(dataDayValue);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                FToast.showWrong(getContext(), e.getMessage());
            }
        });
    }


    /**
     * cpage is the page that was just requested. For example, page 1 with 10 rows replaces the
     * list, selects row 0, requests that day's hours and sets the page to 2. An empty page 3 ends
     * paging and the page stays 3.
     */
    @Override
    public void onSuccess(List<DataDayValue> dataDayValues) {
        setRefreshing(false);
        int cpage = dataParams.getPage();
        stepDayAdater.getLoadMoreModule().loadMoreComplete();
        // A later page with no rows ends load-more and keeps the page where it is.
        if (cpage > 1 && dataDayValues != null && dataDayValues.size() == 0) {
            dataParams.setPage(cpage);
            stepDayAdater.getLoadMoreModule().loadMoreEnd();
            return;
        }
        if (cpage == 1 && dataDayValues != null && dataDayValues.size() > 0) {
            getHourDes(dataParams, dataDayValues.get(0));
            stepDayAdater.setList(dataDayValues);
            ((StepDayAdater) stepDayAdater).setCheck(0, true);
            dataParams.setPage(cpage + 1);
            return;
        }
        // A later page with rows is appended and the counter moves on to the next page.
        if (cpage > 1 && dataDayValues != null && dataDayValues.size() > 0) {
            stepDayAdater.addData(dataDayValues);
            dataParams.setPage(cpage + 1);
            return;
        }

        // An empty first page clears the list so the empty view shows, then draws today's chart
        // with no hour items.
        if (cpage == 1 && (dataDayValues == null || dataDayValues.size() == 0)) {
            stepDayAdater.setList(null);
            DataDayValue dayValue = new DataDayValue();
            dayValue.setDays(((StepDayAdater) stepDayAdater).formatTimeDate("" + System.currentTimeMillis() / 1000));
            showHourSteps(dayValue);
        }

    }


    /**
     * Shows the error and marks the load as failed but still enabled, so load-more can retry. The
     * page is unchanged, so a retry asks for the same page. The chart is reset to today with no
     * hour items.
     */
    @Override
    public void onFailed(int code, Throwable e) {
        setRefreshing(false);
        FToast.showWrong(getContext(), e.getMessage());
        stepDayAdater.getLoadMoreModule().loadMoreComplete();
        stepDayAdater.getLoadMoreModule().loadMoreFail();
        stepDayAdater.getLoadMoreModule().setEnableLoadMore(true);
        DataDayValue dayValue = new DataDayValue();
        dayValue.setDays(((StepDayAdater) stepDayAdater).formatTimeDate("" + System.currentTimeMillis() / 1000));
        showHourSteps(dayValue);
    }

    /**
     * 步数adapter
     */
    public static class StepDayAdater extends BaseQuickAdapter<DataDayValue, BaseViewHolder> implements LoadMoreModule {

        private final String zh_yy_format = "yyyy.MM.dd";
        private final String en_yy_format = "MMM dd, yyyy";
        private final String zh_mm_format = "MM月dd日";
        private final String en_mm_format = "MMM,dd";
        private final String theday_zh = "今天";
        private final String theday_en = "ToDay";

        /**
         * Indexed by getWk() - 1, so week value 1 selects weeks[0].
         */
        private String[] weeks;
        private int CHECK_COLOR;
        private int UNCHECK_COLOR;
        private String formatStep;
        private SimpleDateFormat dateFormat;
        /**
         * The selection, keyed by adapter position. Both setCheck overloads clear it first, so it
         * holds one entry at most.
         */
        private Map<Integer, Boolean> seletMap = new HashMap<>();
        private Locale locale;

        public StepDayAdater(Context context) {
            super(R.layout.step_item_layout);
            weeks = context.getResources().getStringArray(R.array.week_texts);
            CHECK_COLOR = context.getResources().getColor(R.color.chart_item_check_bg);
            UNCHECK_COLOR = 0x00000000;
            formatStep = context.getResources().getString(R.string.tv_step_f);
            locale = context.getResources().getConfiguration().locale;
            dateFormat = new SimpleDateFormat(en_yy_format, context.getResources().getConfiguration().locale);
        }


        /**
         * super binds the row through convert first. The selection style is then applied on top,
         * and the "· " prefix is added to text that convert has just set, so it is not stacked
         * across binds. Rows of a fixed view type get no selection style.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (!this.isFixedViewType(holder.getItemViewType())) {
                int index = position;

                boolean select = seletMap.get(index) == null ? false : seletMap.get(index).booleanValue();

                View vi = holder.findView(R.id.item_layout);
                MediumBoldTextView textView = holder.findView(R.id.text1);
                vi.setBackgroundColor(select ? CHECK_COLOR : UNCHECK_COLOR);
                textView.setMediumbold_size(select ? 1.5f : 0.8f);
                String text = textView.getText().toString();
                text = select ? "· " + text : text;
                textView.setText(text);
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DataDayValue dataDayValue) {
            TextView tv1 = baseViewHolder.findView(R.id.text1);
            TextView tv2 = baseViewHolder.findView(R.id.text2);
            TextView tv3 = baseViewHolder.findView(R.id.text3);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv1.setText(weeks[dataDayValue.getWk() - 1]);
            tv2.setText(formatTimeDate(dataDayValue.getDays()));
            // The count is cast to int, which drops any fraction: 1234.7 shows as "1234".
            tv3.setText(String.format(formatStep, "" + (int) dataDayValue.getCount()));
        }

        /**
         * Replaces the whole selection with this one entry. Passing false leaves no row
         * highlighted.
         */
        public void setCheck(int postion, boolean check) {
            seletMap.clear();
            seletMap.put(postion, check);
            notifyDataSetChanged();
        }

        /**
         * Toggles this position and clears any other, so a second call on the same position
         * unselects it.
         */
        public void setCheck(int postion) {
            Boolean isCheck = seletMap.get(postion) == null ? false : seletMap.get(postion).booleanValue();
            seletMap.clear();
            seletMap.put(postion, !isCheck);
            notifyDataSetChanged();
        }

        public boolean isCheck(int postion) {
            return seletMap.get(postion) == null ? false : seletMap.get(postion).booleanValue();
        }

        /**
         * Supplies the load-more module that getLoadMoreModule returns, which is available because
         * this class implements LoadMoreModule.
         */
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }


        /**
         * A string of digits only is read as Unix seconds. Null, an empty string or anything else
         * uses the current time. The pattern follows the locale language, for example yyyy.MM.dd
         * for Chinese.
         */
        public String formatTimeDate(String sec) {
            long seconds = System.currentTimeMillis() / 1000;
            if (sec != null && sec.matches("[0-9]+")) {
                seconds = Long.parseLong(sec);
            }
            dateFormat = new SimpleDateFormat(isZH() ? zh_yy_format : en_yy_format, locale);
            Date date = new Date(seconds * 1000);
            return dateFormat.format(date);
        }

        /**
         * Compares only the language, so a zh locale from any region counts as Chinese.
         */
        private boolean isZH() {
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())) {
                return true;
            }
            return false;
        }

    }

}
