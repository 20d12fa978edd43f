/*
 * Plays a 3-2-1-go countdown. startSplash starts a SplashTimer of 4000 ms that steps every 1000
 * ms. Each tick swaps the image for the drawable matching the seconds left, animates it and
 * reports the count. The listener hears onSplashing with 3, 2, 1 and 0, then onFinish one interval
 * later, when isPlaying turns false.
 */
package com.velrobex.watch.smart.train.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrobex.watch.smart.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashSportView extends FrameLayout {
    private ImageView numberView;
    private AtomicBoolean isPlay = new AtomicBoolean(false);
    private int[] numbers;
    private OnSplashListener onSplashListener;
    /**
     * mSplashTime is a compile-time constant, so it is already 4000 here although it is declared
     * below.
     */
    private SplashTimer splashTimer = new SplashTimer(mSplashTime, 1000) {
        @Override
        protected void onTick(long millisecond) {
            // Time left picks the drawable: 3000 gives index 3 and ic_number_3, and the last tick,
            // at 0, gives ic_go.
            int index = (int) (millisecond / 1000);
            numberView.setImageResource(numbers[index]);
            startAnimation(numberView);
            if (onSplashListener != null) {
                onSplashListener.onSplashing(index);
            }
        }

        @Override
        protected void finish() {
            if (onSplashListener != null) {
                onSplashListener.onFinish();
            }
            isPlay.set(false);
        }
    };
    private final static long mSplashTime = 4000;

    public SplashSportView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SplashSportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SplashSportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.splash_sport_view, this);
        numberView = (ImageView) findViewById(R.id.spalsh_imgview);
        numbers = new int[]{R.drawable.ic_go, R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_number_3};
    }

    public void startSplash() {
        isPlay.set(true);
        splashTimer.start();
    }

    public void setOnSplashListener(OnSplashListener onSplashListener) {
        this.onSplashListener = onSplashListener;
    }

    public boolean isPlaying() {
        return isPlay.get();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping pending timer messages stops any tick after the view leaves the window;
        // onFinish is not called in that case.
        isPlay.set(false);
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    private void startAnimation(View target) {
        // Four values split the second into three equal steps: grow from nothing, hold, then grow
        // to 1.5 while fading out, so each image is gone before the next tick.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.0f, 1.0f, 1.0f, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.0f, 1.0f, 1.0f, 1.5f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f, 1.0f, 0.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.start();
    }

    public interface OnSplashListener {
        void onSplashing(int count);

        void onFinish();
    }
}
