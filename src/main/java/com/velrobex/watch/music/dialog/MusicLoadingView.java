/*
 * Modal loading dialog showing an icon and a message. It sets its own layout instead of the base
 * frame and applies any icon or text set beforehand. While shown, it spins the icon a full turn
 * every 1.5 seconds, and the spin stops on dismiss or detach. Back presses and outside touches
 * never close it.
 */
package com.velrobex.watch.music.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.music.R;
import com.velrobex.watch.music.wigets.toast.MToast;

public class MusicLoadingView extends BasicDialog {
    private ImageView iconView;
    private TextView messageView;
    private ObjectAnimator coverAnimator;

    /**
     * 0 means keep the layout's own image. Like messages, it is read only in onCreate, so it must
     * be set before the first show.
     */
    private int icon;
    private CharSequence messages;

    public MusicLoadingView(Context context) {
        super(context, R.style.ms_loading_style);
        setOnBackOutside(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int setContainerView() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_music_view);
        iconView = findViewById(R.id.icon_laod);
        messageView = findViewById(R.id.message_tv);
        if (0 != icon) {
            iconView.setImageResource(icon);
        }
        if (!TextUtils.isEmpty(messages)) {
            messageView.setText(messages);
        }
    }

    private void startRotateAnimation() {
        if (null == coverAnimator) {
            // Linear interpolation with restart repeat keeps the spin speed constant across loops.
            coverAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 359f);
            coverAnimator.setDuration(1500);
            coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
            LinearInterpolator interpolator = new LinearInterpolator();
            coverAnimator.setInterpolator(interpolator);
        }
        coverAnimator.start();
    }

    public void stopRotateAnimation() {
        if (null == coverAnimator) {
            return;
        }
        coverAnimator.cancel();
        // Clearing the reference makes a later show build a fresh animator and turns repeated stop
        // calls into no-ops.
        coverAnimator = null;
    }

    public MusicLoadingView setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public MusicLoadingView setMessages(CharSequence messages) {
        this.messages = messages;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setDefaultWindow();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so iconView is set before its visibility is
        // checked; any toast on screen is also cancelled.
        super.show();
        MToast.cancel();
        if (iconView.getVisibility() == View.VISIBLE) {
            startRotateAnimation();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopRotateAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotateAnimation();
    }
}
