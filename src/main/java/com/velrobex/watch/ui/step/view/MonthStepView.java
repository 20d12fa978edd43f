/*
 * Shows a paged, pull-to-refresh list of monthly step totals and draws the chart for the selected
 * month. initUI draws the current month before any data arrives and must run before onLoadData.
 * Each refresh bumps requestSeq, and replies carrying an older number are dropped before onSuccess
 * or onFailed sees them. replaceList makes the first page that has rows replace the list. Later
 * pages are appended, and empty leading pages are skipped by fetching the next one right away.
 * Picking a row redraws the chart from that row's own data, with no request.
 */
package com.velrobex.watch.ui.step.view;

import android.content.Context;
import android.text.TextUtils;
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
import com.velrobex.watch.widgets.utils.DatePickerUtil;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.step.DataReqParams;
import com.bralelio.net.model.step.MonthStep;
import com.bralelio.net.model.step.item.MonthItem;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月步数数据列表
 */
public class MonthStepView extends StepViewUI implements OnRequestCallBack<MonthStep> {

    /**
     * Declared with a raw type but always set to a StepMonthAdater in initUI, so the casts below
     * depend on it.
     */
    private BaseQuickAdapter monthAdater;

    private View emptyView;

    private DataReqParams dataParams;

    /**
     * Number of the current refresh. Each request records it when sent, and replies from an older
     * number are ignored.
     */
    private int requestSeq;

    /**
     * True from a refresh until a page has been applied with setList. After that, pages are
     * appended.
     */
    private boolean replaceList = true;

    /**
     * Restarts from page 1. Replies to requests sent before the refresh are dropped, and the first
     * page with rows replaces the list.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestSeq++;
            replaceList = true;
            dataParams.setPage(1);
            onGetListData();
        }
    };

    public MonthStepView(Context context) {
        super(context);
    }

    public MonthStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MonthStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before onLoadData. Ends by drawing the current calendar month with no day data.
     */
    public void initUI() {

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(RecyclerView.VERTICAL);
        setLayoutManager(lm);

        monthAdater = new StepMonthAdater(getContext());
        dataParams = new DataReqParams();
        dataParams.setPage(1);
        monthAdater.getLoadMoreModule().setAutoLoadMore(true);
        monthAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView tvEmptView = emptyView.findViewById(R.id.empty_tv);
        tvEmptView.setText(R.string.no_data_text);
        monthAdater.setEmptyView(emptyView);
        setAdapter(monthAdater);
        onEvents();

        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so March gives 2 and is sent on as "3".
        int month = c.get(Calendar.MONTH);
        String monthText = ((StepMonthAdater) monthAdater).formatMonth("" + (month + 1));

        MonthItem monthItem = new MonthItem();
        monthItem.setMonth("" + (month + 1));
        monthItem.setYear(c.get(Calendar.YEAR));
        monthItem.setZemonth(monthText);

        showMonthSteps(monthItem);

    }

    private void onEvents() {

        setOnRefreshListener(refreshListener);
        monthAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // A tap on the row that is already selected is ignored.
                if (((StepMonthAdater) monthAdater).isCheck(position)) {
                    return;
                }
                ((StepMonthAdater) monthAdater).setCheck(position);
                MonthItem monthItem = (MonthItem) ((StepMonthAdater) monthAdater).getItem(position);
                // The chart is drawn from the list item itself, with no network request.
                showFormatMonthSteps(monthItem);
            }
        });

        monthAdater.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onGetListData();
            }
        });

    }

    public void onLoadData() {
        ((StepMonthAdater) monthAdater).setCheck(0, true);
        setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Writes the formatted name into the item before drawing, which changes the item held in the
     * list.
     */
    private void showFormatMonthSteps(MonthItem monthItem) {
        String ziyue = monthItem.getMonth();
        String monthText = ((StepMonthAdater) monthAdater).formatMonth(ziyue);
        monthItem.setZemonth(monthText);
        showMonthSteps(monthItem);
    }

    private void onGetListData() {
        // Records the refresh number at send time, so a reply that arrives after a newer refresh
        // is dropped and leaves the spinner and load-more state unchanged.
        final int seq = requestSeq;
        NineSDK.data().getHistoryMonth(dataParams.getPage(), new OnRequestCallBack<MonthStep>() {
            @Override
            public void onSuccess(MonthStep monthStep) {
                if (seq == requestSeq) {
                    MonthStepView.this.onSuccess(monthStep);
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if (seq == requestSeq) {
                    MonthStepView.this.onFailed(code, e);
                }
            }
        });
    }

    @Override
    public void onSuccess(MonthStep monthStep) {
        int cpage = dataParams.getPage();
        boolean hasMore = monthStep.isHasMore();

        monthAdater.getLoadMoreModule().loadMoreComplete();

        // Called before the list is read.
        monthStep.setYearToList();
        List<MonthItem> items = monthStep.getList();
        // While replacing, an empty page that has more behind it is skipped: the next page is
        // requested with the same refresh number and the spinner stays on. For example, an empty
        // page 1 with hasMore leads straight to a request for page 2.
        if (replaceList && hasMore && (items == null || items.size() == 0)) {
            dataParams.setPage(cpage + 1);
            onGetListData();
            return;
        }
        setRefreshing(false);

        // The first page with rows selects row 0 and draws its month.
        if (replaceList && items != null && items.size() > 0) {
            ((StepMonthAdater) monthAdater).setCheck(0, true);
            showFormatMonthSteps(items.get(0));
        }

        // The first page shown after a pull-to-refresh replaces the list. Later pages are appended.
        if (replaceList) {
            monthAdater.setList(items);
            replaceList = false;
        } else {
            monthAdater.addData(items);
        }

        // With more pages the counter moves on. On the last page it stays put and load-more ends,
        // so a final page 4 leaves the page at 4.
        if (hasMore) {
            dataParams.setPage(cpage + 1);
        }

        if (!hasMore) {
            dataParams.setPage(cpage);
            monthAdater.getLoadMoreModule().loadMoreEnd();
        }
    }


    /**
     * replaceList and the page are left unchanged, so after a failed first page a retry still
     * replaces the list and asks for the same page.
     */
    @Override
    public void onFailed(int code, Throwable e) {
        setRefreshing(false);
        FToast.showWrong(getContext(), e.getMessage());
        monthAdater.getLoadMoreModule().loadMoreComplete();
        monthAdater.getLoadMoreModule().loadMoreFail();
        monthAdater.getLoadMoreModule().setEnableLoadMore(true);
    }


    private static class StepMonthAdater extends BaseQuickAdapter<MonthItem, BaseViewHolder> implements LoadMoreModule {

        private String formatDate;
        private String formatStep;
        private int CHECK_COLOR;
        private int UNCHECK_COLOR;
        private Locale locale;
        private Map<Integer, Boolean> seletMap = new HashMap<>();

        public StepMonthAdater(Context context) {
            super(R.layout.step_item_layout);
            CHECK_COLOR = context.getResources().getColor(R.color.chart_item_check_bg);
            UNCHECK_COLOR = 0x00000000;
            formatStep = context.getResources().getString(R.string.tv_step_f);
            formatDate = context.getResources().getString(R.string.tv_month_f);
            locale = context.getResources().getConfiguration().locale;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (!this.isFixedViewType(holder.getItemViewType())) {
                int index = position;

                // Same selection styling as the day list: highlight, larger text and a "· " prefix
                // added after convert has set the text.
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
        protected void convert(BaseViewHolder baseViewHolder, MonthItem dataDayValue) {
            TextView tv1 = baseViewHolder.findView(R.id.text1);
            TextView tv2 = baseViewHolder.findView(R.id.text2);
            TextView tv3 = baseViewHolder.findView(R.id.text3);
            tv1.setVisibility(View.VISIBLE);
            // Month rows show only the month name and the total, so the date text is hidden.
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.VISIBLE);
            tv1.setText(formatMonth(dataDayValue.getMonth()));
            // The total is cast to int, which drops any fraction.
            tv3.setText(String.format(formatStep, "" + (int) dataDayValue.getValue()));
        }

        /**
         * Accepts only a non-empty string of digits, turns it into a month name for the locale and
         * puts that into the tv_month_f format. Any other input returns "".
         */
        public String formatMonth(String ziyue) {
            if (!TextUtils.isEmpty(ziyue) && ziyue.matches("[0-9]*")) {
                String monthText = DatePickerUtil.toMonthName(Integer.parseInt(ziyue), 1, locale);
                monthText = String.format(formatDate, monthText);
                return monthText;
            }
            return "";
        }


        /**
         * Both overloads clear the map first, so at most one row is selected.
         */
        public void setCheck(int postion, boolean check) {
            seletMap.clear();
            seletMap.put(postion, check);
            notifyDataSetChanged();
        }

        public void setCheck(int postion) {
            Boolean isCheck = seletMap.get(postion) == null ? false : seletMap.get(postion).booleanValue();
            seletMap.clear();
            seletMap.put(postion, !isCheck);
            notifyDataSetChanged();
        }

        public boolean isCheck(int postion) {
            return seletMap.get(postion) == null ? false : seletMap.get(postion).booleanValue();
        }
        
        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

}
