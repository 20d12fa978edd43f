/*
 * Shows one night of sleep as a date label plus start, end and total fields, with "--"
 * placeholders whenever data is missing. The date label comes from DateTimeUtil.plusDay(-1),
 * formatted with a localized pattern; it is set when the view inflates and again on each
 * setSleepValue call. setSleepValue turns epoch-second timestamps into HH:mm text. It passes the
 * total string to setTotalText, which uses formatTotal to enlarge and color the hour and minute
 * numbers.
 */
package com.velrobex.watch.smart.sleep;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.R;
import com.bralelio.net.model.health.SleepItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SleepDataView extends LinearLayout {
    private SimpleDateFormat formattime;
    private TextView dateView;
    private TextView startView;
    private TextView endView;
    private TextView totalView;
    private View totalLayout;

    public SleepDataView(Context context) {
        super(context);
        initView(context);
    }

    public SleepDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Every constructor funnels here, so the child views are found and the placeholders are set
     * before any setter can run.
     */
    private void initView(Context context){
        inflate(context,R.layout.slee_data_view,this);
        totalLayout = findViewById(R.id.total_layout);
        dateView = findViewById(R.id.date_text);
        startView = findViewById(R.id.start_time);
        endView = findViewById(R.id.end_time);
        totalView = findViewById(R.id.total_time);
        // The date is built from the day offset returned by DateTimeUtil.plusDay(-1) and formatted
        // with the localized yyyyMMdd pattern resource in the configuration locale.
        long time = DateTimeUtil.plusDay(-1);
        SimpleDateFormat formatday = new SimpleDateFormat(context.getString(R.string.date_yyyyMMdd), getResources().getConfiguration().locale);
        dateView.setText(formatday.format(new Date(time)));
        defultUi();
    }

    /**
     * Used both at inflate time and when setSleepValue gets an item without usable times, so an
     * empty night always reads "--" in all three fields.
     */
    private void defultUi(){
        startView.setText("--");
        endView.setText("--");
        totalView.setText("--");
    }

    /**
     * The date is recomputed on each call instead of being cached, so a view that outlives the day
     * picks up the new date on its next refresh.
     */
    public void reflashDate(){
        long time = DateTimeUtil.plusDay(-1);
        SimpleDateFormat formatday = new SimpleDateFormat(getContext().getString(R.string.date_yyyyMMdd), getResources().getConfiguration().locale);
        dateView.setText(formatday.format(new Date(time)));
    }


    public void setStartText(CharSequence startText) {
        startView.setText(startText);
    }

    public void setEndText(CharSequence endText) {
        endView.setText(endText);
    }

    /**
     * Empty text gets the tighter 6 px top and bottom margins and a non-empty total gets 10 px;
     * the values go straight into the layout params, so they are pixels, not dp.
     */
    public void setTotalText(String totalText) {
        ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams) totalLayout.getLayoutParams();
        if(TextUtils.isEmpty(totalText)){
            marginLayoutParams.topMargin=6;
            marginLayoutParams.bottomMargin=6;
        }else{
            marginLayoutParams.topMargin=10;
            marginLayoutParams.bottomMargin=10;
        }
        // formatTotal throws on text that is not "number:number", for example "abc" or "7" with no
        // colon, and the catch shows the same "--" as empty input.
        try{
            totalView.setText(TextUtils.isEmpty(totalText)? "--" :formatTotal(totalText));
        }catch (Exception e){
            e.printStackTrace();
            totalView.setText("--");
        }
    }

    /**
     * Splits "H:M", zero-pads each part and fills the sleep_total_unit template with hour then
     * minute. For "7:5", hour is "07" and minute is "05". If the template gave "07h05m", the hour
     * span would cover indices 0 to 2, and lastIndexOf("05") = 3 gives the minute span 3 to 5. The
     * hour span always starts at index 0, so it is placed correctly only when the template begins
     * with the hour. lastIndexOf means that for "05:05" the minute span lands on the later "05"
     * and not on the hour.
     */
    private SpannableString formatTotal(String totalText){
        String formatStr=getContext().getString(R.string.sleep_total_unit);
        int colorId= Color.parseColor("#5320E2");
        String[] totals=totalText.split(":");
        String hour=String.format("%02d",Integer.parseInt(totals[0]));
        String minute=String.format("%02d",Integer.parseInt(totals[1]));
        String suntext=String.format(formatStr,hour,minute);
        int startPint=suntext.lastIndexOf(minute);
        int hourEnd=hour.length();
        SpannableString spannableString=new SpannableString(suntext);
        spannableString.setSpan(new ForegroundColorSpan(colorId), 0,hourEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(colorId), startPint,startPint+minute.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0,hourEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.4f), startPint,startPint+minute.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The date label is refreshed first, so it updates even when the item turns out to be empty. A
     * zero start or end time counts as no data.
     */
    public void setSleepValue(SleepItem item){
        reflashDate();
        if(item == null || item.getStarttime()==0 || item.getEndtime() ==0){
            defultUi();
            return;
        }
        formattime=new SimpleDateFormat("HH:mm");
        // The stored times are in seconds; the 1000L literal keeps the product in long arithmetic
        // before it becomes milliseconds, and HH:mm uses the device's default time zone.
        String startText=formattime.format(new Date(item.getStarttime()*1000L));
        String endText=formattime.format(new Date(item.getEndtime()*1000L));
        setStartText(startText);
        setEndText(endText);
        setTotalText(item.getTotal());
    }
}
