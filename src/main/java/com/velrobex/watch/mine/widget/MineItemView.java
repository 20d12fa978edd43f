/*
 * Builds a row from the mine_item_view layout with an optional left icon, a label, a value and a
 * bottom divider. Each part is filled and made visible from XML attributes when the view is
 * constructed. After that, callers change the label and value text and attach a click handler to
 * the inner clickable container.
 */
package com.velrobex.watch.mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.mine.R;

/**
 * desc   : Mine item view
 */
public class MineItemView extends LinearLayout {

    private View clickView;
    private ImageView leftIconVIew;
    private TextView lableView;
    private TextView valueView;
    private View lineView;

    public MineItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Every constructor funnels here. With a null AttributeSet, every attribute lookup returns its
     * default, so this method changes no child's visibility.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.mine_item_view, this);
        TypedArray array= context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        clickView = findViewById(R.id.item_contairn_view);
        leftIconVIew = (ImageView) findViewById(R.id.lefticon);
        lableView = (TextView) findViewById(R.id.lable_view);
        valueView = (TextView) findViewById(R.id.value_view);
        lineView = (View) findViewById(R.id.lineview);
        int iconId = array.getResourceId(R.styleable.MineItemView_left_icon, 0);
        String lable = array.getString(R.styleable.MineItemView_lable_text);
        String value = array.getString(R.styleable.MineItemView_value_text);
        boolean line_visibility = array.getBoolean(R.styleable.MineItemView_line_visibility, false);
        // Each optional child is switched to VISIBLE only when its attribute supplies something: a
        // non-zero icon resource, non-empty text, or line_visibility set to true (it defaults to
        // false). Otherwise the child keeps the visibility from the layout.
        if (iconId != 0) {
            leftIconVIew.setImageResource(iconId);
            leftIconVIew.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(lable)) {
            lableView.setText(lable);
            lableView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
            valueView.setVisibility(VISIBLE);
        }
        if (line_visibility) {
            lineView.setVisibility(VISIBLE);
        }
        // Recycled last because the TypedArray must not be read after this call.
        array.recycle();
    }


    /**
     * Only the text changes; a label hidden by the layout stays hidden.
     */
    public void setLableText(CharSequence lable) {
        lableView.setText(lable);
    }

    public CharSequence setLableText() {
        return lableView.getText();
    }


    /**
     * Like the label setter, this does not change the value view's visibility.
     */
    public void setValueText(CharSequence valueText) {
        valueView.setText(valueText);
    }

    public CharSequence getValueText() {
        return valueView.getText();
    }

    /**
     * The listener goes on the inner container view, not on this row, so it fires only for taps
     * that reach that view.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        clickView.setOnClickListener(listener);
    }
}
