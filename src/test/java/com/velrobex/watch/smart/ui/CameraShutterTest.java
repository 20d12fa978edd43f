package com.velrobex.watch.smart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.smart.WatchRig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Camera shutter (route /watch/XCameraActivity): the watch's CAMERA_TAKE state 2 takes a picture
 * into the album, state 3 closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraShutterTest extends WatchRig {

    @Test
    public void watchTakesPictureThenClosesTheScreen() throws Exception {
        LocalLanguage.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        pair();
        ActivityController<XCameraActivity> screen = Robolectric.buildActivity(XCameraActivity.class).setup();
        idle();
        watch.push(1, 35, new byte[]{2});
        await("picture saved", () -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        List<ContentValues> saved = new java.util.ArrayList<>();
        shadowOf(app.getContentResolver()).getInsertStatements().forEach(s -> saved.add(s.getContentValues()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("image/png", saved.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
        watch.push(1, 35, new byte[]{3});
        await("screen closed", () -> screen.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
