/*
 * Shows a finished training image and lets the user close it, save it to the album, or send it
 * through the share SDK's platform methods or the system share sheet. The "img" extra serves both
 * as the Glide load source and as a file path, so saving and system sharing need it to be a local
 * file. Clicks arrive at onClickItemVIew, which branches on the view id. Saving first checks
 * storage or media permissions. Share results come back through one callback that shows toasts on
 * the UI thread.
 */
package com.velrobex.watch.smart.train;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.android.third.R;
import com.android.third.sharesdk.OnShareCallBack;
import com.android.third.sharesdk.ShareSdk;
import com.bumptech.glide.Glide;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionContract;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.widgets.toast.FToast;

import java.io.File;

@Route(path = "/watch/SharepTrainActivity")
public class SharepTrainActivity extends ToolBarActivity {

    private ImageView imageView;

    private String url;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return com.velrobex.watch.smart.R.layout.activity_sharep_train;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerToScreen();
        imageView = findViewById(com.velrobex.watch.smart.R.id.screen_img);

        // Kept in a field because every click branch reuses the same path.
        url = getIntent().getStringExtra("img");
        Glide.with(this).load(url).into(imageView);
    }

    /**
     * Its public signature with a View parameter fits an XML onClick handler; each branch matches
     * one view id.
     */
    public void onClickItemVIew(View view){
        if(view.getId()==com.velrobex.watch.smart.R.id.bord_view){
            finish();
        }else if(view.getId()==com.velrobex.watch.smart.R.id.item1_view){
            // No listener is passed, so nothing resumes after permission is granted; the user has
            // to tap save again.
            boolean permission = checkPermission(null);
            if(!permission){
                return;
            }
            Boolean success = FileSaveUtil.saveImgFileToAlbum(this, url);
            String toast = getString(com.velrobex.watch.smart.R.string.share_savve_success);
            String fail = getString(com.velrobex.watch.smart.R.string.share_savve_fail);
            FToast.showSuccess(this,success?toast:fail);
        }else if(view.getId()==com.velrobex.watch.smart.R.id.item2_view){
            ShareSdk.qqShareImage(url,callBack);
        }else if(view.getId()==com.velrobex.watch.smart.R.id.item3_view){
            ShareSdk.wxShareImage(SystemUtil.getAppName(this),url,callBack);
        }else if(view.getId()==com.velrobex.watch.smart.R.id.item4_view){
            ShareSdk.faceBookShareImage(SystemUtil.getAppName(this),url,callBack);
        }else if(view.getId()==com.velrobex.watch.smart.R.id.item5_view){
            // The authority is the package name plus ".provider" and has to match a FileProvider
            // declared for this app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()+".provider", new File(url));

            ShareSdk.shareSystem(this,SystemUtil.getAppName(this),uri);
        }
    }

    private boolean checkPermission(OnPermission onPermission){
        String[] permissions= PermissionContract.Group.STORAGE_CAMERA;
        // From API 33 the storage group is replaced by camera plus READ_MEDIA_IMAGES, the media
        // permission used for reading images on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[] {
                    "android.permission.CAMERA",
                    "android.permission.READ_MEDIA_IMAGES"
            };
        }
        // Returns true when hasPermission accepts the set. Otherwise it shows an explanation
        // dialog whose confirm button requests the permissions, and it returns false at once
        // without waiting for the answer.
        if(hasPermission(permissions)){
            return true;
        } else{
            // An effectively final copy is needed because the lambda below captures it and
            // permissions may be reassigned above.
            String[] finalPermissions = permissions;
            showPermissionDialog(getString(com.velrobex.watch.smart.R.string.sharep_permission_title),
                    getString(com.velrobex.watch.smart.R.string.share_permission_storage), (dialog, which) -> {
                        dialog.dismiss();
                        requestPermission(finalPermissions,onPermission);
                    });
        }
        return false;
    }

    private final OnShareCallBack callBack = new OnShareCallBack() {
        @Override
        public void onShareSuccess(String state) {
            // Toasts are posted to the UI thread so they show whichever thread the SDK calls back
            // on.
            SharepTrainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The unqualified R here is the sharing library's resource class, so these
                    // texts come from that library, unlike the layout and view ids above.
                    FToast.showSuccess(SharepTrainActivity.this,getString(R.string.share_success_toast));
                }
            });
        }

        @Override
        public void onError(int type, String address, String error) {
            SharepTrainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String platFormUninstall = getString(R.string.share_error_toast);
                    String shareError = getString(R.string.share_fail_toast);
                    // A type of -1 picks the platFormUninstall text; every other type gets the
                    // generic failure text.
                    FToast.showWarn(SharepTrainActivity.this,type==-1?platFormUninstall:shareError);
                }
            });
        }
    };
}
