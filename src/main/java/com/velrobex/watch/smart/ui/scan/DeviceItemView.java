/*
 * Compound list row for a watch: it inflates scan_my_device_view and fills the image, name and
 * version from a WearDevice. It also shows a state button whose text and background color follow
 * setStates. The info icon on the right hands the current device to an OnDeviceInfoCallback when
 * both are set.
 */
package com.velrobex.watch.smart.ui.scan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.view.WatchImageView;
import com.alvivik.wear.model.WearDevice;

public class DeviceItemView extends LinearLayout {
    private TextView cnButton;
    private TextView devNameView;
    private TextView devVersionView;
    private WatchImageView devImgView;
    private ImageView rightIconView;
    private WearDevice device;
    private String version;

    public DeviceItemView(Context context) {
        super(context);
        initView(context);
    }

    public DeviceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeviceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.scan_my_device_view, this);
        devImgView = findViewById(R.id.s_dev_img);
        devNameView = findViewById(R.id.s_dev_nameView);
        devVersionView = findViewById(R.id.s_dev_versionView);
        cnButton = findViewById(R.id.s_dev_stateview);
        rightIconView = findViewById(R.id.s_on_icon);
        devImgView.setSmall(true);
        // One color per branch of setStates: connected, bound, and every other state.
        conectColor = Color.parseColor("#4FC34C");
        unConectColor = Color.parseColor("#444444");
        bindColor = Color.parseColor("#FF8A36");
        // A format string with one %s, which setWearDevice fills with the version or "N/A".
        version = getResources().getString(R.string.scan_version_text);


        // Does nothing until both a device and a callback have been set.
        rightIconView.setOnClickListener(v->{
            if(device != null && onDeviceInfoCallback != null){
                onDeviceInfoCallback.onDeviceInfo(v ,  device);
            }
        });

    }

    public void setWearDevice(WearDevice device) {
        this.device = device;
        // A null device shows "N/A" and hides the icon with INVISIBLE, which keeps its space in
        // the row. The image keeps whatever device it showed before.
        if (device == null) {
            devNameView.setText("N/A");
            devVersionView.setText("N/A");
            rightIconView.setVisibility(INVISIBLE);
            return;
        }else{
            rightIconView.setVisibility(VISIBLE);
        }
        devImgView.setDevice(device);
        devNameView.setText(TextUtils.isEmpty(device.getName()) ? "N/A" : device.getName());
        String vs = TextUtils.isEmpty(device.getVersion()) ? "N/A" : device.getVersion();
        devVersionView.setText(String.format(version, vs));
    }

    public void setButtonText(CharSequence text) {
        cnButton.setText(text);
    }


    public static final int UNCONNECT_STATE = 0;
    public static final int BIND_STATE = 1;
    public static final int CONNECT_STATE = 2;

    private int conectColor;
    private int unConectColor;
    private int bindColor;


    public void setStates(int state) {
        // The cast expects the button's background from the layout to be a GradientDrawable, such
        // as a shape drawable; any other background throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) cnButton.getBackground();
        if (state == CONNECT_STATE) {
            cnButton.setText(getContext().getString(R.string.scan_state_bond));
            drawable.setColor(conectColor);
        } else if (state == BIND_STATE) {
            cnButton.setText(getContext().getString(R.string.bond_unable_state));
            drawable.setColor(bindColor);
        } else {
            cnButton.setText(getContext().getString(R.string.bond_able_state));
            drawable.setColor(unConectColor);

        }

    }

    public void setRightIconPadding(int padding) {
        rightIconView.setPadding(padding, padding, padding, padding);

    }
    private OnDeviceInfoCallback onDeviceInfoCallback ;


    public interface OnDeviceInfoCallback{
        void  onDeviceInfo(View v , WearDevice device) ;
    }

    public void setOnDeviceInfoCallback(OnDeviceInfoCallback l) {
        // The icon is clickable only while a callback exists, so passing null turns clicks off.
        rightIconView.setClickable(l != null);
        this.onDeviceInfoCallback = l;
    }
}
