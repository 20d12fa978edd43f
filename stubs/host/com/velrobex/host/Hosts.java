package com.velrobex.host;

/**
 * Starts the stand-ins that run beside the app on this machine (the vendor's server, the
 * watch) for the start commands and the tests. Each part adds the start of its stand-in here.
 */
public final class Hosts {

    private Hosts() {
    }

    public static synchronized void start() throws Exception {
        com.velrobex.host.server.MusicRoutes.register(com.velrobex.host.server.VendorServer.start());
        com.velrobex.host.server.VendorServer.start();
        com.velrobex.host.server.DialRoutes.register(com.velrobex.host.server.VendorServer.start());
        com.velrobex.host.server.WatchAppRoutes.register(com.velrobex.host.server.VendorServer.start());
        com.velrobex.host.watch.StandInWatch.install();
        com.velrobex.host.watch.SmartWatchAnswers.install();
        com.velrobex.host.watch.DialWatchAnswers.install();
    }
}
