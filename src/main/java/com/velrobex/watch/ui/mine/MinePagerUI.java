/*
 * Builds the "mine" tab. The toolbar icons and profile list taps are wired to router paths. On
 * lazy init, a silent version check only flags a new version in the profile. Each time the tab
 * becomes visible, the profile data and the unread-notice dot are refreshed. Tapping the item of
 * type 5 runs a visible check instead, which shows loading and then either a toast or a version
 * dialog. Confirming that dialog asks once more, then opens the download URL with an external
 * viewer.
 */
package com.velrobex.watch.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.velrobex.watch.common.basic.HBasicFragment;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.dialog.VersionDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.uptate.APPVersion;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.request.RequestTask;

public class MinePagerUI extends HBasicFragment {
    private ImageView lefIconView, rightIconView;
    private View poiontView;
    private ProfileView profileView;
    private AppUptateManager uptateManager;
    /**
     * Holds the last user-started check, so that a repeated tap cancels the earlier request before
     * a new one is sent.
     */
    private RequestTask requestTask;
    private VersionDialog versionDialog;
    private final int REQ_CODE = 0x71;
    @Override
    protected int setContentView() {
        return R.layout.mine_page_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lefIconView = view.findViewById(R.id.barleft_img);
        rightIconView = view.findViewById(R.id.barright_img);
        poiontView = view.findViewById(R.id.countview);
        profileView = view.findViewById(R.id.profile_uinfo_view);
        // The manager is created here because onLazyInitView and checkVersion both use it.
        uptateManager = new AppUptateManager(getActivity());


        lefIconView.setOnClickListener(v -> showMenus(v));

        rightIconView.setOnClickListener(v -> FRouter.build("/ui/MessageActivity").navigation()
        );

        profileView.setOnItemClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ProfileView.ProfileItem item = (ProfileView.ProfileItem) adapter.getItem(position);
                // Type 5 is the version-check entry. It is handled before the URL test, so it
                // works without a URL.
                if(item.getType() == 5){
                    checkVersion();
                    return;
                }
                // Items without a URL are ignored.
                if(TextUtils.isEmpty(item.getUrl()))return;
                FRouter.build(item.getUrl()).navigation(item.isGreen());
            }
        });
        // The BMI and weight areas both open the same weight screen.
        profileView.setOnBimClickListener(v -> FRouter.build("/health/weightactivity").navigation());
        profileView.setOnWgClickListener(v -> FRouter.build("/health/weightactivity").navigation());

    }

    /**
     * 懒加载
     */
    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The returned task is not stored, so checkVersion cannot cancel it. Only onCheckSuccess
        // is overridden, so this check shows no loading view and no error.
        uptateManager.onCheckVersion(new AppUptateManager.OnCheckVersionListener() {
                    @Override
                    public void onCheckSuccess(APPVersion version, boolean isUptate) {

                        profileView.setNewVersionNotic(isUptate);
                    }
                });
    }

    /**
     * 设置用户是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        /**刷新我的信息数据*/
        profileView.onLazyLoad();
        UserInfo info = NineSDK.login().getUserInfo();
        // The dot shows only when user info exists and its newnotify is 1. Null info, or any other
        // value, hides it.
        poiontView.setVisibility(null == info ? View.GONE :
                (info.getNewnotify() == 1 ? View.VISIBLE : View.GONE));
    }

    /**检查APP版本*/
    private void checkVersion(){
        // Cancels any earlier check that is still running, so two results cannot both open
        // dialogs.
        if(null != requestTask){requestTask.cancel();}
        requestTask = uptateManager.onCheckVersion(new AppUptateManager.OnCheckVersionListener() {
            @Override
            public void onShowLoading() {
                showLoading(getString(com.velrobex.watch.widgets.R.string.up_laoding_text)).setOnBackOutside(true).show();
            }

            @Override
            public void onCheckSuccess(APPVersion version, boolean isUptate) {
               // When there is no newer version, a toast says the current version is the latest
               // and no dialog is shown.
               if(!isUptate){
                   FToast.showFace(getActivity(),getString(com.velrobex.watch.widgets.R.string.about_cur_version));
                   return;
               }
               /*** 判断是否对用户可见*/
              if(!isVisibleToUser()) return;
               // The result arrives asynchronously, so the dialog opens only if the fragment is
               // still visible when the result arrives.
               showVersionDialog(version);
                }

            @Override
            public void onCheckFialed(int errorCode, String msg) {
                // The message comes from the failure's exception message, as passed on by the
                // manager.
                FToast.showSquare(getActivity(),msg);

            }

            @Override
            public void onDismissLoading() {
                dismissLoading();
            }
        });

    }

    private void showVersionDialog(APPVersion version){
        // Closes any dialog from an earlier check, so only one version dialog is open at a time.
        if(null != versionDialog){
            versionDialog.dismiss();
            versionDialog = null;
        }

        versionDialog = new VersionDialog(getActivity());

        // The version text is prefixed with "V"; for example, "1.2.3" is shown as "V1.2.3".
        versionDialog.setVersion("V" + version.getVersion());
        versionDialog.setVsize(version.getFilesize());
        versionDialog.setContentText(version.getDupdatecontent());

        versionDialog.setOnCancelListener((dialog, id) -> dialog.dismiss());
        // Confirming closes the version dialog and opens a second confirmation. Confirming that
        // one sends an ACTION_VIEW intent for the download URL, so the download runs outside the
        // app rather than through AppUptateManager.downLoadAPK.
        versionDialog.setOnCirmfListener((dialog, id) -> {
                dialog.dismiss();
                showMessageDialog(getString(R.string.update_up_title),getString(R.string.update_up_msg))
                .setOnConfirmListener((confirmDialog, which) -> {
                        confirmDialog.dismiss();
                        Intent intent  = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(version.getDownurl()));
                        startActivity(intent);

                }).showBottom();
        });
        versionDialog.showBottom();
    }

    @Override
    protected void gotoScanDevice() {
        FRouter.build("/watch/ScanDeviceActivity").navigation();
    }

}
