/*
 * Lazily created singleton that plays a looping ring tone with repeating vibration and wakes the
 * screen, then stops both on demand. load must run first, because it creates the SoundPool, the
 * vibrator and the weak context reference. play, stop and release catch exceptions, so calling
 * them too early only prints a stack trace.
 */
package com.android.mt.watch.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.PowerManager;
import android.os.Vibrator;

import com.android.mt.watch.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Description : SDK 播放 提示音 工具
 */
public class SoundPoolUtil {

    private SoundPool soundPool;
    private int loadID;
    /**
     * Stream id returned by the last play call, kept so that stream can be stopped.
     */
    private int playCode;

    private static SoundPoolUtil instance = null;
    private WeakReference<Context> weakReference;

    private Vibrator mVibrator; // 震动

    public static SoundPoolUtil getInstance() {
        if (instance == null) {
            synchronized (SoundPoolUtil.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化提示音 播放 加载 提示音
     *
     * @param context
     */
    public void load(Context context) {
        weakReference = new WeakReference<>(context);
        int sPlayType;
        try {
            // Reads the hidden AudioSystem constant by reflection; if the class or field can't be
            // reached, the system stream type is used instead.
            Class<?> classType = Class.forName("android.media.AudioSystem");
            Field field = classType.getDeclaredField("STREAM_SYSTEM_ENFORCED");
            sPlayType = field.getInt(null);
        } catch (Exception e) {
            sPlayType = AudioManager.STREAM_SYSTEM;
        }
        soundPool = new SoundPool(10, sPlayType, 0);
        loadID = soundPool.load(context, R.raw.ringingtone, 1);

        /**
         * 定义震动
         */
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public synchronized void play() {
        try {
            // Stopping the previous stream first keeps repeated play calls from stacking looping
            // tones.
            soundPool.stop(playCode);
            // Volume 0.7 on both channels; loop -1 repeats until the stream is stopped.
            playCode = soundPool.play(loadID, 0.7f, 0.7f, 0, -1, 1);

            // 判断是否有震动功能
            if (mVibrator.hasVibrator()) {
                long[] pattern = {100, 100, 100, 1000};     // OFF/ON/OFF/ON
                // Repeat index 0 loops the whole pattern until stop cancels the vibrator.
                mVibrator.vibrate(pattern, 0);
            }
            // If the context has been collected, get returns null and the exception is caught
            // below.
            AcquireWakeLock(weakReference.get());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点亮屏幕
     */
    @SuppressLint("InvalidWakeLockTag")
    private void AcquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE), "");
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
        // ON_AFTER_RELEASE keeps it on a while after the immediate release below.
        wakeLock.acquire(15000);
        wakeLock.release();
    }

    /**
     * 释放 提示音
     */
    public void release() {
        try {
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            weakReference.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : 停止 提示音
     */
    public synchronized void stop() {
        try {
            if (soundPool != null) {
                soundPool.stop(playCode);
            }
            // The tone loops and the vibration repeats with no end of their own, so this call is
            // what ends both.
            mVibrator.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
