package app.watch.common.ui.listener;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.UserFragment;

import java.util.Arrays;

import lib.watch.core.system.permission.PermissionGroup;

/**
 * The profile's head image: with camera and storage permission, takes a photo (request 2019) or picks one from the gallery (request 2018); the result is cropped.
 */
public class HeadIconClickListener implements View.OnClickListener {

    public final UserFragment fragment;

    public HeadIconClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String camera = fragment.getString(R.string.camera_permisson);
        String store = fragment.getString(R.string.store_permisson);
        String hint = String.format(fragment.getString(R.string.permission_req_setting), camera + "、" + store, camera + "、" + store);
        if (!fragment.checkPermissions(hint, fragment.permissionDialogListener, null, PermissionGroup.CAMERA_STORAGE)) {
            return;
        }
        String[] options = fragment.getResources().getStringArray(R.array.head_image_options);
        fragment.optionDialog.show(null, Arrays.asList(options), (dialog, which) -> {
            if (which == 0) {
                fragment.cameraImageUri = fragment.getContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.cameraImageUri);
                fragment.startActivityForResult(intent, 2019);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fragment.startActivityForResult(intent, 2018);
            }
        });
    }
}
