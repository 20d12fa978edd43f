package com.velrobex.watch.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.velrobex.host.server.MusicRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the host side of the music jobs. Starts the vendor stand-in server with its music
 * routes (which point the music host setting at it), creates MusicService and hands its binder to bindService
 * (as Android would), starts the program's music part as FunApplication does, and tells the
 * shadow media player the length of each song.
 */
final class MusicHost {
    private static ServiceController<MusicService> controller;

    private MusicHost() {
    }

    static MusicService start() throws Exception {
        MusicRoutes.register(VendorServer.start());
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        MusicManager.init(app, false);
        idle();
        return service;
    }

    /** Unbinds, and the service, bound by the program alone, goes away as on a device. */
    static void stop() {
        MTMusicPlayer.music().relese();
        controller.destroy();
    }

    static void knowSongs(List<Music> songs) {
        for (Music music : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getUri()),
                    new ShadowMediaPlayer.MediaInfo((int) music.getDuration(), 0));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }
}
