/*
 * Shows a BMI reading and its category: it inflates the layout, labels four category slots from a
 * string array, and lets callers set the value and pick the current category by index. The index
 * selects a colour from a fixed four-entry table for the state label's background, and the
 * matching category name for its text.
 */
package com.velrobex.watchapp.healthuikit.wigets.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watchapp.healthuikit.R;

public class BmiPage extends LinearLayout {

    private TextView valueView;
    private TextView modeView;
    private TextView[] modeTexts;
    private String[] modeStrs;
    private int[] modeColors;

    public BmiPage(Context context) {
        super(context);
        initView(context);
    }

    public BmiPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BmiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.bim_page, this);
        valueView = findViewById(R.id.whg_value_tv);
        modeView = findViewById(R.id.weight_state_tv);
        modeTexts = new TextView[]{findViewById(R.id.sp_1),findViewById(R.id.sp_2),findViewById(R.id.sp_3),findViewById(R.id.sp_4)};
        // One colour per category slot, in the same order as the wght_modes array.
        modeColors = new int[]{Color.parseColor("#90D75A"), Color.parseColor("#45D366"),Color.parseColor("#EECC36"),Color.parseColor("#EB5F2F")};
        modeStrs = getResources().getStringArray(R.array.wght_modes);
        // Assumes wght_modes holds at least four entries; a shorter array throws here.
        for (int i = 0; i < modeTexts.length; i++) {
            modeTexts[i].setText(modeStrs[i]);
        }

    }


    public void setBmiValue(float data){
        // Shown unrounded in the float's own string form, so 22.5 becomes "22.5".
        valueView.setText(String.valueOf(data));
    }

    /**
     * An index outside 0..3 is ignored and leaves the label unchanged.
     */
    public void setModeView(int mode){
        if(mode < modeColors.length && mode >= 0){
            // The state label's background must be a GradientDrawable; recolouring it changes the
            // fill and keeps the shape.
            GradientDrawable drawable = (GradientDrawable) modeView.getBackground();
            try {
                drawable.setColor(modeColors[mode]);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            // The text is set only when the array also has an entry at this index.
            if(mode < modeStrs.length && mode >= 0){
                modeView.setText(modeStrs[mode]);
            }
        }
    }
}
