/*
 * Keeps one lazily created instance that loads a ringtone into a SoundPool and plays it on a loop.
 * load must run before play or stop. release drops the pool, so load is needed again before the
 * next play. The stream type is read by reflection when the platform exposes it.
 */
package com.android.mt.watch.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.android.mt.watch.R;

import java.lang.reflect.Field;

public class SoundPoolUtil2 {

    private static SoundPoolUtil2 instance;
    private SoundPool soundPool;
    private int loadID;
    private int playCode;

    public static SoundPoolUtil2 getInstance() {
        if (instance == null) {
            synchronized (SoundPoolUtil2.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil2();
                }
            }
        }
        return instance;
    }

    public void load(Context context) {

        // Stays STREAM_SYSTEM when the reflective lookup below fails, because that exception is
        // swallowed.
        int streamType = AudioManager.STREAM_SYSTEM;

        try {

            //通过反射获取 android.media.AudioSystem 的 STREAM_SYSTEM_ENFORCED 音频流类型
            Field field = Class.forName("android.media.AudioSystem").getDeclaredField("STREAM_SYSTEM_ENFORCED");

            streamType = field.getInt(null);

        } catch (Exception e) {

        }

        // Allows up to 10 simultaneous streams on the chosen stream type. The last argument is
        // sample-rate conversion quality, where 0 is the default.
        soundPool = new SoundPool(10, streamType, 0);

        loadID = soundPool.load(context, R.raw.ringingtone, 1);

    }

    /**
     * Stopping the previous stream first keeps repeated calls from stacking loops, and on the
     * first call playCode is still 0. A loop value of -1 repeats until stop, at 0.7 volume on both
     * channels.
     */
    public synchronized void play() {
        try {
            soundPool.stop(playCode);
            //循环播放
            playCode = soundPool.play(loadID, 0.7f, 0.7f, 0, -1, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            if (null != soundPool) {
                soundPool.release();
                // With the pool null, later play or stop calls throw NullPointerException, which
                // their catch blocks print.
                soundPool = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stop() {
        try {
            soundPool.stop(playCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
