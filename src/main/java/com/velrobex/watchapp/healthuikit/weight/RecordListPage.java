/*
 * Shows weight records one month at a time, grouped under month headers, with paging toward older
 * months. setWeightBody starts the chain: the month of the body's last time is requested from the
 * health service, onSuccess fills or extends the adapter and stores the previous month in
 * nextTime, and each load-more request fetches that month. Loading stops when a month holds no
 * records or reaches the body's first date. A loading dialog covers each request, and a tapped row
 * opens a day detail route with that record.
 */
package com.velrobex.watchapp.healthuikit.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.unit.UnitSetting;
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
    /**
     * Supplies the last time that starts paging and the first date that ends it; both are in
     * seconds.
     */
    private WeightBody weightBody;
    private RecyclerView recordListView;
    private ListAdapter adapter;
    private View emptyView;
    private Locale locale;
    /**
     * Milliseconds inside the month that the next load-more request fetches; it is set on each
     * successful response.
     */
    private  long nextTime;
    /**
     * Binds records to rows and takes the library's load-more support; it reads the outer locale,
     * so it must be built after the locale is set.
     */
    private class ListAdapter extends BaseQuickAdapter<WeightItem, BaseViewHolder> implements LoadMoreModule {
        private String zh_yymm="MM月dd日";
        private String en_yymm="MMM dd";
        private String kmunit;
        private String diffStr;
        public ListAdapter() {
            super(R.layout.weight_list_item);
            // Unit text for the current locale, fixed once when the adapter is built.
            kmunit= UnitSetting.unitKg().getUnitText(locale);
            diffStr=getResources().getString(R.string.weight_diff);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder holder, WeightItem item) {
            TextView ym_tv = (TextView) holder.findView(R.id.ym_tv);
            View line_view = holder.findView(R.id.line_view);
            TextView md_tv = (TextView) holder.findView(R.id.md_tv);
            TextView weight_tv = (TextView) holder.findView(R.id.weight_tv);
            TextView diff_tv = (TextView) holder.findView(R.id.diff_tv);
            ym_tv.setText(item.getFormatStr());
            // Only items that byGroupData marked with a group date show the month header.
            ym_tv.setVisibility(item.getGroupDate()==0?GONE:VISIBLE);
            md_tv.setText(formatDate(item.getMeasuredate(),zh_yymm,en_yymm));
            weight_tv.setText(formatWeight(item.getMeasurevalue())+kmunit);
            // The raw diff is halved and unit-formatted first; a result of exactly 0 is shown as
            // "--".
            diff_tv.setText(fomatDiff(formatWeight(item.getDiff())));

        }
        private CharSequence fomatDiff(float diff){
            if (diff==0){
                return "--";
            }
            // Gains and losses get different colors.
            int color = Color.parseColor(diff > 0 ? "#4FC34C" : "#FF5A36");
            String z_diff = diffStr + (diff > 0 ? "+" + diff : diff);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(z_diff);

            // Only the signed number after the label is colored; for a label of "Diff " and +1.5,
            // the span covers characters 5 to 9 of "Diff +1.5".
            int start_index = diffStr.length();
            int end_index = z_diff.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color),start_index,end_index,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
        public void setListData(List<WeightItem> mlist){
            setList(byGroupData(mlist));
        }
        /**
         * An empty or null page leaves the list unchanged; otherwise the new items are merged with
         * the shown ones, then the whole set is regrouped and resorted.
         */
        public void addListData(List<WeightItem> mlist){
            if (mlist==null||mlist.size()==0){return;}
            mlist.addAll(getData());
            setList(byGroupData(mlist));
        }
        private float formatWeight(float weight){
            // Stored values are halved before unit formatting; for example 130 becomes 65 before
            // conversion.
            return UnitSetting.unitKg().formatFWeight(weight/2f);
        }

        private String formatDate(long date,String zhpat,String enpat){
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat(enpat,locale);
            // In a Simplified Chinese locale the zh pattern is used with the default locale;
            // otherwise the en pattern is used with the view's locale. The date is in seconds, so
            // it is multiplied by 1000.
            if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage())){
                simpleDateFormat=new SimpleDateFormat(zhpat);
            }
            return simpleDateFormat.format(new Date(date*1000));
        }
        // Groups items by month; the first item of each month carries the month header.
        private List<WeightItem> byGroupData(List<WeightItem> mlist){
            Map<String,List<WeightItem>>itemMap=new HashMap<>();
            List<WeightItem> tempItem=new ArrayList<>();
            for (WeightItem item:mlist){
                long measuredate = item.getMeasuredate();
                // The month key, for example "MMM,yyyy" in English, decides which group an item
                // joins.
                String _date=formatDate(measuredate,"yyy年MM月","MMM,yyyy");
                tempItem=itemMap.get(_date);
                // The first item met for a month gets the group date and the header text; later
                // items in that month keep their own values.
                if (tempItem==null){
                    tempItem=new ArrayList<>();
                    item.setGroupDate(measuredate);
                    item.setFormatStr(_date);
                }
                tempItem.add(item);
                itemMap.put(_date,tempItem);
            }
            List<WeightItem> sortList=new ArrayList<>();
            Set<String> keySet = itemMap.keySet();
            // HashMap key order is unspecified, so the order comes from the sort below rather than
            // from the grouping.
            for (String key:keySet){
                sortList.addAll(itemMap.get(key));
            }
            Collections.sort(sortList, new Comparator<WeightItem>() {
                @Override
                public int compare(WeightItem o1, WeightItem o2) {
                    // Sorts newest first by measurement date.
                    return (int) (o2.getMeasuredate()-o1.getMeasuredate());
                }
            });
            return sortList;
        }

        @NonNull
        @Override
        public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
            return new BaseLoadMoreModule(adapter);
        }
    }

    public RecordListPage(Context context) {
        super(context);
        initView(context);

    }

    public RecordListPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RecordListPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context) {
        inflate(context, R.layout.weight_list_layout,this);
        recordListView = (RecyclerView) findViewById(R.id.wghtlistView);
        // The locale must be read before the adapter is created, since the adapter constructor
        // uses it for the unit text.
        locale=getResources().getConfiguration().locale;
        adapter=new ListAdapter();
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout,null);
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText(getResources().getString(R.string.weight_list_nodata));
        adapter.setEmptyView(emptyView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recordListView.setLayoutManager(linearLayoutManager);
        // Load-more fires automatically, even when the first page does not fill the screen, and
        // each request fetches the month in nextTime.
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
                // The tapped record is passed as a serializable extra to the day detail route.
                WeightItem item = (WeightItem) adapter.getItem(position);
                FRouter.build("/health/WeightDayActivity")
                        .withSerializable("item",item)
                        .navigation();

            }
        });
    }

    public void setWeightBody(WeightBody weightBody) {
        this.weightBody = weightBody;
        if (weightBody!=null) {
            // The last time is in seconds and is converted to milliseconds to pick the starting
            // month.
            onLoadData(weightBody.getLastTime()*1000L);
        }
    }
    private void onLoadData(long date){
        // A zero time means there is no month to request, so nothing loads and no dialog is shown.
        if (date==0){
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int year = calendar.get(calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Calendar months start at 0, so March (MONTH 2) is requested as month 3.
        onGetDatas(month+1,year);
    }
    private void onGetDatas(int month,int year){
        showLoading(getResources().getString(com.velrobex.watch.widgets.R.string.loading_text));
        // The request runs 100 ms later and reports back through this view's onSuccess or
        // onFailed.
        postDelayed(() -> NineSDK.health().getWeightMonthDes(year,month,this),100);
    }
    private LoadingView loadingView;
    private void showLoading(String s){
        // Any dialog still open is dismissed first, so overlapping requests leave only one on
        // screen.
        if (loadingView!=null){
            loadingView.dismiss();
            loadingView=null;
        }
        loadingView=new LoadingView(getContext());
        loadingView.setMessages(s);
        loadingView.show();
    }
    private void dissmisLoading(){
        if (loadingView!=null){
            loadingView.dismiss();
            loadingView=null;
        }
    }

    @Override
    public void onSuccess(WeightMonth data) {
        dissmisLoading();
        adapter.getLoadMoreModule().loadMoreComplete();

        // The response month is in seconds; nextTime becomes one month earlier in milliseconds.
        // For example, a March response sets nextTime in February.
        long yearmonth = data.getYearmonth()*1000L;
        nextTime=DateTimeUtil.plusMonth(yearmonth,-1);
        List<WeightItem> list = data.getList();
        // When nextTime is 0 the list is replaced; otherwise the page is appended, and an empty
        // page ends paging.
        if (nextTime==0){
            adapter.setListData(list);
        }else {
            if (list.size()==0){
                adapter.getLoadMoreModule().loadMoreEnd();
            }
            adapter.addListData(list);
        }
        // Paging also ends once the loaded month is at or before the first recorded date, so no
        // earlier empty months are requested.
        if (weightBody!=null&&weightBody.getFirstDate()!=0&&yearmonth<=weightBody.getFirstDate()*1000L){
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onFailed(int code, Throwable throwable) {
        dissmisLoading();
        adapter.getLoadMoreModule().loadMoreFail();
        // The error message, or a generic load-failed text, replaces the empty view's text.
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        empty_tv.setText(throwable != null && throwable.getMessage() != null ? throwable.getMessage() : getResources().getString(R.string.load_failed_text));
    }
}
