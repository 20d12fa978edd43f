/*
 * Exposes the music player as one shared instance that binds to MusicService and forwards each
 * IMusicService call to the service object the binder hands back. init stores the cache and
 * download handlers and supplies a default notification when none is given. It then binds once.
 * When the connection arrives, onServiceConnected obtains the service, passes it the internal
 * relay listener and the notification, and pushes the stored handlers to it. While mService is
 * null (before connecting, after a disconnect or after unbindService), forwarding is skipped and
 * getters return null, 0 or false. Service events reach the relay listener, which passes them
 * first to the single listener and then to each registered listener.
 */
package com.music.musicplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.cache.AbsDownMusic;
import com.music.musicplayer.cache.OnMusicDownListener;
import com.music.musicplayer.cache.PlayCache;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.notification.MusicNotification;
import com.music.musicplayer.service.IMusicService;
import com.music.musicplayer.service.MusicService;
import com.music.musicplayer.service.OnMusiceServicePlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放管理类
 */
public class MusicPlayerManager implements IMusicService {
    private static final String TAG = "MusicPlayerManager: ";
    /**
     * True from the bindService call until unbindService, so init binds at most once and
     * unbindService acts only on a live binding.
     */
    private boolean isBind = false;
    /**
     * Kept with absDownMusic so both can be handed to the service on every connect, including a
     * reconnect after the service was lost.
     */
    private PlayCache playCache;
    private AbsDownMusic absDownMusic;
    /**
     * Service object from the binder, null until the first connection, after onServiceDisconnected
     * and after unbindService; every wrapper checks it first.
     */
    private IMusicService mService;
    /**
     * Handed to the service only inside onServiceConnected, so changing it later through init does
     * not reach an already connected service.
     */
    private MusicNotification notification;
    /**
     * Single listener set by setPlayerListener, always notified before the entries in
     * onPlayerListeners.
     */
    private OnMusiceServicePlayListener onPlayerListener;//播放监听


    /**
     * 单例
     */
    public static MusicPlayerManager getInstance(){
        // The holder class is initialized on the first call here, so the instance is built lazily,
        // and the JVM's class-initialization locking makes that creation thread-safe.
        return SingleHolder.INSTANCE;
    }//单例

    /**
     * 单例
     */
    public static final class SingleHolder{
        public static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

        /**
         * Private so the holder only serves as a lazy container and is never instantiated.
         */
        private SingleHolder() {
        }
    }//SingleHolder

    /**
     * 服务连接
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only succeeds for the binder type MusicService returns; any other IBinder
            // would throw ClassCastException here.
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            // Passing the internal relay listener is what lets service events reach
            // onPlayerListener and onPlayerListeners.
            mService = binder.getService(listener, notification);//返回服务对象
            // Re-applies the stored values. The setPlayCache and setAbsDownMusic wrappers
            // update these fields, so values set while mService is null are applied here.
            mService.setPlayCache(playCache);
            mService.setAbsDownMusic(absDownMusic);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a lost connection the binding stays registered and isBind stays true, so the
            // system may call onServiceConnected again; until then, wrappers do nothing.
            mService = null;
        }
    };//connection


    /**
     * 初始化
     * @param playCache 音乐播放本地缓存音乐回调处理类
     * @param absDownMusic 音乐下载逻辑抽象类
     */
    public void init(Context context, MusicNotification notification, PlayCache playCache,
                     AbsDownMusic absDownMusic){
        // Stored before binding because the service only receives these values later, in the
        // asynchronous onServiceConnected callback.
        this.playCache = playCache;
        this.absDownMusic = absDownMusic;
        // With no notification given, a default is built with a fixed channel id, name,
        // description and title and an empty content text.
        if(notification == null){
            notification = new MusicNotification();
            notification.setChanneId("mid001213");
            notification.setName("music");
            notification.setDescription("music");
            notification.setTitle("音乐");
            notification.setContentText("");
        }
        this.notification = notification;
        // A repeated init replaces the stored handlers and notification but does not bind again; a
        // connected service sees the new values only after its next connect.
        if(!isBind){
            Intent intent = new Intent(context, MusicService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; mService stays null until
            // the connection callback runs.
            context.bindService(intent,connection, Context.BIND_AUTO_CREATE);
            isBind = true;
        }
    }//init

    /**
     * 退出
     */
    public void unbindService(Context context){
        // The guard stops a second unbind of the same connection, which Android rejects with
        // IllegalArgumentException.
        if(isBind) {
            context.unbindService(connection);
            isBind = false;
            // Cleared here because onServiceDisconnected is not called for a deliberate unbind.
            mService = null;
        }
    }//unbindService

    /**
     * Extra listeners, notified in the order they were added.
     */
    private List<OnMusiceServicePlayListener> onPlayerListeners = new ArrayList<>();
    public void addOnPlayerListeners(OnMusiceServicePlayListener onPlayerListener){
        // Null and already present listeners are ignored, so each listener is called once per
        // event; presence is tested with equals.
        if(onPlayerListener != null && !onPlayerListeners.contains(onPlayerListener)){
            onPlayerListeners.add(onPlayerListener);
        }
    }//addOnPlayerListeners
    public void removeOnPlayerListeners(OnMusiceServicePlayListener onPlayerListener){
        // Removing a listener that is absent or null leaves the list unchanged.
        onPlayerListeners.remove(onPlayerListener);
    }//removeOnPlayerListeners
    public void setPlayerListener(OnMusiceServicePlayListener onPlayerListener){
        // Replaces any earlier single listener; passing null turns it off without touching
        // onPlayerListeners.
        this.onPlayerListener = onPlayerListener;
    }//setPlayerListener
    //=================================================播放业务处理===========================================================
    private OnMusiceServicePlayListener listener = new OnMusiceServicePlayListener() {
        @Override
        public void onPrevPlay(Music music) {
            // Each relay method follows the same order: the single listener first, if set, then
            // every non-null entry of onPlayerListeners with the same arguments.
            if(onPlayerListener != null) onPlayerListener.onPrevPlay(music);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.onPrevPlay(music);
                }
            }
        }

        @Override
        public void onNextPlay(Music music) {
            if(onPlayerListener != null) onPlayerListener.onNextPlay(music);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.onNextPlay(music);
                }
            }
        }

        @Override
        public void onPlay(Music music, boolean isPlaying) {
            if(onPlayerListener != null) onPlayerListener.onPlay(music,isPlaying);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.onPlay(music,isPlaying);
                }
            }
        }

        @Override
        public void onError(int what, int extra) {
            if(onPlayerListener != null) onPlayerListener.onError(what, extra);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.onError(what, extra);
                }
            }
        }

        @Override
        public void onPlayProgress(Music music, long currentPosition, long anInt) {
            // Both position values are forwarded unchanged; no conversion happens in the relay.
            if(onPlayerListener != null) onPlayerListener.onPlayProgress(music,currentPosition, anInt);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.onPlayProgress(music,currentPosition, anInt);
                }
            }
        }

        @Override
        public void onSwitchPlayMode(PlayMode playMode, int playModeIndex) {
            if(onPlayerListener != null) onPlayerListener.onSwitchPlayMode(playMode,playModeIndex);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.onSwitchPlayMode(playMode,playModeIndex);
                }
            }
        }

        @Override
        public void close(Context context) {
            // The context given by the service is passed straight through to every listener.
            if(onPlayerListener != null) onPlayerListener.close(context);
            synchronized (onPlayerListeners){
                for(OnMusiceServicePlayListener listener : onPlayerListeners){
                    if(listener!=null) listener.close(context);
                }
            }
        }
    };//listener
    //=================================================播放业务处理===========================================================


    //=====================================封装service方法================================================

    @Override
    public void addDataSource(List<Music> musics) {
        // Without a connection the list is dropped, not queued, so data added before
        // onServiceConnected is lost.
        if(mService == null) return;
        mService.addDataSource(musics);
    }

    @Override
    public void addDataSource(Music music) {
        if(mService == null) return;
        mService.addDataSource(music);
    }

    @Override
    public void setDataSource(List<Music> musics) {
        if(mService == null) return;
        mService.setDataSource(musics);
    }

    @Override
    public void notifyPlayList(List<Music> musics) {
        if(mService == null) return;
        mService.notifyPlayList(musics);
    }

    @Override
    public void clearPlayList() {
        if(mService == null) return;
        mService.clearPlayList();
    }

    //====================播放音乐==================

    @Override
    public void playMusic(List<Music> musics, int position) {
        // Like the other play calls, this does nothing before the connection exists, so a play
        // request right after init can be ignored.
        if(mService == null) return;
        mService.playMusic(musics,position);
    }

    @Override
    public void playMusic(int position) {
        if(mService == null) return;
        mService.playMusic(position);
    }

    @Override
    public void playMusic(Music music) {
        if(mService == null) return;
        mService.playMusic(music);
    }

    @Override
    public void playMusic(Music music, boolean startPlay) {
        if(mService == null) return;
        mService.playMusic(music,startPlay);
    }

    @Override
    public void downLoadMusic(Music music) {
        if(mService == null) return;
        mService.downLoadMusic(music);
    }

    @Override
    public void downLoadMusic(Music music, OnMusicDownListener listener) {
        if(mService == null) return;
        mService.downLoadMusic(music,listener);
    }

    @Override
    public void setLastPlayMusic(Music music) {
        if(mService == null) return;
        mService.setLastPlayMusic(music);
    }

    /**
     * 播放指定音乐的下一首
     */
    @Override
    public void nextPlay(Music music) {
        if(mService == null) return;
        mService.nextPlay(music);
    }

    @Override
    public void nextPlay(Music music, boolean isNextPlay) {
        if(mService == null) return;
        mService.nextPlay(music,isNextPlay);
    }

    //====================播放音乐==================

    @Override
    public void switchPlayMode() {
        if(mService == null) return;
        mService.switchPlayMode();
    }

    @Override
    public void setPlayMode(PlayMode mode) {
        if(mService == null) return;
        mService.setPlayMode(mode);
    }

    @Override
    public PlayMode getCurrPlayMode() {
        // Returns null when not connected, so callers must check the result before using it.
        if(mService == null) return null;
        return mService.getCurrPlayMode();
    }

    @Override
    public int getCurrPlayModeIndex() {
        // 0 when not connected.
        if(mService == null) return 0;
        return mService.getCurrPlayModeIndex();
    }

    @Override
    public Music getCurrMusic() {
        if(mService == null) return null;
        return mService.getCurrMusic();
    }

    @Override
    public List<Music> getListMusic() {
        // Not connected gives null rather than an empty list.
        if(mService == null) return null;
        return mService.getListMusic();
    }

    @Override
    public boolean isPlaying() {
        // A false result can mean either paused or not connected.
        if(mService == null) return false;
        return mService.isPlaying();
    }

    //====音乐=====
    @Override
    public void play() {
        if(mService == null) return;
        mService.play();
    }

    /**
     * 下一首
     */
    @Override
    public void nextPlay(){
        if(mService == null) return;
        mService.nextPlay();
    }//nextPlay

    /**
     * 上一首
     */
    @Override
    public void prevPlay(){
        if(mService == null) return;
        mService.prevPlay();
    }//prevPlay

    /**
     * 暂停
     */
    @Override
    public void pause() {
        if(mService == null) return;
        mService.pause();
    }//pause

    /**
     * 停止播放
     */
    @Override
    public void stopPlay() {
        if(mService == null) return;
        mService.stopPlay();
    }//stopPlay
    //====音乐=====

    /**
     * 停止业务
     */
    @Override
    public void stop() {
        if(mService == null) return;
        mService.stop();
    }

    /**
     * 释放业务
     */
    @Override
    public void release() {
        if(mService == null) return;
        mService.release();
    }

    /**
     * 重置业务
     */
    @Override
    public void reset() {
        if(mService == null) return;
        mService.reset();
    }

    @Override
    public long getDuration() {
        // 0 both when not connected and when the service reports 0, so callers cannot tell the two
        // apart.
        if(mService == null) return 0;
        return mService.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if(mService == null) return 0;
        return mService.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        if(mService == null) return ;
        mService.seekTo(i);
    }

    @Override
    public void setAbsDownMusic(AbsDownMusic absDownMusic) {
        // Only reaches a connected service. The value is stored and re-applied on the next connect.
        this.absDownMusic = absDownMusic;
        // Stored before the check, like setPlayCache, so onServiceConnected applies it on the next
        // connect.
        if(mService == null) return ;
        mService.setAbsDownMusic(absDownMusic);
    }

    @Override
    public void setPlayCache(PlayCache playCache) {
        this.playCache = playCache;
        if(mService == null) return ;
        mService.setPlayCache(playCache);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Unlike the cache and download handler, the volume is not stored, so a value set while
        // disconnected is not applied later.
        if(mService == null) return ;
        mService.setVolume(leftVolume,rightVolume);
    }

    //=====================================封装service方法================================================
}//MusicPlayerManager
