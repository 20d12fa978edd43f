/*
 * Base for the app's activities: it wraps the context for Calligraphy fonts and styles the status
 * bar through ImmersionBar. It then inflates the layout from getLayoutId, binds views with
 * ButterKnife and calls initViews, in that order, so subclasses can use bound fields inside
 * initViews. It also offers two permission dialogs built on MessageDialog.
 */
package com.velrobex.watchapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import lib.watch.core.system.permission.PermissionHelper;
import app.watch.core.ui.dialog.MessageDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class MTBaseActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the context here lets the default Calligraphy font set up by the application
        // apply to views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarAlpha(0f);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.statusBarColor(R.color.main_color);
        immersionBar.init();
        // The content view must exist before ButterKnife.bind, which looks up the annotated views
        // in it, and binding must come before initViews.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Shows a dialog that cannot be cancelled, for after a permission was refused. With a null
     * listener, Cancel just dismisses and the settings button dismisses and calls
     * PermissionHelper.openAppSettings; otherwise the given listener receives the click instead.
     */
    public void showPermissionDeniedDialog(String content, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener settingListener) {
        MessageDialog.Builder dialog = new MessageDialog.Builder(this);
        dialog.title = getResources().getString(R.string.permission_title);
        dialog.message = content;
        dialog.cancelable = false;
        dialog.negativeText = getResources().getString(R.string.dialog_text_cancel);
        dialog.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                DialogInterface.OnClickListener listener = cancelListener;
                if (listener == null) {
                    di.dismiss();
                } else {
                    listener.onClick(di, i);
                }
            }
        };
        dialog.positiveText = getResources().getString(R.string.go_seeting);
        dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                DialogInterface.OnClickListener listener = settingListener;
                if (listener == null) {
                    di.dismiss();
                    PermissionHelper.openAppSettings(MTBaseActivity.this, true);
                } else {
                    listener.onClick(di, i);
                }
            }
        };
        dialog.messageDialog.show();
    }

    /**
     * Returns true at once when PermissionHelper reports the permissions held. Otherwise it shows
     * a cancelable explanation dialog whose buttons call the given listeners and returns false, so
     * callers continue from a listener rather than from the return value.
     */
    public boolean checkPermissions(String content, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canListener, String... permissions) {
        boolean granted = PermissionHelper.hasPermissions(this, permissions);
        if (!granted) {
            MessageDialog.Builder dialog = new MessageDialog.Builder(this);
            dialog.title = getResources().getString(R.string.permission_title);
            dialog.message = content;
            dialog.cancelable = true;
            dialog.negativeText = getResources().getString(R.string.dialog_text_cancel);
            dialog.negativeListener = canListener;
            dialog.positiveText = getResources().getString(R.string.permission_ok);
            dialog.positiveListener = okListener;
            dialog.messageDialog.show();
        }
        return granted;
    }
}
