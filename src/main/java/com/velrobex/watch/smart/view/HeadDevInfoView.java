/*
 * Header panel that shows a watch's dial image, name, firmware version, battery level and
 * connection state, with a notification switch and a dial-manager entry. initView binds the child
 * views and fills default values. setWearDevice then fills every field from a device, or blanks
 * them for null. The remaining setters each update one field or pass a listener to a child, and
 * the switch itself is handed out through switchButton.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.view.OptionView;
import com.kyleduo.switchbutton.SwitchButton;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

public class HeadDevInfoView extends LinearLayout {

    private WatchImageView dialImageView;
    private ImageView dialMgView;
    private TextView nameView, stateView, versionView, battyView;
    /**
     * Fill colours for the connected and disconnected state indicator, parsed once in initView.
     */
    private int color_cn, color_un;
    private OptionView noticeView;
    private View dialManagerView;
    public HeadDevInfoView(Context context) {
        super(context);
        initView(context);
    }

    public HeadDevInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeadDevInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.device_head_view,this);
        dialImageView = findViewById(R.id.watchdial);
        dialMgView = findViewById(R.id.dial_mg_bg);
        nameView = findViewById(R.id.dev_name_view);
        stateView = findViewById(R.id.status_tv);
        versionView = findViewById(R.id.version_tv);
        battyView = findViewById(R.id.batty_tv);
        dialManagerView = findViewById(R.id.dial_mager);
        noticeView = findViewById(R.id.notice_onoff);
        color_cn = Color.parseColor("#4FC34C");
        color_un = Color.parseColor("#FF8A36");
        // Defaults shown before any device is set: disconnected, placeholder version and 0 percent
        // battery.
        setConnectState(false);
        setVersion("v0.0.0");
        setBatty(0);
    }

    /**
     * A null device gives an empty name and version, 0 battery and the round dial-list background.
     * Only W5 watches get the rectangular background.
     */
    public void setWearDevice(WearDevice device){
        dialImageView.setDevice(device);
        setNameText(device == null ? "" :  device.getName());
        setVersion(device == null ? "" :  device.getVersion());
        setBatty(device == null ? 0 :  device.getBatty());
        dialMgView.setImageResource(device != null && WBuild.isW5Watch(device.getDeviceId()) ? R.mipmap.wic_rect_dial_list : R.mipmap.wic_cirl_dail_list_bg);
    }

    public boolean isWatchPicLoaded(){
        return dialImageView.isLoaded();
    }

    public void setNameText(CharSequence charSequence){
        nameView.setText(charSequence);
    }

    /**
     * The text fills the placeholder of the head_curr_device format string.
     */
    public void setVersion(CharSequence charSequence){
        String fomater  = getResources().getString(R.string.head_curr_device);
        versionView.setText(String.format(fomater, charSequence));
    }

    /**
     * getCompoundDrawables returns the start, top, end and bottom drawables, so index 0 is the
     * state text's leading drawable. It may be null, which the instanceof check skips. Only a
     * GradientDrawable is recoloured.
     */
    public void setConnectState(boolean connect){
        String cnStr = getResources().getString(R.string.head_state_cn);
        String unStr = getResources().getString(R.string.head_state_uncn);
        stateView.setText(connect ? cnStr : unStr);
        Drawable[] left =  stateView.getCompoundDrawables();
        if (left.length > 0){
            Drawable drawable = left[0];
            if (drawable instanceof GradientDrawable){
                ((GradientDrawable) drawable).setColor(connect ? color_cn : color_un);
            }
        }
    }

    /**
     * The percent sign is added before formatting, so 80 fills the head_curr_batty placeholder as
     * "80%".
     */
    public void setBatty(int batty){
        String formater = getResources().getString(R.string.head_curr_batty);
        battyView.setText(String.format(formater, batty + "%"));
    }

    public SwitchButton switchButton(){
       return noticeView.getSwitchButton();
    }

    public void setChangeNoticeListener(CompoundButton.OnCheckedChangeListener listener){
        noticeView.setOnCheckedChangeListener(listener);
    }

    public void setOnDailManagerListener(OnClickListener onClickListener) {
        dialManagerView.setOnClickListener(onClickListener);
    }
}
