/*
 * Shows a nap summary line above a collapsible vertical list of nap segments. initView links a
 * checkbox to the list's visibility and attaches SegsAdapter. setNapTotalText fills the summary
 * line. setDatas replaces the adapter's items, and each item is bound to a NapSleepItem row.
 */
package com.velrobex.watchapp.healthuikit.sleep.day;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.healthuikit.R;
import com.bralelio.net.model.health.sleep.day.LightSleep;

import java.util.List;

/**
 * 小睡相关列表视图
 */

public class SleepDayNapListView extends LinearLayout{

    private TextView napTotalView;
    private CheckBox expCheck;
    private RecyclerView napListView;
    private SegsAdapter segsAdapter;

    public SleepDayNapListView(Context context) {
        super(context);
        initView(context);
    }

    public SleepDayNapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepDayNapListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.sleep_day_nap_view,this);
        napTotalView = (TextView) findViewById(R.id.naps_timev);
        expCheck = (CheckBox) findViewById(R.id.expand_nap);
        napListView = (RecyclerView) findViewById(R.id.slplistview);
        // The box is checked before the listener is attached, so onCheckedChanged does not fire
        // here and the list keeps its layout visibility until the user toggles it.
        expCheck.setChecked(true);
        expCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // GONE rather than INVISIBLE, so the collapsed list takes no space in the layout.
                napListView.setVisibility(b? View.VISIBLE : View.GONE);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        napListView.setLayoutManager(layoutManager);
        segsAdapter = new SegsAdapter();
        napListView.setAdapter(segsAdapter);
    }

    /**
     * Builds hours, the hour unit, minutes, the minute unit and then the segment count through
     * sleep_count_segment; for "1:20" with a count of 3, the count placeholder receives "3". Empty
     * input or text without a colon shows "--".
     */
    public void setNapTotalText(String total, int seg_count){
        if (TextUtils.isEmpty(total)){
            napTotalView.setText("--");
            return;
        }
        String[] hhmm = total.split(":");
        if (hhmm != null ){
            if (hhmm.length >= 2){
                //小时单位
                String unit_HH = getResources().getString(R.string.sleep_time_HH_unit);
                //分钟单位
                String mmUnit = getResources().getString(R.string.sleep_mm_unit);
                //段数单位
                String seg_unit = getResources().getString(R.string.sleep_count_segment);

                String text = hhmm[0] + unit_HH + hhmm[1] + mmUnit +
                        String.format(seg_unit,"" + seg_count);

                napTotalView.setText(text);
                return;
            }
        }
        napTotalView.setText("--");
    }


    public void setDatas(List<LightSleep> datas){
        // setList replaces the adapter's whole item list, so rows from an earlier call do not
        // remain.
        segsAdapter.setList(datas);
    }


    /**
     * Binds each LightSleep to the NapSleepItem inside the sleep_seg_item_view row layout.
     */
    private class SegsAdapter extends BaseQuickAdapter<LightSleep, BaseViewHolder> {

        public SegsAdapter() {
            super(R.layout.sleep_seg_item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, LightSleep item) {
            // getItemPosition looks the item up in the adapter's data; adding 1 turns that index
            // into a 1-based segment label.
            int position = getItemPosition(item);
            NapSleepItem segItem = helper.findView(R.id.segitemv);
            segItem.setItemId(position + 1);
            segItem.setTotalTime(item.getTotal());
            // Start and end are passed as seconds, and NapSleepItem scales them to milliseconds.
            segItem.setDiffTime(item.getStarttime(),item.getEndtime());
        }
    }
}
