package com.music.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.notifcation.NotificationInf;
import com.music.musicplayer.service.MusicService;
import com.velrobex.host.server.MusicRoutes;
import com.velrobex.host.server.VendorServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the host side of the other version's music. Starts the vendor stand-in server with
 * its music routes (which point the music host setting at it), creates MusicService and hands its
 * binder to bindService (as Android would), starts the music part as MTApplication does, and gives
 * every song the shadow media player opens a length of 4 s.
 */
final class MTMusicHost {
    static VendorServer server;
    private static ServiceController<MusicService> controller;

    private MTMusicHost() {
    }

    static MusicService start() throws Exception {
        server = VendorServer.start();
        MusicRoutes.register(server);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        MusicNetHelper.music().init(app, false);
        MTMusicPlayer.initialization(app, new NotificationInf(), musicDir().getPath(),
                new File(app.getCacheDir(), ".temp").getPath());
        idle();
        return service;
    }

    static File musicDir() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "amusic");
    }

    static void stop() {
        MTMusicPlayer.music().relese();
        controller.destroy();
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
