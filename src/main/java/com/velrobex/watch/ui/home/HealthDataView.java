/*
 * Shows a health summary with a sleep panel and four tiles for heart rate, blood oxygen, water and
 * weight, each with a value and a time line. Setters write formatted text straight into the
 * inflated views, showing "--" when a value is zero or negative or a date is empty. A tap on a
 * tile is forwarded as that tile's index to one registered OnItemClickListener, while sleep-panel
 * clicks go to a separate listener.
 */
package com.velrobex.watch.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.sleep.SleepDataView;
import com.velrobex.watch.ui.R;
import com.bralelio.net.model.health.SleepItem;

import java.text.DecimalFormat;
import java.util.Locale;

public class HealthDataView extends LinearLayout {

    /**
     * Default pattern for formatValue: thousands separators and no fraction digits.
     */
    private static final String format11 = ",###";

    private SleepDataView sleepDataView;

    /**
     * The four tappable tiles; each carries its index as a view tag that the shared click listener
     * reads.
     */
    private View itemView1;
    private View itemView2;
    private View itemView3;
    private View itemView4;

    private TextView heartValueView;
    private TextView sao2ValueView;
    private TextView waterValueView;
    private TextView wgValueView;
    private TextView kgUnitView;

    private TextView heartTimeView;
    private TextView sao2TimeView;
    private TextView waterTimeView;
    private TextView wgTimeView;

    /**
     * Time-line templates for heart, oxygen, water and weight, each formatted with the date text
     * or "--".
     */
    private String format1;
    private String format2;
    private String format3;
    private String format4;
    private Locale locale;
    private OnItemClickListener onItemClickListener;

    public HealthDataView(Context context) {
        super(context);
        initView(context);
    }

    public HealthDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HealthDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters here. The listener field is already set, because field initializers run before
     * this constructor body. The format strings must be read before the setHeartDate(null)-style
     * calls that use them. The final eight calls put every tile into its "--" placeholder state.
     */
    private void initView(Context context) {
        inflate(context, R.layout.health_data_layout, this);
        locale = getResources().getConfiguration().locale;
        sleepDataView = findViewById(R.id.sleepview);
        itemView1 = findViewById(R.id.item_layout1);
        itemView2 = findViewById(R.id.item_layout2);
        itemView3 = findViewById(R.id.item_layout3);
        itemView4 = findViewById(R.id.item_layout4);

        // Tags 0 to 3 become the index passed to onItemClick, so the order here defines what each
        // callback index means.
        itemView1.setTag(0);
        itemView2.setTag(1);
        itemView3.setTag(2);
        itemView4.setTag(3);

        itemView1.setOnClickListener(listener);
        itemView2.setOnClickListener(listener);
        itemView3.setOnClickListener(listener);
        itemView4.setOnClickListener(listener);

        heartValueView = findViewById(R.id.heart_text);
        sao2ValueView = findViewById(R.id.oxy_text);
        waterValueView = findViewById(R.id.water_text);
        wgValueView = findViewById(R.id.weight_text);

        heartTimeView = findViewById(R.id.head_tick_time);
        sao2TimeView = findViewById(R.id.oxy_tick_time);
        waterTimeView = findViewById(R.id.water_tick_time);
        wgTimeView = findViewById(R.id.weight_tick_time);

        kgUnitView = findViewById(R.id.weg_unit_lable);
        kgUnitView.setText(UnitSetting.unitKg().getUnitText(locale).toUpperCase());

        format1 = getResources().getString(R.string.health_v_heart_tick);
        format2 = getResources().getString(R.string.health_v_sao2_tick);
        format3 = getResources().getString(R.string.health_v_water_tick);
        format4 = getResources().getString(R.string.health_v_weigth_tick);

        setHeartDate(null);
        setSao2Date(null);
        setWaterDate(null);
        setWeigthDate(null);

        setHeartValue(0);
        setSao2Value(0);
        setWaterValue(0);
        setWeightValue(0F);
    }

    public void setSleepDatas(SleepItem item) {
        sleepDataView.setSleepValue(item);
    }

    /**
     * GONE, unlike INVISIBLE, also frees the panel's layout space.
     */
    public void setSleepDatasVisinlity(boolean visible) {
        sleepDataView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Zero or negative counts as no reading and shows "--"; the oxygen and water setters follow
     * the same rule.
     */
    public void setHeartValue(int value) {
        heartValueView.setText(value <= 0 ? "--" : String.valueOf(value));
    }

    public void setHeartDate(String date) {
        heartTimeView.setText(String.format(format1, TextUtils.isEmpty(date) ? "--" : date));
    }

    public void setSao2Value(int value) {
        sao2ValueView.setText(value <= 0 ? "--" : value + "%");
    }

    public void setSao2Date(String date) {
        sao2TimeView.setText(String.format(format2, TextUtils.isEmpty(date) ? "--" : date));
    }

    public void setWaterValue(int value) {
        // Passing null makes formatValue fall back to ",###", so 1500 shows as 1,500.
        waterValueView.setText(value <= 0 ? "--" : formatValue(value, null));
    }

    public void setWaterDate(String date) {
        waterTimeView.setText(String.format(format3, TextUtils.isEmpty(date) ? "--" : date));
    }

    public void setWeightValue(float value) {
        // The unit label is refreshed on every call, not only at init. Both this label and
        // formatWeight below read UnitSetting.unitKg().
        kgUnitView.setText(UnitSetting.unitKg().getUnitText(locale).toUpperCase());
        String weight = value <= 0F ? "--" : UnitSetting.unitKg().formatWeight(value);
        wgValueView.setText(weight);
    }

    public void setWeigthDate(String date) {
        wgTimeView.setText(String.format(format4, TextUtils.isEmpty(date) ? "--" : date));
    }


    /**
     * Formats with the given DecimalFormat pattern, or with the default when the pattern is null
     * or empty. The float is turned into text and parsed back before formatting. With the default
     * pattern the fraction is rounded away, so 1499.6 gives 1,500.
     */
    private String formatValue(float value, String formatter) {
        if (TextUtils.isEmpty(formatter)) {
            formatter = format11;
        }
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(formatter);
        return df.format(Float.parseFloat("" + value));
    }

    public void setOnSleepClickListener(OnClickListener l) {
        sleepDataView.setOnClickListener(l);
    }

    /**
     * Shared by all four tiles. It casts the tile's Integer tag back to its index and does nothing
     * until a listener is registered.
     */
    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick((Integer) v.getTag());
            }
        }
    };

    /**
     * Only one listener is kept; a new call replaces the previous one, and null turns the
     * callbacks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped tile's index, 0 to 3, matching item_layout1 to item_layout4 in the order
     * they were tagged.
     */
    public interface OnItemClickListener {
        public void onItemClick(int index);
    }
}
