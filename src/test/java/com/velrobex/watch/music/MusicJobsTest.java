package com.velrobex.watch.music;

import static com.velrobex.watch.music.MusicHost.await;
import static com.velrobex.watch.music.MusicHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.velrobex.watch.music.adapter.MusicAdapter;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.model.MusicFormat;
import com.velrobex.watch.music.model.playlist.PlayListItem;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.service.MusicService;
import com.velrobex.watch.music.ui.MusicListActivity;
import com.velrobex.watch.music.ui.MusicPlayActivity;
import com.velrobex.watch.music.ui.SearchMusicActivity;
import com.velrobex.watch.music.ui.home.MusicListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The music jobs as the program joins them: browse a top list and search from the music screens,
 * play/pause/next through MusicService, and download a song from the play screen into the
 * database, all against the stand-in music server.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MusicService service;

    @Before
    public void setUp() throws Exception {
        service = MusicHost.start();
    }

    @After
    public void tearDown() {
        MusicHost.stop();
    }

    /** The songs of a top list, as the list screens load them. */
    static List<Music> topList(String id) throws InterruptedException {
        AtomicReference<List<PlayListItem>> items = new AtomicReference<>();
        MusicManager.music().getPlayList(id, new OnMusicReqCallBack<List<PlayListItem>>() {
            @Override
            public void onSuccess(List<PlayListItem> list) {
                items.set(list);
            }

            @Override
            public void onFailed(int code, Throwable tr) {
                throw new AssertionError(tr);
            }
        });
        await(() -> items.get() != null);
        List<Music> songs = MusicFormat.formatPlayList(items.get());
        MusicHost.knowSongs(songs);
        return songs;
    }

    @Test
    public void browseTopListAndSearch() throws Exception {
        TopListModel top = new TopListModel();
        top.setDetailCategoryId(301);
        top.setDetailName("Hot 3");
        Intent intent = new Intent(app, MusicListActivity.class)
                .putExtra(MusicListActivity.PAGE_KEY, MusicListActivity.PAGE_PLAYLIST)
                .putExtra(MusicListActivity.OBJ_KEY, top);
        ActivityController<MusicListActivity> listScreen = Robolectric.buildActivity(MusicListActivity.class, intent).setup();
        MusicListActivity listActivity = listScreen.get();
        MusicListView listView = listActivity.findViewById(R.id.musiclist);
        await(() -> listView.getDatas().size() == 3);
        assertEquals("Late Train", listView.getDatas().get(0).getName());
        assertEquals("The Night Owls", listView.getDatas().get(0).getArtist());
        assertTrue(listView.getDatas().get(0).getUri().endsWith("/music/104.mp3"));

        listScreen.pause().stop().destroy();
        ActivityController<SearchMusicActivity> searchScreen = Robolectric.buildActivity(SearchMusicActivity.class).setup();
        SearchMusicActivity search = searchScreen.get();
        EditText input = search.findViewById(R.id.searc_edt);
        input.setText("owls");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.listView);
        MusicAdapter adapter = (MusicAdapter) results.getAdapter();
        await(() -> adapter.getData().size() == 2);
        assertEquals("Paper Moon", adapter.getData().get(0).getName());
        assertEquals("Late Train", adapter.getData().get(1).getName());
        searchScreen.pause().stop().destroy();
    }

    @Test
    public void playPauseNextThroughService() throws Exception {
        List<Music> songs = topList("301");
        MTMusicPlayer.music().onPlayMusic(songs, 0);
        idle();
        assertTrue(service.isPlaying());
        assertEquals(104, MTMusicPlayer.music().getCurrentMusic().getId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(291);
        assertNotNull(notification);
        assertEquals("Late Train", notification.extras.getString(Notification.EXTRA_TITLE));

        MTMusicPlayer.music().onSwitchPlay();
        idle();
        assertFalse(service.isPlaying());

        MTMusicPlayer.music().onNextPlay();
        idle();
        assertTrue(service.isPlaying());
        assertEquals(101, MTMusicPlayer.music().getCurrentMusic().getId());
        MTMusicPlayer.music().onNextPlay();
        idle();
        assertEquals(105, MTMusicPlayer.music().getCurrentMusic().getId());
        MTMusicPlayer.music().onNextPlay();
        idle();
        assertEquals(104, MTMusicPlayer.music().getCurrentMusic().getId());
    }

    @Test
    public void playScreenBarSpansTheSong() throws Exception {
        List<Music> songs = topList("301");
        ActivityController<MusicPlayActivity> playScreen = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        SeekBar bar = playScreen.get().findViewById(R.id.seek_progress);
        MTMusicPlayer.music().onPlayMusic(songs, 0);
        // the player's ticks set the bar's length to the playing song's
        await(() -> bar.getMax() > 0);
        assertEquals(MTMusicPlayer.music().getCurrentMusic().getDuration(), bar.getMax());
        playScreen.pause().stop().destroy();
    }

    @Test
    public void downloadFromPlayScreenIntoDatabase() throws Exception {
        List<Music> songs = topList("302");
        MTMusicPlayer.music().onPlayMusic(songs, 1, false);
        idle();
        ActivityController<MusicPlayActivity> playScreen = Robolectric.buildActivity(MusicPlayActivity.class).setup();
        MusicPlayActivity play = playScreen.get();
        play.findViewById(R.id.donwload).performClick();
        Music song = songs.get(1);
        await(() -> MTMusicPlayer.music().isDownMusic(song));
        List<Music> saved = MTMusicPlayer.music().queryAllMusics();
        assertEquals(1, saved.size());
        assertEquals("River Song", saved.get(0).getName());
        File file = new File(saved.get(0).getFilepath());
        assertEquals(102 + ".mp3", file.getName());
        assertTrue(file.length() > 0);
        assertEquals(file.length(), saved.get(0).getSize());
        playScreen.pause().stop().destroy();
    }
}
