package com.velrobex.watch.mine.ui;

import static com.velrobex.watch.mine.ui.AccountTestSupport.await;
import static com.velrobex.watch.mine.ui.AccountTestSupport.logIn;
import static com.velrobex.watch.mine.ui.AccountTestSupport.userRecord;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralelio.net.NineSDK;
import com.velrobex.host.server.VendorServer;
import com.velrobex.watch.common.RouterAppliction;
import com.velrobex.watch.mine.R;
import com.velrobex.watch.widgets.wheel.WheelPicker;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Editing the profile: a new nickname, a picked gender and a picked, cropped and uploaded avatar
 * reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = RouterAppliction.class)
public class EditProfileTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.server();
    }

    @Test
    public void editNicknameAndAvatarReachTheServer() throws Exception {
        String phone = "13900000002";
        logIn(server, phone);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        await(() -> edit.findViewById(R.id.edit_profileview) != null && NineSDK.login().getUserInfo() != null);

        // nickname: row 0 opens the text dialog, confirm sends the whole profile
        androidx.recyclerview.widget.RecyclerView rows = findRecycler(edit.findViewById(R.id.edit_profileview));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.edit_edt)).setText("Runner");
        nameDialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> "Runner".equals(userRecord(server, phone).get("nickname").getAsString()));
        assertEquals(8000, userRecord(server, phone).get("steptarget").getAsInt());

        // avatar: a picked picture is cropped square and uploaded
        File picked = new File(edit.getCacheDir(), "picked.png");
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.head_icon).performClick();
        Dialog take = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView items = findRecycler(take.getWindow().getDecorView());
        items.measure(0, 0);
        items.layout(0, 0, 1080, 600);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri cropped = com.yalantis.ucrop.UCrop.getOutput(shadowOf(crop).getResultIntent());
        byte[] png = java.nio.file.Files.readAllBytes(new File(cropped.getPath()).toPath());
        Bitmap square = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(square.getWidth(), square.getHeight());
        shadowOf(edit).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        await(() -> userRecord(server, phone).has("avatar") && !userRecord(server, phone).get("avatar").isJsonNull()
                && userRecord(server, phone).get("avatar").getAsString().contains("/files/"));
    }

    @Test
    public void genderPickedIsSavedAndShownAgain() throws Exception {
        String phone = "13900000003";
        logIn(server, phone);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        await(() -> NineSDK.login().getUserInfo() != null);
        genderRow(edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelPicker) dialog.findViewById(R.id.wheel_view)).smoothScrollTo(1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> userRecord(server, phone).get("gender").getAsInt() == 1);

        EditUserInfoActivity again = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        await(() -> "Female".equals(((TextView) genderRow(again).findViewById(R.id.pr_item_value)).getText().toString()));
        genderRow(again).performClick();
        WheelPicker wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view);
        assertEquals("Female", wheel.getCurrentItem());
    }

    @Test
    public void profileWithoutBirthdayStillShowsHeight() throws Exception {
        String phone = "13900000007";
        logIn(server, phone);
        userRecord(server, phone).addProperty("birthday", "");
        userRecord(server, phone).addProperty("height", 180);
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        await(() -> row(edit, 4).contains("180"));
    }

    @Test
    public void interruptedPermissionRequestOpensNoPicker() throws Exception {
        logIn(server, "13900000008");
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        edit.findViewById(R.id.head_icon).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.button_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the system ends the request without an answer: empty names and results
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ask, ShadowDialog.getLatestDialog());
    }

    private static String row(Activity edit, int position) {
        androidx.recyclerview.widget.RecyclerView rows = findRecycler(edit.findViewById(R.id.edit_profileview));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pr_item_value)).getText().toString();
    }

    /** The profile's gender row (after the header and the nickname row). */
    private static View genderRow(Activity edit) {
        androidx.recyclerview.widget.RecyclerView rows = findRecycler(edit.findViewById(R.id.edit_profileview));
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(2).itemView;
    }

    private static androidx.recyclerview.widget.RecyclerView findRecycler(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
