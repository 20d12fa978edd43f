/*
 * Lists weight records month by month in a scrolling list that pages with load-more. setWeightBody
 * starts at the month of the body's last measurement time. Each request asks the health service
 * for one year and month, and this page receives the result as the callback. On success, the
 * month's items are merged with those already shown, regrouped by year-month and sorted newest
 * first, and nextTime moves one month back for the next load-more. An empty month ends paging, and
 * a failure marks the load-more as failed so it can be retried.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.widgets.dialog.LoadingView;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.weigth.WeightBody;
import com.bralelio.net.model.weigth.WeightItem;
import com.bralelio.net.model.weigth.WeightMonth;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class RecordListPage extends FrameLayout implements OnRequestCallBack<WeightMonth> {

    private View emptyView;
    private RecyclerView recordListView;
    private ListAdapter adapter;
    private WeightBody weightBody;
    /**
     * Millisecond timestamp of the month to fetch on the next load-more. It stays 0 until the
     * first success, and onLoadData ignores 0.
     */
    private long nextTime;
    private LoadingView loadingView;
    private Locale locale;

    public RecordListPage(Context context) {
        super(context);
        initView(context);
    }

    public RecordListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordListPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        addView(recordListView = new RecyclerView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        locale = getResources().getConfiguration().locale;
        adapter = new ListAdapter();

        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
        TextView emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyTv.setText(getResources().getString(R.string.weight_list_nodata));

        // The adapter shows this view while it holds no items.
        adapter.setEmptyView(emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recordListView.setLayoutManager(layoutManager);
        // Load-more fires automatically when the user scrolls to the end, even if the items do not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
        recordListView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadData(nextTime);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
    }

    public void setWeightBody(WeightBody weightBody){
        this.weightBody = weightBody;
        if(weightBody != null){
            // getLastTime is in seconds; multiplying by 1000L converts it to milliseconds in long
            // arithmetic.
            onLoadData(weightBody.getLastTime() * 1000L);
        }
    }

    private void onLoadData(long lastTime){
        // A zero time means there is nothing to load. This also stops load-more before the first
        // successful response has set nextTime.
        if(lastTime == 0){
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastTime);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added: a timestamp in March gives 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        onGetDatas(month,year);
    }

    private void onGetDatas(int month , int yearSolar){
        // showLoading first dismisses any dialog still open from an earlier request, so only one
        // is shown at a time.
        showLoading(getResources().getString(com.velrobex.watch.widgets.R.string.loading_text));
        NineSDK.health().getWeightMonthDes(yearSolar, month, this);
    }

    @Override
    public void onSuccess(WeightMonth data) {
        dissmisLoading();
        // Releases the load-more state so another page can be requested.
        adapter.getLoadMoreModule().loadMoreComplete();
        // The next load-more asks for the month before the one just loaded.
        nextTime = DateTimeUtil.plusMonth(data.getYearmonth() * 1000L, -1);
        if (data.getList().isEmpty()) {
            // A month with no records ends the list.
            adapter.getLoadMoreModule().loadMoreEnd();
        }
        // This also runs after loadMoreEnd, but addListData returns at once on an empty list.
        adapter.addListData(data.getList());
    }

    @Override
    public void onFailed(int code, Throwable throwable) {
        dissmisLoading();
        adapter.getLoadMoreModule().loadMoreFail();
    }

    /**
     * Adapter that renders WeightItem rows and supplies the load-more module by implementing
     * LoadMoreModule.
     */
    private class ListAdapter extends BaseQuickAdapter<WeightItem, BaseViewHolder> implements LoadMoreModule{

        /**
         * Date patterns for the row's day label; formatDate picks one by the current locale's
         * language.
         */
        private String zh_yymm = "MM月dd日";
        private String en_yymm = "MMM dd";
        private String kmunit = "斤";
        private String diffStr;

        public ListAdapter() {
            super(R.layout.weight_list_item);
            diffStr = getResources().getString(R.string.weight_diff);
        }

        @Override
        protected void convert(BaseViewHolder holder, WeightItem item) {
            TextView ym_tv = holder.findView(R.id.ym_tv);
            holder.findView(R.id.line_view);
            TextView md_tv = holder.findView(R.id.md_tv);
            TextView weight_tv = holder.findView(R.id.weight_tv);
            TextView diff_tv = holder.findView(R.id.diff_tv);

            ym_tv.setText(item.getFormatStr());
            // Only items that byGroupData marked as the first of their year-month have a nonzero
            // groupDate, so only those rows show the month header.
            ym_tv.setVisibility(item.getGroupDate() == 0 ? View.GONE : View.VISIBLE);

            md_tv.setText(formatDate(item.getMeasuredate(), zh_yymm, en_yymm));

            weight_tv.setText(formatWeight(item.getMeasurevalue()) + kmunit);
            // formatWeight returns its input unchanged, so fomatDiff receives the item's raw diff.
            diff_tv.setText(fomatDiff(formatWeight(item.getDiff())));

        }

        private CharSequence fomatDiff(float data){
            // A zero difference is shown as "--" with no colour.
            if(data == 0){
                return "--";
            }
            int color = data > 0 ?  Color.parseColor("#4FC34C") : Color.parseColor("#FF5A36") ;
            // Positive values get an explicit plus sign, and negatives already carry a minus. For
            // example, data 1.5 gives diffStr + "+1.5".
            String diff = diffStr + (data > 0 ? "+" + data : data);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(diff);
            // Only the number after the prefix is coloured. With a 3-character prefix and "+1.5",
            // the span runs from 3 to 7.
            int start = diffStr.length();
            int end = diff.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }

        public void setListData(List<WeightItem> list){
            setList(byGroupData(list));
        }
        public void addListData(List<WeightItem> list){
            if(list == null || list.size() ==0){
                return;
            }
            // Appends the items already shown to the incoming list, changing that list in place.
            // The whole set is then regrouped, so new and old months sort together.
            list.addAll(getData());
            setList(byGroupData(list));
        }

        private String formatDate(long rawtime, String zh_fmt ,String fmt){
            SimpleDateFormat sdf = new SimpleDateFormat(fmt,locale);
            // Chinese-language locales use the zh pattern; all others use the fallback pattern
            // formatted for the current locale.
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage()))
                sdf = new SimpleDateFormat(zh_fmt);

            // rawtime is in seconds and is multiplied by 1000 for Date.
            return sdf.format(new Date(rawtime * 1000));
        }
        private float formatWeight(float km){
            return  km;
        }

        /**
         * 按年月分组，再按日期倒序排序
         */
        private List<WeightItem> byGroupData(List<WeightItem> list){
            // Keys are the formatted year-month labels. The first item met for each key gets
            // groupDate and formatStr set, which turns on its header in convert.
            Map<String,List<WeightItem>> groupItem = new HashMap<>();
            List<WeightItem> groupList = new ArrayList<>();
            for (WeightItem item : list) {
                long mtime = item.getMeasuredate();
                String ym = formatDate(mtime,"yyy年MM月", "MMM,yyyy");
                groupList = groupItem.get(ym);
                if(groupList == null){
                    groupList = new ArrayList<>();
                    item.setGroupDate(mtime);
                    item.setFormatStr(ym);
                }
                groupList.add(item);
                groupItem.put(ym,groupList);
            }

            List<WeightItem> newList = new ArrayList<>();
            Set<String> set = groupItem.keySet();
            // HashMap key order is unspecified, so the sort below puts the combined list in order.
            for (String key : set) {
                newList.addAll(groupItem.get(key));
            }

            Collections.sort(newList, new Comparator<WeightItem>() {
                @Override
                public int compare(WeightItem o1, WeightItem o2) {
                    // Sorts newest first by measuredate: compare(100, 200) returns 100, which
                    // places the item at 200 before the one at 100.
                    return (int) (o2.getMeasuredate() - o1.getMeasuredate());
                }
            });
            return newList;
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            // Supplies the module that getLoadMoreModule returns in initView.
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }

    private void showLoading(String message){
        if (loadingView != null){
            loadingView.dismiss();
            loadingView = null;
        }
        loadingView = new LoadingView(getContext());
        loadingView.setMessages(message);
        loadingView.show();
    }

    private void dissmisLoading(){
        if (loadingView != null){
            loadingView.dismiss();
            loadingView = null;
        }
    }
}
