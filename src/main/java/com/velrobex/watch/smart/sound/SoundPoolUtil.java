/*
 * Keeps one shared sound pool that loops a bundled ringtone together with a repeating vibration,
 * and wakes the screen when playback starts. load must run before play, because it builds the
 * pool, loads the sample and stores the context used for the power service. stop ends the sound
 * and vibration, and release unloads the sample and drops the pool.
 */
package com.velrobex.watch.smart.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.PowerManager;
import android.os.Vibrator;

import com.velrobex.watch.smart.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class SoundPoolUtil {

    private SoundPool soundPool;//声音池
    private int loadID;//加载的声音ID
    private int playCode;//播放的声音Code
    private Vibrator mVibrator;//震动
    private WeakReference<Context> weakReference;

    private static SoundPoolUtil instance = null;

    //单例模式，获取该实例对象
    public static SoundPoolUtil getInstance() {
        // The instance is created lazily on first call; the second null check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SoundPoolUtil.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil();
                }
            }
        }
        return instance;
    }

    public void load(final Context context) {
        weakReference = new WeakReference<>(context);
        int streamMusic = AudioManager.STREAM_SYSTEM;
        // The stream type is read by reflection from AudioSystem; if the class or field cannot be
        // reached, the exception is ignored and STREAM_SYSTEM stays in use.
        try {
            Class cls = Class.forName("android.media.AudioSystem");
            Field field = cls.getDeclaredField("STREAM_SYSTEM_ENFORCED");
            streamMusic = field.getInt(null);
        } catch (Exception e) {
        }

        soundPool = new SoundPool(10, streamMusic, 0);
        loadID = soundPool.load(context, R.raw.ringingtone, 1);
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

            }
        });
    }


    public synchronized void play() {
        try {
            // The previous stream is stopped first so repeated calls do not stack loops; a loop
            // value of -1 repeats until stop.
            soundPool.stop(playCode);
            playCode = soundPool.play(loadID, 0.7f, 0.7f, 0, -1, 1f);
            if (mVibrator.hasVibrator()) {
                long[] pattern = {100, 100, 100, 1000}; // 停止 开启 停止 开启
                // Repeat index 0 restarts the pattern from its first entry, so the vibration
                // continues until cancel is called in stop.
                mVibrator.vibrate(pattern, 0);
            }

            //唤醒屏幕
            PowerManager manager = (PowerManager)weakReference.get().getSystemService(Context.POWER_SERVICE);
            @SuppressLint("InvalidWakeLockTag")
            PowerManager.WakeLock mRationWakeLock =
                    manager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "");
            mRationWakeLock.acquire(15 * 1000L);
            mRationWakeLock.release();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized void stop() {
        try {
            if(null!=soundPool){
                soundPool.stop(playCode);
            }
            if (null != mVibrator) {
                mVibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void release() {
        try {
            if (null != soundPool) {
                soundPool.unload(loadID);
                soundPool.release();
                // Nulling the pool makes a later stop skip it; load has to run again before play.
                soundPool = null;
            }
            weakReference.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
