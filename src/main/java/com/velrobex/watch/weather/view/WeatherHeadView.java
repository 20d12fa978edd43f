package com.velrobex.watch.weather.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralelio.net.model.weather.Address;
import com.bralelio.net.model.weather.NowModel;
import com.bralelio.net.model.weather.WeatherData;
import com.bumptech.glide.Glide;
import com.velrobex.watch.common.unit.UnitSetting;
import com.velrobex.watch.weather.R;

/**
 * The top of the weather page: the place, the temperature and the weather now, with a sync
 * button (turning while a location is under way) and the place to tap for a new location.
 */
public class WeatherHeadView extends LinearLayout {

    private TextView addressView;
    private TextView tempView;
    private TextView unitView;
    private TextView descView;
    private ImageView iconView;
    private ImageView syncView;
    private ObjectAnimator rotate;

    public WeatherHeadView(Context context) {
        this(context, null);
    }

    public WeatherHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.weather_head_view, this);
        addressView = findViewById(R.id.address_view);
        tempView = findViewById(R.id.temp_view);
        unitView = findViewById(R.id.temp_unit_view);
        descView = findViewById(R.id.weather_desc_view);
        iconView = findViewById(R.id.weather_icon_view);
        syncView = findViewById(R.id.sync_view);
        rotate = ObjectAnimator.ofFloat(syncView, View.ROTATION, 0f, 360f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
    }

    public void setAddress(Address address) {
        if (address == null || TextUtils.isEmpty(address.getCity())) {
            addressView.setText("--");
            return;
        }
        String detail = TextUtils.isEmpty(address.getDetail()) ? "" : " " + address.getDetail();
        addressView.setText(address.getCity() + detail);
    }

    public void setData(WeatherData data) {
        NowModel now = data == null ? null : data.getNow();
        unitView.setText(UnitSetting.getTempUnitText());
        if (now == null) {
            tempView.setText("--");
            descView.setText("--");
            iconView.setImageResource(R.drawable.ic_weather_unknown);
            return;
        }
        tempView.setText(now.getTemp() == null ? "--" : UnitSetting.formatTempValue(now.getTemp().floatValue()));
        descView.setText(TextUtils.isEmpty(now.getText()) ? "--" : now.getText());
        Glide.with(getContext()).load(now.getIconPicUrl())
                .error(R.drawable.ic_weather_unknown)
                .placeholder(R.drawable.ic_weather_unknown)
                .fallback(R.drawable.ic_weather_unknown)
                .into(iconView);
    }

    public void setOnSyncListener(OnClickListener listener) {
        syncView.setOnClickListener(listener);
    }

    public void setOnAddressListener(OnClickListener listener) {
        addressView.setOnClickListener(listener);
    }

    public void startRotateAnimation() {
        if (!rotate.isRunning()) {
            rotate.start();
        }
    }

    public void stopRotateAnimation() {
        rotate.cancel();
        syncView.setRotation(0);
    }
}
