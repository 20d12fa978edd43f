/*
 * Fills one row of the nap list: it inflates a small layout and sets three labels with a segment
 * label, a duration and a start-end clock range. Durations arrive either as a minute count or as
 * colon-separated text. Both paths end in formatHHMM unless the duration is under an hour.
 */
package com.velrobex.watchapp.healthuikit.sleep.day;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.common.util.DateTimeUtil;
import com.velrobex.watchapp.healthuikit.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 小睡条目格式
 */

public class NapSleepItem extends LinearLayout{

    private TextView segIdView;
    private TextView segTimeView;
    private TextView segDiffView;
    private Locale locale;
    private SimpleDateFormat dateFormat;

    public NapSleepItem(Context context) {
        super(context);
        initView(context);
    }

    public NapSleepItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NapSleepItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.day_nap_item,this);
        segIdView = (TextView) findViewById(R.id.sgement_id);
        segTimeView = (TextView) findViewById(R.id.seg_time_tv);
        segDiffView = (TextView) findViewById(R.id.time_diff);
        String dateFormatStr = getResources().getString(R.string.date_HHmm);
        locale = getResources().getConfiguration().locale;
        // The clock pattern comes from the date_HHmm resource with the configuration locale, and
        // setDiffTime uses it for both ends.
        dateFormat = new SimpleDateFormat(dateFormatStr,locale);
    }

    public void setIdText(CharSequence id){
        segIdView.setText(id);
    }

    public void setTotalText(CharSequence text){
        segTimeView.setText(text);
    }

    public void setDiffText(CharSequence text){
        segDiffView.setText(text);
    }

    public void setItemId(int id){
        // The segment number is passed as text into the sleep_segment_text format, so an id of 2
        // fills its placeholder with "2".
        String idText = String.format(getResources().getString(R.string.sleep_segment_text),"" + id);
        setIdText(idText);
    }

    //设置总时长
    public void setTotalTime(Integer totaltime){
        String mmUnit = getResources().getString(R.string.sleep_mm_unit);

        // Null shows "--". Under 60 minutes only minutes are shown, so 45 gives "45" plus the
        // minute unit. Values of 60 and above go through DateTimeUtil and formatHHMM.
        if (totaltime == null){//无数据
            setTotalText("--");
        }else if (totaltime < 60){
            //少于60分钟用分钟表示
            String text = totaltime + mmUnit;
            setTotalText(text);
        }else {//超过60分钟用时间显示：小时+：+分钟
            String text = DateTimeUtil.minuteToHHMM(totaltime);
            setTotalText(formatHHMM(text));
        }
    }

    /**
     * Only the first colon-separated part is parsed as hours; below one hour the second part is
     * shown as minutes, so "0:45" shows "45" with the minute unit. A non-numeric hour part shows
     * "--".
     */
    public void setTotalTime(String hmmss){
        if (TextUtils.isEmpty(hmmss)){
            setTotalText("--");
            return;
        }
        String mmUnit = getResources().getString(R.string.sleep_mm_unit);
        try{
            String[] split = hmmss.split(":");
            int hh = Integer.parseInt(split[0]);
            if (hh < 1){
                String s = split[1] + mmUnit;
                setTotalText(s);
            }else {
                setTotalText(formatHHMM(hmmss));
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            setTotalText("--");
        }
    }

    //格式化时间
    public String formatHHMM(String hhmmStr){
        if (TextUtils.isEmpty(hhmmStr))
            return "--";
        String[] hhmm = hhmmStr.split(":");
        if (hhmm != null && hhmm.length >= 2){
            String hhUnit = getResources().getString(R.string.sleep_time_HH_unit);
            String mmUnit = getResources().getString(R.string.sleep_mm_unit);
            return hhmm[0] + hhUnit + hhmm[1] + mmUnit;
        }
        return "--";
    }

    /**
     * Both timestamps are in seconds; the result is two clock times joined by a hyphen.
     */
    public void setDiffTime(long startTs,long endTs){
        String startTime = dateFormat.format(new Date(1000L * startTs));
        String endTime = dateFormat.format(new Date(1000L * endTs));
        String diff = startTime + "-" + endTime;
        setDiffText(diff);
    }
}
