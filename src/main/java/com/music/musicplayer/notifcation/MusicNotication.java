package com.music.musicplayer.notifcation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.music.musicplayer.R;
import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.service.MusicService;

/**
 * The playback notification of MusicService: song, progress and the buttons previous,
 * play/pause, next, play mode and close, which send "com.music.action.*" to the service. A media
 * session passes lock-screen and headset controls to the callback.
 */
public class MusicNotication {
    private static final int NOTIFY_ID = 291;
    private final Context context;
    private NotificationInf inf;
    private MediaSessionCompat session;
    private Music music;
    private boolean isPlay;
    private int position;
    private int max;
    private PlayMode mode = PlayMode.MUSIC_MODEL_LOOP;

    public MusicNotication(Context context) {
        this.context = context;
    }

    public void init(NotificationInf inf) {
        this.inf = inf;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(inf.getChanneId(), inf.getName(),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(inf.getDescription());
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }
        if (session == null) {
            session = new MediaSessionCompat(context, "MTMusicService");
            session.setActive(true);
        }
    }

    public void setOnCallback(MediaSessionCompat.Callback callback) {
        session.setCallback(callback);
    }

    /** The notification for this song and state, or null without a song. */
    public Notification upNotifyMusic(Music music, boolean isPlay, int position, int max, int size) {
        if (music == null) {
            return null;
        }
        this.music = music;
        this.isPlay = isPlay;
        this.position = position;
        this.max = max;
        session.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtist())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, max).build());
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(isPlay ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, position, 1f)
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO).build());
        return build();
    }

    /** The notification with the new mode button, or null while no song was shown. */
    public Notification upNotifyPlayMode(PlayMode mode) {
        this.mode = mode;
        return music == null ? null : build();
    }

    private Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, inf.getChanneId())
                .setSmallIcon(inf.getSmallIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), inf.getLargeIcon()))
                .setContentTitle(music.getName())
                .setContentText(music.getArtist())
                .setSubText(inf.getTitle())
                .setContentIntent(inf.getContentIntent())
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setProgress(max, position, false)
                .addAction(R.drawable.ic_music_pre, "pre", action("com.music.action.pre"))
                .addAction(isPlay ? R.drawable.ic_music_pause : R.drawable.ic_music_play, isPlay ? "pause" : "play",
                        action(isPlay ? "com.music.action.pause" : "com.music.action.play"))
                .addAction(R.drawable.ic_music_next, "next", action("com.music.action.next"))
                .addAction(modeIcon(), mode.name(), action("com.music.action.mode"))
                .addAction(R.drawable.ic_wrong_tick, "close", action("com.music.action.close"))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(session.getSessionToken()).setShowActionsInCompactView(0, 1, 2));
        return builder.build();
    }

    private int modeIcon() {
        switch (mode) {
            case MUSIC_MODEL_SINGLE:
                return R.drawable.ic_music_cycle_1;
            case MUSIC_MODEL_RANDOM:
                return R.drawable.ic_random;
            case MUSIC_MODEL_ORDER:
                return R.drawable.ic_list;
            default:
                return R.drawable.ic_music_cycle;
        }
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(context, MusicService.class).setAction(action);
        return PendingIntent.getService(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void notify(Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, notification);
    }

    public void cancel() {
        NotificationManagerCompat.from(context).cancel(NOTIFY_ID);
    }

    public void release() {
        cancel();
        if (session != null) {
            session.setActive(false);
            session.release();
            session = null;
        }
    }
}
