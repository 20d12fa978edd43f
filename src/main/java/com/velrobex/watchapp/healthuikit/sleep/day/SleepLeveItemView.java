/*
 * Compound row for one sleep stage: it inflates a layout with a label, a duration and a percentage
 * TextView, then fills them either from XML attributes at construction or from the public setters
 * later. Every constructor funnels into initView, which reads the styleable attributes and passes
 * them through those same setters, so XML values and runtime values are formatted the same way.
 */
package com.velrobex.watchapp.healthuikit.sleep.day;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;

public class SleepLeveItemView extends LinearLayout {
    private TextView lvTextView;
    private TextView lvTimeView;
    private TextView lvPerView;

    public SleepLeveItemView(Context context) {
        super(context);
        initView(context,null);
    }

    public SleepLeveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public SleepLeveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }
    private void initView(Context context,AttributeSet attrs){
        this.inflate(context,R.layout.sleep_leve_item_view,this);
        lvTextView= findViewById(R.id.leve_text);
        lvTimeView=findViewById(R.id.lvtime_tv);
        lvPerView=findViewById(R.id.lv_per_tv);
        TypedArray array=context.obtainStyledAttributes(attrs,R.styleable.SleepLeveItemView);
        // An unset leve attribute reads as -1, which matches no case in setLeve, so the label gets
        // no icon.
        int leveIcon=array.getInt(R.styleable.SleepLeveItemView_leve,-1);
        String leveTitle=array.getString(R.styleable.SleepLeveItemView_leve_text);
        String leveTime=array.getString(R.styleable.SleepLeveItemView_leve_time);
        // An unset leve_per reads as -1, which setProperText shows as "--".
        int leverper=array.getInt(R.styleable.SleepLeveItemView_leve_per,-1);
        setLeve(leveIcon);
        setLeveLable(leveTitle);
        setTimeText(leveTime);
        setProperText(leverper);
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        array.recycle();
    }



    /**
     * Maps a stage code to the dot drawn left of the label: 1 and 2 use their matching drawables,
     * 3 uses sleep_leve4_point and 12 uses sleep_leve3_point; any other code leaves drawable null.
     */
    public void setLeve(int leve){
        Drawable drawable=null;
        if(leve==1){
            drawable=getResources().getDrawable(R.drawable.sleep_leve1_point);
        }
        if(leve==2){
            drawable=getResources().getDrawable(R.drawable.sleep_leve2_point);
        }
        if(leve==3){
            drawable=getResources().getDrawable(R.drawable.sleep_leve4_point);
        }
        if(leve==12){
            drawable=getResources().getDrawable(R.drawable.sleep_leve3_point);
        }
        // A null drawable clears any icon set by an earlier call.
        lvTextView.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }


    public void setLeveLable(String label){
        lvTextView.setText(label);
    }

    /**
     * Expects colon-separated text such as "7:30", which becomes "7" + hour unit + "30" + minute
     * unit; any parts after the second are ignored, and empty or null text shows the no-data
     * string.
     */
    public void setTimeText(String timeText){
        if(TextUtils.isEmpty(timeText)){
            lvTimeView.setText(getResources().getString(R.string.sl_no_data_text));
            return;
        }
        String[] ts=timeText.split(":");
        if(ts!=null&&ts.length>=2){
            String h_text=getResources().getString(R.string.sleep_time_HH_unit);
            String mm_text=getResources().getString(R.string.sleep_mm_unit);
            String text=ts[0]+h_text+ts[1]+mm_text;
            lvTimeView.setText(text);
        }else {
            lvTimeView.setText(getResources().getString(R.string.sl_no_data_text));
        }
    }

    /**
     * Null or negative shows "--"; otherwise the value plus "%" fills the format string, e.g. 25
     * passes "25%" as the argument.
     */
    public void setProperText(Integer integer){
        if(integer==null||integer<0){
            lvPerView.setText("--");
            return;
        }
        String form= getResources().getString(R.string.sleep_proper_text);
        lvPerView.setText(String.format(form,integer+"%"));
    }
}
