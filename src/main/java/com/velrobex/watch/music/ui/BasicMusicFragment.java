/*
 * Base fragment that inflates the layout id returned by setContentView and turns resume and pause
 * into visibility callbacks. onVisibleToUser fires on every resume and pause. onLazyInitView runs
 * once per created view, on the first resume after onCreateView, and receives the fragment
 * arguments; destroying the view arms it again. Subclasses also get permission helpers bound to
 * the host activity and a back-press hook.
 */
package com.velrobex.watch.music.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velrobex.watch.music.permission.OnPermission;
import com.velrobex.watch.music.permission.PermissionsMG;

/**
 * 基础类
 *
 */
abstract public class BasicMusicFragment extends Fragment {
    /**
     * True between onResume and onPause.
     */
    private boolean isVisibleToUser = false;
    /**
     * True from onCreateView until onDestroyView.
     */
    private boolean isCreatView = false;
    /**
     * True until lazy init has run for the current view.
     */
    private boolean isLazyInit = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isCreatView = true;
        return inflater.inflate(setContentView(), container, false);
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    public boolean isLazyInit() {
        return isLazyInit;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // isVisibleToUser was just set, so this reduces to being added with a live view.
        boolean viewVisible = isAdded() && isCreatView && isVisibleToUser;
        onVisibleToUser(viewVisible);
        if (isLazyInit && viewVisible) {
            onLazyInitView(getArguments());
            // Cleared after the call so later resumes of the same view skip lazy init.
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
        // A recreated view runs lazy init again.
        isLazyInit = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * 是否有权限
     */
    protected boolean hasPermission(String... permis) {
        return PermissionsMG.isHasPermission(getActivity(), permis);
    }

    /**
     * 请求权限
     */
    protected void requestPermission(String[] permission, OnPermission onPermission) {
        PermissionsMG.with(getActivity())
                .permission(permission)
                .request(onPermission);
    }

    protected void requestPermission(String permission, OnPermission onPermission) {
        PermissionsMG.with(getActivity())
                .permission(permission)
                .request(onPermission);
    }

    abstract protected int setContentView();

    /**
     * Returning false tells the host that the back press was not handled here.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 用户可见时触发
     */
    protected void onVisibleToUser(boolean visible) {
    }

    /**
     * 懒加载
     */
    protected void onLazyInitView(Bundle bundle) {
    }

}
