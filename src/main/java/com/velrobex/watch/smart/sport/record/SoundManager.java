/*
 * Wraps a SoundPool and an AudioManager. One of the init methods builds the pool, sounds are
 * loaded into it, and their sound ids are then played, paused, stopped or unloaded. addLoadSound
 * also records each id in a list, so callers can later fetch a sound by load position. The volume
 * getters and setter act on system stream volumes, and the getters return -1 before init has
 * obtained the AudioManager. release frees the pool and drops the context.
 */
package com.velrobex.watch.smart.sport.record;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SoundManager {

    private SoundPool mSoundPool;
    /**
     * Held weakly; once release clears it, context.get() yields null, so init and loading must not
     * follow release.
     */
    private WeakReference<Context> context;
    private AudioManager am;

    /**
     * Holds sound ids in addLoadSound order; ids from setLoadSound are not recorded here.
     */
    private List<Integer> ids = new ArrayList<>();

    public SoundManager(Context context){
        this.context = new WeakReference<>(context);
    }

    public void init(int maxStreams, int streamType){
        int s = streamType;
        // A stream type of -1 asks for the hidden AudioSystem.STREAM_SYSTEM_ENFORCED value, read
        // by reflection, and falls back to stream type 1 if that lookup fails.
        if (streamType == -1){
            Class<?> audioSystemClass = null;
            try {
                audioSystemClass = Class.forName("android.media.AudioSystem");
                Field sseField = audioSystemClass.getDeclaredField("STREAM_SYSTEM_ENFORCED");
                int streamSysEnforced = sseField.getInt(null);
                s = streamSysEnforced;
            } catch (Exception e) {
                s = 1;
            }
        }
        if (maxStreams == -1){
            maxStreams = 1;
        }
        // Any earlier pool is released before it is replaced, and exceptions from that release are
        // ignored.
        if(null != mSoundPool){
            try {
                mSoundPool.release();
            } catch (Exception e) {

            }
            mSoundPool = null;
        }

        am = (AudioManager) context.get().getSystemService(Context.AUDIO_SERVICE);
        mSoundPool = new SoundPool(maxStreams, s, 0);
    }

    public void init(){
        am = (AudioManager) context.get().getSystemService(Context.AUDIO_SERVICE);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .build();
        // Unlike the other init, this one does not release an existing pool, and it uses the
        // builder's default maximum stream count.
        mSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();
    }

    /**
     * 获取最大音量
     */
    public float getStreamMaxVolume(){
        if (null == am) return -1;
        return am.getStreamMaxVolume(1);
    }

    /***
     * 获取最大音量
     * @param audioManager 流类型
     * @return
     */
    public float getStreamMaxVolume(int audioManager){
        if (null == am) return -1;
        return am.getStreamMaxVolume(audioManager);
    }

    /***
     * 获取当前音量
     * @param audioManager 流类型
     * @return
     */
    public int getStreamVolume(int audioManager){
        if (null == am) return -1;
        return am.getStreamVolume(audioManager);
    }

    /***
     * 获取当前音量
     * @return
     */
    public int getStreamVolume(){
        if (null == am) return -1;
        return am.getStreamVolume(1);
    }

    /***
     * 设置当前音量
     * @param streamType
     * @param index
     * @param flags
     */
    public void setStreamVolume(int streamType, int index, int flags){
        if (null == am) return;
        am.setStreamVolume(streamType, index, flags);
    }

    /***
     * 加载声音
     * @param resId 声音资源id
     * @param priority 优先级
     * @return
     */
    public int setLoadSound(int resId, int priority){
        return mSoundPool.load(context.get(), resId, priority);
    }

    /***
     * 加载声音
     * @param resId 声音资源id
     * @param priority 优先级
     * @return
     */
    public int addLoadSound(int resId, int priority){
        int value = mSoundPool.load(context.get(), resId, priority);
        ids.add(value);
        return value;
    }

    /***
     * 卸载声音
     * @param key
     */
    public void unloadSound(int key){
        mSoundPool.unload(key);
        // Integer.valueOf makes this remove the matching id by value, not the element at index
        // key.
        ids.remove(Integer.valueOf(key));
    }

    /***
     * 获取中的声音id
     * @return
     */
    public List<Integer> getSoundIds(){
        return ids;
    }


    public int getSoundIds(int key){
        // Maps a load position to its sound id, returning -1 when the position is at or past the
        // end of the list.
        if(key>=ids.size()){
            return -1;
        }
        else {
            return ids.get(key);
        }
    }

    /***
     * 播放声音
     * @param key
     * @param leftVolume
     * @param rightVolume
     * @param priority
     * @param loop
     * @param rate
     */
    public void playSound(int key, float leftVolume, float rightVolume, int priority, int loop, float rate){
        if(null != mSoundPool){
            mSoundPool.play(key, leftVolume, rightVolume, priority, loop, rate);
        }

    }


    public void pauseSound(int key)
    {
        if(null != mSoundPool){
            mSoundPool.pause(key);
        }
    }


    public void stopSound(int key)
    {
        if(null != mSoundPool){
            mSoundPool.stop(key);
        }

    }

    /***
     * 卸载当前音频资源，释放线程
     */
    public void release(){
        // Clearing ids stops position lookups from returning ids that belonged to the released
        // pool.
        context.clear();
        ids.clear();

        if (null != am){
            am.unloadSoundEffects();//unload sound
        }

        if (null != mSoundPool){
            mSoundPool.release();
            mSoundPool = null;
        }
    }
}
