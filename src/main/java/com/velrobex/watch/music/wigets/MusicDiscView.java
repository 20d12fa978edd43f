/*
 * Shows a record-player disc made of a cover image that spins while playing and a tone-arm image
 * that swings between a lifted angle of -20 degrees and a resting angle of 0. isPlayed records
 * which way the arm last moved, so a repeated play or stop request starts no new animation.
 * Construction snaps the arm to the lifted angle at once, and a tap on the view swings it down
 * over one second. setOnPlay drives the disc and setDisTrackAnimation drives the arm, each on its
 * own.
 */
package com.velrobex.watch.music.wigets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrobex.watch.music.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class MusicDiscView extends FrameLayout {
    private View rootView;

    private ImageView disImageView;

    private ImageView disTrackview;

    private ImageView coverImage;

    private RotateAnimation mShowAction;

    private ObjectAnimator coverAnimator;

    /**
     * Starts true so that the zero-length stop call in initView is not skipped and really lifts
     * the arm.
     */
    private AtomicBoolean isPlayed = new AtomicBoolean(true);

    public MusicDiscView(Context context) {
        super(context);
        initView(context);
    }

    public MusicDiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicDiscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.dis_paly_view, this);
        disImageView = rootView.findViewById(R.id.dis_view);
        disTrackview = rootView.findViewById(R.id.dis_track);
        coverImage = rootView.findViewById(R.id.pic_image);
        coverAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0, 359);
        coverAnimator.setDuration(20000);
        coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        coverAnimator.setInterpolator(new LinearInterpolator());
        // Duration 0 puts the arm in the lifted position at once.
        onStopTrackAnimation(disTrackview, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayTrackAnimation(disTrackview, 1000);
            }
        });
    }

    public void setOnPlay(boolean isPlay) {
        if (isPlay) {
            startRotateAnimation();
        } else {
            stopRotateAnimation();
        }
    }
     public void setDisTrackAnimation(boolean isPlay,long duration){
        if (isPlay) {
            onPlayTrackAnimation(disTrackview, duration);
        } else {
            onStopTrackAnimation(disTrackview, duration);
        }
     }

    public void setCoverUri(String coverUri) {
        Glide.with(this)
                .load(coverUri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coverImage);
    }

    private void startRotateAnimation() {
        // Pausing and later resuming keeps the cover's angle, so it turns on from where it
        // stopped.
        if (coverAnimator.isStarted()) {
            coverAnimator.resume();
        } else {
            coverAnimator.start();
        }
    }

    public void stopRotateAnimation() {
        coverAnimator.pause();
    }

    private void onPlayTrackAnimation(View mView, long delay) {
        if (isPlayed.get()) {
            return;
        }
        isPlayed.set(true);
        // The pivot is the view's top-right corner (x 100%, y 0%), so the arm swings around that
        // point. fillAfter keeps the arm at 0 degrees after the animation ends.
        mShowAction = new RotateAnimation(-20, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(delay);
        mShowAction.setFillAfter(true);
        mView.startAnimation(mShowAction);
    }

    private void onStopTrackAnimation(View mView, long delay) {
        if (!isPlayed.get()) {
            return;
        }
        isPlayed.set(false);
        // Mirror of the play swing, from 0 to -20 degrees; with a duration of 0 it jumps straight
        // to -20.
        mShowAction = new RotateAnimation(0, -20,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        mShowAction.setDuration(delay);
        mShowAction.setFillAfter(true);
        mView.startAnimation(mShowAction);
    }
}
