/*
 * One row in a workout history list. setRecordHisModel maps a RecordHisModel onto a Glide-loaded
 * type icon, a class name with HH:mm:ss start and end times, a sub-type name, either a distance or
 * a duration, average heart rate, calories and a source icon. Chinese or English names are chosen
 * by the language of the locale captured at init. When clipping is on, draw clips the row to a
 * rounded rectangle with separate top and bottom radii, so stacked rows can form one rounded
 * group.
 */
package com.velrobex.watch.smart.train.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.layout.RoundLinearLayout;
import com.bralelio.net.model.sport.RecordHisModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordListItemView extends RoundLinearLayout {
    private TextView clsTimeView, trainTypeView, valueView, heartValUnitView, calValUnitView;
    private TextView valUnitView;
    private ImageView typeIconView, soureIcView;
    private View lineView;
    /**
     * Indexed by the record's source value: 0 → device icon, 1 → phone icon.
     */
    private int[] soureicon;
    private SimpleDateFormat dateFormat;
    private static final String TIME_FORMAT = "HH:mm:ss";
    private Locale locale;
    /**
     * Training types 0, 1 and 2 show distance with a unit. Every other type shows duration with no
     * unit.
     */
    private List<Integer> trainTypes = new ArrayList<>();
    private int[] subClsICons;
    private int[] trianICons;


    public RecordListItemView(Context context) {
        super(context);
        initView(context);
    }

    public RecordListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.trainrecord_list_item, this);
        lineView = findViewById(R.id.recordline);
        typeIconView = findViewById(R.id.trian_type_icon);
        clsTimeView = findViewById(R.id.train_cls_time);
        trainTypeView = findViewById(R.id.type_view);
        valueView = findViewById(R.id.value_view);
        valUnitView = findViewById(R.id.unit_view);
        heartValUnitView = findViewById(R.id.heart_val);
        calValUnitView = findViewById(R.id.val_cal);
        soureIcView = findViewById(R.id.soure_icon);
        // The locale is read once here. Both isZH and the unit text use this cached value.
        locale=context.getResources().getConfiguration().locale;

        soureicon = new int[]{R.drawable.soure_device_icon, R.drawable.soure_phone_icon};
        subClsICons = new int[]{R.drawable.train_cls_fit_ic, R.drawable.train_cls_dance_ic, R.drawable.train_cls_leisure_ic, R.drawable.train_cls_ball_ic, R.drawable.train_cls_water_ic, R.drawable.train_cls_ice_ic, R.drawable.train_cls_extreme_ic, R.drawable.train_cls_other_ic};

        trainTypes.clear();
        trainTypes.add(0);
        trainTypes.add(1);
        trainTypes.add(2);


        trianICons = new int[]{R.drawable.train_type_walk_ic, R.drawable.train_type_run_ic, R.drawable.ic_out_cycl};

        // No locale or time zone is given, so the device defaults apply to the formatted times.
        dateFormat = new SimpleDateFormat(TIME_FORMAT);
    }

    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private float topRadius;
    private float bottomRadius;
    private boolean clipBackground;

    /**
     * Rounds the top corners of the row (first row of a day); drawn when clipping is on.
     */
    public void setTopRadius(float topRadius) {
        this.topRadius = topRadius;
    }

    /**
     * Rounds the bottom corners of the row (last row of a day); drawn when clipping is on.
     */
    public void setBottomRadius(float bottomRadius) {
        this.bottomRadius = bottomRadius;
    }

    public void setRadiusAll(float radius) {
        this.topRadius = radius;
        this.bottomRadius = radius;
    }

    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
    }

    @Override
    public void draw(Canvas canvas) {
        // Without clipping, the row draws normally and builds no path.
        if (!clipBackground) {
            super.draw(canvas);
            return;
        }
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the first four use topRadius and the last four use bottomRadius.
        clipPath.addRoundRect(clipRect, new float[]{topRadius, topRadius, topRadius, topRadius,
                bottomRadius, bottomRadius, bottomRadius, bottomRadius}, Path.Direction.CW);
        // The clip is saved and restored around super.draw, so it does not affect anything drawn
        // on this canvas afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    public void setLineVis(boolean isVisible) {
        lineView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRecordHisModel(RecordHisModel recordHisModel) {
        String iconurl = recordHisModel.getIconurl();
        Glide.with(getContext()).load(iconurl).into(typeIconView);
        String clsName = isZH() ? recordHisModel.getBigname() : recordHisModel.getBignameen();
        setTrainClass(clsName, recordHisModel.getStarttimestamp(), recordHisModel.getEndtimestamp());
        String typeName = isZH() ? recordHisModel.getSmname() : recordHisModel.getSmnameen();
        trainTypeView.setText(typeName + " -");
        String unit = UnitSetting.unitKm().getUnitText(locale);
        // The unit label is blank for types outside trainTypes, matching the duration value shown
        // in that case.
        valUnitView.setText(trainTypes.contains(recordHisModel.getTraintype()) ? unit : "");
        String val ;
        if(trainTypes.contains(recordHisModel.getTraintype())){
           // Distance is divided by 1000 before km formatting. For example, 5230 becomes 5.23.
           val= UnitSetting.unitKm().formatKmValue(recordHisModel.getDistance() / 1000f);
        }else{
            // The duration is treated as milliseconds by formatTime.
            val=  formatTime(Long.valueOf(recordHisModel.getTraindurartion()));
        }
        valueView.setText(val);

        setHeartValue(recordHisModel.getAverageheart());
        setCalValue(recordHisModel.getCalorie());
        setSoureData(recordHisModel.getSource());
    }

    private void setTrainClass(String clsName, long startTime, long endTime) {
        // Timestamps are in seconds and are scaled to milliseconds for Date.
        String start = dateFormat.format(new Date(startTime * 1000));
        String end = dateFormat.format(new Date(endTime * 1000));
        clsTimeView.setText(clsName+" " + start + " - " + end);
    }

    private void setHeartValue(int heartValue) {
        heartValUnitView.setText(heartValue + "");
    }

    private void setCalValue(float calValue) {
        // Two decimals in the default locale, matching the header's calorie format.
        calValUnitView.setText(String.format("%1$.2f", calValue));
    }

    private void setSoureData(int type) {
        // A source value outside 0..1 leaves the icon as it was.
        if (type >= 0 && type < soureicon.length) {
            soureIcView.setImageResource(soureicon[type]);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits. For example,
     * 3,725,000 ms gives 1 h, 2 min, 5 s, shown as 01:02:05. Hours never wrap, so long durations
     * show more than two hour digits.
     */
    private String formatTime(Long ms) {

        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Long hour = ms / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - hour * hh - minute * mi - second * ss;

        String sb = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        return sb;
    }

    private boolean isZH(){
        Locale locale1 = Locale.SIMPLIFIED_CHINESE;
        String language = locale1.getLanguage();
        // Only the language is compared, so any Chinese locale, not just simplified, selects the
        // Chinese names.
        if(language.equals(locale.getLanguage())){
            return true;
        }
        return false;
    }

}
