/*
 * Wraps a wave-filled person figure and a looping Lottie celebration animation, and ties the
 * animation to the fill level. The figure starts with the female images and disabled; setGender
 * swaps the images. Both setProgress and the figure's own progress callback start the animation at
 * full and reset it otherwise.
 */
package com.velrobex.watchapp.healthuikit.wigets.water;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.velrobex.watchapp.healthuikit.R;

public class PopleView extends RelativeLayout{

    private WavePeopleView mWaveView;
    private LottieAnimationView animationView;

    public PopleView(Context context) {
        super(context);
        initView(context);
    }

    public PopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The repeat count is set once here, so each later play loops until it is cancelled.
     */
    private void initView(Context context) {
        inflate(context, R.layout.pople_view,this);
        this.mWaveView = (WavePeopleView) findViewById(R.id.wavepopleView);
        animationView = (LottieAnimationView)findViewById(R.id.animation_view);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        this.mWaveView.setFinishImage(R.mipmap.female_img);
        this.mWaveView.setImage(R.mipmap.female_df_img);
        // Disabled, so the figure only changes through setProgress.
        this.mWaveView.setEnabled(false);
        this.mWaveView.setOnPoWaveListener(new WavePeopleView.OnPoWaveListener() {
            @Override
            public void onPoWaveProgress(WavePeopleView view, int progress) {
                // This callback plays only on exactly 100, while setProgress also plays for values
                // above 100.
                if(progress==100){
                    onPlayAnimation();
                }else{
                    onCancelAnimation();
                }
            }

            @Override
            public void onPoWaveScrolled(WavePeopleView view, int progress) {

            }
        });
    }

    /**
     * Gender 0 selects the male images; any other value, including out-of-range ones, falls back
     * to the female images.
     */
    public void setGender(int gender) {
        if (gender == 0) {
            mWaveView.setFinishImage(R.mipmap.male_img);
            mWaveView.setImage(R.mipmap.male_df_img);
        } else {
            //女
            mWaveView.setFinishImage(R.mipmap.female_img);
            mWaveView.setImage(R.mipmap.female_df_img);
        }
    }


    public void setProgress(int progress) {
        mWaveView.setProgress(progress);
        if(progress>=100){
            onPlayAnimation();
        }else{
            onCancelAnimation();
        }
    }

    private void onPlayAnimation(){
        animationView.playAnimation();
    }

    /**
     * Moving back to frame 0 before cancelling makes the animation start from the beginning the
     * next time it plays.
     */
    private void onCancelAnimation(){
        animationView.setProgress(0f);
        animationView.cancelAnimation();
    }

    /**
     * Stops the looping animation when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationView.cancelAnimation();
    }
}
