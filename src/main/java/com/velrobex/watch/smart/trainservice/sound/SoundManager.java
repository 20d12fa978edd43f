/*
 * Wraps one SoundPool and an AudioManager for short sounds: an init method must run first to
 * create the pool, sounds are then loaded to get sample ids, those ids go to playSound, and
 * release tears it all down. Ids from addLoadSound are also kept in load order so callers can look
 * them up by position. The volume getters and setters go straight to the AudioManager; before init
 * they return -1 or do nothing.
 */
package com.velrobex.watch.smart.trainservice.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: soundpool模式播放音乐
 */
public class SoundManager {
    /**
     * Sample ids in the order addLoadSound returned them; ids from setLoadSound are not recorded
     * here.
     */
    private List<Integer> ids;
    private SoundPool mSoundPool;
    private AudioManager am;
    /**
     * Held weakly and read through get() by every init and load, so the Context must still be
     * alive when those run.
     */
    private WeakReference<Context> context;

    public SoundManager(Context context) {
        this.ids = new ArrayList<>();
        this.context = new WeakReference(context);
    }

    /**
     * 初始化 （兼容）
     *
     * @param maxStreams 音频流的最大数量
     * @param audioStream 音频流类型，-1 时取 STREAM_SYSTEM_ENFORCED，失败则用 1 system
     */
    public void init(int maxStreams, int audioStream) {
        // With -1 the stream type is read by reflection from the static field
        // STREAM_SYSTEM_ENFORCED of android.media.AudioSystem; any exception there falls back to
        // STREAM_SYSTEM.
        if (audioStream == -1) {
            try {
                Class<?> cls = Class.forName("android.media.AudioSystem");
                Field field = cls.getDeclaredField("STREAM_SYSTEM_ENFORCED");
                audioStream = field.getInt(null);
            } catch (Exception e) {
                audioStream = AudioManager.STREAM_SYSTEM;
            }
        }
        if (maxStreams == -1) {
            maxStreams = 1;
        }
        // A pool from an earlier init is released first, ignoring any exception, so calling init
        // again does not keep two pools.
        if (mSoundPool != null) {
            try {
                mSoundPool.release();
            } catch (Exception e) {
            }
            mSoundPool = null;
        }
        am =(AudioManager) context.get().getSystemService(Context.AUDIO_SERVICE);
        mSoundPool = new SoundPool(maxStreams, audioStream, 0);
    }

    /**
     * 初始化
     */
    public void init(){
        // Unlike init(int, int), this does not release an existing pool, and it tags the pool with
        // sonification content and navigation-guidance usage instead of a stream type.
        am =(AudioManager) context.get().getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .build();
        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    /**
     * 获取系统音频的最大音量
     *
     * @return 最大音量，未初始化时 -1
     */
    public float getStreamMaxVolume() {
        if (am == null) {
            return -1;
        } else {
            return am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        }
    }

    /**
     * 获取最大音频
     *
     * @param streamType 音频来源
     */
    public float getStreamMaxVolume(int streamType) {
        if (am == null) {
            return -1;
        }
        return am.getStreamMaxVolume(streamType);
    }

    /**
     * 获取当前音频
     *
     * @param streamType 音频来源
     */
    public int getStreamVolume(int streamType) {
        if (am == null) {
            return -1;
        } else {
            return am.getStreamVolume(streamType);
        }
    }

    /**
     * 获取当前系统音频
     */
    public int getStreamVolume() {
        if (am == null) {
            return -1;
        } else {
            return am.getStreamVolume(AudioManager.STREAM_SYSTEM);
        }
    }

    /**
     * 设置音频大小
     */
    public void setStreamVolume(int streamType, int progress, int flags) {
        if (am == null) {
            return;
        } else {
            am.setStreamVolume(streamType, progress, flags);
        }
    }

    /**
     * 加载解析音频  一次加载一个音频
     */
    public int setLoadSound(int resId, int priority) {
        // Needs init first, as mSoundPool is not null-checked here; the returned id is not added
        // to ids, so getSoundIds cannot find it.
        int id = mSoundPool.load(context.get(), resId, priority);
        return id;
    }

    /**
     * 加载解析音频  添加
     *
     * @param resId 资源音频
     * @param priority 优先级
     */
    public int addLoadSound(int resId, int priority) {
        int id = mSoundPool.load(context.get(), resId, priority);
        // Appending keeps list position equal to load order, which getSoundIds(int) relies on.
        ids.add(id);
        return id;
    }

    /**
     * 销毁资源
     *
     * @param sound 资源音频
     */
    public void unloadSound(int sound) {
        mSoundPool.unload(sound);
        // The Integer cast selects remove(Object), deleting the matching id value rather than the
        // element at that index.
        ids.remove((Integer) sound);
    }

    /**
     * 获取已加载的ids
     */
    public List<Integer> getSoundIds() {
        // Returns the live list itself, so a caller's changes alter this manager's ids.
        return ids;
    }

    public int getSoundIds(int position) {
        // Any position at or past the end gives -1; with seven ids loaded, position 7 gives -1.
        if (position >= ids.size()) {
            return -1;
        }
        return ids.get(position);
    }

    /**
     * 播放音频
     *
     * @param soundResId 资源音频
     * @param leftVolume 左侧音量
     * @param rightVolume 右侧音量
     * @param priority 优先级
     * @param loop 重复次数
     * @param playBackSpeed 播放速度
     */
    public void playSound(
            int soundResId,
            float leftVolume,
            float rightVolume,
            int priority,
            int loop,
            float playBackSpeed) {
        // Play, pause and stop do nothing before init or after release, when the pool is null.
        if (mSoundPool != null) {
            mSoundPool.play(soundResId, leftVolume, rightVolume, priority, loop, playBackSpeed);
        }
    }

    /**
     * 暂停播放
     */
    public void pauseSound(int playId) {
        if (mSoundPool != null) {
            mSoundPool.pause(playId);
        }
    }

    /**
     * 停止播放
     */
    public void stopSound(int playId) {
        if (mSoundPool != null) {
            mSoundPool.stop(playId);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clearing the weak reference leaves init with a null Context afterwards, so an instance
        // cannot be initialised again after release.
        context.clear();
        ids.clear();
        if (am != null) {
            am.unloadSoundEffects();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
