package com.velrobex.watch.smart.ui.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velrobex.host.Routes;
import com.velrobex.host.server.DialRoutes;
import com.velrobex.host.watch.DialWatchAnswers;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WatchRig;
import com.velrobex.watch.smart.ui.dial.custom.DIAL;
import com.velrobex.watch.smart.ui.dial.custom.view.BorderImageView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.Consumer;

/**
 * A custom face (route /watch/CustomDialActivity, as the mine tab opens it): a picked and
 * cropped picture with the default style is uploaded to the vendor server and its files sent to
 * the paired watch, also after a market dial.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomDialTest extends WatchRig {

    @Before
    public void paired() throws Exception {
        LocalLanguage.init(app);
        Routes.init(app);
        DialWatchAnswers.install(1, 2);
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
        pair();
    }

    @Test
    public void pictureDialIsUploadedAndSentToTheWatch() throws Exception {
        CustomDialActivity editor = applyPictureDial(e -> { });
        JsonObject stored = stored("customDial").get(0).getAsJsonObject();
        assertEquals(1001, stored.get("watchid").getAsInt());
        assertEquals(1001, shadowOf(editor).getResultIntent().getIntExtra("watchid", 0));
        assertNotNull(watch.lastFile());
        assertTrue(watch.lastFileOk());
    }

    @Test
    public void batteryStylePickedInItsDialogIsSentWithTheDial() throws Exception {
        applyPictureDial(editor -> {
            editor.findViewById(R.id.batty_item).performClick();
            Dialog styles = ShadowDialog.getLatestDialog();
            ListView list = styles.findViewById(R.id.listview);
            idle();
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertFalse(styles.isShowing());
        });
        assertEquals(DIAL.BATTY_STYLE.BLACK.getCode(), stored("customDial").get(0).getAsJsonObject().get("eltype").getAsInt());
    }

    /** A second transfer: a market dial first, installed from its details screen ("my faces" opens it so). */
    @Test
    public void pictureDialAfterAMarketDialIsSentAndBothAreOnTheWatch() throws Exception {
        JsonObject dial = DialRoutes.publishDial(server, 5, "Sport", 31, "Ocean", DialMarketTest.bytes(3000, 1), DialMarketTest.bytes(700, 2));
        FRouter.build("/watch/DialDetailsActivity").withString("title", "Ocean").withInt("marketid", dial.get("marketid").getAsInt()).navigation();
        DialDetailsActivity details = DialMarketTest.started(DialDetailsActivity.class);
        Button apply = details.findViewById(R.id.apply_btn);
        await("details loaded", () -> apply.getText().toString().equals(details.getString(R.string.dial_install_free)));
        apply.performClick();
        await("market dial installed", () -> apply.getText().toString().equals(details.getString(R.string.dial_installed_t)));

        applyPictureDial(e -> { });
        assertTrue(watch.lastFileOk());
        assertEquals(List.of(1, 2, 31, 1001), DialWatchAnswers.dials);
    }

    @Test
    public void editorOpenedWithoutADialOpensOnTheDefaultStyle() throws Exception {
        // the route without its "cumodel" extra (the model was read before its null check and threw)
        FRouter.build("/watch/CustomDialActivity").navigation();
        CustomDialActivity editor = DialMarketTest.started(CustomDialActivity.class);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aFacePictureIsDrawnWithinItsRoundedCorners() {
        BorderImageView face = new BorderImageView(app);
        face.setImageDrawable(new ColorDrawable(Color.RED));
        face.setBorderRadius(24);
        face.layout(0, 0, 200, 100);
        Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        face.draw(new Canvas(shot));
        // the corner outside the rounding stays clear (the picture was drawn before the clip)
        assertEquals(0, shot.getPixel(1, 1));
        assertEquals(Color.RED, shot.getPixel(100, 50));
    }

    /** The editor opened by the add button of the faces screen's mine tab, a gallery picture cropped as background, applied. */
    private CustomDialActivity applyPictureDial(Consumer<CustomDialActivity> style) throws Exception {
        FRouter.build("/watch/FaceManageActivity").navigation();
        DialManageActivity faces = DialMarketTest.started(DialManageActivity.class);
        View[] add = new View[1];
        await("add button shown", () -> (add[0] = faces.findViewById(R.id.cus_addview)) != null && add[0].isShown() && add[0].getWidth() > 0);
        ((View) add[0].getParent()).performClick();
        CustomDialActivity editor = DialMarketTest.started(CustomDialActivity.class);

        // the background: a picture from the gallery, cropped
        File picked = new File(editor.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(20, 120, 200));
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.dial_bgview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_view).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(editor).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle();
        style.accept(editor);

        editor.findViewById(R.id.apply_btn).performClick();
        await("installed", () -> editor.isFinishing());
        assertEquals(1179, shadowOf(editor).getResultCode());
        return editor;
    }
}
