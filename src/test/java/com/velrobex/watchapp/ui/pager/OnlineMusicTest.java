package com.velrobex.watchapp.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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

    @Test
    public void searchListsTheSongsOfTheSingerFound() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.Holder.INSTANCE.context = app;
        MusicNetHelper.music().init(app, false);
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class,
                new Intent(app, MusicListActivity.class).putExtra("page", 15)).setup().get();
        ShadowLooper.idleMainLooper();
        SearchMusicFragment search = (SearchMusicFragment) activity.currentFragment;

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
}
