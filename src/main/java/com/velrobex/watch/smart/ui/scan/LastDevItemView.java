/*
 * Compound view for the most recent watch, shown either as connected or as not connected.
 * setWearDevice picks setConnectDevice or setUnConnectDevice. Both fill the name, version and
 * battery the same way. They differ in which image view shows the device and in the status text,
 * its color and the trailing icon.
 */
package com.velrobex.watch.smart.ui.scan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.view.WatchImageView;
import com.alvivik.wear.model.WearDevice;

public class LastDevItemView extends LinearLayout {
    private WatchImageView devImgView;
    private ScanImageView scanImageView;
    private TextView devNameView;
    private TextView devVsView;
    private TextView cnStateView;
    private TextView battyView;
    private View iconView;
    private String versionformat;
    private int cncolor;
    private int uncncolor;

    public LastDevItemView(Context context) {
        super(context);
        initView(context);
    }

    public LastDevItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastDevItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.last_dev_item_view, this);
        devImgView = findViewById(R.id.l_dev_img);
        scanImageView = findViewById(R.id.scan_img_l);
        devNameView = findViewById(R.id.l_dev_nameView);
        devVsView = findViewById(R.id.dev_versionView);
        cnStateView = findViewById(R.id.cn_state_l);
        battyView = findViewById(R.id.batty_tv_l);
        iconView = findViewById(R.id.l_on_icon);
        // cncolor colors the status text when connected, and uncncolor when not.
        cncolor = Color.parseColor("#0176FF");
        uncncolor = Color.parseColor("#FF7253");
        devImgView.setSmall(true);
        versionformat = getResources().getString(R.string.scan_version_text);
    }

    public void setWearDevice(WearDevice device, boolean connState) {
        if (connState) {
            setConnectDevice(device);
        } else {
            setUnConnectDevice(device);
        }
    }


    /**
     * A null device is allowed for the text: the name and version fall back to "N/A" and the
     * battery to "--".
     */
    public void setConnectDevice(WearDevice device) {
        devImgView.setDevice(device);
        devNameView.setText(device != null && !TextUtils.isEmpty(device.getName()) ? device.getName() : "N/A");
        setVersionText(device == null ? "" : device.getVersion());
        setBatty(device == null ? -1 : device.getBatty());
        setUsScanImageView(false);
        setConnectState(true);
    }

    public void setUnConnectDevice(WearDevice device) {
        // The not-connected case shows the device in ScanImageView and hides the regular image.
        scanImageView.setWearDevice(device);
        devNameView.setText(device != null && !TextUtils.isEmpty(device.getName()) ? device.getName() : "N/A");
        setVersionText(device == null ? "" : device.getVersion());
        setBatty(device == null ? -1 : device.getBatty());
        setUsScanImageView(true);
        setConnectState(false);
    }


    /**
     * A true flag shows scanImageView and hides devImgView, and false does the reverse, so exactly
     * one of the two is visible.
     */
    public void setUsScanImageView(boolean flag) {
        devImgView.setSmall(true);
        scanImageView.setVisibility(flag ? VISIBLE : GONE);
        devImgView.setVisibility(flag ? GONE : VISIBLE);
    }


    private void setVersionText(String version) {
        // A null or empty version shows "N/A" inside the scan_version_text format.
        version = TextUtils.isEmpty(version) ? "N/A" : version;
        devVsView.setText(String.format(versionformat, version));
    }

    public void setConnectState(boolean state) {
        cnStateView.setTextColor(state ? cncolor : uncncolor);
        cnStateView.setText(state ? getContext().getString(R.string.last_dev_connect) : getContext().getString(R.string.last_dev_unconnect));
        // The trailing icon is visible only while connected.
        iconView.setVisibility(state ? VISIBLE : GONE);
    }

    private void setBatty(int batty) {
        // Negative levels, which the setters pass when there is no device, show "--". A level of
        // 57 becomes "57%" before it goes into the last_dev_batty format.
        String batyt = batty < 0 ? "--" : batty + "%";
        batyt = String.format(getContext().getString(R.string.last_dev_batty), batyt);
        battyView.setText(batyt);

    }


}
