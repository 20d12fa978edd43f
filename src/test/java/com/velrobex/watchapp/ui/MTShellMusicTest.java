package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.mt.watch.MTManager;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonObject;
import com.music.musicplayer.MTMusicPlayer;
import com.velrobex.host.server.MusicRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watchapp.ui.pager.ArtMusicFragment;
import com.velrobex.watchapp.ui.pager.FileTypeFragment;
import com.velrobex.watchapp.ui.pager.LocalMusicFragment;
import com.velrobex.watchapp.ui.pager.MusicFragment;
import com.velrobex.watchapp.ui.pager.MusicListFragment;
import com.velrobex.watchapp.ui.pager.RecomDetailListFragment;
import com.velrobex.watchapp.ui.pager.RecommendFragment;
import com.velrobex.watchapp.ui.pager.SingerFragment;
import com.velrobex.watchapp.ui.pager.TopMusicFragment;
import com.velrobex.watchapp.ui.pager.WatchMusicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

import lib.watch.core.system.permission.PermissionGroup;
import lib.watch.core.util.helper.AppUtils;

/**
 * The other version's music screens: local songs sent to the watch and the watch's songs deleted
 * (device screen, file row), and the online charts, recommendations and singers (MusicFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellMusicTest extends MTShellRig {

    /** The device screen's file row, then the file type screen's option (local or watch music). */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T openFiles(boolean local) {
        shadowOf(app).grantPermissions(PermissionGroup.STORAGE);
        DeviceInfoActivity device = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        device.mOptItem2.performClick();
        LocalFileActivity files = Robolectric.buildActivity(LocalFileActivity.class,
                shadowOf(device).getNextStartedActivity()).setup().get();
        idle(100);
        FileTypeFragment type = (FileTypeFragment) files.getSupportFragmentManager().findFragmentById(R.id.content);
        (local ? type.mLocalOpt : type.mWatchOpt).performClick();
        idle(200);
        return (T) files.currentFragment;
    }

    private static File song(String name) throws Exception {
        File song = new File(AppUtils.getMusicDir(), name);
        byte[] data = new byte[6000];
        new Random(name.hashCode()).nextBytes(data);
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(data);
        }
        return song;
    }

    private static void tapRow(RecyclerView list, int row) {
        idle(50);
        waitUntil(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    private static void tapPosition(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private boolean toasted(int text) {
        return app.getString(text).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localSongsSentInARowArriveWholeAndAreListedOnTheWatch() throws Exception {
        agreeAndConnect();
        song("Morning Light.mp3");
        song("Paper Moon.mp3");
        LocalMusicFragment local = openFiles(true);
        waitUntil(() -> local.adapter.getData().size() == 2 && !local.mSwipLayout.isRefreshing());
        // the sending panel (progress, name, Cancel) shows only while a song is sent
        assertFalse(local.cancelBtn.isShown());

        for (int row = 0; row < 2; row++) {
            ShadowToast.reset();
            tapRow(local.mListView, row);
            confirm();
            waitUntil(() -> toasted(R.string.syn_success));
            assertArrayEquals(Files.readAllBytes(local.adapter.getData().get(row).toPath()), StandInWatch.current().lastFile());
            assertEquals(View.GONE, local.progressLayout.getVisibility());
        }
        WatchMusicFragment onWatch = openFiles(false);
        waitUntil(() -> onWatch.musicAdapter.getData().size() == 2);
        assertEquals(local.adapter.getData().get(1).getName(), new File(onWatch.musicAdapter.getData().get(1).getPath()).getName());
    }

    @Test
    public void songRefusedByTheWatchOrWithoutWatchIsNotClaimedSent() throws Exception {
        agreeAndConnect();
        song("River Song.mp3");
        LocalMusicFragment local = openFiles(true);
        waitUntil(() -> local.adapter.getData().size() == 1);

        StandInWatch.current().refuseFiles = true;
        tapRow(local.mListView, 0);
        confirm();
        waitUntil(() -> toasted(R.string.syn_fail));
        assertEquals(View.GONE, local.progressLayout.getVisibility());
        assertEquals(-1, MTManager.watch().getTaskType());

        // the watch out of range: the tap says so and sends nothing
        StandInWatch.current().disconnect();
        waitUntil(() -> !MTManager.watch().isConnected());
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        local.mListView.getChildAt(0).performClick();
        assertTrue(toasted(R.string.dis_connected_text));
        assertEquals(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void songTooLargeForTheWatchIsTurnedAway() throws Exception {
        agreeAndConnect();
        try (java.io.RandomAccessFile big = new java.io.RandomAccessFile(new File(AppUtils.getMusicDir(), "Live Set.mp3"), "rw")) {
            big.setLength(11L << 20);
        }
        LocalMusicFragment local = openFiles(true);
        waitUntil(() -> local.adapter.getData().size() == 1);
        tapRow(local.mListView, 0);
        confirm();
        waitUntil(() -> local.progressDialog != null && !local.progressDialog.isShowing());
        assertEquals(app.getString(R.string.file_too_large),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(-1, MTManager.watch().getTaskType());
    }

    @Test
    public void transferCancelledFromBackStopsIt() throws Exception {
        agreeAndConnect();
        song("Open Road.mp3");
        LocalMusicFragment local = openFiles(true);
        waitUntil(() -> local.adapter.getData().size() == 1);
        tapRow(local.mListView, 0);
        confirm();
        waitUntil(() -> local.progressLayout.getVisibility() == View.VISIBLE);

        local.getActivity().onBackPressed();
        assertEquals(app.getString(R.string.sending_file, "music"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        idle(10);
        assertEquals(View.GONE, local.progressLayout.getVisibility());
        assertEquals(-1, MTManager.watch().getTaskType());
        assertFalse(local.getActivity().isFinishing());
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(toasted(R.string.syn_success));
    }

    @Test
    public void songDeletedOnTheWatchLeavesItsList() {
        agreeAndConnect();
        for (int fid : new int[]{21, 22}) {
            JsonObject file = new JsonObject();
            file.addProperty("fid", fid);
            file.addProperty("path", "/music/" + fid + ".mp3");
            file.addProperty("size", 4096);
            MtWatchAnswers.files.get(2).add(file);
        }
        WatchMusicFragment onWatch = openFiles(false);
        waitUntil(() -> onWatch.musicAdapter.getData().size() == 2);

        onWatch.toolbar.rightLayout.performClick();
        assertTrue(onWatch.mDelText.isShown());
        assertEquals(app.getString(R.string.del_music_hint), onWatch.mDelText.getText().toString());
        tapRow(onWatch.mRecycler, 0);
        onWatch.toolbar.rightLayout.performClick();
        confirm();
        waitUntil(() -> onWatch.musicAdapter.getData().size() == 1);
        assertEquals(22, onWatch.musicAdapter.getData().get(0).getFid());
        assertEquals(1, MtWatchAnswers.files.get(2).size());
        assertEquals(22, MtWatchAnswers.files.get(2).get(0).get("fid").getAsInt());
        assertFalse(onWatch.isEditing);
    }

    @Test
    public void watchSongsPulledWithTheWatchGoneStopSpinning() {
        agreeAndConnect();
        WatchMusicFragment onWatch = openFiles(false);
        waitUntil(() -> !onWatch.mSwipLayout.isRefreshing());
        StandInWatch.current().disconnect();
        waitUntil(() -> !MTManager.watch().isConnected());
        // a pull: the spinner shows, and the list asks for the songs
        onWatch.mSwipLayout.setRefreshing(true);
        onWatch.refreshListener.onRefresh();
        assertFalse(onWatch.mSwipLayout.isRefreshing());
    }

    /** The music tabs hosted as a screen, and the list screen a tapped row opens. */
    private MusicFragment musicTabs() {
        agreeAndConnect();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MusicFragment music = new MusicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, music).commitNow();
        // the charts tab opens first and lists the charts
        MusicListFragment charts = (MusicListFragment) music.fragments.get(1);
        waitUntil(() -> charts.musicAdapter != null && charts.musicAdapter.getData().size() == 2);
        return music;
    }

    private Fragment openedList(Fragment from) {
        Intent intent = shadowOf(from.getActivity()).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), intent.getComponent().getClassName());
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        idle(100);
        return list.currentFragment;
    }

    @Test
    public void recommendedListAndItsChartListTheirSongs() {
        MusicFragment music = musicTabs();
        RecommendFragment recommend = (RecommendFragment) music.fragments.get(0);
        music.mViewpager.setCurrentItem(0);
        waitUntil(() -> recommend.recommendAdapter.getData().size() == 2);

        tapRow(recommend.mRecyclerView, 1);
        RecomDetailListFragment evening = (RecomDetailListFragment) openedList(recommend);
        waitUntil(() -> evening.adapter.getData().size() == 3);
        assertEquals("Paper Moon", evening.adapter.getData().get(0).getSongName());

        tapRow(evening.mRecyclerView, 2);
        TopMusicFragment chart = (TopMusicFragment) openedList(evening);
        waitUntil(() -> chart.musicAdapter.getData().size() == 3);
        assertEquals("Late Train", chart.musicAdapter.getData().get(0).getSongName());
        assertFalse(chart.mRefreshLayout.isRefreshing());
    }

    @Test
    public void singerListsTheirSongs() {
        MusicFragment music = musicTabs();
        SingerFragment singers = (SingerFragment) music.fragments.get(2);
        music.mViewpager.setCurrentItem(2);
        waitUntil(() -> singers.singerAdapter.getData().size() == 3);

        tapRow(singers.mRecyclerView, 1);
        ArtMusicFragment owls = (ArtMusicFragment) openedList(singers);
        waitUntil(() -> owls.adapter.getData().size() == 2);
        assertEquals("Paper Moon", owls.adapter.getData().get(0).getSongName());
        assertEquals("The Night Owls", owls.adapter.getData().get(1).getSinger());
    }

    @Test
    public void chartSongPlaysAndIsDownloadedToTheLocalSongs() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        MusicFragment music = musicTabs();
        MusicListFragment charts = (MusicListFragment) music.fragments.get(1);
        tapRow(charts.mRecyclerView, 0);
        TopMusicFragment hot = (TopMusicFragment) openedList(charts);
        waitUntil(() -> hot.musicAdapter.getData().size() == 3);

        tapRow(hot.mRecyclerView, 0);
        MusicPlayActivity player = Robolectric.buildActivity(MusicPlayActivity.class,
                shadowOf(hot.getActivity()).getNextStartedActivity()).setup().get();
        waitUntil(() -> MTMusicPlayer.music().isPlaying());
        assertEquals("Late Train", player.toolbar.titleText.getText().toString());

        shadowOf(app).grantPermissions(PermissionGroup.STORAGE);
        player.mDownMusciImg.performClick();
        confirm();
        File[] local = new File[1];
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && (local[0] = only(AppUtils.getMusicDir())) != null);
        assertEquals(app.getString(R.string.down_success, local[0].getPath()), ShadowToast.getTextOfLatestToast());
        assertTrue(local[0].getName().endsWith(".mp3") && local[0].length() > 0);
    }

    private static File only(String dir) {
        File[] files = new File(dir).listFiles(f -> !f.getName().endsWith(".download"));
        return files != null && files.length == 1 ? files[0] : null;
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        idle(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(100);
    }

    @Test
    public void pagedSingersAndSongsShowEveryPage() {
        for (long id = 4; id <= 25; id++) {
            MusicRoutes.addSinger(id, "Singer " + id, id == 25 ? 250 : 0);
        }
        MusicFragment music = musicTabs();
        SingerFragment singers = (SingerFragment) music.fragments.get(2);
        music.mViewpager.setCurrentItem(2);
        waitUntil(() -> singers.singerAdapter.getData().size() == 20);
        scrollToEnd(singers.mRecyclerView);
        waitUntil(() -> singers.singerAdapter.getData().size() == 25);
        // pulled again after the end, the list pages once more (its footer tapped)
        singers.refreshListener.onRefresh();
        waitUntil(() -> singers.singerAdapter.getData().size() == 20);
        scrollToEnd(singers.mRecyclerView);
        singers.mRecyclerView.findViewHolderForAdapterPosition(20).itemView.performClick();
        waitUntil(() -> singers.singerAdapter.getData().size() == 25);

        tapPosition(singers.mRecyclerView, 24);
        ArtMusicFragment archive = (ArtMusicFragment) openedList(singers);
        waitUntil(() -> archive.adapter.getData().size() == 100);
        scrollToEnd(archive.mRecyclerView);
        waitUntil(() -> archive.adapter.getData().size() == 200);
        scrollToEnd(archive.mRecyclerView);
        waitUntil(() -> archive.adapter.getData().size() == 250);
        assertEquals("Take 250", archive.adapter.getData().get(249).getSongName());
    }

    @Test
    public void singersPageThatFailedIsLoadedAgainFromItsFooter() throws Exception {
        MusicRoutes.addSinger(26, "Singer 26", 150);
        MusicFragment music = musicTabs();
        SingerFragment singers = (SingerFragment) music.fragments.get(2);
        music.mViewpager.setCurrentItem(2);
        waitUntil(() -> singers.singerAdapter.getData().size() == 4);
        tapPosition(singers.mRecyclerView, 3);
        ArtMusicFragment songs = (ArtMusicFragment) openedList(singers);
        waitUntil(() -> songs.adapter.getData().size() == 100);

        VendorServer server = VendorServer.start();
        server.fail("/music/artistsv2", 500);
        try {
            scrollToEnd(songs.mRecyclerView);
            waitUntil(() -> songs.adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        } finally {
            server.fail("/music/artistsv2", 0);
        }
        songs.mRecyclerView.findViewHolderForAdapterPosition(100).itemView.performClick();
        waitUntil(() -> songs.adapter.getData().size() == 150);
        assertEquals("Take 101", songs.adapter.getData().get(100).getSongName());
    }

    @Test
    public void serverErrorsShowTheErrorState() throws Exception {
        VendorServer server = VendorServer.start();
        server.fail("/music/getCategorys", 500);
        server.fail("/music/artists", 500);
        try {
            MusicFragment music = musicTabs();
            RecommendFragment recommend = (RecommendFragment) music.fragments.get(0);
            music.mViewpager.setCurrentItem(0);
            waitUntil(() -> toasted(R.string.syn_fail) && !recommend.mRefreshLayout.isRefreshing());
            assertTrue(recommend.recommendAdapter.getData().isEmpty());

            SingerFragment singers = (SingerFragment) music.fragments.get(2);
            music.mViewpager.setCurrentItem(2);
            waitUntil(() -> singers.singerAdapter.hasEmptyView() && !singers.mRefreshLayout.isRefreshing());
            android.widget.TextView empty = singers.emptyView.findViewById(R.id.empty_tv);
            assertEquals(app.getString(R.string.load_singer_fail), empty.getText().toString());
        } finally {
            server.fail("/music/getCategorys", 0);
            server.fail("/music/artists", 0);
        }
    }
}
