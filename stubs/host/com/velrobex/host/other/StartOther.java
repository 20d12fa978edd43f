package com.velrobex.host.other;

import android.app.Activity;

import com.velrobex.host.Hosts;
import com.velrobex.host.ScreenPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the other version under Robolectric: robolectric.properties of this package
 * makes MTApplication the application; then SplashActivity. Run by README's second start
 * command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartOther {

    @Test
    public void start() throws Exception {
        Hosts.start();
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.velrobex.watchapp.ui.SplashActivity").asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        ScreenPrinter.print(activity, System.getProperty("shot", "target/start-other.png"));
    }
}
