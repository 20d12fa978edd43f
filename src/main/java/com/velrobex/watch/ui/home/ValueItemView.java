/*
 * Shows four summary values with a locale-dependent distance unit and reports taps on four
 * sections to one listener, along with a numeric code. initView caches the text views, sets the
 * unit text from the current locale and tags each section with its code. One shared click listener
 * reads the tag back. The setters only push text into the cached views.
 */
package com.velrobex.watch.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.ui.R;

public class ValueItemView extends LinearLayout {

    private TextView kcalTextView, kmTextView, timesTextView, minuteTextView, kmUnitView;
    private View calItemView, kmItemView, stanItemView, burItemView;

    public ValueItemView(Context context) {
        super(context);
        initView(context);
    }

    public ValueItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ValueItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.value_item_view, this);
        this.kcalTextView = (TextView) findViewById(R.id.kcal_tv);
        this.kmTextView = (TextView) findViewById(R.id.km_tv);
        this.kmUnitView = (TextView) findViewById(R.id.km_unit_tv);
        this.timesTextView = (TextView) findViewById(R.id.times_tv);
        this.minuteTextView = (TextView) findViewById(R.id.minute_tv);
        this.calItemView = findViewById(R.id.cal_item);
        this.kmItemView = findViewById(R.id.km_item);
        this.stanItemView = findViewById(R.id.stan_item);
        this.burItemView = findViewById(R.id.bur_item);

        // The unit text is read from the locale once, at inflation. A later locale change is only
        // shown if setKmUnitText is called again.
        setKmUnitText(UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale));
        // Tag codes are cal 2, km 1, stan 3 and bur 4. onClick casts the tag back to int, so the
        // tags must stay Integer values.
        calItemView.setTag(2);
        kmItemView.setTag(1);
        stanItemView.setTag(3);
        burItemView.setTag(4);
        calItemView.setOnClickListener(listener);
        kmItemView.setOnClickListener(listener);
        stanItemView.setOnClickListener(listener);
        burItemView.setOnClickListener(listener);




    }
    /**
     * Field initializers run before the constructor body, so listener is already non-null when
     * initView attaches it to the sections.
     */
    private OnClickListener listener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps that happen before a listener is set are dropped without any effect.
            if (onClickItemListener!=null){
                onClickItemListener.onItemClick(v,(int)v.getTag());
            }
        }
    };

    public void setKcalText(CharSequence value) {
        kcalTextView.setText(value);
    }

    public void setKmText(CharSequence value) {
        kmTextView.setText(value);
    }

    public void setKmUnitText(CharSequence value) {
        this.kmUnitView.setText(value);
    }

    public void setTimesText(CharSequence value) {
        this.timesTextView.setText(value);
    }

    public void setMinuteText(CharSequence value) {
        this.minuteTextView.setText(value);
    }
    private OnClickItemListener onClickItemListener;

    public void setOnItemClickListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener=onClickItemListener;
    }

    public interface OnClickItemListener{
        void onItemClick(View v,int type);
    }

}
