/*
 * Base activity for the music screens. It makes the status bar transparent with dark icons and
 * hides the soft keyboard when a touch lands outside the focused text field. It also passes
 * permission checks and requests on to the shared PermissionsMG helper. It tracks at most one
 * permission dialog and one loading view, dismissing the old one before making a new one, and
 * closes both in onDestroy so neither outlives the activity.
 */
package com.velrobex.watch.music.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.dialog.MusicLoadingView;
import com.velrobex.watch.music.dialog.PermissionDialog;
import com.velrobex.watch.music.permission.OnPermission;
import com.velrobex.watch.music.permission.PermissionsMG;

/**
 * 公共类
 *
 */
abstract public class BasicMusicActivity extends AppCompatActivity {
    /**
     * Permission prompt now shown, or null; replaced by each showPermissionDialog call.
     */
    private PermissionDialog permissionDialog;
    /**
     * Loading view from the last showLoading call; cleared by dismissLoading.
     */
    private MusicLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A status bar alpha of 0 makes the bar fully transparent, and the dark font keeps its
        // icons readable over light content.
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .statusBarAlpha(0f)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.music_white)
                .init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked, so moves and lifts never re-run the hit
        // test.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                // v is non-null here, because isHideInput returns false for a null view.
                HideSoftInput(v.getWindowToken());
                //点空白处时候清除输入框焦点
                v.clearFocus();
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds; for null or
     * any other view it returns false and the keyboard stays. Example: a field at window location
     * (10, 100) sized 200x50 covers x 10..210 and y 100..150, so a touch at (50, 300) is outside
     * and the result is true. The bounds are strict, so a touch exactly on an edge counts as
     * outside.
     */
    protected boolean isHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //判断我们手指点击的区域是否落在EditText上面，如果不是则返回true，否则返回false
            boolean isInEt = (event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom);
            return !isInEt;
        }
        return false;
    }


    /**
     * A null token means the view has no window, so there is nothing to hide the keyboard from.
     */
    private void HideSoftInput(IBinder binder) {
        if (binder != null) {
            //隐藏输入框
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * 是否有权限
     */
    protected boolean hasPermission(String... permis) {
        return PermissionsMG.isHasPermission(this, permis);
    }

    /**
     * 请求权限
     */
    protected void requestPermission(String[] permission, OnPermission onPermission) {
        PermissionsMG.with(this)
                .permission(permission)
                .request(onPermission);
    }

    /**
     * 显示权限确认
     *
     * @param title        权限标题
     * @param msg          介绍
     * @param listener_sure 点击确认事件
     */
    protected void showPermissionDialog(String title, String msg, DialogInterface.OnClickListener listener_sure) {
        // An earlier dialog is dismissed first so two prompts never stack.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        permissionDialog = new PermissionDialog(this);
        permissionDialog.setTitleText(title);
        permissionDialog.setCanceledOnTouchOutside(true);
        permissionDialog.setOnBackOutside(true);
        permissionDialog.setMessage(msg);
        permissionDialog.setOnConfirmListener(listener_sure);
        permissionDialog.showBottom();
    }

    /**
     * 显示加载框
     */
    protected MusicLoadingView showLoading(CharSequence msg) {
        // Any previous loading view is closed so only one is tracked. The new view is returned
        // without being shown, so callers must call show() on it.
        dismissLoading();
        loadingView = new MusicLoadingView(this);
        loadingView.setMessages(msg);
        return loadingView;
    }

    protected void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed when the activity is destroyed so neither stays attached to its
        // window.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        dismissLoading();
    }

}
