/*
 * Provides one process-wide player that binds to MusicService and passes playback and download
 * commands to it, re-posting each callback onto the main thread. The bound service receives an
 * internal relay listener and the notification object when the connection completes, and then the
 * cache path, so setInf and setCahce must be called before that happens. Binding is asynchronous:
 * until onServiceConnected runs, mService is null, every command returns without effect, and the
 * getters return null, 0 or false. Each event goes to the single listener first and then to the
 * registered list. relese drops queued events and unbinds.
 */
package com.music.musicplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.net.down.OnDownMusicListener;
import com.music.musicplayer.notifcation.NotificationInf;
import com.music.musicplayer.service.MusicService;
import com.music.musicplayer.service.OnPlayMusicListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：音乐播放</p>
 */
public final class MTMusicPlayer {

    /**
     * Assigned in onServiceConnected and cleared on disconnect or relese, which is why every
     * forwarding method checks it for null first.
     */
    private MusicService mService;

    //服务绑定状态
    private boolean isBind = false;
    //下载路径
    private String filePath;

    /**
     * Read only once, in onServiceConnected, so a value set after the service has connected is not
     * passed on.
     */
    private String cachePath;

    /**
     * A weak reference keeps the singleton from holding the Context alive; if the Context has been
     * collected, relese skips the unbind but still resets its state.
     */
    private WeakReference<Context> weakReference;

    /**
     * The single primary listener, notified before any entry in onPlayListeners; a later set
     * replaces it.
     */
    private OnPlayMusicListener onPlayMusicListener;

    /**
     * Handed to the service in getService, so it only takes effect if set before the connection
     * completes.
     */
    private NotificationInf inf;

    //播放监听
    private List<OnPlayMusicListener> onPlayListeners = new ArrayList<>();

    /**
     * Bound to the main looper so every listener runs on the UI thread, whatever thread the
     * service reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service receives the relay onPlayListener, not the user listeners, so listeners
            // added or replaced later still get events without rebinding.
            mService = ((MusicService.MusicBinder) service).getService(onPlayListener, inf);
            mService.setCache(cachePath);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            // Discards events that are still queued so listeners receive nothing after the service
            // is lost.
            handler.removeCallbacksAndMessages(null);
        }
    };

    //播放监听
    private OnPlayMusicListener onPlayListener = new OnPlayMusicListener() {
        // Each event is re-posted to the main handler, then delivered to onPlayMusicListener and
        // afterwards to each list entry in insertion order, skipping nulls.
        @Override
        public void onClose() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onClose();
                    // Iteration holds the list's monitor.
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onClose();
                    }
                }
            });
        }

        @Override
        public void onCompletion() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onCompletion();
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onCompletion();
                    }
                }
            });
        }

        @Override
        public void onError(int code, Throwable e) {
            // code and e are captured by the posted Runnable and are read when it runs on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onError(code, e);
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onError(code, e);
                    }
                }
            });
        }

        @Override
        public void onNextPlay() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onNextPlay();
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onNextPlay();
                    }
                }
            });
        }

        @Override
        public void onPlay(boolean is, Music music) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onPlay(is, music);
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onPlay(is, music);
                    }
                }
            });
        }

        @Override
        public void onPrePlay() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onPrePlay();
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onPrePlay();
                    }
                }
            });
        }

        @Override
        public void onProgress(long duration, long position) {
            // Posted once per report from the service, so each progress update becomes one
            // main-thread message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onProgress(duration, position);
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null)
                                listener.onProgress(duration, position);
                    }
                }
            });
        }

        @Override
        public void onPlayMode(PlayMode mode) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onPlayMusicListener != null)
                        onPlayMusicListener.onPlayMode(mode);
                    synchronized (onPlayListeners) {
                        for (OnPlayMusicListener listener : onPlayListeners)
                            if (listener != null) listener.onPlayMode(mode);
                    }
                }
            });
        }
    };

    /**
     * Binds with the default download directory, leaving the notification and cache path unset.
     */
    public static void initialization(Context context) {
        MTMusicPlayer.music().init(context);
    }

    /**
     * The order matters: inf and cachePath must be stored before init starts the bind, and
     * setFilePath must come after init because init overwrites filePath with the default. For
     * example, a filePath of "/x" leaves filePath as "/x", not the external storage "amusic"
     * folder.
     */
    public static void initialization(Context context, NotificationInf inf, String filePath, String cachePath) {
        MTMusicPlayer.music().setInf(inf);
        MTMusicPlayer.music().setCahce(cachePath);
        MTMusicPlayer.music().init(context);
        MTMusicPlayer.music().setFilePath(filePath);
    }

    /**
     * The holder class creates the instance on first access; JVM class initialization makes that
     * creation happen only once.
     */
    public static MTMusicPlayer music() {
        return SingleHolder.INSTANCE;
    }

    /**
     * contains uses equals, so adding the same listener twice keeps one entry and it is notified
     * once.
     */
    public void addOnPlayMusicListener(OnPlayMusicListener onPlayListener) {
        if (!onPlayListeners.contains(onPlayListener))
            this.onPlayListeners.add(onPlayListener);
    }

    /**
     * Returns null until the service is connected.
     */
    public Music getCurrentMusic() {
        if (mService == null) return null;
        return mService.getCurrentMusic();
    }

    /**
     * Reports 0 until the service is connected.
     */
    public long getCurrentPosition() {
        if (mService == null) return 0;
        return mService.getCurrentPosition();
    }

    public long getDuration() {
        if (mService == null) return 0;
        return mService.getDuration();
    }

    public PlayMode getPlayMode() {
        if (mService == null) return null;
        return mService.getMode();
    }

    /**
     * isBind is set as soon as bindService is called, not when the service connects, so a second
     * init only replaces the Context reference and resets filePath. The bind is only repeated
     * after relese.
     */
    public void init(Context context) {
        weakReference = new WeakReference<>(context);
        if (!isBind) {
            context.bindService(new Intent(context, MusicService.class), connection, Context.BIND_AUTO_CREATE);
            isBind = true;
        }
        filePath = Environment.getExternalStorageDirectory() + File.separator + "amusic";
    }

    public boolean isPlaying() {
        if (mService == null) return false;
        return mService.isPlaying();
    }

    public void onClose() {
        if (mService == null) return;
        mService.onClose();
    }

    /**
     * If the service is not connected, this returns without calling the listener. filePath is read
     * at the time of the call, and the wrapper posts each download callback to the main thread.
     */
    public void onDownMusic(final Music music, final OnDownMusicListener listener) {
        if (mService == null) return;
        mService.onDownMusic(music, filePath, new OnDownMusicListener() {
            @Override
            public void onComplete(final Music music, final String filePath) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onComplete(music, filePath);
                    }
                });
            }

            @Override
            public void onFail(final int code, final Throwable e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onFail(code, e);
                    }
                });
            }

            @Override
            public void onProgress(final long total, final long current, final long speed) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onProgress(total, current, speed);
                    }
                });
            }
        });
    }

    public boolean onIsPlaying() {
        if (mService == null) return false;
        return mService.onIsPlaying();
    }

    public void onNextPlay() {
        if (mService == null) return;
        mService.onNextPlay();
    }

    public void onPause() {
        if (mService == null) return;
        mService.onPause();
    }

    public void onPlay() {
        if (mService == null) return;
        mService.onPlay();
    }

    /**
     * Hands the whole list and the starting index to the service; the overload below adds the play
     * flag.
     */
    public void onPlayMusic(List<Music> list, int index) {
        if (mService == null) return;
        mService.onPlayMusics(list, index);
    }

    public void onPlayMusic(List<Music> list, int index, boolean play) {
        if (mService == null) return;
        mService.onPlayMusics(list, index, play);
    }

    public void onPlayMusic(Music me) {
        if (mService == null) return;
        mService.onPlayMusic(me);
    }

    public void onPlayMusic(Music me, boolean play) {
        if (mService == null) return;
        mService.onPlayMusic(me, play);
    }

    public void onPrePlay() {
        if (mService == null) return;
        mService.onPrePlay();
    }

    public void onStop() {
        if (mService == null) return;
        mService.onStop();
    }

    public void onSwitchPlay() {
        if (mService == null) return;
        mService.onSwitchPlay();
    }

    /**
     * Pending callbacks are cleared before unbinding so none arrive after release. mService is
     * nulled here because Android does not call onServiceDisconnected on an explicit unbind. With
     * isBind reset, a later init can bind again.
     */
    public void relese() {
        handler.removeCallbacksAndMessages(null);
        if (isBind) {
            Context context = weakReference.get();
            if (context != null) context.unbindService(connection);
            isBind = false;
            mService = null;
        }
    }

    /**
     * Removes by equals; a listener that was never added is ignored.
     */
    public void removeOnPlayMusicListener(OnPlayMusicListener onPlayListener) {
        this.onPlayListeners.remove(onPlayListener);
    }

    /**
     * Forwards the position unchanged to the service.
     */
    public void seekTo(int i) {
        if (mService == null) return;
        mService.seekTo(i);
    }

    /**
     * Only takes effect if called before the service connects.
     */
    public void setCahce(String path) {
        this.cachePath = path;
    }

    /**
     * Used by later onDownMusic calls, but a subsequent init overwrites it with the default
     * directory.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInf(NotificationInf inf) {
        this.inf = inf;
    }

    /**
     * Passing null stops primary callbacks, but the list listeners are still notified.
     */
    public void setOnPlayMusicListener(OnPlayMusicListener onPlayListener) {
        this.onPlayMusicListener = onPlayListener;
    }

    public void switchPlayMode() {
        if (mService == null) return;
        mService.switchPlayMode();
    }

    /**
     * Holder for the lazily created singleton; the private constructor keeps the holder itself
     * from being instantiated.
     */
    public static final class SingleHolder {
        public static final MTMusicPlayer INSTANCE = new MTMusicPlayer();

        private SingleHolder() {
        }
    }
}
