/*
 * Shows the dial image for a watch device inside a framed background. setWearDevice picks the
 * frame and crop style from the device model, then asks a GetDailPicUrl instance for the image
 * URL. That instance calls back onDialPicUrl, which either clears the view or passes the URL to
 * Glide through setUrl. The options field is shared between setWearDevice and setUrl. isLoaded
 * records whether the most recent Glide request finished with an image.
 */
package com.velrobex.watch.smart.ui.dial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.concurrent.atomic.AtomicBoolean;

public class DialImageView extends AppCompatImageView implements GetDailPicUrl.OnDialPicCallBack {

    private GetDailPicUrl getDailPicUrl;
    private WearDevice device;
    /**
     * Set to true only in onResourceReady and cleared on a null device, an empty URL or a failed
     * load, so it reflects the latest finished request; a request still in flight leaves the
     * previous value.
     */
    private AtomicBoolean isLoaded = new AtomicBoolean(false);

    public DialImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DialImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DialImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private RequestOptions options;

    private void initView(Context context) {
        // Default frame until showModel picks one by model; it also stays when the device is null,
        // since that path returns before showModel.
        setBackground(getResources().getDrawable(R.mipmap.big_w3_dial));
        getDailPicUrl = new GetDailPicUrl(context);
        getDailPicUrl.setOnDialPicCallBack(this);
        options = new RequestOptions();
      // A connected device takes precedence, otherwise the last known device is used; a null
      // result clears the image through setWearDevice's null branch.
      WearDevice lastDevice= WearManager.wz().getLastDevice();
        setWearDevice(WearManager.wz().isConnected()? WearManager.wz().getWearDevice():lastDevice
                );
    }

    public void setWearDevice(WearDevice device) {
        this.device = device;
        // Clearing the Glide request first stops an earlier load from setting an image after the
        // view was emptied.
        if(device==null){
            Glide.with(getContext()).clear(this);
            setImageDrawable(null);
            isLoaded.set(false);
            return;
        }
        int defPadding = (int) dp2px(6);
        if (WBuild.isW5Watch(device.getDeviceId())) {
            int defPadding1 = (int) dp2px(6);
            setPadding(defPadding1, defPadding1, defPadding1, defPadding1);
            // options is rebuilt before the URL lookup below because the callback can run before
            // getWatchDialPicUrl returns (a cached W3 lookup calls it directly) and setUrl reads
            // options; W5 devices get corners rounded by 24 px instead of a circular crop.
            options = new RequestOptions();
            options.transform(new RoundedCorners(24));
        } else {
            options = new RequestOptions();
            options.circleCrop();
            setPadding(defPadding, defPadding, defPadding, defPadding);
        }
        // The image URL arrives later through onDialPicUrl, while the frame is set right away from
        // the model id.
        getDailPicUrl.getWatchDialPicUrl(device);
        showModel(device.getDeviceId());
    }

    public WearDevice getDevice() {
        return device;
    }

    public boolean isLoaded() {
        return isLoaded.get();
    }

    private void showModel(int modelId) {
        if (WBuild.isW4Watch(modelId)) {
            setBackground(getResources().getDrawable(R.mipmap.big_w4_dial));
        } else if (WBuild.isW5Watch(modelId)) {
            setBackground(getResources().getDrawable(R.mipmap.big_w5_dial));
        } else {
            setBackground(getResources().getDrawable(R.mipmap.big_w3_dial));
        }


    }

    @Override
    public void onDialPicUrl(String url) {
        // TextUtils.isEmpty covers both null, which GetDailPicUrl sends on failure or no match,
        // and an empty string.
        if (TextUtils.isEmpty(url)){
            Glide.with(getContext()).clear(this);
            setImageDrawable(null);
            isLoaded.set(false);
            return;
        }
        setUrl(url);
    }

    public void setUrl(String url) {
        Glide.with(getContext()).load(url)
                .apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        isLoaded.set(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        isLoaded.set(true);
                        return false;
                    }
                }).into(this);
    }

    /**
     * Converts dp to pixels, adding 0.5 so the caller's int cast rounds: 6 dp at density 2.75
     * gives 16.5 + 0.5 = 17.0, so 17 px; at density 2.0 it gives 12.5, truncated to 12.
     */
    public float dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }
}
