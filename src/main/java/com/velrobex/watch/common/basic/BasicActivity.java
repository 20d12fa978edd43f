/*
 * Shared activity base that adds language setup, login-state handling, permission requests, and
 * dialog and loading helpers that each keep one instance. Attaching sets the request language
 * header and builds a localized context wrapped by ViewPump. onCreate initializes the status bar
 * and registers a LoginBroadcast receiver with this activity as the callback. onDestroy
 * unregisters that receiver and closes any dialog and the loading view. Each dialog helper first
 * dismisses the previous dialog of its kind, and the helpers that return a dialog leave it to the
 * caller to show it.
 */
package com.velrobex.watch.common.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionsMG;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.widgets.dialog.LoadingView;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.dialog.PermissionDialog;
import com.bralelio.net.NineSDK;
import com.bralelio.net.callback.OnLoginCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

/**
 * 所有Activity父类
 */
public abstract class BasicActivity extends BaseActivity implements OnLoginCallback {

    private PermissionDialog permissionDialog;
    private MessageDialog messageDialog;
    private BroadcastReceiver receiver;
    private LoadingView loadingView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The header is set on every attach, before the context is wrapped, so requests sent
        // afterwards carry the language current when this activity was created.
        NineSDK.api().addHeader("lang", LocalLanguage.getLocalLang());
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocalLanguage.getAttachBaseContext(newBase)));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar().init();
        // The null check keeps one receiver per instance, and onDestroy unregisters that same
        // reference.
        if (receiver == null) receiver = LoginBroadcast.register(this, this);
    }

    /**
     * 判断是否有权限的申请
     */
    protected boolean hasPermission(String... permissions) {
        return PermissionsMG.isHasPermission(this, permissions);
    }

    /**
     * 申请权限
     */
    protected void requestPermission(String[] list, OnPermission onPermission) {
        OnPermission permission;
        // A null callback is replaced with a no-op one, so PermissionsMG always receives a
        // listener.
        if (onPermission == null) {
            permission = new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {

                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {

                }
            };
        } else {
            permission = onPermission;
        }
        PermissionsMG.with(this).permission(list).request(permission);
    }

    /**
     * 将结果分发给子Fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the fragments held by this activity's support fragment manager, such
        // as the QR scan result that HBasicFragment requests through its host activity. Nested
        // child fragments are not reached here, and null entries are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver, dialogs and loading view are released before super.onDestroy, so nothing
        // stays attached to the finished activity.
        LoginBroadcast.unregister(this, receiver);
        dismiss();
        dismissLoading();
        super.onDestroy();
    }

    /**
     * 在其他界面登录回调
     */
    @Override
    public void onLogin(String token) {

    }

    /**
     * 在其他界面退出登录回调
     */
    @Override
    public void onLogout(boolean isActive) {
        // A logout with isActive false opens the "/login/tokendialog" route unless NineSDK already
        // reports isToLogin. This includes a broadcast sent with no isActive extra. When isActive
        // is true, nothing happens here.
        if (!isActive && !NineSDK.api().isToLogin()) {
            FRouter.build("/login/tokendialog").navigation(true);
        }
    }

    /**
     * Shows a bottom permission dialog at once. Touching outside or pressing back can close it,
     * and l handles the confirm button.
     */
    protected void showPermissionDialog(String title, String msg, DialogInterface.OnClickListener l) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new PermissionDialog(this);
        permissionDialog.setTitleText(title);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setOnBackOutside(true);
        permissionDialog.setMessage(msg);
        permissionDialog.setOnConfirmListener(l);
        permissionDialog.showBottom();
    }

    /**
     * Builds the same dialog with no confirm listener and does not show it. The caller sets the
     * listener and calls showBottom, as HBasicFragment does.
     */
    protected PermissionDialog showPermissionDialog(String title, String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new PermissionDialog(this);
        permissionDialog.setTitleText(title);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setOnBackOutside(true);
        permissionDialog.setMessage(msg);
        return permissionDialog;
    }

    /**
     * The two showMessageDialog variants and showSingleDialog share messageDialog, so opening any
     * of them closes the previous one.
     */
    protected void showMessageDialog(String title, String msg, DialogInterface.OnClickListener l) {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(this);
        messageDialog.setTitleText(title);
        messageDialog.setMessage(msg);
        messageDialog.setOnConfirmListener(l);
        messageDialog.show();
    }

    /**
     * Returns the dialog unshown, so the caller can add listeners before showing it.
     */
    protected MessageDialog showMessageDialog(String title, CharSequence msg) {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(this);
        messageDialog.setTitleText(title);
        messageDialog.setMessage(msg);
        return messageDialog;
    }

    protected void showSingleDialog(String title, String msg, String confirm, DialogInterface.OnClickListener l) {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(this);
        // Single-button mode with custom confirm text, shown immediately.
        messageDialog.setMode(MessageDialog.SINGLE);
        messageDialog.setTitleText(title);
        messageDialog.setMessage(msg);
        messageDialog.setConfirmText(confirm);
        messageDialog.setOnConfirmListener(l);
        messageDialog.show();
    }

    /**
     * Closes both tracked dialogs and clears their fields. The loading view is handled separately
     * by dismissLoading.
     */
    protected void dismiss() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * Replaces any current loading view and returns the new one with msg set but not shown. The
     * caller shows it.
     */
    protected LoadingView showLoading(CharSequence msg) {
        dismissLoading();
        loadingView = new LoadingView(this);
        loadingView.setMessages(msg);
        return loadingView;
    }

    protected boolean isShowLoading() {
        // False when no loading view exists, or when one was created but never shown.
        return null != loadingView && loadingView.isShowing();
    }

    protected void dismissLoading() {
        if (null != loadingView) {
            loadingView.dismiss();
            loadingView = null;
        }
    }
}
