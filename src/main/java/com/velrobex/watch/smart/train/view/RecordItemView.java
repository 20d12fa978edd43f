/*
 * Row view with an icon, label, value, optional unit and a divider line. Its initial content comes
 * from RecordItemView XML attributes, and setters change it later.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

public class RecordItemView extends LinearLayout {
    private ImageView iconView;
    private TextView lableView, valueView, unitView;
    private View lineView;
    public RecordItemView(Context context) {
        super(context);
        // With null attributes, the styled-attribute lookup yields defaults: no icon, no text, and
        // the unit hidden.
        initView(context,null);
    }

    public RecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public RecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.record_item_view, this);
        iconView = findViewById(R.id.icon_view);
        lableView = findViewById(R.id.lableview);
        valueView = findViewById(R.id.valueview);
        unitView = findViewById(R.id.unit_view);
        lineView=findViewById(R.id.i_line);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordItemView);
        Drawable svg = ta.getDrawable(R.styleable.RecordItemView_icon);
        String lable = ta.getString(R.styleable.RecordItemView_lableText);
        String value = ta.getString(R.styleable.RecordItemView_value_text);
        String unit = ta.getString(R.styleable.RecordItemView_unit_text);
        // show_unit defaults to false, so the unit is hidden unless the layout turns it on.
        boolean visiable = ta.getBoolean(R.styleable.RecordItemView_show_unit, false);

        iconView.setImageDrawable(svg);
        lableView.setText(lable);
        valueView.setText(value);
        unitView.setText(unit);
        unitView.setVisibility(visiable ? VISIBLE : GONE);
        // The TypedArray goes back to the pool after all values are read. It must not be used
        // after this.
        ta.recycle();
        


    }


    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setLableText(CharSequence text){
        lableView.setText(text);
    }
    public void setValueText(CharSequence text) {
        valueView.setText(text);
    }
    public void setValueTextSize(int dp){
        // The size is in dp, so it does not follow the user's font-scale setting the way sp would.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,dp);
    }

    public void setUnitText(CharSequence text) {
        unitView.setText(text);
    }

    public void setUnitVisi(boolean isVis) {
        unitView.setVisibility(isVis ? VISIBLE : GONE);
    }

    public void showLine(boolean isShow){
        lineView.setVisibility(isShow?VISIBLE:GONE);
    }

}
