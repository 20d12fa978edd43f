/*
 * Displays three sleep durations given in minutes: an average, a 30-day figure and a small-sleep
 * figure, each in its own TextView from an inflated layout. Each setter treats zero as no data and
 * shows a shared label instead. Otherwise the minutes go through DateTimeUtil.foramtToHHmm, are
 * split on the colon, zero-padded and put into the sleep_total_unit pattern. Only the average gets
 * styled digits, and its margins change with the no-data state.
 */
package com.velrobex.watch.smart.sleep;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watch.smart.R;

public class SleepValueView extends LinearLayout {
    private TextView avgTimeView;
    private String notLable ;
    private TextView smallView;
    private TextView monthView;
    public SleepValueView(Context context) {
        super(context);
        initView(context);
    }

    public SleepValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SleepValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so the child views and the no-data label are ready before
     * any setter runs; the layout is inflated with this view as its parent.
     */
    private void initView(Context context){
        inflate(context, R.layout.sleep_data_value_view,this);
        avgTimeView = (TextView)findViewById(R.id.avg_sleep_time);
        monthView = (TextView)findViewById(R.id.month_time);
        smallView = (TextView)findViewById(R.id.avg_small_sleep);
        notLable = context.getString(R.string.sleep_not_data);
    }

    public void setAvgTimeValue(int mins){
        // Zero shows the no-data label with 20dp top and bottom margins, and any other value gets
        // 16dp, so switching between the two states moves the text. The layout params must be
        // MarginLayoutParams or the cast throws.
        if(mins == 0){
            avgTimeView.setText(notLable);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) avgTimeView.getLayoutParams();
            marginParams.topMargin = dpTopx(20);
            marginParams.bottomMargin = dpTopx(20);
            avgTimeView.setLayoutParams(marginParams);
        }else{
            // Minutes are converted to milliseconds first; for example, 90 becomes 5,400,000.
            String time = DateTimeUtil.foramtToHHmm(mins*60*1000);
            avgTimeView.setText(formatTotal(time));
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) avgTimeView.getLayoutParams();
            marginParams.topMargin = dpTopx(16);
            marginParams.bottomMargin = dpTopx(16);
            avgTimeView.setLayoutParams(marginParams);
        }

    }
    public void set30DayValue(int mins){
        if(mins == 0){
            monthView.setText(notLable);
        }else{
            String pattern = getContext().getString(R.string.sleep_total_unit);
            String time = DateTimeUtil.foramtToHHmm(mins*60*1000);
            // The formatted time has to contain a colon with digits on both sides, or split and
            // parseInt throw. Each part is re-padded to two digits, so if the util returned 1:5
            // the pattern would receive 01 and 05.
            String[] strings = time.split(":");
            String hh = String.format("%02d",Integer.parseInt(strings[0]));
            String mm = String.format("%02d",Integer.parseInt(strings[1]));
            String smash =  String.format(pattern,hh,mm);
            monthView.setText(smash);
        }


    }
    /**
     * Same formatting as the 30-day value, written to the small-sleep view.
     */
    public void setSmallSleepValue(int mins){
        if(mins == 0){
            smallView.setText(notLable);
        }else{
            String pattern = getContext().getString(R.string.sleep_total_unit);
            String time = DateTimeUtil.foramtToHHmm(mins*60*1000);
            String[] strings = time.split(":");
            String hh = String.format("%02d",Integer.parseInt(strings[0]));
            String mm = String.format("%02d",Integer.parseInt(strings[1]));
            String smash =  String.format(pattern,hh,mm);
            smallView.setText(smash);
        }

    }


    /**
     * Builds the same pattern text as the other setters, then colours the hour and minute digits
     * and enlarges them to 1.4 times the surrounding size. A fresh span object is made for every
     * setSpan call, because attaching one span object again only moves it to the new range.
     */
    private SpannableString formatTotal(String mdString){
        String pattern = getContext().getString(R.string.sleep_total_unit);
        int valueColor =Color.parseColor("#5320E2");
        String time = mdString;
        String[] strings = time.split(":");
        String hh = String.format("%02d",Integer.parseInt(strings[0]));
        String mm = String.format("%02d",Integer.parseInt(strings[1]));
        String smash =  String.format(pattern,hh,mm);
        SpannableString spannableString = new SpannableString(smash);
        //设置颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(valueColor);
        // indexOf takes the first match, so when hh equals mm (e.g. 05 and 05) the minute search
        // starts after the hour digits.
        int hIndex = smash.indexOf(hh);
        spannableString.setSpan(foregroundColorSpan, hIndex, hIndex+hh.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        foregroundColorSpan = new ForegroundColorSpan(valueColor);
        hIndex = smash.indexOf(mm, hh.equals(mm) ? hIndex + hh.length() : 0);
        spannableString.setSpan(foregroundColorSpan, hIndex, hIndex+mm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
        // hIndex is searched again from the start, which gives the same hour position as above
        // before the minute search reuses it.
        hIndex = smash.indexOf(hh);
        spannableString.setSpan(relativeSizeSpan, hIndex, hIndex+hh.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        relativeSizeSpan = new RelativeSizeSpan(1.4f);
        hIndex = smash.indexOf(mm, hh.equals(mm) ? hIndex + hh.length() : 0);
        spannableString.setSpan(relativeSizeSpan, hIndex, hIndex+mm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return  spannableString;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating; at
     * density 2.75, 16dp gives 44.5 and then 44.
     */
    private int dpTopx(float dp){
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }
}
