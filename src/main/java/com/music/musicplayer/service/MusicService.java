/*
 * Runs an Android bound service that keeps a play queue and current index, drives a MusicPlayer,
 * and mirrors playback in a foreground notification. A client binds and calls
 * MusicBinder.getService with its listener first, because that call creates the notification that
 * close, destroy and mode changes use. Queue methods pick an index and pass its URI to the player.
 * Player callbacks (play state, completion, progress, error) come back through OnPlayerListener,
 * update the wake lock, audio focus and notification, and are forwarded to OnPlayMusicListener.
 * Notification buttons, media session callbacks and start intents all reach the same toggle,
 * previous, next, close and mode methods.
 */
package com.music.musicplayer.service;

import android.app.Notification;
import android.app.Service;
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

import com.music.musicplayer.R;
import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.net.down.DownMusicTask;
import com.music.musicplayer.net.down.OnDownMusicListener;
import com.music.musicplayer.notifcation.MusicNotication;
import com.music.musicplayer.notifcation.NotificationInf;
import com.music.musicplayer.player.MusicPlayer;
import com.music.musicplayer.player.OnPlayerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicService extends Service implements OnPlayerListener {

    private MusicBinder musicBinder = new MusicBinder();
    private Music mCurrentMusic;
    private List<Music> musicQueue = new ArrayList<>();
    /**
     * Index in musicQueue of the track last handed to the player; next, previous and auto-next all
     * count from it, and onDestroy sets it to -1.
     */
    private int mCurrentIndex;
    private PlayMode mode = PlayMode.MUSIC_MODEL_LOOP;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onClose and cleared whenever a track or resume starts; while set, play-state
     * callbacks do not redraw the notification.
     */
    private AtomicBoolean isClose = new AtomicBoolean(false);
    private AtomicBoolean isPlaying = new AtomicBoolean(false);
    /**
     * True after the user pauses through onSwitchPlay, so an audio focus gain does not resume
     * playback; cleared on the next toggle to play or play callback.
     */
    private AtomicBoolean isStop = new AtomicBoolean(false);
    private static final String TAG = "MusicService: ";
    private PowerManager.WakeLock wakeLock;
    private MusicPlayer musicPlayer;
    /**
     * Time of the last handled start command, used by onStartCommand to drop commands that arrive
     * within 800 ms of it.
     */
    private long firstTime = 0;
    private MusicNotication notication;

    private OnPlayMusicListener onPlayMusicListener;

    /**
     * Error code passed to onError for a bad list or index, a track without a URI, and player
     * errors alike.
     */
    public static final int MUSIC_PLAY_ERROR = 18;
    public static final int MUSIC_PATH_ERROR = 19;
    private AudioManager manager;

    /**
     * Focus gain resumes unless the session is closed or user-paused; any kind of loss pauses only
     * while playing. That pause leaves isStop false, so a later gain resumes on its own.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e(TAG, "onAudioFocusChange: " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!isClose.get() && !isStop.get()) {
                        onPlay();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (isPlaying() && !isClose.get() && !isStop.get()) {
                        onPause();
                    }
                    break;
            }

        }
    };

    /**
     * The cycle order used by switchPlayMode; filled in onCreate.
     */
    private PlayMode[] playModes;

    /**
     * Play and pause both go to onSwitchPlay, so the result follows the player's current state
     * rather than the command received.
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public void onPause() {
            onSwitchPlay();
        }

        @Override
        public void onPlay() {
            onSwitchPlay();
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onStop() {
            MusicService.this.onStop();
        }

        @Override
        public void onSkipToPrevious() {
            onPrePlay();
        }

        @Override
        public void onSkipToNext() {
            onNextPlay();
        }

        @Override
        public void onSeekTo(long pos) {
            seekTo((int) pos);
        }

    };

    /**
     * 获取音乐播放列表
     */
    public List<Music> getMusics() {
        return musicQueue;
    }

    /**
     * 获取当前播放的音乐
     */
    public Music getCurrentMusic() {
        return mCurrentMusic;
    }

    /**
     * 播放模式
     */
    public PlayMode getMode() {
        return mode;
    }

    /**
     * 当前播放进度
     */
    public long getCurrentPosition() {
        // Returns 0 whenever the player is not playing, so a paused track reports position 0, not
        // where it stopped.
        if (!isPlaying()) return 0;
        return musicPlayer.getCurrentPosition();
    }

    /**
     * 音乐总时长
     */
    public long getDuration() {
        if (!isPlaying()) return 0;
        return musicPlayer.getDuration();
    }

    public class MusicBinder extends Binder {

        /**
         * Each call replaces the listener and builds a new MusicNotication. Only the content
         * intent is taken from inf; every other field comes from app resources.
         */
        public MusicService getService(OnPlayMusicListener listener, NotificationInf inf) {
            onPlayMusicListener = listener;
            initNotification(inf);
            return MusicService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBinder;
    }


    /**
     * The lock is created once and acquired only if not already held. This keeps one acquire
     * matched with one release in releaseWakeLock.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off; it is held while
            // playing and released on pause, close and destroy.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, MusicService.class.getName());
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    /**
     * Creates the directory if needed; any failure is printed and otherwise ignored. The player
     * must already exist, which onCreate ensures.
     */
    public void setCache(String dir) {
        try {
            File file = new File(dir);
            if (!file.exists()) file.mkdirs();
            musicPlayer.setCache(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playModes = new PlayMode[]{PlayMode.MUSIC_MODEL_LOOP, PlayMode.MUSIC_MODEL_SINGLE, PlayMode.MUSIC_MODEL_ORDER, PlayMode.MUSIC_MODEL_RANDOM};
        init();
        musicPlayer = new MusicPlayer(this);
        musicPlayer.setOnPlayerListener(this);
    }

    private void init() {
        manager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    private void initNotification(NotificationInf inf) {
        NotificationInf infs = new NotificationInf();
        infs.setChanneId("music");
        infs.setName(getString(R.string.musci_name));
        infs.setDescription(getString(R.string.musci_descr));
        infs.setTitle(getString(R.string.musci_name));
        infs.setSmallIcon(R.mipmap.notify_icon);
        infs.setLargeIcon(R.mipmap.music_playing_album_acquiesce_in);
        infs.setContentIntent(inf.getContentIntent());
        notication = new MusicNotication(this);
        notication.init(infs);
        notication.setOnCallback(callback);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Debounces start commands. With a command handled at time t, one at t+500 ms is dropped
        // and one at t+900 ms is handled. firstTime moves only when a command passes, so the first
        // command always passes.
        if (System.currentTimeMillis() - firstTime > 800) {
            if (intent != null) commandIntent(intent);
            firstTime = System.currentTimeMillis();
        }
        return START_NOT_STICKY;
    }

    public void commandIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        switch (action) {
            // Play and pause intents both toggle, like the media session callback.
            case "com.music.action.play":
            case "com.music.action.pause":
                onSwitchPlay();
                break;

            case "com.music.action.pre":
                onPrePlay();
                break;

            case "com.music.action.next":
                onNextPlay();
                break;

            case "com.music.action.close":
                onClose();
                break;

            case "com.music.action.mode":
                switchPlayMode();
                break;

            default:
        }
    }

    public void switchPlayMode() {
        // Adds one to the current mode's ordinal and wraps by the array length; for example,
        // ordinal 3 gives index 0, the loop mode.
        int index = (mode.ordinal()+1) % playModes.length;
        onPlayMode(playModes[index]);
    }

    public void onDownMusic(Music music, String cachePath, OnDownMusicListener listener){
        // Each call starts its own thread running a DownMusicTask; the outcome reaches the caller
        // only through the listener given to the task.
        DownMusicTask task = new DownMusicTask(music, cachePath, listener);
        new Thread(task).start();
    }

    /**
     * 播放音乐
     *
     * @param music
     */
    public void onPlayMusic(Music music) {
        onPlayMusic(music, true);
    }

    /**
     * 播放音乐
     *
     * @param musics
     * @param index
     */
    public void onPlayMusics(List<Music> musics, int index) {
        onPlayMusics(musics, index, true);
    }

    /**
     * 播放音乐
     *
     * @param music
     * @param isPlay
     */
    public void onPlayMusic(Music music, boolean isPlay) {
        // Clearing first means addMusic sees an empty queue and plays the track at index 0.
        musicQueue.clear();
        addMusic(music, isPlay);
    }

    /**
     * 播放音乐
     *
     * @param musics
     * @param index
     * @param isPlay
     */
    public void onPlayMusics(List<Music> musics, int index, boolean isPlay) {
        // Checks run before the queue is touched, so on a null list or an out-of-range index the
        // old queue and current track stay as they were.
        if (musics == null || index < 0 || index >= musics.size()) {
            if (onPlayMusicListener != null)
                onPlayMusicListener.onError(MUSIC_PLAY_ERROR, new Throwable("musics or index error"));
            return;
        }
        musicQueue.clear();
        // The elements are copied into the service's own list, so the caller's list is not kept.
        musicQueue.addAll(musics);
        onPlay(musicQueue.get(index), index, isPlay);
    }

    /**
     * 添加播放音乐
     *
     * @param music
     * @param isAutoPlay
     */
    public synchronized void addMusic(Music music, boolean isAutoPlay) {
        // With an empty queue the track plays at once. Otherwise it is only queued right after the
        // current track and is not played.
        synchronized (musicQueue) {
            if (musicQueue.size() == 0) {
                musicQueue.add(music);
                onPlay(musicQueue.get(0), 0, isAutoPlay);
            } else {
                // Inserting after mCurrentIndex keeps the current track at its index. For example,
                // [A,B,C] at 1 becomes [A,B,D,C], and index 1 is still B.
                musicQueue.add(mCurrentIndex + 1, music);
            }
        }
    }

    private void onPlay(int index) {
        // Always auto-plays. Does nothing on an empty queue.
        if (musicQueue.size() == 0) return;
        onPlay(musicQueue.get(index), index, true);
    }

    /**
     * 播放音乐
     *
     * @param music
     * @param index
     */
    private void onPlay(Music music, int index, boolean isAutoPlay) {
        // A track without a URI is reported and removed from the queue; mCurrentIndex and
        // mCurrentMusic keep their old values.
        if (music == null || TextUtils.isEmpty(music.getUri()) || index >= musicQueue.size()) {
            if (onPlayMusicListener != null)
                onPlayMusicListener.onError(MUSIC_PLAY_ERROR, new Throwable("music path is null"));
            synchronized (musicQueue) {
                musicQueue.remove(index);
            }
            return;
        }
        this.mCurrentMusic = music;
        this.mCurrentIndex = index;
        // The play state is not known here; it arrives later through the onPlay(MediaPlayer,
        // boolean) callback.
        onPlay(music.getUri(), isAutoPlay);

    }

    /**
     * 数据源设置
     *
     * @param path
     * @param isAutoPlay
     */
    private void onPlay(String path, boolean isAutoPlay) {
        isClose.set(false);
        musicPlayer.setDataSource(path, isAutoPlay);
    }

    /**
     * 播放
     */
    public void onPlay() {
        isClose.set(false);
        musicPlayer.onPlay();
    }

    /**
     * 暂停
     */
    public void onPause() {
        musicPlayer.onPause();
    }

    /**
     * 停止
     */
    public void onStop() {
        musicPlayer.onStop();
    }

    /**
     * 切换播放暂停
     */
    public void onSwitchPlay() {
        // Pausing here marks isStop, so an audio focus gain does not override the user's pause.
        if (isPlaying()) {
            isStop.set(true);
            onPause();
        } else {
            isStop.set(false);
            onPlay();
        }
    }

    /**
     * 下一曲
     */
    public void onNextPlay() {
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) return;
        index++;
        // After the last song the list starts again at the first.
        index = index % musicQueue.size();
        // Random mode ignores the computed neighbour and may pick the current track again.
        if (mode == PlayMode.MUSIC_MODEL_RANDOM) {
            index = getRandomNum();
        }
        if (onPlayMusicListener != null) onPlayMusicListener.onNextPlay();
        onPlay(index);
    }

    /**
     * 上一曲
     */
    public void onPrePlay() {
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) return;
        index--;
        // With one track, index -1 is forced back to 0. Otherwise index 0 of 3 tracks becomes -1
        // and then wraps to 2.
        if (musicQueue.size() == 1) index = 0;
        if (index < 0) {
            index = musicQueue.size() - 1;
        }
        if (mode == PlayMode.MUSIC_MODEL_RANDOM) {
            index = getRandomNum();
        }
        if (onPlayMusicListener != null) onPlayMusicListener.onNextPlay();
        onPlay(index);
    }

    /**
     * 关闭播放
     */
    public void onClose() {
        if (onPlayMusicListener != null) onPlayMusicListener.onClose();
        // isClose is set before stopping, so the player's play-state callback after the stop does
        // not post the notification again.
        isClose.set(true);
        isPlaying.set(false);
        onStop();
        releaseWakeLock();
        // Drops foreground state and removes the notification, then gives up audio focus so focus
        // changes no longer resume playback.
        stopForeground(true);
        notication.cancel();
        manager.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return musicPlayer.isPlaying();
    }

    /**
     * 销毁服务
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, resets the queue, index and mode to their starting values, and
        // clears pending notification posts.
        musicPlayer.onRelease();
        mCurrentMusic = null;
        musicQueue.clear();
        mCurrentMusic = null;
        mCurrentIndex = -1;
        mode = PlayMode.MUSIC_MODEL_LOOP;
        // Releases the wake lock if it is still held.
        releaseWakeLock();
        handler.removeCallbacksAndMessages(null);
        notication.release();
    }

    /**
     * 播放完成
     *
     * @param player
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // The next track is chosen and started before the listener hears of the completion.
        onAutoNextPlay();
        if (onPlayMusicListener != null) onPlayMusicListener.onCompletion();
    }

    /**
     * 自动播放下一首
     */
    public void onAutoNextPlay() {
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) return;
        if (mode == PlayMode.MUSIC_MODEL_LOOP) {
            index = getLoopNextNum();
        } else if (mode == PlayMode.MUSIC_MODEL_ORDER) {
            index = getOrderNum();
        } else if (mode == PlayMode.MUSIC_MODEL_RANDOM) {
            index = getRandomNum();
        } else if (mode == PlayMode.MUSIC_MODEL_SINGLE) {
            index = getSingeNum();
        }
        // -1 comes only from order mode at the end of the list, and stops the auto-advance.
        if (index == -1) return;
        if (onPlayMusicListener != null) onPlayMusicListener.onNextPlay();
        onPlay(index);
    }

    /**
     * 当前播放位置
     */
    private int getSingeNum() {
        return mCurrentIndex;
    }

    /**
     * 列表顺序播放模式下的播放位置
     */
    private int getOrderNum() {
        int index = mCurrentIndex;
        // At the last index order mode pauses and ends. For example, with 3 tracks, index 2 meets
        // 2 >= 2 and returns -1.
        if (index >= musicQueue.size() - 1) {
            onPause();
            return -1;
        }
        index++;
        index = index % musicQueue.size();
        return index;
    }

    /**
     * 列表轮询播放模式下的播放位置
     */
    private int getLoopNextNum() {
        int index = mCurrentIndex;
        if (musicQueue.size() == 0) return -1;
        index++;
        // After the last song the list starts again at the first.
        index = index % musicQueue.size();
        return index;
    }

    /**
     * 列表随机播放模式下的播放位置
     */
    private int getRandomNum() {
        int index = 0;
        // Math.random is in [0, 1), so with 4 tracks this yields 0 to 3.
        index += (int) (Math.random() * musicQueue.size());
        return index;
    }

    /**
     * 播放进度
     *
     * @param mp
     * @param currentPosition
     * @param duration
     */
    @Override
    public void onPlayProgress(MediaPlayer mp, long currentPosition, long duration) {
        if (onPlayMusicListener != null)
            onPlayMusicListener.onProgress(currentPosition, duration);
    }

    /**
     * 播放错误
     *
     * @param mp
     * @param what
     * @param extra
     */
    @Override
    public void onPlayError(MediaPlayer mp, int what, int extra) {
        // The what and extra values are not forwarded; the listener gets only MUSIC_PLAY_ERROR.
        if (onPlayMusicListener != null)
            onPlayMusicListener.onError(MUSIC_PLAY_ERROR, new Throwable("paly error"));
    }

    /**
     * 设置播放模式
     *
     * @param mode
     */
    public void onPlayMode(PlayMode mode) {
        // The notification is updated immediately, then the listener is told.
        this.mode = mode;
        showPlayMode(mode);
        if (onPlayMusicListener != null) onPlayMusicListener.onPlayMode(mode);
    }

    public void onReset() {
        musicPlayer.onReset();
    }

    /**
     * 播放状态
     */
    public boolean onIsPlaying() {
        // Reads the flag set by the player's play-state callback, while isPlaying asks the player
        // directly.
        return isPlaying.get();
    }

    @Override
    public void onPlay(MediaPlayer mediaPlayer, boolean status) {
        // Callback from MusicPlayer whenever playback starts or stops.
        isPlaying.set(status);
        if (!isClose.get()) {
            showMusciNoticfication(mCurrentMusic, status);
            isClose.set(false);
        }
        //获取焦点
        if (status) {
            // Starting playback clears a user pause, holds the CPU wake lock and asks for audio
            // focus; stopping releases only the wake lock and keeps focus.
            isStop.set(false);
            acquireWakeLock();
            requestAudioFocus();
        } else {
            releaseWakeLock();
        }
        if (onPlayMusicListener != null) onPlayMusicListener.onPlay(status, mCurrentMusic);
    }

    /**
     * 从新获取焦点
     */
    private void requestAudioFocus() {
        Log.e(TAG, "requestAudioFocus: "+manager.isMusicActive());
        // Requests lasting focus on the music stream; later changes arrive at
        // audioFocusChangeListener.
        manager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 播放进度通知栏显示
     *
     * @param music
     * @param isPlay
     */
    private synchronized void showMusciNoticfication(final Music music, final boolean isPlay) {
        // Runs on the main looper. Position, duration and queue size are read when the runnable
        // runs, and stay 0 when isPlay is false.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int currentPosition = 0;
                int mDuration = 0;
                int musicSize = 0;
                if (isPlay) {
                    currentPosition = (int) getCurrentPosition();
                    mDuration = (int) getDuration();
                    musicSize = musicQueue.size();
                }
                Notification notification = notication.upNotifyMusic(music, isPlay, currentPosition, mDuration, musicSize);
                if (notification == null) return;
                // Uses the same id as showPlayMode, so both update one foreground notification.
                startForeground(291, notification);
                notication.notify(notification);
            }
        });
    }

    private void showPlayMode(PlayMode mode) {
        Notification notification = notication.upNotifyPlayMode(mode);
        if (notification == null) return;
        startForeground(291, notification);
        notication.notify(notification);
    }

    /**
     * 跳转播放
     *
     * @param mesc
     */
    public void seekTo(int mesc) {
        // Media session seeks arrive as a long and are narrowed to int in the callback before
        // reaching here.
        musicPlayer.seekTo(mesc);
    }
}
