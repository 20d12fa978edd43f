/*
 * Gives fragments dialogs for permissions and for location services, each built with
 * AlertDialogBuilder on the host activity. showPermissionDialog always shows a non-cancelable
 * prompt whose default positive action opens the app settings. checkPermissions only reports the
 * current state and shows a prompt when a permission is missing; it does not request anything.
 * requestPermissions passes the request to PermissionHelper, and checkLocationEnabled prompts the
 * user to open the location settings. Every method uses getActivity(), so the fragment must be
 * attached when it is called.
 */
package com.velrobex.watchapp.ui.pager.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velrobex.watchapp.ui.R;

import com.velrobex.watch.common.permission.PermissionUtil;

import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionHelper;
import app.watch.core.ui.dialog.AlertDialogBuilder;

import java.util.Arrays;

public class BaseFragment extends Fragment {

    /**
     * Permission dialog
     *
     * @param text        提示内容
     * @param posListener 确认按钮监听器 点击为 进入设置页面
     * @param negListener 左侧按钮监听器，点击为隐藏 permission_tips
     */
    public void showPermissionDialog(String text, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener) {
        AlertDialogBuilder.Builder alterBuilder = new AlertDialogBuilder.Builder(getActivity());
        alterBuilder.title = getResources().getString(R.string.permission_title);
        alterBuilder.message = text;
        // Not cancelable, so the user must choose one of the two buttons to close it.
        alterBuilder.cancelable = false;
        alterBuilder.negativeText = getResources().getString(R.string.dialog_text_cancel);
        alterBuilder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the caller's listener runs, so a negListener
                // never has to dismiss it.
                if (negListener == null) {
                    return;
                }
                negListener.onClick(dialog, which);
            }
        };
        alterBuilder.positiveText = getResources().getString(R.string.go_seeting);
        alterBuilder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no posListener the default is to dismiss and open the app settings. A
                // supplied posListener replaces this and must dismiss the dialog itself.
                if (posListener == null) {
                    dialog.dismiss();
                    //open setting
                    PermissionHelper.openSettings(getActivity(), true);
                    return;
                }
                posListener.onClick(dialog, which);
            }
        };
        // The dialog is shown through the builder's dialog field, not through create().
        alterBuilder.dialog.show();
    }

    /**
     * Perform permission checking
     *
     * @param text        提示内容
     * @param posListener 确认按钮监听器 点击为 进入系统权限 授权
     * @param negListener 左侧按钮监听器，点击为隐藏 permission_tips
     * @param perms       permission array
     * @return 是否已获得权限
     */
    public boolean checkPermissions(String text, DialogInterface.OnClickListener posListener, DialogInterface.OnClickListener negListener, String... perms) {
        // Reads the state once. When the permissions are granted no dialog appears and true is
        // returned at once.
        boolean hasPermissions = PermissionHelper.hasPermissions(getActivity(), perms);
        if (!hasPermissions) {
            //弹出交互
            AlertDialogBuilder.Builder alterBuilder = new AlertDialogBuilder.Builder(getActivity());
            alterBuilder.title = getResources().getString(R.string.permission_title);
            alterBuilder.message = text;
            // Unlike showPermissionDialog this prompt can be dismissed, and the caller's listeners
            // are passed on unchanged, so a null listener means that button does nothing extra.
            alterBuilder.cancelable = true;
            alterBuilder.negativeText = getResources().getString(R.string.dialog_text_cancel);
            alterBuilder.negativeListener = negListener;
            alterBuilder.positiveText = getResources().getString(R.string.permission_ok);
            alterBuilder.positiveListener = posListener;
            alterBuilder.dialog.show();
        }
        // Returns the state checked on entry. Any later grant has to come through the caller's
        // listeners or requestPermissions.
        return hasPermissions;
    }

    /**
     * Request permissions
     *
     * @param callback permission result callback
     * @param perms permission array
     */
    public void requestPermissions(PermissionCallback callback, String... perms){
        FragmentActivity activity = getActivity();
        PermissionHelper permissionHelper = new PermissionHelper(activity);
        // needGotoSetting is set before request() so PermissionHelper runs with it enabled for
        // this request.
        permissionHelper.needGotoSetting = true;
        permissionHelper.permissions.addAll(Arrays.asList(perms));
        permissionHelper.request(callback);
    }


    /**
     * 检查定位服务是否开启，未开启则弹出提示框引导用户打开
     */
    public boolean checkLocationEnabled(String msg) {

        // The builder is created on every call, but it is only shown when PermissionUtil.isLocationEnabled(getActivity()) is false.
        AlertDialogBuilder.Builder dialog = new AlertDialogBuilder.Builder(getActivity());

        // Returns false whenever the dialog is shown, so callers stop there and can check again
        // later.
        if (!PermissionUtil.isLocationEnabled(getActivity())) {
            dialog.message = msg;
            dialog.title = getString(R.string.location_title);
            dialog.cancelable = true;
            dialog.negativeText = getString(R.string.dialog_text_cancel);
            dialog.negativeListener = null;
            dialog.positiveText = getString(R.string.location_crmf);
            dialog.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Started from the activity, not the fragment, so the result with request code
                    // 12 arrives in the activity's onActivityResult.
                    getActivity().startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
                }
            };
            dialog.dialog.show();
            return false;
        }
        return true;
    }


}
