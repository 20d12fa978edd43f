/*
 * A setting row with a label, a sub-label and a toggle switch, all configured from custom XML
 * attributes when it is inflated. Callers react to the toggle through setOnOpenChangeListener or
 * reach the switch directly with getSwitchButton.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.kyleduo.switchbutton.SwitchButton;

public class TrainSetItemView extends LinearLayout {

    private TextView lableView;
    private TextView lableSub;
    private SwitchButton openSwView;

    public TrainSetItemView(Context context) {
        super(context);
        initView(context,null);
    }

    public TrainSetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public TrainSetItemView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        inflate(context, R.layout.train_setting_item_view, this);
        lableView = findViewById(R.id.label_text1);
        lableSub = findViewById(R.id.label_des1);
        openSwView = findViewById(R.id.open_sw);
        // With null attrs, as from the one-argument constructor, the styled values fall back to
        // defaults: no label texts and the switch off.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.TrainSetItemView);
        String lableTxt = typedArray.getString(R.styleable.TrainSetItemView_lable_text);
        String subTxt = typedArray.getString(R.styleable.TrainSetItemView_lable_sub_text);
        boolean isOpen=typedArray.getBoolean(R.styleable.TrainSetItemView_openButton,false);
        lableView.setText(lableTxt);
        lableSub.setText(subTxt);
        // Sets the initial state without firing a change listener.
        openSwView.setCheckedNoEvent(isOpen);
        // The TypedArray must be recycled once its values have been read.
        typedArray.recycle();
    }

    public SwitchButton getSwitchButton() {
        return openSwView;
    }

    public void setLableSubText(CharSequence txt) {

    }

    public void setLableText(CharSequence string) {

    }


    public void setOnOpenChangeListener(CompoundButton.OnCheckedChangeListener listener){
        openSwView.setOnCheckedChangeListener(listener);
    }
}
