package com.velrobex.watch.music;

import static com.velrobex.watch.music.MusicHost.await;
import static com.velrobex.watch.music.MusicHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.service.MusicService;
import com.velrobex.watch.music.service.OnDownMusicListener;
import com.velrobex.watch.music.service.PlayMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the music jobs rest on: which song follows when one ends in each play mode, and how a
 * download fails (a missing song file, a song already downloaded).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicBranchesTest {
    private MusicService service;

    @Before
    public void setUp() throws Exception {
        service = MusicHost.start();
    }

    @After
    public void tearDown() {
        MusicHost.stop();
    }

    /** Plays the song at index in the mode until it ends, and returns the id of the song after it. */
    private long afterEnd(List<Music> songs, int index, PlayMode mode) {
        MTMusicPlayer.music().switchPlayMode(mode.ordinal());
        MTMusicPlayer.music().onPlayMusic(songs, index);
        idle();
        assertTrue(service.isPlaying());
        // the media player reports the end of the song
        service.onCompletion(null);
        idle();
        return MTMusicPlayer.music().getCurrentMusic().getId();
    }

    @Test
    public void playModeDecidesTheNextSong() throws Exception {
        List<Music> songs = MusicJobsTest.topList("301");
        assertEquals(104, afterEnd(songs, 2, PlayMode.MUSIC_MODEL_LOOP));
        assertTrue(service.isPlaying());
        assertEquals(105, afterEnd(songs, 1, PlayMode.MUSIC_MODEL_LOOP));
        assertEquals(101, afterEnd(songs, 1, PlayMode.MUSIC_MODEL_SINGLE));
        assertTrue(service.isPlaying());
        assertEquals(105, afterEnd(songs, 1, PlayMode.MUSIC_MODEL_ORDER));
        assertEquals(105, afterEnd(songs, 2, PlayMode.MUSIC_MODEL_ORDER));
        assertFalse(service.isPlaying());
        assertEquals(PlayMode.MUSIC_MODEL_ORDER, MTMusicPlayer.music().getPlayMode());
    }

    @Test
    public void downloadFailures() throws Exception {
        AtomicInteger failed = new AtomicInteger();
        OnDownMusicListener listener = new OnDownMusicListener() {
            @Override
            public void onProgress(long total, long current, long speed) {
            }

            @Override
            public void onComplete(Music music, String filepath) {
                failed.set(-1);
            }

            @Override
            public void onFail(int code, Throwable throwable) {
                failed.set(code);
            }
        };
        Music missing = new Music();
        missing.setId(999);
        missing.setName("Gone");
        missing.setUri(VendorServer.start().url() + "/files/music/999.mp3");
        MTMusicPlayer.music().onDownMusic(missing, listener);
        await(() -> failed.get() != 0);
        assertEquals(404, failed.get());
        assertFalse(MTMusicPlayer.music().isDownMusic(missing));
        assertTrue(MTMusicPlayer.music().queryAllMusics().isEmpty());

        Music song = MusicJobsTest.topList("302").get(0);
        failed.set(0);
        MTMusicPlayer.music().onDownMusic(song, listener);
        await(() -> failed.get() != 0);
        assertEquals(-1, failed.get());
        failed.set(0);
        MTMusicPlayer.music().onDownMusic(song, listener);
        await(() -> failed.get() != 0);
        assertEquals(12, failed.get());
        assertEquals(1, MTMusicPlayer.music().queryAllMusics().size());
    }
}
