/*
 * Shows a watch dial picture inside a frame image chosen by watch model, for the connected device
 * or, failing that, the last device known to WearManager. setDevice picks the Glide options, the
 * frame image and the dial margins for the device, then asks GetDailPicUrl for the dial's picture
 * URL. The URL comes back through onDialPicUrl, which either loads it into the inner view with
 * Glide or clears that view. The outcome of the latest load is kept in an atomic flag, read
 * through isLoaded.
 */
package com.velrobex.watch.smart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.ui.dial.GetDailPicUrl;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.concurrent.atomic.AtomicBoolean;

public class WatchImageView extends RelativeLayout implements GetDailPicUrl.OnDialPicCallBack {
    private ImageView frameView;
    private ImageView dialView;
    /**
     * Rebuilt on every setDevice call, so the rounded-corner transforms added by the frame methods
     * never pile up across devices.
     */
    private RequestOptions options;
    private GetDailPicUrl getDailPicUrl;
    /**
     * Set true only when Glide delivers the dial image; set false on a failed load, on a null
     * device and on an empty URL.
     */
    private AtomicBoolean isLoaded=new AtomicBoolean(false);
    /**
     * Read only inside setDevice, so setSmall must come before the setDevice call it should
     * affect; the call made from the constructor always uses the big frame.
     */
    private boolean isSmall;

    public WatchImageView(Context context) {
        super(context);
        initView(context);
    }

    public WatchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        inflate(context,R.layout.watch_imgview,this);
        frameView=findViewById(R.id.frame_bg);
        dialView=findViewById(R.id.dial_view);
        getDailPicUrl=new GetDailPicUrl(context);
        getDailPicUrl.setOnDialPicCallBack(this);
        options=new RequestOptions();
        WearDevice wearDevice = WearManager.wz().getWearDevice();
        // Falls back to the last known device when none is current; if both are null, setDevice
        // clears the dial.
        setDevice(wearDevice==null?WearManager.wz().getLastDevice():wearDevice);
    }

    public void setDefaulImg(int resId){
        dialView.setImageResource(resId);
    }
    public void setDevice(WearDevice device){
        // A null device maps to id 0, so the frame choice still runs before the early return
        // below.
        int deviceId=device==null?0:device.getDeviceId();
        if (WBuild.isW5Watch(deviceId)){
            // W5 dials are not circle-cropped; the frame methods add rounded corners to these
            // fresh options instead, so this assignment must stay before them.
            options=new RequestOptions();
        }else {options=new RequestOptions().circleCrop();}
        if (isSmall){showSmallDialFrame(deviceId);}
        else {showBigDialFrame(deviceId);}
        // Clearing the Glide request as well as the drawable stops a pending load for a previous
        // device from filling the view later.
        if (device==null){Glide.with(getContext()).clear(dialView);isLoaded.set(false);dialView.setImageDrawable(null);return;}
        // The result comes back through onDialPicUrl, the callback registered in initView.
        getDailPicUrl.getWatchDialPicUrl(device);
    }
    public void setSmall(boolean small) {isSmall = small;}
    private void showBigDialFrame(int deviceId) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dialView.getLayoutParams();
        int topMargin = dpTopx(20f);
        int leftMargin= dpTopx(20f);
        int rightMargin= dpTopx(20f);
        if (WBuild.isW4Watch(deviceId)) {
            frameView.setImageResource(R.mipmap.big_w4_dial);
        } else if (WBuild.isW5Watch(deviceId)){
            // A 46dp corner radius, e.g. 92 px at density 2, applied when the dial loads because
            // options is passed to Glide.
            options.transform(new RoundedCorners(dpTopx(46f)));
            topMargin = dpTopx(14f);
            leftMargin= dpTopx(12f);
            // The right margin copies the top margin (14dp), not the left (12dp), so the W5 inset
            // differs between left and right.
            rightMargin=topMargin;
            frameView.setImageResource(R.mipmap.big_w5_dial);
        }else
            {frameView.setImageResource(R.mipmap.big_w3_dial);}
        // The bottom margin reuses topMargin, giving 20dp on every side for the non-W5 frames.
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, topMargin);
        dialView.setLayoutParams(layoutParams);
    }
    private void showSmallDialFrame(int deviceId) {
        ViewGroup.MarginLayoutParams layoutParams =(ViewGroup.MarginLayoutParams) dialView.getLayoutParams();
        int topMargin = dpTopx(6f);
        int leftMargin= dpTopx(6f);
        int rightMargin= dpTopx(6f);
        if (WBuild.isW4Watch(deviceId)) {
            frameView.setImageResource(R.mipmap.small_w4_dial);
        } else if (WBuild.isW5Watch(deviceId)){
            options.transform(new RoundedCorners(dpTopx(21f)));
            topMargin = dpTopx(8f);
            // All four margins become 8dp for the small W5 frame, against 6dp for the other
            // frames.
            leftMargin= rightMargin=topMargin ;
            frameView.setImageResource(R.mipmap.small_w5_dial);
        }else
            {frameView.setImageResource(R.mipmap.small_w3_dial);}
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, topMargin);
        dialView.setLayoutParams(layoutParams);
    }

    private void showDialImage(String url){
        Glide.with(getContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {isLoaded.set(false);return false;}
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {isLoaded.set(true);return false;}
        }).into(dialView);
    }
    public boolean isLoaded(){return isLoaded.get();}
    @Override
    public void onDialPicUrl(String url) {
        // A null or empty URL means no dial picture: the view is cleared and marked not loaded,
        // the same as for a null device.
        if (TextUtils.isEmpty(url)){Glide.with(getContext()).clear(dialView);isLoaded.set(false);dialView.setImageDrawable(null);return;}
        showDialImage(url);
    }

    private int dpTopx(float dp)
    {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 7dp at density 1.5 gives 10.5 + 0.5 = 11.0, so 11 px.
        return (int) (dp * scale + 0.5f);
    }
}
