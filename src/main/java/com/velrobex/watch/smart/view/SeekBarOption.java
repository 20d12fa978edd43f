/*
 * Row that places a RaduisSeekBar between a min icon and a max icon. Both icons can come from the
 * minicon and maxicon XML attributes. Every public method passes straight through to the seek bar,
 * and getSeekBar gives direct access for anything the wrapper does not cover.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.progress.RaduisSeekBar;

public class SeekBarOption extends LinearLayout {


    private ImageView maxIconView, minIconView;
    private RaduisSeekBar seekBar;

    public SeekBarOption(Context context) {
        super(context);
        initView(context, null);
    }

    public SeekBarOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SeekBarOption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The code-only constructor passes a null attrs, and obtainStyledAttributes then yields only
     * defaults. -1 marks an unset icon, so the layout's own image stays. The TypedArray is
     * recycled once both ids are read.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.seekbar_option_view, this);
        maxIconView = findViewById(R.id.max_icon);
        seekBar = findViewById(R.id.seek_bar);
        minIconView = findViewById(R.id.min_icon);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SeekBarOption);
        int minIconRes = array.getResourceId(R.styleable.SeekBarOption_minicon, -1);
        int maxIconRes = array.getResourceId(R.styleable.SeekBarOption_maxicon, -1);
        if (minIconRes != -1)
            minIconView.setImageResource(minIconRes);
        if (maxIconRes != -1)
            maxIconView.setImageResource(maxIconRes);
        array.recycle();
    }

    public void setOnProgressListener(RaduisSeekBar.OnProgressListener onProgressListener) {
        seekBar.setOnProgressListener(onProgressListener);
    }

    public void setProgress(int position) {
        seekBar.setProgress(position);
    }

    public void setValueProgress(int position) {
        seekBar.setValueProgress(position);
    }

    public void setvMax(int max) {
        seekBar.setvMax(max);
    }

    public void setvMin(int min) {
        seekBar.setvMin(min);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    /**
     * Sets both limits to one value; setBarMax(100) is the same as calling setMax(100) and
     * setvMax(100).
     */
    public void setBarMax(int max){
        seekBar.setMax(max);
        seekBar.setvMax(max);
    }

    public RaduisSeekBar getSeekBar(){
        return  seekBar;
    }
}
