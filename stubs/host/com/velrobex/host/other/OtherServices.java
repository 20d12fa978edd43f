package com.velrobex.host.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.mt.watch.ble.MTBleServie;
import com.android.mt.watch.service.MTWatchService;
import com.music.musicplayer.service.MusicService;
import com.velrobex.host.server.MusicRoutes;
import com.velrobex.host.server.OtaRoutes;
import com.velrobex.host.server.VendorServer;
import com.velrobex.host.server.WatchAppRoutes;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.host.watch.StandInWatch;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part of the other version (MTApplication): the stand-ins it talks to (the vendor
 * server with its music, firmware and weather routes; the stand-in watch with this SDK's answers,
 * and Bluetooth LE on the phone), and bindService for the services MTApplication binds once the
 * privacy agreement is given (MTBleServie, MTWatchService through its action intent,
 * MusicService): each is created and its binder handed to the program's own bind intent, as
 * Android would. Call it before the agreement (or before an agreed MTApplication starts).
 */
public final class OtherServices {

    private static ServiceController<MTWatchService> watchService;

    private OtherServices() {
    }

    public static StandInWatch start(Application app) throws Exception {
        VendorServer server = VendorServer.start();
        MusicRoutes.register(server);
        OtaRoutes.register(server);
        WatchAppRoutes.register(server);
        StandInWatch watch = StandInWatch.install();
        MtWatchAnswers.install(watch);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MTBleServie.class),
                new ComponentName(app, MTBleServie.class),
                Robolectric.buildService(MTBleServie.class).create().get().onBind(null));
        watchService = Robolectric.buildService(MTWatchService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.velrobex.watch.ACTION").setPackage(app.getPackageName()),
                new ComponentName(app, MTWatchService.class), watchService.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        return watch;
    }

    /**
     * Destroys the MTWatchService start() created, as Android does once the app has unbound it
     * (MTManager's release): its RemoteWatch leaves the SDK's shared MTBleProxy and its bind timeout
     * stops, so it acts on no later run's connection.
     */
    public static void stop() {
        ServiceController<MTWatchService> service = watchService;
        watchService = null;
        if (service != null) {
            service.destroy();
        }
    }
}
