/*
 * Shows one measurement card: an icon, a value, a unit and a how-long-ago line. showMeasureInfo
 * first resets the card to placeholders from its CardEntity. Then, if the entity carries
 * MeasureData, it picks the reading and timestamp that match the entity's type and renders them.
 * getFormatTime turns a timestamp into relative text using the day, hour, minute and now strings
 * loaded once in initView, which are format patterns filled with a count.
 */
package com.velrobex.watch.ui.home.cardview;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.home.adapter.CardEntity;
import com.bralelio.net.model.home.MeasureData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CardItemView extends LinearLayout {
    private ImageView iconView;
    private TextView valueView;
    private TextView tickTimeView;
    private TextView unitView;

    /**
     * These are localized patterns loaded in initView. day, hour and minute each get the count as
     * a single string argument, while now is shown as it is.
     */
    private String day;
    private String hour;
    private String minute;
    private String now;

    public CardItemView(Context context) {
        super(context);
        initView(context);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.card_item_view,this);
        iconView = (ImageView) findViewById(R.id.card_icon);
        valueView = (TextView) findViewById(R.id.value_text);
        unitView = (TextView) findViewById(R.id.card_unit);
        tickTimeView = (TextView) findViewById(R.id.tick_time);

        day = getResources().getString(R.string.home_day_ago);
        hour  = getResources().getString(R.string.home_hour_ago);
        minute = getResources().getString(R.string.home_minute_ago);
        now = getResources().getString(R.string.home_now_ago);
    }

    public void setIcon(int resId){
        iconView.setImageResource(resId);
    }

    public void setUnitText(CharSequence charSequence){
        unitView.setText(charSequence);
    }

    public void setValueText(String value){
        if(TextUtils.isEmpty(value)){
            value = "--";
        }
        valueView.setText(value);
    }

    public void setTickTime(CharSequence charSequence){
        tickTimeView.setText(charSequence);
    }

    /**
     * pre is used as a String.format pattern with value as its single argument. An empty or null
     * value becomes "--", so a missing timestamp still fills the placeholder.
     */
    public void setTickTime(String pre,String value){
        if(TextUtils.isEmpty(value)){
            value = "--";
        }
        value = String.format(pre,value);
        tickTimeView.setText(value);
    }

    /**
     * Placeholders are set before any data is read, so an entity without MeasureData, or with a
     * zero reading, shows "--" instead of text from an earlier call.
     */
    public void showMeasureInfo(CardEntity entity){
        Configuration configuration  = getContext().getResources().getConfiguration();
        Locale locale = configuration.locale;
        int type = entity.getType();
        setIcon(entity.getIcon());
        setValueText("");
        setTickTime(entity.getTickTime(),"");
        String unitText = entity.getUnitText();
        // For weight, the stored unit text is replaced by one computed from the current unit
        // setting and the configuration locale.
        if(entity.getType() == CardEntity.TYPE_WEI){
            unitText = UnitSetting.unitKg().getUnitText(locale).toUpperCase();
        }
        setUnitText(unitText);

        MeasureData data = entity.getMeasureData();
        if(data == null) return;;

        int heart = 0;
        long heartTime = 0;
        int so2 = 0;
        long so2Time = 0;
        long waterTime = 0;
        int water = 0;
        float weight = 0;
        long weightTime = 0;

        if(data != null){
            heart = data.getHeart();
            heartTime = data.getHeartTime();
            so2 = data.getSo2();
            so2Time = data.getSo2Time();
            water = data.getWater();
            waterTime = data.getWaterTime();
            // The raw weight is halved before use, so a stored 140 is passed to formatWeight as
            // 70.
            weight = data.getWeight() / 2f;
            weightTime = data.getWeightTime();
        }


        // Only the block matching type runs. A reading of zero or less shows "--". A zero
        // timestamp gives an empty string from getFormatTime, which setTickTime turns into "--".
        if(type == CardEntity.TYPE_BMP){
            setValueText(heart <= 0 ? "--" : String.valueOf(heart));
            setTickTime(entity.getTickTime(),getFormatTime(heartTime,locale));
        }

        if(type == CardEntity.TYPE_SAO2){
            setValueText(so2 <= 0 ? "--" : String.valueOf(so2));
            setTickTime(entity.getTickTime(),getFormatTime(so2Time,locale));
        }

        if(type == CardEntity.TYPE_MILI){
            setValueText(water <= 0 ? "--" : String.valueOf(water));
            setTickTime(entity.getTickTime(),getFormatTime(waterTime,locale));
        }

        if(type == CardEntity.TYPE_WEI){
            setValueText(weight <= 0 ? "--" : UnitSetting.unitKg().formatWeight(weight));
            setTickTime(entity.getTickTime(),getFormatTime(weightTime,locale));
        }
    }


    /**
     * seconds is a Unix time in seconds. Under a minute old, or in the future, gives now; under an
     * hour gives whole minutes; under a day gives whole hours; 1 to 30 days gives whole days.
     * Older dates show month and day if DateTimeUtil.isSameYuer matches the current year,
     * otherwise the yyyyMMdd pattern. Example: 12,000,000 ms ago is 3 hours 20 minutes, so the
     * hour pattern gets "3".
     */
    private String getFormatTime(long seconds,Locale locale){
        if(seconds == 0) return "";
        String pattern = getResources().getString(com.velrobex.watch.common.R.string.date_yyyyMMdd);
        SimpleDateFormat format = new SimpleDateFormat(pattern,locale);
        Date date = new Date(seconds *  1000);
        Date today = new Date();
        long distance = today.getTime() - date.getTime();
        String time = "";
        if(distance >= TimeUnit.DAYS.toMillis(1)){
            // Integer division truncates, so 47 hours ago counts as 1 day.
            long num = distance / TimeUnit.DAYS.toMillis(1);
            if(num < 31){
                //几天前
                return  String.format(day,num+"");
            }else{
                //小于今年 超过31天显示月日，大于显示年月日
                String mmdd = "";
                if(DateTimeUtil.isSameYuer(date.getTime()/1000,today.getTime()/1000)) {
                    mmdd = getResources().getString(com.velrobex.watch.common.R.string.date_MMdd);
                    // This month-day pattern is built with the configuration locale rather than
                    // the locale argument.
                    format = new SimpleDateFormat(mmdd,getResources().getConfiguration().locale);
                    time = format.format(date);
                }else{
                    time = format.format(date);
                }
            }
        }else {
            if(distance >= TimeUnit.HOURS.toMillis(1)){
                long num = distance / TimeUnit.HOURS.toMillis(1);
                return String.format(hour,num+"");
            }else {
                if(distance >= TimeUnit.MINUTES.toMillis(1)){
                    long num = distance / TimeUnit.MINUTES.toMillis(1);
                    return String.format(minute,num+"");
                }else {
                    return now;
                }
            }
        }
        return time;
    }

}
