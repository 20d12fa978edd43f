/*
 * Plays a countdown overlay: one centered image that shows a drawable per tick with a
 * scale-and-fade animation, then reports the end. A main-looper Handler drives the countdown by
 * re-posting a single message type every interval. Each tick lowers millisInFuture and uses the
 * remaining whole seconds as the index into the drawable array. Listeners get onTick after each
 * frame and onEnd once the count can drop no further. onStop, detaching from the window, the end
 * of the countdown, or setting the view GONE each give up audio focus.
 */
package com.velrobex.watch.smart.sport.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrobex.watch.smart.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class GuideRecordView extends FrameLayout {

    private static final int MSG=1;

    private ImageView imageView;

    private AudioManager audioManager;

    /**
     * Drawables indexed by remaining seconds: slot 0 is shown when the count reaches zero, and
     * slot n when n seconds are left.
     */
    private int[] numbers;

    private long mInterval=1000;

    /**
     * Remaining time, lowered by mInterval on each tick.
     */
    private long millisInFuture=4000;

    /**
     * Duration from the last two-argument start call, reused by the no-argument onStart and by
     * onStartDelayed.
     */
    private long startMillis=4000;

    /**
     * Set true by each start method and false on end, stop or detach; isPlaying reads it.
     */
    private AtomicBoolean isPlay = new AtomicBoolean(false);

    private OnGuideListener onGuideListener;

    public interface OnGuideListener{

        void onTick(GuideRecordView guideView, long millisUntilFinished);

        void onEnd(GuideRecordView guideView);
    }

    public GuideRecordView(Context context) {
        super(context);
        initView(context);
    }

    public GuideRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        addView(imageView,params);

        // Order matters because onCountDown uses the remaining seconds as the index. The go image
        // sits at 0 and number 3 at index 3, which matches the default 4000 ms start with 1000 ms
        // steps.
        numbers= new int[]{R.drawable.ic_go,R.drawable.ic_number_1, R.drawable.ic_number_2, R.drawable.ic_number_3};

        audioManager= (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding only gives up audio focus; a running countdown keeps ticking.
        if(visibility==GONE){
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            // The stop test runs before subtracting. With 4000 and 1000, the ticks leave 3000,
            // 2000, 1000 and 0; the fifth message then finds 0 - 1000 < 0 and ends the countdown.
            if(millisInFuture-mInterval<0){
                isPlay.set(false);
                if(onGuideListener!=null){
                    onGuideListener.onEnd(GuideRecordView.this);
                }
                //放弃焦点
                audioManager.abandonAudioFocus(audioFocusChangeListener);
                // Clears any other tick still queued, such as one posted by a second start call.
                removeMessages(MSG);
                return;
            }
            // The field itself counts down; onStart() with no arguments and onStartDelayed
            // restart from the last set duration.
            millisInFuture-=mInterval;
            onCountDown(millisInFuture);

            if(onGuideListener!=null){
                onGuideListener.onTick(GuideRecordView.this,millisInFuture);
            }

            // Each tick schedules the next, so the loop runs until the end test above fires or
            // onStop removes the message.
            sendMessageDelayed(obtainMessage(MSG),mInterval);
        }
    };

    //audio 音频焦点监听
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener=new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * 倒计时
     * @param millisInFuture
     */
    private void onCountDown(long millisInFuture){
        // Integer division truncates, so 2500 ms left shows index 2.
        int number= (int) (millisInFuture /1000);
        imageView.setImageResource(numbers[number]);
        startAnimation(imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isPlay.set(false);
        onStop();

    }

    public void setOnGuideListener(OnGuideListener onGuideListener) {
        this.onGuideListener = onGuideListener;
    }

    /**
     * 设置播放的资源
     * @param nums
     */
    public void setImages(int... nums){
        this.numbers=nums;
    }

    /**
     * 开始播放
     * @param millisInFuture
     */
    public void onStart(long millisInFuture){
        onStart(millisInFuture,mInterval);
    }

    /**
     * 开始播放
     * @param millisInFuture
     * @param countDownInterval
     */
    public void onStart(long millisInFuture,long countDownInterval){
        isPlay.set(true);
        this.startMillis=millisInFuture;
        this.millisInFuture=millisInFuture;
        this.mInterval=countDownInterval;
        // The first tick arrives one interval after start, so the image stays unchanged until
        // then.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG), mInterval);
    }

    public void onStart(){
        onStart(startMillis,mInterval);
    }

    /**
     * Reuses the last set duration and interval. This is the only start path that requests
     * audio focus.
     */
    public void onStartDelayed(long delayed){
        //发送mHandler，主要就是倒计时的。
        isPlay.set(true);
        millisInFuture=startMillis;
        // Here the first tick waits the given delay instead of one interval.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG),delayed);
        //当播放是，就申请audio的焦点。
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }

    /**
     * 停止播放
     */
    public void onStop(){
        isPlay.set(false);
        // Removing the pending message is what halts the loop, since each tick only re-posts
        // itself.
        mHandler.removeMessages(MSG);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * 是否正在播放
     * @return
     */
    public boolean isPlaying(){
        return isPlay.get();
    }


    private void startAnimation(View target){
        // Over the fixed 1000 ms, the image grows from 0 to full size, holds, then swells to 1.5x,
        // while alpha fades in, holds and fades out. This duration does not follow mInterval.
        ObjectAnimator scaleXAnimator= ObjectAnimator.ofFloat(target,"scaleX",0,1f,1f,1.5f);

        ObjectAnimator scaleYAnimator= ObjectAnimator.ofFloat(target,"scaleY",0,1f,1f,1.5f);

        ObjectAnimator alphaAnimator=ObjectAnimator.ofFloat(target,"alpha",0f,1f,1f,0f);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(scaleXAnimator,scaleYAnimator,alphaAnimator);
        animatorSet.start();
    }
}
