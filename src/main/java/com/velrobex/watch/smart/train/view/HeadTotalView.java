/*
 * Summary header for sport totals. It inflates sport_total_view, builds the distance label with
 * the unit text from UnitSetting, and offers setters for date, duration, calories, distance and
 * count. The selected sport-type index is kept in the type TextView's tag so getType can read it
 * back.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.R;

public class HeadTotalView extends LinearLayout {
    private TextView topDateView;
    private TextView totalTimeTv, totalCalTv, totalCountTv, seletTypeTv, totalKMTv;
    private String[] labels;

    public HeadTotalView(Context context) {
        super(context);
        initView(context);
    }

    public HeadTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadTotalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.sport_total_view, this);
        topDateView = findViewById(R.id.data_txt_layout);
        totalTimeTv = findViewById(R.id.total_time_text);
        totalCalTv = findViewById(R.id.total_cal_tv);
        totalCountTv = findViewById(R.id.total_count_tv);
        totalKMTv = findViewById(R.id.total_km_tv);
        TextView klm= findViewById(R.id.km_lable);
        klm.setText(getResources().getString(R.string.sport_data_km)+"("+UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale)+")");


        seletTypeTv = findViewById(R.id.sport_type_tv);
        // Index order maps 0 → lable3, 1 → lable1, 2 → lable2. setType relies on this mapping.
        labels = new String[]{getResources().getString(R.string.sport_type_lable3), getResources().getString(R.string.sport_type_lable1), getResources().getString(R.string.sport_type_lable2)};
        // Setting -1 during init guarantees the tag always holds an Integer, so unboxing in
        // getType never meets a missing tag.
        setType(-1);
    }

    public void setType(int type) {
        seletTypeTv.setTag(type);
        if (type == -1) {
            seletTypeTv.setText(getResources().getString(R.string.sport_type_lable0));
        } else {
            // Only -1 and 0..2 are handled. Any other value overruns labels and throws.
            seletTypeTv.setText(labels[type]);
        }
    }

    public int getType(){
        return (Integer) seletTypeTv.getTag();
    }

    public void setOnSelectListener(OnClickListener listener) {
        seletTypeTv.setOnClickListener(listener);
    }

    public void setTopDateText(CharSequence text) {
        topDateView.setText(text);
    }

    public void setTotalTime(long totalTime) {
        // Input is in seconds and is scaled to milliseconds for formatting. For example, 90
        // becomes 90000.
        totalTimeTv.setText(DateTimeUtil.formatTime(totalTime * 1000));
    }

    public void setTotalCal(float totalCal) {
        // Two decimals using the default locale, so the decimal separator can be a comma.
        totalCalTv.setText(String.format("%.2f", totalCal));
    }

    public void setTotalKm(float totalKm) {
        // Number formatting and any unit handling are left to UnitSetting's km unit.
        String kmText = UnitSetting.unitKm().formatKmValue(totalKm);
        totalKMTv.setText(kmText);
    }

    public void setTotalCount(long totalCount) {
        totalCountTv.setText("" + totalCount);
    }

}
