/*
 * Wraps one Android MediaPlayer and reports its state to an OnPlayerListener. It loads a uri
 * through MusicCache, which may route mp3 urls through a local caching proxy, and then prepares
 * asynchronously. Atomic flags hold the state shared between caller calls, MediaPlayer callbacks
 * and the timer thread. isPrepared gates position, duration, seeking, volume and starting; ERROR
 * makes the next onPlay reload the last uri; mAutoPlay makes onPrepared start playback. While
 * playing, a Timer pushes position and duration to the listener once a second, and buffering
 * updates restart that timer. onRelease has to be the last call, because it releases the
 * MediaPlayer.
 */
package com.music.musicplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.music.musicplayer.player.cache.MusicCache;

import lib.common.util.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MusicPlayer implements IMusicPlayer, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "MusicPlayer: ";
    /**
     * Created once per instance; setSource resets it for each new uri, and after onRelease it
     * cannot be used again.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Read in onPrepared: when true, playback starts as soon as preparation finishes.
     */
    private AtomicBoolean mAutoPlay = new AtomicBoolean(false);
    /**
     * Set only in onPrepared and cleared on a new source, error, reset and release; while false,
     * getters return 0 or false and seek, volume and start do nothing.
     */
    private AtomicBoolean isPrepared = new AtomicBoolean(false);
    /**
     * Set by onError; it makes onPlay reload the uri and keeps onCompletion from reaching the
     * listener.
     */
    private AtomicBoolean ERROR = new AtomicBoolean(false);
    private AtomicBoolean isStop = new AtomicBoolean(false);
    /**
     * Passed to formatUri and only ever assigned true; formatUri still skips the proxy for local
     * paths and for urls that do not end in .mp3.
     */
    private boolean isCache = true;
    private MusicCache musicCache;
    /**
     * Last uri given to setSource, kept so onPlay can load it again after an error.
     */
    private String uri = "";
    /**
     * Last known position and duration in milliseconds, refreshed by the timer, buffering updates
     * and onPause, and passed on to the listener.
     */
    private AtomicLong mPosition = new AtomicLong(0);
    private AtomicLong mDuration = new AtomicLong(0);
    private WeakReference<Context> weakReference;
    /**
     * Non-null only while progress ticks run; startPlayTimer and cancelPlay touch it under the
     * instance lock.
     */
    private Timer timer;
    private PlayTimeTask playTimeTask;
    private OnPlayerListener onPlayerListener;
    /**
     * Removes itself from the proxy once the file is fully cached, so no further progress arrives
     * for that url.
     */
    private CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            if (percentsAvailable >= 100) {
                musicCache.unregisterCacheListener(this);
            }
        }
    };

    public MusicPlayer(Context context) {
        weakReference = new WeakReference<>(context);
        musicCache = new MusicCache(context);
    }

    /**
     * A cancelled Timer cannot schedule again, so the field is nulled to let startPlayTimer build
     * a new one.
     */
    private synchronized void cancelPlay() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The order matters: the timer and listener are told to stop first, then the player is reset
     * to Idle, which MediaPlayer requires before setDataSource. On IOException the stack trace is
     * printed and the listener gets onPlayError with what and extra of -1.
     */
    private void setSource(String uri) {
        try {
            cancelPlay();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, false);
            }
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.reset();
            this.uri = uri;
            Log.d(TAG, "setSource: " + uri);
            // Songs from the net play through the cache proxy, which keeps them for the next play.
            String source = musicCache.formatUri(this.uri, isCache);
            Log.d(TAG, "setSource: " + source);
            // Registered for every source; the listener unregisters itself at 100 percent.
            musicCache.registerCacheListener(this.uri, cacheListener);
            mPlayer.setDataSource(source);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
            // Cleared here so the getters return 0 until onPrepared arrives for this source.
            isPrepared.set(false);
            ERROR.set(false);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (onPlayerListener != null) {
                onPlayerListener.onPlayError(mPlayer, -1, -1);
            }
        }
    }

    /**
     * Keeps at most one Timer; a call while one exists does nothing. The task runs at once, then
     * every 1000 ms on the Timer's own thread.
     */
    private synchronized void startPlayTimer() {
        if (timer == null) {
            timer = new Timer();
            playTimeTask = new PlayTimeTask();
            timer.schedule(playTimeTask, 0, 1000);
        }
    }

    @Override
    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    @Override
    public long getCurrentPosition() {
        // Before onPrepared the MediaPlayer is not in a state where position can be read, so 0 is
        // returned instead.
        if (!isPrepared.get()) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (!isPrepared.get()) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (!isPrepared.get()) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mp, int percent) {
        LogUtils.log("onBufferingUpdate==" + percent + "  mp==" + mp.isPlaying());
        if (onPlayerListener != null) {
            boolean isPlay = mp.isPlaying();
            if (isPlay) {
                startPlayTimer();
            }
            if (isPrepared.get()) {
                long currentPosition = getCurrentPosition();
                long duration = getDuration();
                mPosition.set(currentPosition);
                mDuration.set(duration);
            }
            onPlayerListener.onPlay(mPlayer, isPlay);
            Log.e(TAG, "onBufferingUpdate: " + mDuration.get() + "==" + mPosition.get());
            onPlayerListener.onPlayProgress(mp, mDuration.get(), mPosition.get());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When onError returns false, MediaPlayer also calls onCompletion, and ERROR keeps that
        // from reaching the listener as a finished song.
        if (onPlayerListener != null && !ERROR.get()) {
            LogUtils.log("onCompletion== 播放完成");
            onPlayerListener.onPlay(mPlayer, false);
            onPlayerListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log("音乐错误what==" + what + "  extra=" + extra);
        // Reset to Idle at once so the player can take a new source; because ERROR is set, the
        // next onPlay reloads uri.
        mPlayer.reset();
        ERROR.set(true);
        isPrepared.set(false);
        cancelPlay();
        if (onPlayerListener != null) {
            onPlayerListener.onPlay(mp, false);
            onPlayerListener.onPlayError(mp, what, extra);
        }
        return false;
    }

    @Override
    public void onPause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        // The snapshot is taken before the timer is cancelled, so the listener gets the exact
        // paused point, for example duration 200000 and position 63500.
        if (isPrepared.get()) {
            long currentPosition = getCurrentPosition();
            long duration = getDuration();
            mPosition.set(currentPosition);
            mDuration.set(duration);
            cancelPlay();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, false);
                Log.e(TAG, "onPause: " + duration + "==" + currentPosition);
                onPlayerListener.onPlayProgress(mPlayer, duration, currentPosition);
            }
        }
    }

    /**
     * After an error the player was reset, so the last uri is loaded again with autoplay on
     * instead of calling start. Before preparation this does nothing; onPrepared
     * calls it if autoplay is set.
     */
    @Override
    public void onPlay() {
        isStop.set(false);
        if (ERROR.get()) {
            setDataSource(uri, true);

        } else {
            if (isPrepared.get()) {
                mPlayer.start();
                startPlayTimer();

                if (onPlayerListener != null) {
                    onPlayerListener.onPlay(mPlayer, true);
                }
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.log("onPrepared==" + mp.isPlaying());
        isPrepared.set(true);
        // With autoplay off, the track stays prepared at its start until onPlay is called.
        if (mAutoPlay.get()) {
            onPlay();
        }
    }

    @Override
    public void onRelease() {
        // Stop and reset run while the MediaPlayer is still valid; release comes last, because no
        // MediaPlayer call works after it.
        onStop();
        onReset();
        cancelPlay();
        musicCache.unregisterCacheListener(cacheListener);
        ERROR.set(false);
        isPrepared.set(false);
        mAutoPlay.set(false);
        mPlayer.release();
        weakReference.clear();
    }

    @Override
    public void onReset() {
        // Returns the MediaPlayer to Idle and clears every flag and stored time, so the next
        // setDataSource starts from scratch.
        mPlayer.reset();
        cancelPlay();
        isPrepared.set(false);
        isStop.set(false);
        mAutoPlay.set(false);
        ERROR.set(false);
        mPosition.set(0);
        mDuration.set(0);
        musicCache.unregisterCacheListener(cacheListener);
    }

    @Override
    public void onStop() {
        // Pauses rather than calling MediaPlayer.stop, so the source stays prepared, seekTo(0) can
        // rewind it, and onPlay can start again without preparing.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        isStop.set(true);
        mPosition.set(0);
        if (isPrepared.get()) {
            mPlayer.seekTo(0);
            cancelPlay();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, false);
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        if (!isPrepared.get()) {
            return;
        }
        mPlayer.seekTo(msec);
    }

    @Override
    public void setCache(File dir) {
        musicCache.setCache(dir);
        isCache = true;
    }

    @Override
    public void setDataSource(String uri) {
        // The one-argument form always autoplays.
        setDataSource(uri, true);
    }

    public void setOnPlayerListener(OnPlayerListener listener) {
        onPlayerListener = listener;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (!isPrepared.get()) {
            return;
        }
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mPlayer.setWakeMode(context, mode);
    }

    @Override
    public void setDataSource(String uri, boolean autoPlay) {
        // A null or empty uri leaves the current source untouched, and the listener gets
        // onPlayError with -1 and -1.
        if (uri == null || uri.length() == 0) {
            if (onPlayerListener != null) {
                onPlayerListener.onPlayError(mPlayer, -1, -1);
            }
        } else {
            // Stored before setSource so that onPrepared, which arrives later, sees this choice.
            mAutoPlay.set(autoPlay);
            setSource(uri);
        }
    }

    /**
     * Runs every second on the Timer thread and reports progress while playback runs.
     */
    public class PlayTimeTask extends TimerTask {

        /**
         * Position at the previous tick, or -1 before the first tick; used to detect a stall.
         */
        private long tmpPosition = -1;

        private PlayTimeTask() {
        }

        @Override
        public void run() {
            // isPlaying returns false before preparation, so the getters below read real values.
            if (isPlaying()) {
                if (onPlayerListener != null) {
                    long currentTimeMillis = getCurrentPosition();
                    long duration = getDuration();
                    mPosition.set(currentTimeMillis);
                    mDuration.set(duration);
                    // position did not advance since the last tick: report as not playing and stop the timer
                    if (currentTimeMillis == tmpPosition) {
                        // For example, two ticks both reading 40000 make the listener hear not
                        // playing and stop the timer; onBufferingUpdate restarts it once playback
                        // moves.
                        onPlayerListener.onPlay(mPlayer, false);
                        cancelPlay();
                        tmpPosition = -1;
                    }
                    tmpPosition = currentTimeMillis;
                    LogUtils.log("PlayTimeTask==" + currentTimeMillis + "======" + tmpPosition);
                    onPlayerListener.onPlayProgress(mPlayer, duration, currentTimeMillis);
                    // When the position equals a non-zero duration, for example both 215000, the
                    // task cancels itself; the timer field stays set until cancelPlay runs.
                    if (currentTimeMillis == duration && duration != 0) {
                        cancel();
                    }
                }
            }
        }
    }

}
