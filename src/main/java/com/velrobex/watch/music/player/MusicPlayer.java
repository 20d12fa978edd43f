/*
 * Wraps an Android MediaPlayer behind IMusicPlayer, preparing each source asynchronously and
 * reporting play state, progress and errors to a single OnPlayerListener. setDataSource resets the
 * player and calls prepareAsync; onPrepared marks it prepared and, if auto-play was requested,
 * starts playback through onPlay. Atomic flags and the cached position and duration are shared by
 * caller threads, MediaPlayer callbacks and a one-second Timer task that pushes progress. Until
 * preparation finishes, most queries return 0 and most controls do nothing, and after an error
 * onPlay reloads the last URI instead of starting.
 */
package com.velrobex.watch.music.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.danikula.videocache.CacheListener;
import com.music.musicplayer.player.IMusicPlayer;
import com.music.musicplayer.player.OnPlayerListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MusicPlayer implements IMusicPlayer, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "MusicPlayer: ";
    private MediaPlayer mPlayer = new MediaPlayer();
    private Timer timer;
    /**
     * Decides whether onPrepared starts playback at once; it is kept so an error retry in onPlay
     * reloads with the same choice.
     */
    private AtomicBoolean mAutoPlay = new AtomicBoolean(false);
    private AtomicBoolean isPrepared = new AtomicBoolean(false);
    /**
     * Set when loading throws or MediaPlayer reports an error, and cleared by a new source or
     * onReset; it routes the next onPlay to a reload.
     */
    private AtomicBoolean ERROR = new AtomicBoolean(false);
    private AtomicBoolean isStop = new AtomicBoolean(false);

    private OnPlayerListener onPlayerListener;
    private PlayTimeTask playTimeTask;

    private boolean isCache = true;
    private String uri = "";
    /**
     * Last known progress in milliseconds; listeners get these values from onBufferingUpdate, and
     * onPause stores them as well.
     */
    private AtomicLong mPosition = new AtomicLong(0);
    private AtomicLong mDuration = new AtomicLong(0);


    private WeakReference<Context> weakReference;
    private CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String s, int i) {
        }
    };

    @Override
    public void setCache(File cacheDir) {
        isCache = true;
    }

    public MusicPlayer(Context context) {
        weakReference = new WeakReference<Context>(context);

    }


    @Override
    public void setDataSource(String uri) {
        setDataSource(uri, true);
    }

    @Override
    public void setDataSource(String uri, boolean autoPlay) {
        // A null or empty URI reports error codes -1, -1 and leaves the current source and flags
        // untouched.
        if (uri == null || uri.length() == 0) {
            if (onPlayerListener != null) {
                onPlayerListener.onPlayError(mPlayer, -1, -1);
            }
            return;
        }
        mAutoPlay.set(autoPlay);
        setSource(uri);
    }


    private void setSource(String url) {
        try {
            // Stops the progress timer and reports not playing at 0/0, so no progress from the
            // previous track reaches the listener.
            cancelPlay();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, false);
                onPlayerListener.onPlayProgress(mPlayer, 0, 0);
            }
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            // reset returns MediaPlayer to its idle state, which setDataSource requires when a
            // source was loaded before.
            mPlayer.reset();
            uri = url;
            Log.d(TAG, "setSource: " + uri);
            Log.d(TAG, "setSource: " + url);
            mPlayer.setDataSource(url);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
            // Cleared before prepareAsync, so queries return 0 and onPlay does nothing until
            // onPrepared sets the flag.
            isPrepared.set(false);
            ERROR.set(false);
            mPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            isPrepared.set(false);
            // With the error flag set, the next onPlay retries this same URI.
            ERROR.set(true);
            if (onPlayerListener != null) {
                onPlayerListener.onPlayError(mPlayer, -1, -1);
            }
        }
    }

    @Override
    public void onPlay() {
        isStop.set(false);
        if (ERROR.get()) {
            setDataSource(uri, mAutoPlay.get());
            return;
        }
        // Before preparation this only clears the stopped flag; playback then starts on prepare
        // only if auto-play was requested.
        if (isPrepared.get()) {
            mPlayer.start();
            startPlayTimer();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, true);
            }
        }
    }

    @Override
    public void onPause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        if (isPrepared.get()) {
            long duration, position;
            // Position and duration are read before the timer is cancelled, so the listener gets
            // the paused progress.
            position = getCurrentPosition();
            duration = getDuration();
            mPosition.set(position);
            mDuration.set(duration);
            cancelPlay();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, false);
                Log.e(TAG, "onPause: " + duration + "==" + position);
                onPlayerListener.onPlayProgress(mPlayer, duration, position);
            }
        }
    }

    @Override
    public void onStop() {
        // Rewinds and pauses instead of calling MediaPlayer.stop, which keeps the player prepared
        // so onPlay can start again without reloading.
        if (mPlayer.isPlaying()) {
            mPlayer.seekTo(0);
            mPlayer.pause();
        }
        isStop.set(true);
        mPosition.set(0);
        if (isPrepared.get()) {
            cancelPlay();
            if (onPlayerListener != null) {
                onPlayerListener.onPlay(mPlayer, false);
            }
        }
    }

    @Override
    public void onReset() {
        // Clears the player and every flag; a new setDataSource is needed before anything plays.
        mPlayer.reset();
        cancelPlay();
        isPrepared.set(false);
        isStop.set(false);
        mAutoPlay.set(false);
        ERROR.set(false);
        mPosition.set(0);
        mDuration.set(0);
    }

    @Override
    public boolean isPlaying() {
        // Keeps queries from reaching MediaPlayer while no source is prepared.
        if (isPrepared.get() == false) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        mPlayer.setWakeMode(context, mode);
    }

    @Override
    public long getCurrentPosition() {
        if (isPrepared.get() == false) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (isPrepared.get() == false) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    @Override
    public void seekTo(int whereto) {
        if (isPrepared.get() == false) {
            return;
        }
        mPlayer.seekTo(whereto);

    }

    @Override
    public void setVolume(float left, float right) {
        if (isPrepared.get() == false) {
            return;
        }
        mPlayer.setVolume(left, right);
    }

    @Override
    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    @Override
    public void onRelease() {
        // After release the MediaPlayer cannot be reused, so this object is finished.
        onStop();
        onReset();
        cancelPlay();
        ERROR.set(false);
        isPrepared.set(false);
        mAutoPlay.set(false);
        mPlayer.release();
        weakReference.clear();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // The int is the buffered percentage; if the player is playing with no timer running, for
        // example after the stall check stopped it, the timer is restarted here.
        if (onPlayerListener != null) {
            boolean isPlaying = mediaPlayer.isPlaying();
            if (isPlaying && timer == null) {
                startPlayTimer();
            }
            if (isPrepared.get()) {
                long mPosition = getCurrentPosition();
                long mDuration = getDuration();
                this.mPosition.set(mPosition);
                this.mDuration.set(mDuration);
            }
            onPlayerListener.onPlay(mPlayer, isPlaying);
            // The locals above end with their block, so these reads use the fields, which keep the
            // previous values when unprepared.
            onPlayerListener.onPlayProgress(mediaPlayer, mDuration.get(), mPosition.get());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // MediaPlayer calls onCompletion after onError returns false, so completion is suppressed
        // while the error flag is set.
        if (onPlayerListener != null && !ERROR.get()) {
            onPlayerListener.onPlay(mPlayer, false);
            onPlayerListener.onCompletion(mediaPlayer);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int errorx, int extra) {
        // Returning false makes MediaPlayer also call onCompletion, which that method filters out.
        mPlayer.reset();
        ERROR.set(true);
        isPrepared.set(false);
        cancelPlay();
        if (onPlayerListener != null) {
            onPlayerListener.onPlay(mediaPlayer, false);
            onPlayerListener.onPlayError(mediaPlayer, errorx, extra);
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        isPrepared.set(true);
        if (mAutoPlay.get()) {
            onPlay();
        }
    }

    /**
     * Synchronized with cancelPlay because callbacks, callers and the timer thread all start or
     * stop it; it fires at once and then every 1000 ms.
     */
    private synchronized void startPlayTimer() {
        if (timer == null) {
            timer = new Timer();
            playTimeTask = new PlayTimeTask();
            timer.schedule(playTimeTask, 0, 1000);
        }
    }


    private synchronized void cancelPlay() {
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is nulled to let
            // startPlayTimer create a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each tick pushes progress; if the position has not moved since the last tick, for example
     * 5000 then 5000, it reports not playing and stops the timer.
     */
    private class PlayTimeTask extends TimerTask {
        private long tmpPosition = -1;

        @Override
        public void run() {
            if (isPlaying() && onPlayerListener != null) {
                long position = getCurrentPosition();
                long duration = getDuration();
                mPosition.set(position);
                mDuration.set(duration);
                if (position == tmpPosition) {
                    onPlayerListener.onPlay(mPlayer, false);
                    cancelPlay();
                    tmpPosition = -1;
                }
                tmpPosition = position;
                onPlayerListener.onPlayProgress(mPlayer, duration, position);
                // At the end, for example 180000 == 180000, only this task is cancelled and the
                // Timer stays non-null until cancelPlay.
                if (position == duration && duration != 0) {
                    cancel();
                }

            }
        }
    }

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        this.onPlayerListener = onPlayerListener;
    }
}
