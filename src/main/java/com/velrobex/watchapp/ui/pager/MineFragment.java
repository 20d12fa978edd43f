/*
 * Shows the user's avatar and nickname, two groups of menu items, and either an add-device entry
 * or the connected watch's name and battery. initView registers a bond callback and a device-read
 * callback with MTManager, and both feed updateDeviceInfo and updateBattery, which switch between
 * the two layouts and write the status text. onResume refreshes the profile and connection state
 * and starts device reading, and onPause stops it. Menu, add-device and device-info clicks are
 * handled by helper listeners that are given this fragment.
 */
package com.velrobex.watchapp.ui.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.service.call.OnBondWatchCallBack;
import com.android.mt.watch.service.call.OnReadDeviceCallBack;
import com.velrobex.watchapp.data.user.UserProvider;
import com.velrobex.watchapp.data.user.model.UserInfo;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.view.ViewPager2Fragment;
import com.velrobex.watchapp.ui.widgets.groupitem.MineGroupItem;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.pager.AddDeviceClickListener;
import app.watch.core.ui.pager.DeviceInfoClickListener;
import app.watch.core.ui.pager.GroupItem1ClickListener;
import app.watch.core.ui.pager.GroupItem2ClickListener;
import app.watch.core.ui.weather.WeatherManager;

public class MineFragment extends ViewPager2Fragment {

    public static final int DEFAULT_INDEX = 0;

    public String[] groupTitles1;
    public String[] groupTitles2;
    public int[] groupIcons1;
    public int[] groupIcons2;

    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R.id.head_image)
    public CircleImageView mHeadImg;
    @BindView(R.id.name_tv)
    public MediumBoldTextView mNameTv;
    @BindView(R.id.group1)
    public MineGroupItem mGroupItem1;
    @BindView(R.id.group2)
    public MineGroupItem mGroupItem2;
    @BindView(R.id.add_device_layout)
    public RelativeLayout addDevLayout;
    @BindView(R.id.device_info_layout)
    public FrameLayout devInfoLayout;
    @BindView(R.id.min_device_name)
    public TextView mDeviceNameTv;
    @BindView(R.id.cn_state_cb)
    public TextView mCnStateCb;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View v, Bundle bundle) {
        toolbar.setTitleText(R.string.home_bar_mine);
        // These callbacks are added here and removed in onDestroyView(); keep the two lists matched.
        MTManager.watch().addOnBindWatchCallBack(bondCallback);
        MTManager.watch().addOnReadDeviceCallBack(readDeviceCallback);

        addDevLayout.setOnClickListener(new AddDeviceClickListener(this));
        mGroupItem1.setOnItemClickListener(new GroupItem1ClickListener(this));
        mGroupItem2.setOnItemClickListener(new GroupItem2ClickListener(this));
        devInfoLayout.setOnClickListener(new DeviceInfoClickListener(this));
    }

    @Override
    public void loadData(Bundle bundle) {
        groupTitles1 = getResources().getStringArray(R.array.group_mine1);
        groupTitles2 = getResources().getStringArray(R.array.group_mine2);

        // Each icon array holds three entries matched by position to the titles from group_mine1
        // and group_mine2, so the string arrays must keep the same order.
        groupIcons1 = new int[]{R.mipmap.my_data, R.mipmap.my_target, R.mipmap.my_archives};
        groupIcons2 = new int[]{R.mipmap.my_set_up, R.mipmap.my_about, R.mipmap.my_help};

        mGroupItem1.setItems(groupTitles1, groupIcons1);
        mGroupItem2.setItems(groupTitles2, groupIcons2);
        // Starts in the unconnected state until a callback or onResume reports a watch.
        updateDeviceInfo(null);
    }

    /**
     * On a bond it shows the connected toast only while the device panel is hidden, so a repeated
     * report for a watch already shown stays silent; it then fills the panel and battery and asks
     * WeatherManager to load the weather.
     */
    public OnBondWatchCallBack bondCallback = new OnBondWatchCallBack() {
        @Override
        public void onConnected(MTDeviceInf inf) {

            if (!isAdded()) {
                return;
            }

            if (devInfoLayout.getVisibility() != View.VISIBLE) {
                String msg = getString(R.string.connected_text);
                ToastUtils.showSuccess(msg);
            }
            updateDeviceInfo(inf);
            updateBattery(inf);
            WeatherManager.Holder.INSTANCE.loadWeather(null);
        }

        // No isAdded check is needed here because updateDeviceInfo does its own.
        @Override
        public void onConnectFail(int code, Throwable e) {
            updateDeviceInfo(null);
        }
    };

    /**
     * Device reads change only the battery text, never which layout is visible.
     */
    public OnReadDeviceCallBack readDeviceCallback = new OnReadDeviceCallBack() {
        @Override
        public void onReadDevice(MTDeviceInf inf) {

            if (!isAdded()) {
                return;
            }

            updateBattery(inf);
        }
    };

    /**
     * A null inf means not connected: the name is cleared, the unconnected label is shown and the
     * add-device layout replaces the device panel. With a device, a battery of 80 becomes "80%"
     * inside watch_batty, written after the connected label and a space.
     */
    public final void updateDeviceInfo(MTDeviceInf inf) {
        if (!isAdded()) {
            return;
        }

        if (inf != null) {
            devInfoLayout.setVisibility(View.VISIBLE);
            addDevLayout.setVisibility(View.GONE);
            //显示设备信息
            String unit = "%";
            String name = inf.getName();
            mDeviceNameTv.setText(name);
            String state = String.format(getString(R.string.watch_batty), inf.getBatty() + unit);
            mCnStateCb.setText(getString(R.string.status_connected_lable) + " " + state);
        } else {
            mDeviceNameTv.setText("");
            mCnStateCb.setText(getString(R.string.status_unconnected_lable));

            devInfoLayout.setVisibility(View.GONE);
            addDevLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the same status text as updateDeviceInfo without switching layouts or checking
     * isAdded, so each caller checks isAdded first; a null inf is ignored.
     */
    public final void updateBattery(MTDeviceInf inf) {
        if (inf == null) {
            return;
        }

        String unit = "%";
        String state = String.format(getString(R.string.watch_batty), inf.getBatty() + unit);
        mCnStateCb.setText(getString(R.string.status_connected_lable) + " " + state);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MTManager.watch().removeOnBindWatchCallBack(bondCallback);
        MTManager.watch().removeOnReadDeviceCallBack(readDeviceCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        isViewCreated = false;
        onLazyLoad();

        // This stops the device reading that onResume() starts.
        MTManager.watch().stopAllReadDevice();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The profile is read again on every resume, so the header follows the current user info.
        UserInfo userInfo = UserProvider.getInstance().getUserInfo();
        String imgPath = userInfo.getImgurl();
        String name = userInfo.getNickName();

        if (isAdded()) {
            // An empty avatar path keeps whatever image is already shown; otherwise Glide loads
            // the path, uses the default head icon as placeholder, on error and for a null model,
            // and caches all versions on disk.
            if (!TextUtils.isEmpty(imgPath)) {
                Glide.with(this).load(imgPath).fallback(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).placeholder(R.mipmap.default_head_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(mHeadImg);
            }
            // An empty nickname falls back to the app name.
            if (TextUtils.isEmpty(name)) {
                name = getResources().getString(R.string.app_name);
            }
            mNameTv.setText(name);
        }

        // If connected but getDeviceInf returns null, the views are left as they were; if not
        // connected, or not added, the add-device state is shown.
        if (isAdded() && MTManager.watch().isConnected()) {
            MTDeviceInf inf = MTManager.watch().getDeviceInf();
            if (inf != null) {
                updateDeviceInfo(inf);
                updateBattery(inf);
            }
        } else {
            updateDeviceInfo(null);
        }

        // Device reading starts whether or not a watch is connected.
        MTManager.watch().startReadDevice();
    }

}
