package com.music.musicplayer;

import static com.music.musicplayer.MTMusicHost.await;
import static com.music.musicplayer.MTMusicHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.cache.OnMusicDownListener;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.down.BaseFileInfo;
import com.music.musicplayer.down.DownMusicMaster;
import com.music.musicplayer.model.recom.RecomBody;
import com.music.musicplayer.model.singer.SingerMusicBody;
import com.music.musicplayer.model.toplist.TopListBody;
import com.music.musicplayer.net.down.DownMusicTask;
import com.music.musicplayer.net.down.OnDownMusicListener;
import com.music.musicplayer.service.MusicService;
import com.music.musicplayer.service.OnPlayMusicListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the other version's music rests on: the notification buttons, failed and offline
 * catalogue requests, the stream cache the player plays through, and failed downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class MTMusicBranchesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicService service;
    private final List<String> sources = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        service = MTMusicHost.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(text(source));
            return new ShadowMediaPlayer.MediaInfo(4000, 0);
        });
    }

    @After
    public void tearDown() {
        MTMusicHost.server.fail("/music/getCategorys", 0);
        MTMusicHost.stop();
    }

    private static String text(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(source);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a notification button's intent as Android would, past the service's 800 ms guard. */
    private void press(Notification notification, int button) throws Exception {
        Intent intent = shadowOf(notification.actions[button].actionIntent).getSavedIntent();
        assertEquals(new ComponentName(app, MusicService.class), intent.getComponent());
        Thread.sleep(850);
        service.onStartCommand(intent, 0, 1);
        idle();
    }

    @Test
    public void notificationButtons() throws Exception {
        AtomicBoolean closed = new AtomicBoolean();
        MTMusicPlayer.music().setOnPlayMusicListener(new OnPlayMusicListener() {
            public void onProgress(long currentPosition, long duration) { }
            public void onPlayMode(PlayMode mode) { }
            public void onPlay(boolean isPlay, Music music) { }
            public void onCompletion() { }
            public void onPrePlay() { }
            public void onNextPlay() { }
            public void onError(int errorCode, Throwable e) { }

            public void onClose() {
                closed.set(true);
            }
        });
        MTMusicPlayer.music().onPlayMusic(MTMusicJobsTest.playList("301"), 0);
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        press(shadowOf(manager).getNotification(291), 2);
        assertEquals(101, MTMusicPlayer.music().getCurrentMusic().getId());
        // a second press within 800 ms is taken for the same tap
        service.onStartCommand(new Intent("com.music.action.next"), 0, 2);
        idle();
        assertEquals(101, MTMusicPlayer.music().getCurrentMusic().getId());

        press(shadowOf(manager).getNotification(291), 0);
        assertEquals(104, MTMusicPlayer.music().getCurrentMusic().getId());
        press(shadowOf(manager).getNotification(291), 3);
        assertEquals(PlayMode.MUSIC_MODEL_SINGLE, MTMusicPlayer.music().getPlayMode());
        press(shadowOf(manager).getNotification(291), 1);
        assertFalse(MTMusicPlayer.music().isPlaying());
        assertEquals("com.music.action.play", shadowOf(shadowOf(manager).getNotification(291).actions[1].actionIntent).getSavedIntent().getAction());
        press(shadowOf(manager).getNotification(291), 1);
        assertTrue(MTMusicPlayer.music().isPlaying());
        press(shadowOf(manager).getNotification(291), 4);
        assertTrue(closed.get());
        assertFalse(MTMusicPlayer.music().isPlaying());
        assertNull(shadowOf(manager).getNotification(291));
    }

    @Test
    public void failedAndOfflineRequests() throws Exception {
        Answer<RecomBody> first = new Answer<>();
        MusicNetHelper.music().getCategorys(first);
        assertEquals(2, first.await().getData().size());

        Answer<SingerMusicBody> noSinger = new Answer<>();
        MusicNetHelper.music().getMusicArtlistID("99", 20, 0, noSinger);
        assertEquals(0, noSinger.awaitFailure().getCode());
        assertEquals("not data", noSinger.failure.get().getMessage());

        MTMusicHost.server.fail("/music/toplist", 500);
        Answer<TopListBody> broken = new Answer<>();
        MusicNetHelper.music().getToplist(broken);
        assertEquals(500, broken.awaitFailure().getCode());
        MTMusicHost.server.fail("/music/toplist", 0);

        // offline, an answer already had comes from the cache, one never had fails
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MTMusicHost.server.fail("/music/getCategorys", 500);
        Answer<RecomBody> cached = new Answer<>();
        MusicNetHelper.music().getCategorys(cached);
        assertEquals("Wake up", cached.await().getData().get(0).getCategoryname());
        Answer<TopListBody> never = new Answer<>();
        MusicNetHelper.music().getToplist(never);
        assertEquals(504, never.awaitFailure().getCode());
    }

    @Test
    public void answerThatIsNoJson() throws Exception {
        // a 200 answer with a plain text page fails the request instead of ending the app
        MTMusicHost.server.fail("/music/toplist", 200);
        try {
            Answer<TopListBody> page = new Answer<>();
            MusicNetHelper.music().getToplist(page);
            assertEquals(0, page.awaitFailure().getCode());
        } finally {
            MTMusicHost.server.fail("/music/toplist", 0);
        }
    }

    @Test
    public void playsThroughTheStreamCache() throws Exception {
        List<Music> songs = MTMusicJobsTest.playList("302");
        String uri = songs.get(0).getUri();
        MTMusicPlayer.music().onPlayMusic(songs, 0);
        idle();
        String proxy = sources.get(sources.size() - 1);
        assertTrue(proxy, proxy.startsWith("http://127.0.0.1:"));
        assertTrue(proxy, proxy.endsWith("/" + URLEncoder.encode(uri, "UTF-8")));
        // the media player streams the song through the proxy, which keeps it
        byte[] buffer = new byte[8192];
        try (InputStream in = new URL(proxy).openStream()) {
            while (in.read(buffer) != -1) {
                // read to the end
            }
        }
        File cacheDir = new File(app.getCacheDir(), ".temp");
        await(() -> {
            String[] files = cacheDir.list();
            // the proxy fills a ".download" part and renames it once the whole song is in
            return files != null && files.length == 1 && !files[0].endsWith(".download") && sources.size() > 0;
        });
        MTMusicPlayer.music().onPlayMusic(songs, 0);
        idle();
        String again = sources.get(sources.size() - 1);
        assertTrue(again, again.startsWith("file://" + cacheDir.getPath()));
    }

    @Test
    public void failedDownloads() throws Exception {
        AtomicInteger code = new AtomicInteger();
        OnDownMusicListener listener = new OnDownMusicListener() {
            public void onComplete(Music music, String path) {
                code.set(-1);
            }

            public void onFail(int failure, Throwable e) {
                code.set(failure);
            }

            public void onProgress(long total, long current, long speed) {
            }
        };
        List<Music> songs = MTMusicJobsTest.playList("302");
        File dir = MTMusicHost.musicDir();
        dir.mkdirs();
        assertTrue(new File(dir, "Open Road.mp3").createNewFile());
        MTMusicPlayer.music().onDownMusic(songs.get(0), listener);
        await(() -> code.get() != 0);
        assertEquals(DownMusicTask.DOWN_EXISTS, code.get());

        code.set(0);
        Music missing = songs.get(1);
        missing.setUri(missing.getUri().replace("102.mp3", "999.mp3"));
        MTMusicPlayer.music().onDownMusic(missing, listener);
        await(() -> code.get() != 0);
        assertEquals(404, code.get());
        assertFalse(new File(dir, "River Song.mp3").exists());
        assertNotNull(dir.list());
    }

    @Test
    public void aSongAlreadyDownloadedReportsItsFile() throws Exception {
        File song = new File(MTMusicHost.musicDir(), "Open Road.mp3");
        song.getParentFile().mkdirs();
        assertTrue(song.createNewFile());
        Music music = new Music();
        music.setName("Open Road");
        music.setUri("http://127.0.0.1/music/101.mp3");
        List<String> saved = new ArrayList<>();
        new DownMusicMaster(song.getParent()).onDownMusic(music, new OnMusicDownListener<BaseFileInfo>() {
            public void show(int state, String msg) { }
            public void onSuccess(BaseFileInfo info) { saved.add(info.getSavePath()); }
            public void onFail(Throwable throwable) { }
            public void onProgress(BaseFileInfo info, int max, int process, int len) { }
        });
        assertEquals(Collections.singletonList(song.getPath()), saved);
    }
}
