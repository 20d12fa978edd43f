/*
 * Renders a dial preview as four stacked images: a default base, the background picture, a battery
 * icon and a time icon. setWatchStyle stores the given DialStyle and redraws every layer from it.
 * It picks rectangular drawables for W5 devices and round ones otherwise, loads the background
 * with Glide and tints the battery and time icons. getScreenShot composites the background,
 * battery and time layers into one bitmap. The current style is kept in the saved instance state,
 * so restoring the view reapplies it.
 */
package com.velrobex.watch.smart.ui.dial.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.custom.DIAL;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.alvivik.wear.api.WBuild;

public class DialStyleView extends FrameLayout {


    private ImageView baseImgView;
    private ImageView dialBgView;
    private ImageView dialBattyView;
    private ImageView dialTimeView;

    /**
     * Pixel radius for rounding W5 backgrounds; it stays 0 until setRadius is called.
     */
    private int radius;
    private DialStyle dialStyle = new DialStyle();

    public DialStyleView(Context context) {
        super(context);
        initView(context);
    }

    public DialStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DialStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.custome_dialview, this);
        this.baseImgView = findViewById(R.id.base_bg);
        this.dialBgView = findViewById(R.id.dial_cus_bg);
        this.dialBattyView = findViewById(R.id.dial_cus_batty);
        this.dialTimeView = findViewById(R.id.dial_cus_time);
        // Glide's memory cache is cleared each time one of these views is inflated.
        Glide.get(getContext()).clearMemory();
    }


    public void setRadius(int dp) {
        // Example: 24 dp at density 3 gives 72.5, which the int cast turns into 72 px.
        radius = (int) dp2px(dp);
    }


    public void setWatchStyle(DialStyle style) {
        // The field must be assigned before initStyle runs, because initStyle reads the time
        // position from this.dialStyle instead of from its parameter.
        dialStyle = style;
        initStyle(style);
        loadImage(dialStyle.getDeviceid(), dialStyle.getPicurl(), dialBgView);
        String battyColor = DIAL.BATTY_STYLE.getStyle(style.getEltype()).getColor();
        // Battery styles that map to no color string hide the battery layer completely; the others
        // show it tinted with that color.
        if (!TextUtils.isEmpty(battyColor)) {
            this.dialBattyView.setColorFilter(Color.parseColor(battyColor));
            dialBattyView.setVisibility(View.VISIBLE);
        } else {
            dialBattyView.setVisibility(View.GONE);
        }
        int color = style.getColor();
        String code = DIAL.FONT_COLOR.getColor(color).getColor();
        // The time icon is always tinted with the color string mapped from the style's font color
        // code.
        dialTimeView.setColorFilter(Color.parseColor(code));
    }



    private void initStyle(DialStyle dialStyle) {

        // Round drawables are the default; the small variants are used for list thumbnails.
        int baseBg = dialStyle != null && dialStyle.isSmall() ? R.drawable.cus_cirl_dial_def_small_bg : R.drawable.cus_cirl_dial_def_bg;
        int dialTime = DIAL.TIME_TOP == this.dialStyle.getWatchstyle() ? R.drawable.circul_top_white_time : R.drawable.circul_bottom_white_time;
        int dialBatty = R.drawable.circul_white_batty;


        // W5 devices replace all three round drawables with their rectangular versions.
        if (dialStyle != null && WBuild.isW5Watch(dialStyle.getDeviceid())) {
            baseBg = dialStyle.isSmall() ? R.drawable.cus_rect_dial_def_small_bg : R.drawable.cus_rect_dial_def_bg;
            dialTime = DIAL.TIME_TOP == this.dialStyle.getWatchstyle() ? R.drawable.rect_top_white_time : R.drawable.rect_bottom_white_time;
            dialBatty = R.drawable.rect_white_batty;
        }

        baseImgView.setImageResource(baseBg);
        dialBattyView.setImageResource(dialBatty);
        dialTimeView.setImageResource(dialTime);
    }


    private void loadImage(int deviceid, String url, ImageView imgview) {
        // With an empty url the previous background is cleared.
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext()).clear(imgview);
            imgview.setImageDrawable(null);
            return;
        }
        // W5 backgrounds are rounded with radius and others are circle-cropped; with disk caching
        // off, each call reloads the image from its source.
        boolean w5Watch = WBuild.isW5Watch(deviceid);
        if (w5Watch) {
            Glide.with(getContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(radius)).into(imgview);
        } else {
            Glide.with(getContext()).load(url).circleCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(imgview);
        }
    }


    public Bitmap getScreenShot() {
        return getMapAndViewScreenShot(this, dialBgView, dialBattyView, dialTimeView);
    }

    /**
     * The view must be laid out first, since Bitmap.createBitmap rejects a zero width or height.
     * Only the views passed in are drawn, so the base layer is left out, and views that are not
     * VISIBLE are skipped.
     */
    public Bitmap getMapAndViewScreenShot(ViewGroup viewGroup, View... views) {
        Bitmap bitmap;
        Canvas canvas;
        bitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        for (View v : views) {
            int visibility = v.getVisibility();
            if (visibility == View.VISIBLE) {
                v.setDrawingCacheEnabled(true);
                // The drawing cache is copied before it is disabled, because disabling it may
                // release the cached bitmap.
                Bitmap drawBitmap = Bitmap.createBitmap(v.getDrawingCache());
                v.setDrawingCacheEnabled(false);
                // Each layer is drawn at its own left and top offset in its parent, on top of the
                // layers drawn before it.
                canvas.drawBitmap(drawBitmap, v.getLeft(), v.getTop(), null);
            }
        }
        return bitmap;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // The current style object is stored in the saved state as it is.
        SavedState savedState = new SavedState(superState, dialStyle);
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restoring calls setWatchStyle, which rebuilds every layer and reloads the background
        // image.
        setWatchStyle(savedState.style);
    }

    public float dp2px(int dip) {
        float v = getResources().getDisplayMetrics().density;
        return dip * v + 0.5f;
    }


    static class SavedState extends BaseSavedState {

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };


        private DialStyle style;

        public SavedState(Parcelable superState, DialStyle style) {
            super(superState);
            this.style = style;
        }

        public SavedState(Parcel source) {
            super(source);
            // The class name written by writeToParcel is read first, and its class loader is used
            // to read the style; if the name is null, style stays null.
            String className = source.readString();
            if (className != null) {
                try {
                    style = (DialStyle) source.readValue(Class.forName(className).getClassLoader());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The class name is written before the value so the reading constructor can find a
            // class loader; nothing more is written for a null style.
            if (style != null) {
                Class mclass = style.getClass();
                out.writeString(mclass.getName());
                out.writeValue(style);
            }
        }
    }

}
