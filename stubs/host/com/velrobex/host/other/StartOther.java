package com.velrobex.host.other;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.velrobex.host.ScreenPrinter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
        activity = follow(activity);
        ScreenPrinter.print(activity, System.getProperty("shot", "target/start-other.png"));
    }

    private static void print(Dialog dialog, String what) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        System.out.println(what + texts);
    }

    private static void collect(android.view.View view, StringBuilder texts) {
        if (view instanceof android.widget.TextView) {
            texts.append(" | ").append(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Lets the screen's timers run and opens the screen it starts, as the system would. */
    static Activity follow(Activity activity) throws Exception {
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
