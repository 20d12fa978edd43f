package com.velrobex.host;

import android.app.Activity;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start of the main program under Robolectric, which is its Android host: the application
 * from the manifest (FunApplication), then the launcher activity, following each screen it
 * opens. Run by README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartMain {

    /** The SDKs and the music client read their hosts' addresses once, when the application starts. */
    @BeforeClass
    public static void server() throws Exception {
        com.velrobex.host.server.MusicRoutes.register(com.velrobex.host.server.VendorServer.start());
    }

    @Test
    public void start() throws Exception {
        Hosts.start();
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.velrobex.watch.ui.LauncherActivity").asSubclass(Activity.class)).setup().get();
        activity = follow(activity);
        ScreenPrinter.print(activity, System.getProperty("shot", "target/start-main.png"));
    }

    /** Lets the screen's timers run and opens the screen it starts, as the system would. */
    public static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }
}
