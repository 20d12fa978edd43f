/*
 * Scans for Bluetooth LE watches, lists each named device once, and asks for confirmation before
 * connecting to a tapped device. onRefresh runs on each resume, on a pull-to-refresh, after
 * permission is granted and when Bluetooth turns on. It checks location permission, location
 * service and Bluetooth in that order and starts a scan only when all three pass. Scan callbacks
 * from MTManager fill mDevices, which is also the adapter's list. The scan and Bluetooth-state
 * listeners are registered in initView and removed in onDestroy. The bottom button returns to
 * HomeActivity.
 */
package com.velrobex.watchapp.ui.pager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.ble.callback.OnBluetoothChangeListener;
import com.android.mt.watch.ble.callback.OnScanListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.HomeActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.WebActivity;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import com.velrobex.watch.common.permission.PermissionUtil;

import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import app.core.common.ui.adapter.DeviceListAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.core.common.ui.listener.DeviceConnectListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends MTBaseFragment implements
        OnScanListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnBluetoothChangeListener {

    public static final int REQUEST_CODE = 0;

    @BindView(R2.id.mttoolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.unbind_btn)
    public Button mUnBind;

    @BindView(R2.id.device_list)
    public RecyclerView mRecyclerView;

    @BindView(R2.id.scan_swiplayout)
    public SwipeRefreshLayout mRefreshLayout;


    /**
     * List shared by the scan callbacks and the adapter. It is cleared before each scan, when
     * Bluetooth turns off and in onDestroy, and it holds each device at most once.
     */
    public List<BluetoothDevice> mDevices = new ArrayList<>();

    public DeviceListAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_device_list;
    }

    /**
     * One builder is created in initView and reused for every tap; each tap overwrites its
     * message, buttons and listeners before showing a dialog.
     */
    public AlertDialogBuilder.Builder mDialogBuilder;
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.device_title_list);
        toolbar.setRightText(R.string.device_title_help);
        toolbar.showLeftLayout();
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        toolbar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web", 1);
                startActivity(intent);
            }
        });



        // This fragment receives scan results and Bluetooth state changes; onDestroy undoes both
        // registrations.
        MTManager.watch().setOnScanListener(this);
        MTManager.watch().addOnChangeListener(this);
        mDialogBuilder = new AlertDialogBuilder.Builder(getContext());


        // top sets the divider line margins and the vertical padding, and left sets the horizontal
        // padding.
        int top =  (int)getResources().getDimension(R.dimen.dp12);
        int left =  (int)getResources().getDimension(R.dimen.dp14);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mRefreshLayout.setOnRefreshListener(this);

        Context mContext = getContext();

        DividerItemDecoration decoration = new DividerItemDecoration(mContext);
        decoration.drawLineVisible = true;
        decoration.backgroundRes = R.color.white;
        decoration.lineSize = (int)getResources().getDimension(R.dimen.dp1);
        decoration.lineLeftMargin = top;
        decoration.lineRightMargin = top;
        decoration.paddingLeft = left;
        decoration.paddingRight = left;
        decoration.paddingTop = top;
        decoration.paddingBottom = top;
        decoration.lineColorRes = R.color.mine_item_line_color;
        mRecyclerView.addItemDecoration(decoration);


        mAdapter = new DeviceListAdapter(R.layout.device_item_layout);
        // The footer is inflated with no parent, so its layout parameters come from the
        // RecyclerView once the adapter adds it.
        View footView =  LayoutInflater.from(getContext()).inflate(R.layout.device_item_foot_layout,null);
        mAdapter.addFooterView(footView);
        // The adapter is given mDevices itself, so later setList calls with the same list refresh
        // the rows from it.
        mAdapter.setList(mDevices);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Footer rows do not go through this listener, so every item here is a scanned
                // BluetoothDevice.
                final BluetoothDevice device = ((BluetoothDevice)baseQuickAdapter.getItem(i));

                AlertDialogBuilder.Builder builder = mDialogBuilder;
                builder.message = String.format(getString(R.string.connect_msg),device.getName());

                builder.cancelable = true;
                builder.canceledOnTouchOutside = true;

                builder.negativeText = getString( R.string.dialog_text_cancel);
                builder.negativeListener = null;


                String connectTextMsg =  getString( R.string.connect_btn_text);

                // The connection itself is handled by DeviceConnectListener, which receives this
                // fragment and the chosen device; it runs only when the positive button is
                // pressed.
                DeviceConnectListener connectListener = new DeviceConnectListener(DeviceListFragment.this,device);

                builder.positiveText=connectTextMsg;
                builder.positiveListener=connectListener;

                builder.create(true).showDialog();
            }
        });
        mUnBind.setOnClickListener(mHomeClickListener);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and closes the activities above
     * it, and this activity is then finished.
     */
    public View.OnClickListener mHomeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    };




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 with location now enabled restarts the scan; the isAdded check
        // skips results that arrive after the fragment has left its activity.
        if (isAdded()) {
            if (requestCode == 12 && PermissionUtil.isLocationEnabled(getContext())) {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan is stopped before the listeners are removed and the list is cleared.
        MTManager.watch().stopBleDevice();
        MTManager.watch().removeOnChangeListener(this);
        MTManager.watch().setOnScanListener(null);
        mDevices.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the screen returns to the foreground, a new check-and-scan pass runs.
        onRefresh();
    }

    /**
     * Runs from the location-permission explanation dialog: it closes the dialog and requests the
     * LOCATION group.
     */
    public DialogInterface.OnClickListener mPermissionDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            requestPermissions(new PermissionCallback() {
                @Override
                public void onDenied(List<String> deniedPermissions, boolean never) {
                    // A denial that can still be asked again does nothing; only a permanent denial
                    // shows the dialog pointing to settings.
                    if (never) {
                        String permissionName = getString(R.string.location_permisson);
                        String toast = getString(R.string.permission_req_setting);
                        showPermissionDialog(String.format(toast, permissionName, permissionName), null, null);
                    }
                }

                @Override
                public void onGranted(List<String> grantedPermissions, boolean all) {
                    // A partial grant gets the same settings dialog, and only a full grant starts
                    // a scan.
                    if (!all) {
                        String permissionName = getString(R.string.location_permisson);
                        String toast = getString(R.string.permission_req_setting);
                        showPermissionDialog(String.format(toast, permissionName, permissionName), null, null);
                    } else {
                        onRefresh();
                    }
                }
            }, PermissionGroup.LOCATION);
        }
    };

    @Override
    public void onRefresh() {
        // No location permission, request it; Otherwise, location service not enblad, hint it.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Each failed check stops the spinner and returns without scanning, so the user
                // never sees a spinner with no scan behind it.
                if (!checkPermissions(getString(R.string.location_device_pers), mPermissionDialogListener, null)) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }

                if (!checkLocationEnabled(getString(R.string.location_device_msg))) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }

                // Turning Bluetooth on does not start a scan here; the scan restarts from
                // onStateChange when the adapter reports STATE_ON.
                if (!MTManager.watch().isEnabledBluetooth()) {
                    MTManager.watch().enableBluetooth();
                    mRefreshLayout.setRefreshing(false);
                    return;
                }


                // The Runnable is posted, so the fragment may have been detached before it runs.
                if (!isAdded()) {
                    return;
                }

                /**
                 * 一切正常，开始扫描设备
                 */
                mDevices.clear();
                mAdapter.setList(mDevices);

                // The spinner is already on when the pull gesture or another caller started it, so
                // it is set only if it is off.
                if (!mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(true);
                }
                MTManager.watch().scanBleDevice();

            }
        });
    }





    @Override
    public void onScanFail(Throwable throwable) {
        if (!isAdded()) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScanSuccess(final BluetoothDevice device, final int rssi, byte[] scanRecord) {


        if (!isAdded()) {
            return;
        }


        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);

                if (!mDevices.contains(device) && device.getName() != null) {
                    mDevices.add(device);
                    mAdapter.setList(mDevices);
                }
            }
        });

    }

    @Override
    public void onScanStop() {
        if (!isAdded()) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onStateChange(int state) {

        if (!isAdded()) {
            return;
        }

        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    if (state == BluetoothAdapter.STATE_ON) {
                        mRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }

                    if (state == BluetoothAdapter.STATE_OFF) {
                        mDevices.clear();
                        mAdapter.setList(mDevices);
                    }
                }
            }
        }, 500);
    }

}
