/*
 * Shows current-condition panels for air quality, visibility warnings, precipitation,
 * sunrise/sunset progress and pressure, all from one NowSub. setData passes the same object to
 * five show methods. Each one substitutes "--" (or "--:--") when nowSub is null or a field is
 * empty, so the setData(null) call at the end of initView shows placeholders. formatValue shrinks
 * and greys the last two characters of the visibility and rain value strings.
 */
package com.velrobex.watch.weather.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.weather.R;
import com.velrobex.watch.weather.widgets.MulticolorSeekBar;
import com.velrobex.watch.weather.widgets.SunSetView;
import com.bralelio.net.model.weather.NowSub;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前天气参数
 */
public class OtherParamsView extends LinearLayout {

    private  View airLayout;
    private TextView airValueView;
    private MulticolorSeekBar airProgress;
    private TextView airTextView;
    private TextView airDesView;
    private TextView fogValueView;
    private TextView fogTextView;
    private TextView fogSourceView;
    private TextView rainValueView;
    private TextView rainTextView;
    private TextView rainSourceView;
    private TextView sunTimeView;
    private SunSetView sunProgress;
    private TextView sunriseView;
    private TextView sunsetView;
    private TextView preValueView;

    public OtherParamsView(Context context) {
        super(context);
        initView(context);
    }

    public OtherParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OtherParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.other_params_view,this);
        airLayout = findViewById(R.id.air_layout);
        airValueView = findViewById(R.id.air_value);
        airTextView = findViewById(R.id.air_text);
        airDesView = findViewById(R.id.air_des);
        airProgress = findViewById(R.id.air_progress);
        // The air-quality bar spans 0 to 300.
        airProgress.setvMax(300);
        airProgress.setvMin(0);
        fogValueView = findViewById(R.id.fog_value);
        fogTextView = findViewById(R.id.fog_text);
        fogSourceView = findViewById(R.id.source_fog);
        rainValueView = findViewById(R.id.rain_value);
        rainTextView = findViewById(R.id.rain_text);
        rainSourceView = findViewById(R.id.rain_source);
        sunTimeView = findViewById(R.id.sun_time);
        sunProgress = findViewById(R.id.sunset_progress);
        sunriseView = findViewById(R.id.sunrise_text);
        sunsetView = findViewById(R.id.sunset_text);
        preValueView = findViewById(R.id.pre_value);
        // Fills every panel with placeholders until real data is set.
        setData(null);
    }

    /**
     * Accepts null, which shows every panel in its placeholder state.
     */
    public void setData(NowSub nowSub){
        showAirInfo(nowSub);
        showFogInfo(nowSub);
        showRainInfo(nowSub);
        showSunInfo(nowSub);
        showPpressureInfo(nowSub);
    }

    /**
     * 空气质量
     * @param nowSub
     */
    private void showAirInfo(NowSub nowSub){
        String airDesFormat = getResources().getString(R.string.weather_air_des);
        String airValue = "--";
        String airText = "--";
        if(nowSub!=null){
            airValue = TextUtils.isEmpty(nowSub.getAqi())?"--":nowSub.getAqi();
            airText = TextUtils.isEmpty(nowSub.getAqiCategory())?"--":nowSub.getAqiCategory();
        }
        airValueView.setText(airValue);
        airTextView.setText(" - "+airText);
        // The description resource takes two arguments: the value, then the category.
        airDesView.setText(String.format(airDesFormat,airValue,airText));
        // "[0-9]*" accepts only digit strings, so "--" or any other text puts the bar at 0. For
        // example, "85" sets it to 85.
        int pro = airValue.matches("[0-9]*")?Integer.parseInt(airValue.replace(" ","")):0;
        airProgress.setValueProgress(pro);
    }

    /**
     * 雾天预测
     * @param nowSub
     */
    private void showFogInfo(NowSub nowSub){
        // The unit text comes from UnitSetting in the configuration locale and is upper-cased when
        // appended.
        String fogValueEnd = UnitSetting.unitKm().getUnitText(getResources().getConfiguration().locale);
        String fogValue = "--";
        String fogDescribe = "--";
        String geyser = "--";
        if(nowSub!=null){
            try{
                if(!TextUtils.isEmpty(nowSub.getVis())){
                    // vis is parsed as an integer, converted by formatKmFValue, then truncated.
                    // For example, a converted 6.8 shows as "6".
                    int vis = Integer.parseInt(nowSub.getVis());
                    double kmf = UnitSetting.unitKm().formatKmFValue(vis);
                    fogValue = ""+(int)kmf;
                }else{
                    fogValue = "--";
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                // A non-numeric visibility is shown as the raw string.
                fogValue = nowSub.getVis();
            }
            fogDescribe = TextUtils.isEmpty(nowSub.getWarning())?"--":nowSub.getWarning();
            geyser = TextUtils.isEmpty(nowSub.getWarningsender())?"--":nowSub.getWarningsender();
        }
        // The unit is appended even to "--".
        fogValue += fogValueEnd.toUpperCase();
        fogValueView.setText(formatValue(fogValue));
        fogTextView.setText(fogDescribe);
        fogSourceView.setText(geyser);
    }

    /**
     * 雨天预测
     * @param nowSub
     */
    private void showRainInfo(NowSub nowSub){
        // The millimetre unit string is appended to every rain value, placeholder included.
        String mm = getContext().getResources().getString(R.string.weater_mm_unit);
        String rainValue = "--";
        String rainDescribe = "--";
        String rainSource = "--";
        if(nowSub!=null){
            rainValue = TextUtils.isEmpty(nowSub.getPrecip())?"--":nowSub.getPrecip();
            // The rain panel shows the same warning text as the fog panel.
            rainDescribe = TextUtils.isEmpty(nowSub.getWarning())?"--":nowSub.getWarning();
            rainSource = TextUtils.isEmpty(nowSub.getSummary())?"--":nowSub.getSummary();
        }
        rainValue += mm;
        rainValueView.setText(formatValue(rainValue));
        rainTextView.setText(rainDescribe);
        rainSourceView.setText(rainSource);
    }

    private void showSunInfo(NowSub nowSub){
        // Current time in 24-hour HH:mm. The same string is shown and passed to the sun view's
        // progress.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String sunrige = "--:--";
        String sunset = "--:--";
        if(nowSub!=null){
            sunrige = TextUtils.isEmpty(nowSub.getSunrise())?"--:--":nowSub.getSunrise();
            sunset = TextUtils.isEmpty(nowSub.getSunset())?"--:--":nowSub.getSunset();

        }
        String nowTime = format.format(new Date());
        sunTimeView.setText(nowTime);
        // The sun interval is only updated when both times are known. Progress is set either way.
        if(!sunrige.contains("--:--")&&!sunset.contains("--:--")){
            sunProgress.setInterval(sunrige,sunset);
        }
        sunProgress.setProgress(nowTime);
        sunriseView.setText(sunrige);
        sunsetView.setText(sunset);
    }

    private void showPpressureInfo(NowSub nowSub){
        String value = "--";
        if(nowSub!=null){
            value = TextUtils.isEmpty(nowSub.getPressure())?"--":nowSub.getPressure();
        }
        preValueView.setText(value);
    }

    /**
     * Styles the last two characters at 40% size in grey. For example, "5ab" gets start 1, so "ab"
     * is styled.
     */
    private SpannableStringBuilder formatValue(String value){
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        int start = value.length()-2;
        int end = value.length();
        style.setSpan(new RelativeSizeSpan(0.4f),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * The listener fires when the air-quality layout is tapped.
     */
    public void setOnAirClicklistener(OnClickListener listener){
        airLayout.setOnClickListener(listener);
    }

}
