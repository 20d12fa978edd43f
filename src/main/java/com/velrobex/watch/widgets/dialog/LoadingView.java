/*
 * Shows a dialog with a spinning icon and an optional message. setIcon and setMessages only store
 * values; onCreate copies them into the views, so both must be called before the dialog is first
 * shown. show starts an endless rotation on the icon. dismiss or detaching from the window cancels
 * the rotation and drops the animator, so the next show builds a fresh one.
 */
package com.velrobex.watch.widgets.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrobex.watch.widgets.R;
import com.velrobex.watch.widgets.toast.FToast;

/**
 * 加载动画框
 *
 */
public class LoadingView extends BasicDialog {
    private ImageView iconView;
    /**
     * Drawable resource id; 0 keeps the image already in the layout.
     */
    private int icon;
    /**
     * Created lazily by startRotateAnimation and reset to null when stopped, so null means no
     * rotation is running.
     */
    private ObjectAnimator coverAnimator;
    private CharSequence messages;
    private TextView messageView;

    public LoadingView(Context context) {
        super(context, R.style.loading_Style);
        setOnBackOutside(false);
        // Touches outside the window do not cancel the dialog, so it stays up until code dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_view);
        iconView = findViewById(R.id.icon_laod);
        messageView = findViewById(R.id.message_tv);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        if (!TextUtils.isEmpty(messages)) {
            messageView.setText(messages);
        }
    }

    private void startRotateAnimation() {
        if (coverAnimator == null) {
            // One full turn from 0 to 359 degrees every 1500 ms at constant speed, restarting with
            // no end until cancel is called.
            coverAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0,
                    359);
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
            // Nulling the animator after cancel makes the second stop call, from dismiss and then
            // onDetachedFromWindow, do nothing.
            coverAnimator = null;
        }
    }

    public LoadingView setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public LoadingView setMessages(CharSequence messages) {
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
        // super.show must run first because on the first show it runs onCreate, which assigns the
        // iconView checked just below.
        super.show();
        FToast.cancel();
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

    @Override
    protected int setContainerView() {
        return 0;
    }

}
