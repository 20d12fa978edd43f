/*
 * A settings row that shows a label with an optional left icon, a time value and a sub-label.
 * Label, sub-label and icon can come from XML attributes. getTime parses the displayed "HH:mm"
 * text back into numbers and falls back to the current clock time when no time has been set.
 */
package com.velrobex.watch.smart.sleep;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

import java.util.Calendar;

public class SleepSetItemView extends LinearLayout {
    private TextView lableView;
    private TextView timeView;
    private TextView subView;
    public SleepSetItemView(Context context) {
        super(context);
        initView(context,null);
    }

    public SleepSetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public SleepSetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * The one-argument constructor passes a null attribute set, so the styled lookups find nothing
     * and the label, sub-label and icon all start out null.
     */
    private void initView(Context context,AttributeSet attributeSet){
        inflate(context, R.layout.sleep_setting_item,this);
        lableView = findViewById(R.id.set_lable);
        timeView = findViewById(R.id.set_time);
        subView = findViewById(R.id.set_sub);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SleepSetItemView);
        String lable = typedArray.getString(R.styleable.SleepSetItemView_lable_slp_text);
        String sublable=typedArray.getString(R.styleable.SleepSetItemView_sublable_text);
        Drawable icon = typedArray.getDrawable(R.styleable.SleepSetItemView_slp_icon);
        lableView.setText(lable);
        subView.setText(sublable);
        lableView.setCompoundDrawablesWithIntrinsicBounds(icon,null,null,null);
        // The TypedArray is recycled only after all three values have been read from it.
        typedArray.recycle();
    }

    public void setLableText(CharSequence lableText) {
        lableView.setText(lableText);
    }

    public String getLableText(){
        return lableView.getText().toString();
    }

    public void setTimeValue(CharSequence timeText){
        timeView.setText(timeText);
    }

    /**
     * Returns {hour, minute}. Spaces are stripped before splitting, so "07 : 30" gives {7, 30}.
     * Text without a colon, such as an empty field, gives the current hour and minute instead.
     * Text with a colon but a missing or non-numeric side, such as "7:" or "a:b", throws from the
     * parse or the array index.
     */
    public int[] getTime() {
        String timetext=timeView.getText().toString();
        if(!TextUtils.isEmpty(timetext) && timetext.contains(":")){
            int[] time=new int[2];
            timetext= timetext.replace(" ","");
            String[] s = timetext.split(":");
            time[0]=Integer.parseInt(s[0]);
            time[1]=Integer.parseInt(s[1]);
            return time;
        }
        int[] time=new int[2];
        Calendar calendar = Calendar.getInstance();
        time[0]=calendar.get(Calendar.HOUR_OF_DAY);
        time[1]=calendar.get(Calendar.MINUTE);
        return time;
    }

    public void setSubLableText(CharSequence sublabletext){
        subView.setText(sublabletext);
    }
}
