/*
 * A toolbar for a training screen with a left icon, a GPS signal indicator, a center title showing
 * a start or stop label with the elapsed time, and a right image that toggles between two icons.
 * The right image's tag holds the current shown state as a Boolean. showSettingView writes that
 * tag, and the listener from setSwitchListener reads it to flip the state before calling the
 * caller's listener.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;

public class TrainToolBarView extends RelativeLayout {

    private TextView centerTextView;
    private ImageView leftIconView;
    private ImageView rightImage;
    private GpsIconView gpsView;
    private String startLable, stopLable;
    private int settingIcon, valueIcon;

    public TrainToolBarView(Context context) {
        super(context);
        initView(context);
    }

    public TrainToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrainToolBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        // Starts in the not-started state with a zero time and the value icon;
        // showSettingView(false) also hides the center title until the state flips.
        inflate(context, R.layout.training_toolbar_view, this);
        gpsView = findViewById(R.id.gps_view);
        leftIconView = findViewById(R.id.left_icon);
        centerTextView = findViewById(R.id.center_title);
        rightImage = findViewById(R.id.menue_img);
        startLable = context.getString(R.string.training_start_text);
        stopLable = context.getString(R.string.training_stop_text);
        settingIcon = R.drawable.ic_exe_setting;
        valueIcon = R.drawable.ic_black_swatch;
        setTrainingText(false, "00:00:00");
        showSettingView(false);
    }

    /**
     * The GPS view becomes visible on the first signal update.
     */
    public void setGpsRssi(int rssi) {
        gpsView.setGpsRssi(rssi);
        gpsView.setVisibility(VISIBLE);
    }

    public void setTrainingText(boolean isStarted, CharSequence time) {
        String lableTxt = isStarted ? stopLable : startLable;
        // Both labels are format strings that take the time as their argument; the stop label is
        // used once training is running.
        centerTextView.setText(String.format(lableTxt, time));
    }

    public void setLeftImage(int resId) {
        leftIconView.setImageResource(resId);
        leftIconView.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }

    /**
     * The switch listener casts this tag to boolean, so the tag must stay a Boolean while that
     * listener is set.
     */
    public void setRightImageTag(Object obj){
        rightImage.setTag(obj);
    }

    public void setLeftImageListener(OnClickListener listener) {
        leftIconView.setOnClickListener(listener);
    }

    /**
     * A view holds one click listener, so this method and setSwitchListener replace each other.
     */
    public void setRightImageListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }

    public void showSettingView(boolean isShow){
        rightImage.setTag(isShow);
        rightImage.setImageResource(isShow?settingIcon:valueIcon);
        centerTextView.setVisibility(isShow?VISIBLE:GONE);
    }

    public void setSwitchListener(OnClickListener listener){
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isShow= (boolean) v.getTag();
                showSettingView(!isShow);
                if (listener!=null){
                    listener.onClick(v);
                }
            }
        });
    }

}
