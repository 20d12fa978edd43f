/*
 * Shared fragment base that provides lazy first initialization, visibility notifications,
 * login-broadcast handling, permission requests, and dialog and loading helpers tied to the host
 * activity. Subclasses supply the layout id through setContentView. onCreateView inflates that
 * layout and registers a LoginBroadcast receiver, and onDestroy unregisters it and closes the
 * dialogs and the loading view. onResume and onPause report visibility, and the first resume after
 * a view is created triggers onLazyInitView.
 */
package com.velrobex.watch.common.basic;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrobex.watch.common.permission.OnPermission;
import com.velrobex.watch.common.permission.PermissionsMG;
import com.velrobex.watch.widgets.dialog.LoadingView;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.dialog.PermissionDialog;
import com.bralelio.net.callback.OnLoginCallback;

/**
 * Fragment父类
 *
 */
public abstract class BasicFragment extends Fragment implements OnLoginCallback {

    /**
     * Set by onResume and cleared by onPause.
     */
    private boolean isVisibleToUser = false;
    /**
     * True from onCreateView until onDestroyView.
     */
    private boolean isCreatView = false;
    /**
     * True until onLazyInitView runs for the current view, and reset when that view is destroyed.
     */
    private boolean isLazyInit = true;
    private PermissionDialog permissionDialog;
    private MessageDialog messageDialog;
    private BroadcastReceiver receiver;
    private LoadingView loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreatView = true;
        View view;
        view = inflater.inflate(setContentView(), container, false);
        // Registered against the host activity, once per fragment instance even when the view is
        // recreated. The receiver is kept until onDestroy.
        if (receiver == null) receiver = LoginBroadcast.register(getActivity(), this);
        return view;
    }

    /**
     * Layout resource id that onCreateView inflates without attaching it to the container.
     */
    protected abstract int setContentView();

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLazyInit() {
        return isLazyInit;
    }

    /**
     * Hook called once per created view, on that view's first resume, with the fragment arguments.
     */
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    protected void onVisibleToUser(boolean isVisibleToUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // isVisibleToUser was just set, so b depends only on isAdded and a live view. Example: the
        // first resume after onCreateView gives b true, so both onVisibleToUser(true) and
        // onLazyInitView run. A later resume also gives b true, but isLazyInit is now false, so
        // only onVisibleToUser runs.
        boolean b = isAdded() && isCreatView && isVisibleToUser;
        onVisibleToUser(b);
        if (isLazyInit && b) {
            onLazyInitView(getArguments());
            isLazyInit = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
        onVisibleToUser(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreatView = false;
        // Resetting isLazyInit lets onLazyInitView run again for the next inflated view, for
        // example when the fragment returns from the back stack.
        isLazyInit = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) LoginBroadcast.unregister(getActivity(), receiver);
        dismiss();
        dismissLoading();
    }

    /**
     * 判断是否有权限的申请
     */
    protected boolean hasPermission(String... permissions) {
        return PermissionsMG.isHasPermission(getActivity(), permissions);
    }

    /**
     * 申请权限
     */
    protected void requestPermission(String[] list, OnPermission onPermission) {
        // Unlike BasicActivity, this passes a null onPermission to PermissionsMG unchanged.
        PermissionsMG.with(getActivity()).permission(list)
                .request(onPermission);
    }

    /**
     * 申请权限
     */
    protected void requestPermission(String s, OnPermission onPermission) {
        // Single-permission form, used by HBasicFragment for the camera.
        PermissionsMG.with(getActivity()).permission(s)
                .request(onPermission);
    }

    /**
     * Returns the permission dialog unshown, without the outside-touch and back settings that the
     * activity version applies.
     */
    protected PermissionDialog showPermissionDialog(String title, String msg) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new PermissionDialog(getActivity());
        permissionDialog.setTitleText(title);
        permissionDialog.setMessage(msg);
        return permissionDialog;
    }

    /**
     * Both showMessageDialog variants share messageDialog, so a new dialog closes the previous
     * one.
     */
    protected MessageDialog showMessageDialog(String msg) {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(getActivity());
        messageDialog.setMessage(msg);
        return messageDialog;
    }

    protected MessageDialog showMessageDialog(String title, String msg) {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        messageDialog = new MessageDialog(getActivity());
        messageDialog.setTitleText(title);
        messageDialog.setMessage(msg);
        return messageDialog;
    }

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
     * Replaces any current loading view and returns the new one unshown.
     */
    protected LoadingView showLoading(CharSequence msg) {
        dismissLoading();
        loadingView = new LoadingView(getActivity());
        loadingView.setMessages(msg);
        return loadingView;
    }

    protected void dismissLoading() {
        if (null != loadingView) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    /**
     * 登录回调
     */
    @Override
    public void onLogin(String token) {

    }

    /**
     * 退出登录回调
     */
    @Override
    public void onLogout(boolean isActive) {

    }
}
