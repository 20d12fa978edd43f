/*
 * A bottom dialog with hour and minute wheels, used to pick one time. The fluent setters only
 * store the title, hour and minute. onCreate copies them into the views when the dialog is first
 * built, so they must be called before it is shown. Confirm passes the wheel positions to the
 * callback without closing the dialog, so the callback has to dismiss it. Cancel closes the dialog
 * without calling back.
 */
package com.velrobex.watch.smart.sleep;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.wheel.WheelPicker;

public class SleepTimePicker extends BasicDialog {
    private TextView titleView;
    private TextView cancelView;
    private TextView confirmView;
    private WheelPicker hourPicker;
    private WheelPicker minutePicker;
    private OnTimeItemClickCallBack onTimeItemClickCallBack;
    private CharSequence titletext;
    private int hour;
    private int minute;

    public SleepTimePicker(Context context){
        super(context);
    }

    @Override
    protected int setContainerView() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep_time_picker);
        titleView=findViewById(R.id.slppicker_title);
        cancelView=findViewById(R.id.slppicker_cancel);
        confirmView=findViewById(R.id.slppicker_confirm);
        hourPicker = findViewById(R.id.slppicker_hour);
        minutePicker=findViewById(R.id.slppicker_minute);
        titleView.setText(titletext);
        // The stored hour and minute are used directly as wheel positions, and the chosen
        // positions are returned to the callback in the same way.
        hourPicker.setPosition(hour);
        minutePicker.setPosition(minute);
        cancelView.setOnClickListener(v->dismiss());
        // Without a callback, confirm does nothing and the dialog stays open.
        confirmView.setOnClickListener(v->{
            if(onTimeItemClickCallBack!=null){
                onTimeItemClickCallBack.onTimeItem(this,hourPicker.getCurrPosition(),minutePicker.getCurrPosition());
            }
        });

    }

    public SleepTimePicker setTitletext(CharSequence titletext) {
        this.titletext = titletext;
        return this;
    }

    public SleepTimePicker setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public SleepTimePicker setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    public SleepTimePicker setOnTimeItemClickCallBack(OnTimeItemClickCallBack onTimeItemClickCallBack) {
        this.onTimeItemClickCallBack = onTimeItemClickCallBack;
        return this;
    }

    /**
     * The dialog window is widened to getScreenWidth() each time it starts, so it spans the screen
     * instead of taking the default dialog width.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width=(int)getScreenWidth();
        window.setAttributes(layoutParams);
    }

    public interface OnTimeItemClickCallBack{
        void onTimeItem(Dialog dialog,int hour,int minute);
    }
}
