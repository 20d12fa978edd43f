package com.velrobex.host.other;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.velrobex.host.ScreenPrinter;
import com.velrobex.host.StartMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the other version under Robolectric: robolectric.properties of this package
 * makes MTApplication the application; the host hands over its services and stand-ins
 * (OtherServices), then SplashActivity starts. At first start it asks for the privacy agreement
 * (printed); the start agrees, as the user would, and follows the screens it opens. Run by
 * README's second start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartOther {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OtherServices.start(app);
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.velrobex.watchapp.ui.SplashActivity").asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            print(privacy, "PRIVACY DIALOG");
            int agree = app.getResources().getIdentifier("privacy_confirm", "id", app.getPackageName());
            privacy.findViewById(agree).performClick();
        }
        activity = StartMain.follow(activity);
        ScreenPrinter.print(activity, System.getProperty("shot", "target/start-other.png"));
    }

    private static void print(Dialog dialog, String what) {
        StringBuilder texts = new StringBuilder();
        ScreenPrinter.collect(dialog.getWindow().getDecorView(), texts);
        System.out.println(what + texts);
    }
}
