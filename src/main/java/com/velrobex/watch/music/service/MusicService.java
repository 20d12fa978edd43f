/*
 * Runs music playback as an Android service: it keeps a queue of Music items, hands the chosen
 * track's uri to a MusicPlayer and moves through the queue by the current PlayMode. Clients bind
 * and call MusicBinder.getService first, which registers the listener and builds the notification
 * object that the later notification and close paths use. Player callbacks (onPlay, onCompletion,
 * onPlayProgress, onPlayError) come back into this class, which updates its atomic flags, the
 * foreground notification and the listener. Start intents, media-session callbacks, the media
 * receiver and audio-focus changes all funnel into the same play, pause, next and previous
 * methods.
 */
package com.velrobex.watch.music.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;

import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.net.download.DownLoadClient;
import com.velrobex.watch.music.net.download.DownLoadinfo;
import com.velrobex.watch.music.net.download.OnDownLoadListener;
import com.velrobex.watch.music.notifcation.MusicNotication;
import com.velrobex.watch.music.notifcation.NotificationInf;
import com.velrobex.watch.music.player.MusicPlayer;
import com.music.musicplayer.player.OnPlayerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class MusicService extends Service implements OnPlayerListener {

    private static final String TAG = "MusicService: ";

    /**
     * Error code handed to OnPlayMusicListener.onError for bad queue arguments, an empty track uri
     * and player errors alike.
     */
    public static final int MUSIC_PLAY_ERROR = 18;
    public static final int MUSIC_PATH_ERROR = 19;

    private MediaBroadReceiver receiver;
    /**
     * One binder instance is returned for every bind.
     */
    private MusicBinder musicBinder = new MusicBinder();

    private OnPlayMusicListener onPlayMusicListener;
    //播放的歌曲列表
    private List<Music> musicQueue = new ArrayList<>();
    private MusicPlayer musicPlayer;
    //记录当前播放的音乐
    private Music mCurrentMusic;
    /**
     * Position of mCurrentMusic in musicQueue; previous, next and automatic advance all compute
     * from it, and addMusic shifts it when inserting.
     */
    private int mCurrentIndex;
    //播放模式 默认循环播放
    private PlayMode mode = PlayMode.MUSIC_MODEL_LOOP;
    /**
     * switchPlayMode indexes this array with the current mode's ordinal plus one, so its order is
     * the cycle order.
     */
    private PlayMode[] playModes;
    private MusicNotication notication;
    /**
     * Notification updates are posted to the main thread through this handler; onDestroy drops any
     * still pending.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onClose and cleared whenever playback is requested; while set, player callbacks do
     * not refresh the notification and focus gain does not resume.
     */
    private AtomicBoolean isClose = new AtomicBoolean(false);
    /**
     * Mirrors the state from the last player onPlay callback, not a live query of the player.
     */
    private AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * True after the user pauses through onSwitchPlay, so that regaining audio focus does not
     * restart playback the user stopped.
     */
    private AtomicBoolean isStop = new AtomicBoolean(false);
    /**
     * Last duration and position from the progress callback, reset to 0 when a new track starts
     * and on destroy.
     */
    private AtomicLong atoDuration = new AtomicLong(0);
    private AtomicLong atoPosition = new AtomicLong(0);

    //缓存播放数据
    private CachePlayMusic cachePlayMusic;
    private PowerManager.WakeLock wakeLock;

    @Override
    public IBinder onBind(Intent intent) {
        return musicBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The wake lock is taken at creation and held until onDestroy.
        acquireWakeLock();
        cachePlayMusic = new CachePlayMusic(getSharedPreferences("cachemusic",
                Context.MODE_PRIVATE));
        playModes = PlayMode.getModes();
        // The saved mode replaces the field's loop default.
        mode = cachePlayMusic.getPlayMode();
        init();
        musicPlayer = new MusicPlayer(this);
        musicPlayer.setOnPlayerListener(this);
        // Only a pause report acts; any other report from the receiver is ignored.
        receiver = new MediaBroadReceiver(new MediaBroadReceiver.OnMediaListener() {
            @Override
            public void onChanged(boolean isPause) {
                if (isPause) {
                    onPause();
                }
            }
        });
        MediaBroadReceiver.registerReceiver(this, receiver);
    }

    /**
     * Time of the last start command that was actually handled.
     */
    private long firstTime = 0l;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands within 500 ms of the last handled one are dropped, and firstTime only moves
        // when one is handled: commands at 0, 300 and 600 ms handle the first and third, since 600
        // - 0 > 500.
        if (System.currentTimeMillis() - firstTime > 500) {
            if (intent != null) {
                commandIntent(intent);
            }
            firstTime = System.currentTimeMillis();
        }
        // The service is not recreated with a null intent after the system kills it.
        return START_NOT_STICKY;
    }

    public void commandIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Play and pause both toggle through onSwitchPlay, so the result depends on the current
        // state rather than the action; unknown actions fall through silently.
        switch (action) {
            case "com.music.action.play":
                onSwitchPlay();
                break;
            case "com.music.action.pause":
                onSwitchPlay();
                break;
            case "com.music.action.pre":
                onPrePlay();
                break;
            case "com.music.action.next":
                onNextPlay();
                break;
            case "com.music.action.mode":
                switchPlayMode();
                break;
            case "com.music.action.close":
                onClose();
                break;
        }
    }

    private AudioManager manager;

    private void init() {
        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * Channel, strings and icons are fixed here; only the content intent comes from the caller. A
     * new MusicNotication is made on each call, replacing the previous one.
     */
    private void initNotification(NotificationInf notificationInf) {
        NotificationInf notificationInf2 = new NotificationInf();
        notificationInf2.setChanneId("MusicId");
        notificationInf2.setName(getString(R.string.musci_name));
        notificationInf2.setDescription(getString(R.string.musci_descr));
        notificationInf2.setTitle(getString(R.string.musci_name));
        notificationInf2.setSmallIcon(R.mipmap.ic_logo);
        notificationInf2.setLargeIcon(R.mipmap.music_defualt_disc_img);
        notificationInf2.setContentIntent(notificationInf.getContentIntent());
        notication = new MusicNotication(this);
        notication.init(notificationInf2);
        notication.setOnCallback(callback);
    }


    private void requestAudioFocus() {
        boolean musicActive = manager.isMusicActive();
        // Asks for permanent focus on the music stream; this runs every time the player reports it
        // is playing.
        manager.requestAudioFocus(audioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }


    @Override
    public void onDestroy() {
        // Releases the player, empties the queue, drops the wake lock, cancels posted notification
        // updates and unregisters the receiver.
        super.onDestroy();
        manager.abandonAudioFocus(audioFocusChangeListener);
        musicPlayer.onRelease();
        mCurrentMusic = null;
        musicQueue.clear();
        mCurrentMusic = null;
        mCurrentIndex = -1;
        mode = PlayMode.MUSIC_MODEL_LOOP;
        //关闭唤醒
        if (wakeLock != null) {
            wakeLock.release();
        }
        setCurrentPosition(0, 0);
        handler.removeCallbacksAndMessages(null);
        notication.release();
        MediaBroadReceiver.unregisterReceiver(this, receiver);
    }

    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off; it is created and
            // acquired only once.
            wakeLock =
                    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                            MusicService.class.getName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }


    /**
     * 播放多首歌曲
     *
     * @param musics 歌曲
     * @param index  播放的歌曲
     */
    @SuppressWarnings("unused")
    public void onPlayMusics(List<Music> musics, int index) {
        // Starts the chosen track right away by passing true.
        onPlayMusics(musics, index, true);
    }

    /**
     * 播放多首歌曲
     *
     * @param musics 歌曲
     * @param index  播放的歌曲
     */
    @SuppressWarnings("unused")
    public void onPlayMusics(List<Music> musics, int index, boolean currentPlay) {
        // A null list or an index outside 0..size-1 is reported as MUSIC_PLAY_ERROR and leaves the
        // queue as it was.
        if (musics == null || index < 0 || index >= musics.size()) {
            if (onPlayMusicListener != null) {
                onPlayMusicListener.onError(MUSIC_PLAY_ERROR, new Throwable("musics or index error"));
            }
            return;
        }
        musicQueue.clear();
        // The elements are copied into musicQueue, so later changes to the caller's list do not
        // touch the queue.
        musicQueue.addAll(musics);
        onPlay(musicQueue.get(index), index, currentPlay);
    }

    /**
     * 播放单首歌曲
     */
    public void onPlayMusic(Music music) {
        onPlayMusic(music, true);
    }

    /**
     * 播放单首歌曲
     */
    public void onPlayMusic(Music music, boolean currentPlay) {
        // Clearing first makes addMusic take its empty-queue branch, so the track plays at index
        // 0.
        musicQueue.clear();
        addMusic(music, currentPlay);
    }

    /**
     * With an empty queue the track is added and played; otherwise it is inserted at the current
     * index and the index is bumped so it still points at the same track: queue [A,B,C] playing B
     * at 1, adding D gives [A,D,B,C] with index 2, still B.
     */
    public synchronized void addMusic(Music music, boolean currentPlay) {
        synchronized (musicQueue) {
            if (musicQueue.size() == 0) {
                musicQueue.add(music);
                onPlay(musicQueue.get(0), 0, currentPlay);
            } else {
                musicQueue.add(mCurrentIndex, music);
                mCurrentIndex++;
            }
        }
    }

    private void onPlay(int index) {
        if (musicQueue.size() == 0) {
            return;
        }
        onPlay(musicQueue.get(index), index, true);
    }

    /**
     * 播放歌曲
     *
     * @param music 歌曲
     */
    private void onPlay(Music music, int index, boolean currentPlay) {
        // An empty uri counts as unplayable; the listener is told and the entry is removed from
        // the queue, while mCurrentMusic keeps its old value.
        if (music == null
                || TextUtils.isEmpty(music.getUri())
                || index >= musicQueue.size()) {
            if (onPlayMusicListener != null) {
                onPlayMusicListener.onError(MUSIC_PLAY_ERROR, new Throwable("music path is null"));
            }
            //从列表删除已经失败的歌曲
            synchronized (musicQueue) {
                musicQueue.remove(index);
            }
            return;
        }
        // Current track and index are recorded before the player starts, so callbacks that follow
        // report the new track.
        mCurrentMusic = music;
        mCurrentIndex = index;
        onPlay(music.getUri(), currentPlay);
    }

    /**
     * 播放
     *
     * @param path
     */
    private void onPlay(String path, boolean currentPlay) {
        // Clearing isClose lets the next player callback show the notification again; stored
        // progress restarts at zero.
        isClose.set(false);
        setCurrentPosition(0, 0);
        musicPlayer.setDataSource(path, currentPlay);
    }

    /**
     * Resumes the player's current source without changing the track.
     */
    public void onPlay() {
        isClose.set(false);
        musicPlayer.onPlay();
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return musicPlayer.isPlaying();
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying(Music music) {
        Music currentMusic = getCurrentMusic();
        // A track counts as current when either its id or its uri matches, and only while the
        // player is playing.
        return currentMusic != null && music != null
                && (currentMusic.getId() == music.getId() || currentMusic.getUri().equals(music.getUri()))
                && musicPlayer.isPlaying();
    }


    /**
     * 是否正在播放
     */
    public boolean onIsPlaying() {
        // Reads the flag from the last player callback instead of asking the player.
        return isPlaying.get();
    }

    public List<Music> getMusics() {
        // Returns the live queue, so callers' changes affect playback order.
        return musicQueue;
    }

    public Music getCurrentMusic() {
        return mCurrentMusic;
    }

    /**
     * 切换播放模式
     */
    public void switchPlayMode() {
        // Cycles through playModes: with four modes, ordinal 3 gives 4 % 4 = 0, back to the first.
        int ordinal = mode.ordinal() + 1;
        PlayMode mode = playModes[ordinal % playModes.length];
        onPlayMode(mode);
    }

    /**
     * 切换播放模式
     */
    public void switchPlayMode(int position) {
        // position indexes playModes directly and must lie in 0..length-1.
        PlayMode mode = playModes[position];
        onPlayMode(mode);
    }

    public PlayMode getMode() {
        return mode;
    }

    /**
     * 停止
     */
    public void onStop() {
        musicPlayer.onStop();
    }


    /**
     * 暂停
     */
    public void onPause() {
        musicPlayer.onPause();
    }

    /**
     * 重置
     */
    public void onReset() {
        musicPlayer.onReset();
    }

    /**
     * Time of the last accepted play/pause toggle.
     */
    private long playTime = 0;

    /**
     * 播放和暂停切换
     */
    public void onSwitchPlay() {
        // Toggles within 500 ms of the last accepted one are ignored, which also absorbs paired
        // play and pause events.
        if (System.currentTimeMillis() - playTime <= 500) {
            return;
        }
        if (isPlaying()) {
            // Marks the pause as the user's, so audio focus gain does not resume it.
            isStop.set(true);
            onPause();
        } else {
            isStop.set(false);
            onPlay();
        }
        playTime = System.currentTimeMillis();
    }

    /**
     * 播放上一首
     */
    public void onPrePlay() {
        // Steps back one and wraps: in a queue of 3, index 0 becomes -1 and then 2. A single track
        // stays at 0, and random mode replaces the choice; the listener gets onNextPlay for this
        // move too.
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) {
            return;
        }
        --index;
        if (musicQueue.size() == 1) {
            index = 0;
        }
        if (index < 0) {
            index = musicQueue.size() - 1;
        }
        if (mode == PlayMode.MUSIC_MODEL_RANDOM) {
            index = getRandomNum();
        }
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onNextPlay();
        }
        onPlay(index);
    }

    /**
     * 播放下一首
     */
    public void onNextPlay() {
        // In a queue of 3, index 2 becomes 3 % 3 = 0. Only random mode overrides this, so a manual
        // next in single mode still moves on.
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) {
            return;
        }
        //当有一首歌曲时,只循环播放去当前
        ++index;
        // After the last song the queue starts again at the first.
        index = index % musicQueue.size();
        if (mode == PlayMode.MUSIC_MODEL_RANDOM) {
            index = getRandomNum();
        }
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onNextPlay();
        }
        onPlay(index);
    }

    /**
     * 播放完成
     */
    public void onAutoNextPlay() {
        // Picks the next index by mode; -1 means playback ends here, which only order mode
        // produces, at the last track.
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) {
            return;
        }
        if (mode == PlayMode.MUSIC_MODEL_LOOP) {
            index = getLoopNextNum();
        } else if (mode == PlayMode.MUSIC_MODEL_ORDER) {
            index = getOrderNum();
        } else if (mode == PlayMode.MUSIC_MODEL_RANDOM) {
            index = getRandomNum();
        } else if (mode == PlayMode.MUSIC_MODEL_SINGLE) {
            index = getSingeNum();
        }
        if (index == -1) {
            return;
        }
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onNextPlay();
        }
        onPlay(index);
    }

    /**
     * 切换播放模式
     *
     * @param mode
     */
    public void onPlayMode(PlayMode mode) {
        // The mode is saved to preferences so onCreate restores it, then shown in the notification
        // and sent to the listener.
        this.mode = mode;
        cachePlayMusic.putPlayMode(mode);
        showPlayMode(mode);
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onPlayMode(mode);
        }
    }

    /**
     * 音乐关闭,只关闭音乐
     */
    public void onClose() {
        // Stops the player, leaves the foreground, cancels the notification and gives up audio
        // focus, but keeps the queue and current track so playback can resume later.
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onClose();
        }
        isClose.set(true);
        isPlaying.set(false);
        onStop();
        stopForeground(true);
        notication.cancel();
        manager.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * 得到当前播放位置
     */
    public long getCurrentPosition() {
        // Returns 0 whenever paused, so the paused position reads as zero; getAtoPosition keeps
        // the last reported value instead.
        if (!isPlaying()) {
            return 0;
        }
        return musicPlayer.getCurrentPosition();
    }

    /**
     * 总时间
     */
    public long getDuration() {
        if (!isPlaying()) {
            return 0;
        }
        return musicPlayer.getDuration();
    }


    /**
     * 拖放到某个时间点
     *
     * @param msec
     */
    public void seekTo(int msec) {
        musicPlayer.seekTo(msec);
    }


    /**
     * getService stores the listener and rebuilds the notification on every call; it has to run
     * before any path that shows or cancels the notification.
     */
    public class MusicBinder extends Binder {
        /**
         * 供外界调用的方法
         */
        public MusicService getService(OnPlayMusicListener onPlayMusicListener,
                                       NotificationInf notificationInf) {
            MusicService.this.onPlayMusicListener = onPlayMusicListener;
            initNotification(notificationInf);
            return MusicService.this;
        }
    }

    /**
     * 下载歌曲到本地
     */
    public void onDownMusic(final Music music, final OnDownMusicListener listener) {
        // Downloads from the track's uri into the folder and file name taken from its file path;
        // on success the track's size is set from the content length before the listener is told,
        // and with no listener the results are dropped.
        DownLoadinfo info = new DownLoadinfo();
        info.setUrl(music.getUri());
        File file = new File(music.getFilepath());
        String parent = file.getParent();
        info.setFolderPath(parent);
        info.setFileName(file.getName());
        DownLoadClient.downLoad(info, new OnDownLoadListener<DownLoadinfo>() {
            @Override
            public void onDownSuccess(DownLoadinfo downLoadinfo, DownLoadinfo obj) {
                if (listener != null) {
                    music.setSize(downLoadinfo.getContentLength());
                    listener.onComplete(music, downLoadinfo.getFilePath());
                }
            }

            @Override
            public void onDownProgress(long loadLength, long totalLength, long speed) {
                if (listener != null) {
                    listener.onProgress(loadLength, totalLength, speed);
                }
            }

            @Override
            public void onDownFailed(int what, Throwable ex) {
                if (listener != null) {
                    listener.onFail(what, ex);
                }
            }
        });

    }

    /**
     * Wraps past the end: in a queue of 3, index 2 gives 0, and a single track gives 1 % 1 = 0,
     * replaying it.
     */
    private int getLoopNextNum() {
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) {
            return -1;
        }
        //当有一首歌曲时,只循环播放去当前
        ++index;
        return index % musicQueue.size();
    }

    /**
     * Single mode replays the same index.
     */
    private int getSingeNum() {
        return mCurrentIndex;
    }

    private int getRandomNum() {
        int max = musicQueue.size();
        int min = 0;
        if (musicQueue.size() == 0) {
            max = 0;
        }
        // Math.random() is below 1, so the result lies in 0..size-1 and can repeat the current
        // track.
        int num = min + (int) (Math.random() * max);
        return num;
    }


    /**
     * At the last index the player is paused and -1 stops automatic advance: in a queue of 3,
     * index 2 meets 2 >= 2. Otherwise the index moves up one.
     */
    private int getOrderNum() {
        int index = mCurrentIndex;
        if (index >= musicQueue.size() - 1) {
            onPause();
            return -1;
        }
        ++index;
        return (index % musicQueue.size());
    }

    @Override
    public void onPlay(MediaPlayer mediaPlayer, boolean isPlay) {
        // Notification updates are skipped while closed; a playing report clears the user-pause
        // flag and requests audio focus.
        isPlaying.set(isPlay);
        if (!isClose.get()) {
            showMusciNoticfication(mCurrentMusic, isPlay);
            isClose.set(false);
        }
        if (isPlay) {
            isStop.set(false);
            requestAudioFocus();
        }
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onPlay(isPlay, mCurrentMusic);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The next track is started before the listener hears about completion.
        onAutoNextPlay();
        if (onPlayMusicListener != null) {
            onPlayMusicListener.onCompletion();
        }
    }

    @Override
    public void onPlayError(MediaPlayer mediaPlayer, int what, int extra) {
        if (onPlayMusicListener != null) {
            // The player's what and extra codes are not passed on; every player error becomes
            // MUSIC_PLAY_ERROR.
            onPlayMusicListener.onError(MUSIC_PLAY_ERROR, new Throwable("paly error"));
        }
    }

    @Override
    public void onPlayProgress(MediaPlayer mediaPlayer, long duration, long position) {
        if (onPlayMusicListener != null) {
            // Progress is stored only while a listener is registered.
            setCurrentPosition(duration, position);
            onPlayMusicListener.onProgress(duration, position);
        }
    }

    private void setCurrentPosition(long duration, long position) {
        atoDuration.set(duration);
        atoPosition.set(position);
    }

    public long getAtoDuration() {
        return atoDuration.get();
    }

    public long getAtoPosition() {
        return atoPosition.get();
    }

    /**
     * 展示顯示模式
     *
     * @param mode
     */
    private void showPlayMode(PlayMode mode) {
        // A null notification means nothing to show. Id 291 is shared with the track notification,
        // so both update the same foreground notification.
        Notification notification = notication.upNotifyPlayMode(mode);
        if (notification == null) {
            return;
        }
        startForeground(291, notification);
        notication.notify(notification);
    }

    /**
     * 播放通知栏
     *
     * @param currentMusic
     */
    private synchronized void showMusciNoticfication(final Music currentMusic, final boolean isPlay) {
        // Built on the main thread; when paused, position, length and queue size are sent as 0.
        // Millisecond values are cast from long to int.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int currentPosition = 0;
                int max = 0;
                int queue = 0;
                if (isPlay) {
                    currentPosition = (int) getCurrentPosition();
                    max = (int) getDuration();
                    queue = musicQueue.size();
                }
                Notification notification = notication.upNotifyMusic(currentMusic, isPlay,
                        currentPosition, max, queue);
                if (notification == null) {
                    return;
                }
                startForeground(291, notification);
                notication.notify(notification);
            }
        });

    }

    //audiomanager回调
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.e(TAG, "焦点变化: " + focusChange);
                    // Any focus loss, permanent or transient, pauses unless the service is closed
                    // or the user paused it; such a pause leaves isStop false, so a later gain
                    // resumes playback.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (isPlaying() && !isClose.get() && !isStop.get()) {
                                onPause();
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            if (!isClose.get() && !isStop.get()) {
                                onPlay();
                            }
                            break;
                    }
                }
            };

    /*MediaSession 鎖屏控制*/
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        // Lock-screen play and pause both toggle through onSwitchPlay, with its 500 ms debounce.
        @Override
        public void onPlay() {
            onSwitchPlay();
        }

        @Override
        public void onPause() {
            onSwitchPlay();
        }

        @Override
        public void onSkipToNext() {
            onNextPlay();
        }

        @Override
        public void onSkipToPrevious() {
            onPrePlay();
        }

        @Override
        public void onStop() {
            // Stops the player directly without the close steps, so the notification and audio
            // focus stay.
            MusicService.this.onStop();
        }

        @Override
        public void onSeekTo(long pos) {
            // The session position in milliseconds is narrowed to int for the player.
            seekTo((int) pos);
        }

    };
}
