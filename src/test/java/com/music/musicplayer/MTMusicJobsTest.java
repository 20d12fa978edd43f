package com.music.musicplayer;

import static com.music.musicplayer.MTMusicHost.await;
import static com.music.musicplayer.MTMusicHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.music.musicplayer.data.Music;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.MusicItem;
import com.music.musicplayer.model.playlist.PlayListBody;
import com.music.musicplayer.model.recom.RecomBody;
import com.music.musicplayer.model.recom.RecomItemBody;
import com.music.musicplayer.model.singer.SingerBody;
import com.music.musicplayer.model.singer.SingerMusicBody;
import com.music.musicplayer.model.toplist.TopListBody;
import com.music.musicplayer.net.down.OnDownMusicListener;
import com.music.musicplayer.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The other version's music jobs as its screens call them: browse the catalogue through
 * MusicNetHelper, play/pause/next through MTMusicPlayer and MusicService, and download a song,
 * all against the stand-in music server.
 */
@RunWith(RobolectricTestRunner.class)
public class MTMusicJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicService service;

    @Before
    public void setUp() throws Exception {
        service = MTMusicHost.start();
    }

    @After
    public void tearDown() {
        MTMusicHost.stop();
    }

    /** The songs of a list as the top list screen queues them. */
    static List<Music> playList(String id) throws InterruptedException {
        Answer<PlayListBody> answer = new Answer<>();
        MusicNetHelper.music().getPlayList(id, answer);
        List<Music> list = new ArrayList<>();
        for (MusicItem item : answer.await().getData()) {
            Music song = new Music();
            song.setUri(item.getOrgUrl());
            song.setCoverUri(item.getPicUrl());
            song.setId(item.getId());
            song.setName(item.getSongName());
            song.setArtist(item.getSinger());
            list.add(song);
        }
        return list;
    }

    @Test
    public void browseTheCatalogue() throws Exception {
        Answer<RecomBody> categories = new Answer<>();
        MusicNetHelper.music().getCategorys(categories);
        assertEquals("Wake up", categories.await().getData().get(0).getCategoryname());
        Answer<RecomItemBody> detail = new Answer<>();
        MusicNetHelper.music().getCategoryDetail("" + categories.body.get().getData().get(0).getCategoryid(), detail);
        assertEquals(3, detail.await().getData().size());
        assertEquals("Morning Light", detail.body.get().getData().get(0).getSongName());

        Answer<TopListBody> tops = new Answer<>();
        MusicNetHelper.music().getToplist(tops);
        assertEquals("Hot 3", tops.await().getData().get(0).getDetailName());
        assertEquals("Late Train", playList("" + tops.body.get().getData().get(0).getDetailCategoryId()).get(0).getName());

        Answer<SingerBody> singers = new Answer<>();
        MusicNetHelper.music().getMusicArtlist(20, 0, singers);
        assertEquals("The Night Owls", singers.await().getData().getList().get(1).getArtistName());
        Answer<SingerMusicBody> songs = new Answer<>();
        MusicNetHelper.music().getMusicArtlistID("" + singers.body.get().getData().getList().get(1).getId(), 20, 0, songs);
        assertEquals("Paper Moon", songs.await().getData().getList().get(0).getSongName());
    }

    @Test
    public void playPauseNext() throws Exception {
        List<Music> songs = playList("301");
        MTMusicPlayer.music().onPlayMusic(songs, 0);
        idle();
        assertTrue(MTMusicPlayer.music().isPlaying());
        assertEquals(104, MTMusicPlayer.music().getCurrentMusic().getId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(291);
        assertNotNull(notification);
        assertEquals("Late Train", notification.extras.getString(Notification.EXTRA_TITLE));

        MTMusicPlayer.music().onSwitchPlay();
        idle();
        assertFalse(MTMusicPlayer.music().isPlaying());

        MTMusicPlayer.music().onNextPlay();
        idle();
        assertTrue(MTMusicPlayer.music().isPlaying());
        assertEquals(101, MTMusicPlayer.music().getCurrentMusic().getId());
        MTMusicPlayer.music().onNextPlay();
        idle();
        assertEquals(105, MTMusicPlayer.music().getCurrentMusic().getId());
        MTMusicPlayer.music().onNextPlay();
        idle();
        assertEquals(104, MTMusicPlayer.music().getCurrentMusic().getId());
    }

    @Test
    public void downloadASong() throws Exception {
        List<Music> songs = playList("302");
        MTMusicPlayer.music().onPlayMusic(songs, 1, false);
        idle();
        AtomicReference<String> path = new AtomicReference<>();
        MTMusicPlayer.music().onDownMusic(MTMusicPlayer.music().getCurrentMusic(), new OnDownMusicListener() {
            @Override
            public void onComplete(Music music, String filePath) {
                path.set(filePath);
            }

            @Override
            public void onFail(int code, Throwable e) {
                path.set("failed " + code + " " + e);
            }

            @Override
            public void onProgress(long total, long current, long speed) {
            }
        });
        await(() -> path.get() != null);
        File file = new File(path.get());
        assertEquals(new File(MTMusicHost.musicDir(), "River Song.mp3"), file);
        assertTrue(file.length() > 0);
        assertEquals(file.length(), songs.get(1).getSize());
    }
}
