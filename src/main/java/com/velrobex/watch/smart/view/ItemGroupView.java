/*
 * Rounded row view with an icon, a label, right-hand text and a divider line, inflated from
 * item_group_view. Its setters and getters act directly on those child views. DeviceInfoView's
 * adapter drives it per row, setting corner radii and hiding the divider on a group's last row.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watchapp.ui.widgets.layout.RoundLinearLayout;

public class ItemGroupView extends RoundLinearLayout {

    private ImageView imageView;
    private TextView lableTv,textTv;
    private View lineView;

    public ItemGroupView(Context context) {
        super(context);
        initView(context);
    }

    public ItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.item_group_view,this);
        imageView = findViewById(R.id.icon);
        lableTv = findViewById(R.id.lable);
        textTv = findViewById(R.id.text);
        lineView = findViewById(R.id.line);

    }

    /**
     * Takes a drawable resource id, not a Drawable.
     */
    public void setIcon(int drawable){
        imageView.setImageResource(drawable);
    }

    public void setLableText(CharSequence charSequence){
        lableTv.setText(charSequence);
    }

    public CharSequence getLableText(){
        return  lableTv.getText();
    }

    public void setRightText(CharSequence charSequence){
        textTv.setText(charSequence);
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightTextVisibility(int visibility){
        textTv.setVisibility(visibility);
    }

    public CharSequence getRightText(){
        return  textTv.getText();
    }

    /**
     * The adapter passes GONE for a group's end row and VISIBLE otherwise.
     */
    public void setLineVisibility(int visible){
        lineView.setVisibility(visible);
    }
}
