/*
 * Custom LinearLayout for the sport card on the home page: total distance, minutes and calories,
 * plus up to two recent training records. Internal click forwarders are attached while the layout
 * is built and pass taps to listeners the host sets later, so views can be wired before those
 * listeners exist. The distance unit text comes from UnitSetting and the device locale, and number
 * formatting uses DecimalFormat patterns.
 */
package com.velrobex.watch.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.train.view.RecordListItemView;
import com.velrobex.watch.ui.R;
import com.bralelio.net.model.home.TrainItem;
import com.bralelio.net.model.sport.RecordHisModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @description 描述  //运动首页item
 */
public class SportItemView extends LinearLayout {
    private View itemAllView;
    private View kmItemView, timeItemView, kcalItemView;
    private TextView kmValueView, kmUnitView;
    private TextView timeValueView, kcalValueView;
    private LinearLayout dataListView;
    private TextView moreview;
    private TextView moreNotview;
    private String[] trainTypes;
    private OnClickListener onAllRecordListener;
    private OnClickListener onRecordItemListener;
    /**
     * Forwards taps on the "more" views and the three totals to onAllRecordListener, and does
     * nothing while that listener is null.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onAllRecordListener != null) {
                onAllRecordListener.onClick(v);
            }
        }
    };

    /**
     * Forwards a tap on a record row. The row's tag holds its RecordHisModel for the receiver to
     * read.
     */
    private OnClickListener recordItemListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onRecordItemListener != null) {
                onRecordItemListener.onClick(v);
            }
        }
    };

    public SportItemView(Context context) {
        super(context);
        initView(context);
    }

    public SportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.sport_item_view, this);
        itemAllView = (View) findViewById(R.id.train_record_l);
        kmItemView = (View) findViewById(R.id.km_item_view);
        timeItemView = (View) findViewById(R.id.time_item_view);
        kcalItemView = (View) findViewById(R.id.kcal_item_view);

        kmValueView = (TextView) findViewById(R.id.total_km);
        kmUnitView = (TextView) findViewById(R.id.km_unit);

        timeValueView = (TextView) findViewById(R.id.total_minute);

        kcalValueView = (TextView) findViewById(R.id.total_kcal);

        dataListView = (LinearLayout) findViewById(R.id.data_list);

        moreview = (TextView) findViewById(R.id.tv_more2);

        moreNotview = (TextView) findViewById(R.id.not_list);

        dataListView.setClickable(true);

        // The record list stays hidden until setDataList receives at least one item.
        dataListView.setVisibility(View.GONE);

        trainTypes = getResources().getStringArray(R.array.train_types);

        View allview = findViewById(R.id.tv_more);
        allview.setOnClickListener(listener);
        moreview.setOnClickListener(listener);

        kmItemView.setOnClickListener(listener);
        timeItemView.setOnClickListener(listener);
        kcalItemView.setOnClickListener(listener);

        // The unit label is set once here from the current locale; setKmUnitText can change it
        // later.
        setKmUnitText(UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale));
    }

    public void setKmValueText(float km) {
        String kmStr = UnitSetting.unitKm()
                .formatKmValue(km);
        kmValueView.setText(kmStr);
    }

    /**
     * Minutes use the default ",###" pattern, so 1234 shows as "1,234" with no decimals.
     */
    public void setMinuteText(int minute) {
        String minuteStr = formatValue(minute, null);
        timeValueView.setText(minuteStr);
    }

    public void setKcalValueText(float kcal) {
        // Calories keep two decimals with thousands grouping, so 1234.5 shows as "1,234.50".
        String clStr = formatValue(kcal, ",##0.00");
        kcalValueView.setText(clStr);
    }

    public void setKmUnitText(CharSequence unit) {
        String unitText = getResources().getString(R.string.record_km_unit_text);
        // The unit is placed into the record_km_unit_text format string with String.format.
        kmUnitView.setText(String.format(unitText, unit));
    }

    public void setDataList(List<TrainItem> list) {
        // Old rows are removed first so repeated calls do not pile up. An empty or null list shows
        // the "no records" text instead.
        dataListView.removeAllViews();
        if (list == null || list.size() == 0) {
            dataListView.setVisibility(View.GONE);
            moreview.setVisibility(View.GONE);
            moreNotview.setVisibility(View.VISIBLE);
            return;
        }
        dataListView.setVisibility(View.VISIBLE);
        moreview.setVisibility(View.VISIBLE);
        moreNotview.setVisibility(View.GONE);

        // Only the first one or two items become rows; any further items are not shown.
        addItemView(0, list.get(0));
        if (list.size() >= 2) {
            addItemView(1, list.get(1));
        }
    }

    private void addItemView(int index, RecordHisModel model) {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RecordListItemView itemView = new RecordListItemView(getContext());
        itemView.setRecordHisModel(model);
        // The divider line is hidden on the first row and shown on the second.
        itemView.setLineVis(!(index == 0));
        itemView.setClickable(true);
        itemView.setTag(model);
        itemView.setOnClickListener(recordItemListener);
        dataListView.addView(itemView, params);
    }

    public void removeItemAllViews() {
        dataListView.removeAllViews();
    }

    /**
     * This replaces the forwarding listener set in initView for this view, so taps no longer reach
     * onAllRecordListener. The same holds for the time and calorie setters below.
     */
    public void OnItemKmListener(OnClickListener listener) {
        kmItemView.setOnClickListener(listener);
    }

    public void OnItemTimeListener(OnClickListener listener) {
        timeItemView.setOnClickListener(listener);
    }

    public void OnItemKcalListener(OnClickListener listener) {
        kcalItemView.setOnClickListener(listener);
    }

    public void OnItemTrainListener(OnClickListener listener) {
        this.onAllRecordListener = listener;
    }

    public void setOnRecordItemListener(OnClickListener listener) {
        this.onRecordItemListener = listener;
    }

    public void setOnAllItemListener(OnClickListener listener) {
        itemAllView.setOnClickListener(listener);
    }

    /**
     * An empty or null pattern falls back to ",###". The symbols follow DecimalFormat's default
     * locale.
     */
    private String formatValue(float value, String format) {
        DecimalFormat df = new DecimalFormat();
        if (TextUtils.isEmpty(format)) {
            format = ",###";
        }
        df.applyPattern(format);
        float d = Float.parseFloat(value + "");
        return df.format(d);
    }
}
