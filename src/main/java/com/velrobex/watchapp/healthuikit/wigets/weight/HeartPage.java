/*
 * Shows a heart rate figure and a table of thresholds. Four labels come from the wght_thrs string
 * array, and five value slots show "--" until the caller supplies numbers. setThrStr sets the
 * headline text, and setThrValues fills the value slots in order.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;

import java.util.List;

public class HeartPage  extends LinearLayout {

    private TextView valueText;
    private TextView[] labelViews;
    private TextView[] valeViews;
    private String[] thrStr;

    public HeartPage(Context context) {
        super(context);
        initView(context);
    }

    public HeartPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeartPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.heart_page, this);
        valueText = findViewById(R.id.whg_value_tv);
        labelViews = new TextView[]{findViewById(R.id.h1_tv),findViewById(R.id.h2_tv),
                findViewById(R.id.h3_tv),findViewById(R.id.h4_tv)};
        valeViews = new TextView[]{findViewById(R.id.vl_tv1),findViewById(R.id.vl_tv2),
                findViewById(R.id.vl_tv3),findViewById(R.id.vl_tv4),findViewById(R.id.vl_tv5)};
        // Needs at least four entries, one per label view, or the loop below throws.
        thrStr = getResources().getStringArray(R.array.wght_thrs);

        for (int i = 0; i < labelViews.length; i++) {
            labelViews[i].setText(thrStr[i]);
        }
        for (int i = 0; i < valeViews.length; i++) {
            // Placeholder until setThrValues delivers numbers.
            valeViews[i].setText("--");
        }

    }

    public void setThrStr(String data){
        valueText.setText(data);
    }
    public void setThrValues(List<Integer> list){
        // A null or empty list leaves the current values, such as the "--" placeholders,
        // untouched.
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size() ; i++) {
                // Values past the fifth are dropped. A list of three fills slots 1 to 3 and leaves
                // slots 4 and 5 as they were.
                if( i < valeViews.length)
                    valeViews[i].setText(String.valueOf(list.get(i)));
            }

        }
    }
}
