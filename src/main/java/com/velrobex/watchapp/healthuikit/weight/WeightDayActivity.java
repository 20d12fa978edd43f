/*
 * Shows one day's weight measurements. It reads the WeightItem passed under ITEM_DATA, titles the
 * screen with that item's date, and asks NineSDK for the day's entries, with this activity as the
 * callback. onSuccess fills DayListAdapter, whose rows show the time, the weight and a coloured
 * change. onFailed only rewrites the empty view's text. All timestamps here are in seconds and are
 * multiplied by 1000 before formatting.
 */
package com.velrobex.watchapp.healthuikit.weight;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.weigth.WeightDayItem;
import com.bralelio.net.model.weigth.WeightItem;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 某一天的测量记录
 */
@Route(path = "/health/WeightDayActivity")
public class WeightDayActivity  extends ToolBarActivity implements OnRequestCallBack<List<WeightDayItem>> {

    private RecyclerView dayListView;
    private Locale locale;

    /**
     * Chinese title pattern; formatDate applies it without a locale, so the device default locale
     * renders it.
     */
    private String t_zhYYMM = "MM月dd日";



    /**
     * Non-Chinese title pattern, rendered with the configuration locale so month names follow the
     * user's language.
     */
    private String t_enYYMM = "MMM dd";

    private WeightItem weightItem;
    private DayListAdapter adapter;
    private View emptyView;
    public static final String ITEM_DATA = "item";
    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_weight_day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayListView = findViewById(R.id.daylistView);
        showTextIconBack();
        setOnLeftClickListener(v->{
            finish();
        });
        // Must be set before the adapter is built on the next line, because the adapter's field
        // initialisers read locale for the kg unit text.
        locale = getResources().getConfiguration().locale;
        adapter = new DayListAdapter();
        // Kept in a field because onFailed looks up its text view again to replace the no-data
        // message with the error text.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_layout,null);
        TextView emptytv = emptyView.findViewById(R.id.empty_tv);
        emptytv.setText(getString(R.string.weight_list_nodata));
        adapter.setEmptyView(emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dayListView.setLayoutManager(layoutManager);
        dayListView.setAdapter(adapter);
        weightItem = (WeightItem)getIntent().getSerializableExtra(ITEM_DATA);
        // Without the extra nothing is requested, so the list stays on its empty view and the
        // title is left unset.
        if(weightItem != null){
            long time = weightItem.getMeasuredate();
            setTitleText(formatDate(time,t_zhYYMM,t_enYYMM));
            onLoadData(time);
        }
    }

    private void onLoadData(long time) {
        NineSDK.health().getWeightDayDes(time,this);
    }

    /**
     * Picks the pattern by language only: any locale whose language matches Simplified Chinese's,
     * including zh_TW, uses t_zh; every other locale uses t_en with the current locale. The
     * timestamp is in seconds, so 1000 becomes Date(1000000).
     */
    private String formatDate(long timestamp, String t_zh, String t_en) {
        String format;
        String language = Locale.SIMPLIFIED_CHINESE.getLanguage();
        SimpleDateFormat enFormat = new SimpleDateFormat(t_en,locale);
        if(language.equals(locale.getLanguage())){
            enFormat = new SimpleDateFormat(t_zh);
        }
        format = enFormat.format(new Date(timestamp*1000l));
        return format;
    }

    @Override
    public void onSuccess(List<WeightDayItem> novalue) {
        adapter.setList(novalue);
    }

    @Override
    public void onFailed(int code, Throwable errorTips) {
        TextView emptytv = emptyView.findViewById(R.id.empty_tv);
        emptytv.setText(errorTips != null && errorTips.getMessage() != null ? errorTips.getMessage() : getString(R.string.load_failed_text));
    }

    private class DayListAdapter extends BaseQuickAdapter<WeightDayItem, BaseViewHolder>{
       /**
        * Time-of-day pattern with an AM/PM marker, formatted with the activity's locale by the
        * inner formatDate.
        */
       private String zh_yymm = "aa HH:mm";
        private String kmunit = UnitSetting.unitKg().getUnitText(locale);
        private String diffStr = getResources().getString(R.string.weight_day_diff);
        public DayListAdapter() {
            super(R.layout.weight_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, WeightDayItem item) {
            TextView m_d_tv = helper.findView(R.id.md_tv);
            TextView weight_tv = helper.findView(R.id.weight_tv);
            TextView diff_tv = helper.findView(R.id.diff_tv);
            // Rows in this list never show the img_in image.
            helper.findView(R.id.img_in).setVisibility(View.GONE);
            m_d_tv.setText(formatDate(item.getMeasuredate(),zh_yymm));
            float f = formatWeight(item.getMeasurevalue());
            weight_tv.setText(f+kmunit);
            diff_tv.setText(fomatDiff(formatWeight(item.getDiff())));
        }

        /**
         * Returns "--" when the halved, unit-formatted difference is exactly 0. Otherwise it
         * prefixes diffStr and colours only the signed number. For diffStr "Δ" and diff 1.5 the
         * text is "Δ+1.5", with the span running from index 1 to 5. A negative value keeps the
         * minus sign from float-to-string, and it gets a different colour from a positive one.
         */
        private CharSequence fomatDiff(float diff) {
            String color;
            if(diff == 0){
                return "--";
            }
            if(diff > 0){
                color = "#4FC34C";
            }else {
                color = "#FF5A36";
            }
            int colorID = Color.parseColor(color);
            String diffString = diffStr+(diff>0?"+"+diff:diff);
            SpannableStringBuilder builder = new SpannableStringBuilder(diffString);
            builder.setSpan(new ForegroundColorSpan(colorID),diffStr.length(),diffString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }

        /**
         * Halves the raw value before the kg unit formats it, so 130 becomes 65f; both the weight
         * and the difference pass through here.
         */
        private float formatWeight(float weight) {
           return UnitSetting.unitKg().formatFWeight((weight/2f));
        }

        /**
         * Unlike the activity's formatDate, this always uses the activity's locale; it takes a
         * seconds timestamp.
         */
        public String formatDate(long timestamp,String pattern){
            return new SimpleDateFormat(pattern,locale).format(new Date(timestamp*1000l));
        }
    }
}
