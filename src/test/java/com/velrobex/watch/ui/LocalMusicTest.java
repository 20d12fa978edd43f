package com.velrobex.watch.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrobex.host.HostFunApplication;
import com.velrobex.host.watch.SmartWatchAnswers;
import com.velrobex.host.watch.StandInWatch;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.smart.ui.WatchMusicActivity;
import com.velrobex.watch.ui.music.LocalMusicActivity;
import com.velrobex.watch.ui.music.SendMusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** The downloaded songs (the music tab's local music screen), sent to the paired watch, then on its Music screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostFunApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocalMusicTest extends UiScreenTest {

    @Test
    public void aDownloadedSongPickedOnTheScreenIsSentToTheWatchListedThereAndDeleted() throws Exception {
        UiTesting.login("13900002610");
        StandInWatch watch = UiTesting.pairWatch();
        // a song downloaded earlier: its file, kept in the music database as a download keeps it
        Application app = RuntimeEnvironment.getApplication();
        byte[] bytes = new byte[3000];
        new Random(7).nextBytes(bytes);
        File file = new File(app.getFilesDir(), "104.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        Music song = new Music();
        song.setId(104);
        song.setName("Late Train");
        song.setFilepath(file.getPath());
        song.setSize(file.length());
        MTMusicPlayer.music().onSaveMusic(song);

        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        UiTesting.idleUntil(() -> ((RecyclerView) local.findViewById(R.id.music_list_view)).getChildCount() == 1);
        local.findViewById(R.id.rightGroup).performClick();
        ((RecyclerView) local.findViewById(R.id.music_list_view)).getChildAt(0).findViewById(R.id.rabtn).performClick();
        local.findViewById(R.id.sync_text).performClick();
        // the hint before the first send: go on
        ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel).performClick();
        UiTesting.open(SendMusicActivity.class, UiTesting.nextStarted());
        UiTesting.idleUntil(watch::lastFileOk);
        assertArrayEquals(bytes, watch.lastFile());

        // the device tab's Music screen lists it; picked and deleted there, it leaves the watch
        FRouter.build("/watch/WatchMusicActivity").navigation();
        WatchMusicActivity music = UiTesting.open(WatchMusicActivity.class, UiTesting.nextStarted());
        RecyclerView list = music.findViewById(com.velrobex.watch.smart.R.id.list_view);
        UiTesting.idleUntil(() -> list.getChildCount() == 1);
        TextView name = list.getChildAt(0).findViewById(com.velrobex.watch.smart.R.id.w_mus_name);
        assertEquals("Late Train.mp3", name.getText().toString());
        music.findViewById(R.id.rightGroup).performClick();
        UiTesting.idleUntil(() -> list.getChildAt(0).findViewById(com.velrobex.watch.smart.R.id.w_mus_rbtn).isShown());
        list.getChildAt(0).performClick();
        music.findViewById(R.id.rightGroup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        UiTesting.idleUntil(() -> SmartWatchAnswers.songs.isEmpty() && list.getChildCount() == 0);
    }
}
