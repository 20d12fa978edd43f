/*
 * Hour-and-minute picker screen opened through the router. onCreate reads the title, hour, minute
 * and type extras, sets the wheel ranges through initPicker, then positions the wheels. Save
 * returns the wheel positions as hour and minute under result code 209. Back returns -2 for both
 * under the same code, which IntervalActivity treats as a cancel because the hour is negative.
 */
package com.velrobex.watchapp.healthuikit.water;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.widgets.wheel.WheelPicker;
import com.velrobex.watchapp.healthuikit.R;

import java.util.Calendar;

/**
 * 选择时间的小时和分钟的选择器入口页面
 */
@Route(path = "/health/HHMinuteActivity")
public class HHMinuteActivity extends ToolBarActivity {
    private WheelPicker hourPicker;
    private WheelPicker minPicker;
    private TextView saveBtn;
    private String title;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_hhminute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hourPicker = findViewById(R.id.hour_picker);
        minPicker = findViewById(R.id.minute_picker);
        saveBtn = findViewById(R.id.save_tbtn);
        showTextIconBack();
        setOnLeftClickListener(v -> this.onBackPressed());

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A negative hour or minute extra means use the current clock value; a missing extra
        // defaults to 0, not to now.
        int hour = intent.getIntExtra("hour", 0);
        int minute = intent.getIntExtra("minute", 0);
        int type = intent.getIntExtra("type", 0);

        setTitleText(title == null ? "" : title);
        initPicker(type);
        Calendar cl = Calendar.getInstance();
        hourPicker.setPosition(hour < 0 ? cl.get(Calendar.HOUR_OF_DAY) : hour);
        minPicker.setPosition(minute < 0 ? cl.get(Calendar.MINUTE) : minute);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存，返回结果
                Intent result = new Intent();
                result.putExtra("hour", hourPicker.getCurrPosition());
                result.putExtra("minute", minPicker.getCurrPosition());
                // 209 is the result code IntervalActivity checks in onActivityResult for both its
                // start request and its end request.
                setResult(209, result);
                finish();
            }
        });
    }

    /**
     * Type 1 gives hours 0 to 23 with the minute wheel hidden and fixed at 0. Type 2 gives minutes
     * 0 to 59 with the hour wheel hidden. Any other value gives both full ranges.
     */
    private void initPicker(int type) {
        if (type == 1) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            minPicker.setMinValue(0);
            minPicker.setMaxValue(0);
            minPicker.setVisibility(View.GONE);
        } else if (type == 2) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(0);
            minPicker.setMinValue(0);
            minPicker.setMaxValue(59);
            hourPicker.setVisibility(View.GONE);
        } else {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            minPicker.setMinValue(0);
            minPicker.setMaxValue(59);
        }
    }

    private void selectHour(int hour) {
        hourPicker.setValue(String.format("%02d", hour));
    }

    private void selectMinute(int minute) {
        minPicker.setValue(String.format("%02d", minute));
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // -2 in place of a real time marks cancellation, and receivers test for a negative hour.
        result.putExtra("hour", -2);
        result.putExtra("minute", -2);
        setResult(209, result);
        finish();
    }
}
