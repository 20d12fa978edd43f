package com.velrobex.watchapp.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.MusicItem;
import com.velrobex.host.server.MusicRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watchapp.ui.MusicListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import lib.watch.core.util.context.ContextHolder;

/**
 * The other version's online music search (MusicListActivity page 15) against the music
 * catalogue of the vendor stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTest {

    @BeforeClass
    public static void startServer() throws Exception {
        MusicRoutes.register(VendorServer.start());
    }

    private static SearchMusicFragment openSearch() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.Holder.INSTANCE.context = app;
        MusicNetHelper.music().init(app, false);
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class,
                new Intent(app, MusicListActivity.class).putExtra("page", 15)).setup().get();
        ShadowLooper.idleMainLooper();
        return (SearchMusicFragment) activity.currentFragment;
    }

    @Test
    public void searchListsTheSongsOfTheSingerFound() {
        SearchMusicFragment search = openSearch();

        search.searchView.setQuery("aria");
        search.searchEntryView.performClick();
        StandInWatch.idleUntil(() -> !search.adapter.getData().isEmpty());
        for (MusicItem song : search.adapter.getData()) {
            assertEquals("Aria Lane", song.getSinger());
        }

        // clearing the field clears the results
        search.searchView.setQuery("");
        assertTrue(search.adapter.getData().isEmpty());
    }

    @Test
    public void searchScrolledToTheEndListsTheLastPageToo() {
        MusicRoutes.addSinger(40, "Echo Choir", 70);
        SearchMusicFragment search = openSearch();

        search.searchView.setQuery("echo choir");
        search.searchEntryView.performClick();
        StandInWatch.idleUntil(() -> search.adapter.getData().size() == 50);
        // a second on the first page, as a user reads it: the list lays out and load-more arms
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the end of the list, its footer, in view
        search.mRecyclerView.scrollToPosition(search.adapter.getItemCount() - 1);
        // the second and last page (20 songs) is added to the first
        StandInWatch.idleUntil(() -> search.adapter.getData().size() == 70);
        assertEquals("Take 70", search.adapter.getData().get(69).getSongName());
    }

    @Test
    public void theKeyboardSearchKeyRunsTheSearch() {
        SearchMusicFragment search = openSearch();

        search.searchView.setQuery("aria");
        search.searchView.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInWatch.idleUntil(() -> !search.adapter.getData().isEmpty());
        assertEquals("Aria Lane", search.adapter.getData().get(0).getSinger());
    }
}
