/*
 * Shows a banner image, a step count against a target, and a completion percentage. Each setter
 * formats its number and writes it straight into one TextView inflated from the banner layout. The
 * view keeps no step data of its own, so callers push fresh values whenever they change.
 */
package com.velrobex.watch.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.common.other.GlideUtil;
import com.velrobex.watch.ui.R;

import java.text.DecimalFormat;

public class BannerView extends FrameLayout {

    private ImageView bannerGif;
    private TextView stepTextView;
    private TextView targetTextView;
    private TextView stepFinishView;
    private TextView dataDetail;
    /**
     * Completion template read from resources; formatDegree fills it with the percent text through
     * String.format.
     */
    private String format1;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame and binds the child views. format1 must be loaded before
     * setCompleteDegree(0) runs, because formatDegree formats with it. The three zero calls fill
     * every text view with zero values until real data arrives.
     */
    private void initView(Context context) {
        inflate(context, R.layout.home_banner_layout, this);
        bannerGif = findViewById(R.id.gif_img);
        stepTextView = findViewById(R.id.step_tv);
        targetTextView = findViewById(R.id.step_target_tv);
        stepFinishView = findViewById(R.id.step_finish);
        dataDetail = findViewById(R.id.step_des_data);
        format1 = context.getString(R.string.steps_finish_text);
        GlideUtil.load(context, R.mipmap.banner, bannerGif);
        setCurrentStep(0);
        setTargetStep(0);
        setCompleteDegree(0);
    }

    /**
     * Only the detail view reacts to clicks, not the whole banner.
     */
    public void setStepOnClickListener(OnClickListener l) {
        dataDetail.setOnClickListener(l);
    }

    public void setCurrentStep(int step) {
        stepTextView.setText(formatStep(step));
    }

    public void setTargetStep(int step) {
        // The slash prefix makes the target read as a denominator next to the current count, so
        // 8000 shows as /8,000.
        targetTextView.setText("/" + formatStep(step));
    }

    public void setCompleteDegree(int degree) {
        stepFinishView.setText(formatDegree(degree));
    }

    /**
     * The ",###" pattern adds grouping separators and no decimals, so 12345 becomes 12,345 under a
     * locale that groups with commas.
     */
    private String formatStep(int step) {
        String pattern = ",###";
        DecimalFormat df = new DecimalFormat();
        df.applyPattern(pattern);
        return df.format(Integer.parseInt("" + step));
    }

    private CharSequence formatDegree(int degree) {
        String percent = degree + "%";
        String format = String.format(format1, percent);
        Spannable spannable = new SpannableString(format);
        // Bold and colour run from where the percent text starts to one character before the end.
        // When the placeholder ends the template, only the digits are styled and the % sign is
        // not. For example, "Done 75%" has length 8 and the percent text has length 3, giving a
        // span from 5 to 7, which covers "75".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), format.length() - percent.length(), format.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), format.length() - percent.length(), format.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
