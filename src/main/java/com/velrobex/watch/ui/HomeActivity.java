/*
 * Hosts the app's four main pages in a ViewPager2 driven by a bottom tab bar, and also handles app
 * exit and binding a watch from a scanned QR code. A tab tap moves the pager, and a page change
 * moves the tab highlight, so the two stay in step. Two back presses within 800 ms, or a new
 * intent with the exit flag, finish the activity with isExt set, and onDestroy then releases the
 * wear connection and ends the process. A scan result is parsed for its m parameter, which is
 * checked for binding on the server before routing to bonding, a sync dialog or a notice.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hms.ml.scan.HmsScan;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.basic.FragmentAdapter;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.dialog.BackDataDialog;
import com.velrobex.watch.ui.device.WatchPageUI;
import com.velrobex.watch.ui.discover.DiscoverPagerUI;
import com.velrobex.watch.ui.home.HomePagerUI;
import com.velrobex.watch.ui.mine.MinePagerUI;
import com.velrobex.watch.widgets.dialog.MessageDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.toolbar.BottomToolBar;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.bind.IsBind;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path, which LauncherActivity routes to and which both launcher and
 * privacy screens pass as their url extra, so renaming it breaks those navigations.
 */
@Route(path = "/ui/homeactivity")
public class HomeActivity extends BasicActivity {

    ViewPager2 mViewPager;
    BottomToolBar bottomToolBar;
    /**
     * Used both as the launch intent extra and as the saved-state key for the selected tab index.
     */
    private final String CURRENT_TAB = "tab";
    /**
     * Public extra key: an intent delivered to onNewIntent with this set to true finishes the
     * activity and ends the process.
     */
    public final static String EXIST = "exist";
    private FragmentAdapter pagerAdatper;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Set only just before finish() when the app should quit; onDestroy checks it, so an ordinary
     * destroy such as recreation leaves the process running.
     */
    private boolean isExt = false;
    /**
     * Starting tab index, taken from the intent extra and overridden by saved state.
     */
    private int mCurrItem = 0;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime = 0;
    /**
     * Filled in onCreate and used only to place the exit toast 20% of the screen height above the
     * bottom.
     */
    private DisplayMetrics dm = new DisplayMetrics();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Registers a lang header with the current local language on the music manager before the
        // base context is attached.
        MusicManager.music().addHead("lang", LocalLanguage.getLocalLang());
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The metrics must be read here so onKeyDown has a screen height for the toast offset.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.activity_home);
        mViewPager = findViewById(R.id.pagerview);
        bottomToolBar = findViewById(R.id.bottom_bar);
        mCurrItem = getIntent().getIntExtra(CURRENT_TAB, 0);
        // Saved state wins over the intent extra, so a recreated activity returns to the tab the
        // user was on, not the one it was launched with.
        if (savedInstanceState != null) {
            mCurrItem = savedInstanceState.getInt(CURRENT_TAB);
        }

        pagerAdatper = new FragmentAdapter(this);
        // Page order must match the tab order added below: 0 health, 1 watch, 2 discover, 3
        // profile.
        fragments.add(new HomePagerUI());
        fragments.add(new WatchPageUI());
        fragments.add(new DiscoverPagerUI());
        fragments.add(new MinePagerUI());
        bottomToolBar.addItemTabView(R.drawable.ic_health_active, R.drawable.ic_health_normal, getString(R.string.ui_home_menu1));
        bottomToolBar.addItemTabView(R.drawable.ic_watch_active, R.drawable.ic_watch_normal, getString(R.string.ui_home_menu2));
        bottomToolBar.addItemTabView(R.drawable.ic_discover_active, R.drawable.ic_discover_normal, getString(R.string.ui_home_menu3));
        bottomToolBar.addItemTabView(R.drawable.ic_profile_active, R.drawable.ic_profile_normal, getString(R.string.ui_home_menu4));

        pagerAdatper.setFragmentList(fragments);
        // An offscreen limit equal to the page count keeps all four pages alive, so switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdatper);
        // Swiping is off; pages change only through the tab bar or setCurrentItem.
        mViewPager.setUserInputEnabled(false);
        bottomToolBar.setOnTabSelectedListener(new BottomToolBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int viewType) {
                // Positions outside 0..3 are ignored; false jumps without the scroll animation.
                if (position >= 0 && position < fragments.size()) {
                    mViewPager.setCurrentItem(position, false);
                }
            }
        });

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight right when the page is changed in code, not only by a
                // tap.
                bottomToolBar.setSelectItem(position);

            }
        });
        mViewPager.setCurrentItem(mCurrItem, false);
        // Reading the position back from the pager keeps the bar matched to the page actually
        // shown, since ViewPager2 clamps an out-of-range index.
        bottomToolBar.setSelectItem(mViewPager.getCurrentItem());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one.
        setIntent(intent);
        if (intent != null) {
            isExt = intent.getBooleanExtra(EXIST, false);
            boolean blesetting = intent.getBooleanExtra("blesetting", false);
            // A true blesetting extra opens the system Bluetooth settings screen.
            if (blesetting) {
                toBluetoothSetting();
            }
            // isExt was set from the extra just above, so onDestroy will end the process after
            // this finish.
            if (isExt) {
                finish();
            }
        }
    }

    private void toBluetoothSetting() {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page actually shown, which onCreate reads back on recreation.
        outState.putInt(CURRENT_TAB, mViewPager.getCurrentItem());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 10,500
            // is 500 ms later, at most 800, so the app exits; a press at 11,000 instead shows the
            // toast again.
            if (System.currentTimeMillis() - firstTime > 800) {
                FToast.showBottomText(this, getString(R.string.down_out_toast), (int) (dm.heightPixels * 0.2f));
                firstTime = System.currentTimeMillis();
            } else {
                isExt = true;
                finish();
            }
            // The back key is consumed in both cases, so the default back handling, which would
            // finish without isExt, never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an exit request tears down: the wear manager is released first, then the own
        // process is killed.
        if (isExt) {
            WearManager.wz().release();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收二维码扫码返回值
        if (234 == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The scan arrives as an HmsScan parcelable under SCAN_RESULT, and
                    // originalValue is the raw decoded text.
                    HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
                    //官方提供类 解析二维码
                    checkUrl(scan.originalValue);
                }
            }
        }
    }


    protected void checkUrl(String result) {
        Uri url = Uri.parse(result);
        boolean hierarchical = url.isHierarchical();
        String c = hierarchical ? url.getQueryParameter("c") : null;
        String p = hierarchical ? url.getQueryParameter("p") : null;
        String m = hierarchical ? url.getQueryParameter("m") : null;
        onQrcScanResult(result, c, p, m);
    }

    protected void onQrcScanResult(String orgin, String c, String p, String m) {
        // While a connection is in progress no new scan-connect starts; the user only gets a
        // notice to dismiss.
        if (WearManager.wz().isConnecting()) {
            showMessageDialog("", getString(R.string.dev_connect_ing_msg)).setMode(MessageDialog.SINGLE).setConfirmText(getString(com.velrobex.watch.common.R.string.home_know_text)).setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            // An empty or missing m means no device address, so a general QR message is shown
            // instead.
            if (TextUtils.isEmpty(m)) {
                showMessageDialog("", getString(R.string.qrcode_message)).setMode(MessageDialog.SINGLE).setConfirmText(getString(com.velrobex.watch.common.R.string.home_know_text)).setOnConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // The address is normalized by formatUrlMac before it is used to query the server
                // and build the device.
                m = VersionUtil.formatUrlMac(m);
                scanConnect(m);
            }

        }
    }

    private void scanConnect(String mac) {
        // The loading dialog stays up until the server replies; both callbacks dismiss it.
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        // The device carries only its address and is handed to the bond page as the device
        // parcelable.
        WearDevice device = new WearDevice();
        device.setAddress(mac);
        NineSDK.watch().isDeviceBind(mac, new OnRequestCallBack<IsBind>() {
            @Override
            public void onSuccess(IsBind bind) {
                dismissLoading();
                if (bind.isIsbind()) {
                    //是否连接中
                    if (WearManager.wz().isConnected()) {
                        // With a watch already connected, cancel disconnects and goes straight to
                        // bonding, while confirm first runs the data sync dialog.
                        showMessageDialog(getString(com.velrobex.watch.smart.R.string.sw_bind_dev_title), getString(com.velrobex.watch.smart.R.string.sw_bind_dev_msg)).setCancelText(getString(com.velrobex.watch.smart.R.string.sw_bind_dev_cancel)).setConfirmText(getString(com.velrobex.watch.smart.R.string.sw_bind_dev_ok)).setOnCancelListener((dialog, which) -> {
                            dialog.dismiss();
                            WearManager.wz().disconnectAnClose();
                            FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
                        }).setOnConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showSyncDialog(device);
                            }
                        }).show();
                    } else {
                        // With nothing connected there is nothing to sync or close, so bonding
                        // starts at once.
                        FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
                    }
                } else {
                    // The server reports the watch as not bound, so bonding is not offered; the
                    // confirm button opens the helper page instead.
                    showMessageDialog(getString(com.velrobex.watch.smart.R.string.bind_watch_notice), getString(com.velrobex.watch.smart.R.string.bind_watch_mesg)).setIcon(com.velrobex.watch.widgets.R.drawable.ic_red_warn).setCancelText(getString(com.velrobex.watch.smart.R.string.bind_dialog_know)).setConfirmTextColor(Color.parseColor("#0258FF")).setConfirmText(getString(com.velrobex.watch.smart.R.string.bind_unbind_know)).setOnCancelListener((dialog, which) -> {
                        dialog.dismiss();
                    }).setOnConfirmListener((dialog, which) -> {
                        dialog.dismiss();
                        FRouter.build("/watch/NewHelperActivity").navigation(true);
                    }).show();
                }

            }

            @Override
            public void onFailed(int code, Throwable e) {
                dismissLoading();
                // A failed request shows the exception message and leaves the user on this screen.
                FToast.showWrong(HomeActivity.this, e.getMessage());
            }
        });
    }


    /**
     * Sync success disconnects and opens bonding just like the cancel path; failure shows a
     * warning and bonds nothing.
     */
    private void showSyncDialog(WearDevice device) {
        new BackDataDialog(this).setOnSyncDialogCallBack(new BackDataDialog.OnSyncDialogCallBack() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                WearManager.wz().disconnectAnClose();
                FRouter.build("/watch/BondDeviceActivity").withParcelable("device", device).navigation();
            }

            @Override
            public void onFailed(Dialog dialog, int erro, String message) {
                dialog.dismiss();
                FToast.showWarn(HomeActivity.this, getString(com.velrobex.watch.smart.R.string.sync_dialog_fial));
            }
        }).setOnBackOutside(false).show();
    }

}
