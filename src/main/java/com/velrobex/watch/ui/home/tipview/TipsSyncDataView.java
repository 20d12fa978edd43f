/*
 * Sync panel showing a formatted device name, a percent figure and a spinning icon. The icon's
 * animator is built lazily by startRotateAnimation and discarded by stopRotateAnimation, so each
 * start after a stop creates a new one.
 */
package com.velrobex.watch.ui.home.tipview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.ui.R;

public class TipsSyncDataView extends AbsTipsView {


    private TextView nameView;
    private TextView perView;
    private ImageView iconSyncView;
    /**
     * Loaded once in init from tips_sync_text; setNameText substitutes the name into it.
     */
    private String formatName;
    private ObjectAnimator coverAnimator;

    public TipsSyncDataView(Context context) {
        super(context);
    }

    public TipsSyncDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsSyncDataView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int bindView() {
        return R.layout.tips_view_sync;
    }

    @Override
    protected void init(Context context) {
        iconSyncView = findViewById(R.id.icon_sync);
        nameView = findViewById(R.id.tip_namev);
        perView = findViewById(R.id.tip_per);
        formatName = getResources().getString(R.string.tips_sync_text);
    }

    public void setNameText(CharSequence sequence) {
        nameView.setText(String.format(formatName, sequence));
    }

    public void setProgress(int per) {
        // Appends the sign without clamping: 42 shows "42%", and values outside 0 to 100 are shown
        // as given.
        perView.setText(per + "%");
    }

    public void startRotateAnimation() {
        if (coverAnimator == null) {
            // One turn from 0 to 359 degrees every 1500 ms at constant speed, restarting from 0
            // forever until cancelled.
            coverAnimator = ObjectAnimator.ofFloat(iconSyncView, "rotation", new float[]{0f, 359f});
            coverAnimator.setDuration(1500);
            coverAnimator.setRepeatCount(ValueAnimator.INFINITE);
            coverAnimator.setRepeatMode(ValueAnimator.RESTART);
            coverAnimator.setInterpolator(new LinearInterpolator());
        }
        coverAnimator.start();
    }

    public void stopRotateAnimation() {
        if (coverAnimator != null) {
            coverAnimator.cancel();
            // Cleared so the next start builds a new animator rather than reusing a cancelled one.
            coverAnimator = null;
        }
    }

}
