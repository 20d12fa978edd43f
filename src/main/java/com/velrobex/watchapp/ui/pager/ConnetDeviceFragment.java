/*
 * Screen shown while connecting to the Bluetooth device passed in the arguments. initView
 * registers bindCallBack and, when a device is present, calls connect with its address. A
 * connection opens HomeActivity, and a failure shows a toast and finishes. The back arrow and the
 * cancel button both go through onBackPressed2, which disconnects all devices and finishes the
 * activity.
 */
package com.velrobex.watchapp.ui.pager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.callback.OnBindWatchCallBack;
import com.android.mt.watch.model.MTDeviceInf;
import com.velrobex.watchapp.ui.HomeActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.core.common.util.ToastUtils;

public class ConnetDeviceFragment extends MTBaseFragment {
    /**
     * Read in onCreate from the "param1" argument as a Parcelable; may be null.
     */
    public BluetoothDevice device;

    @BindView(R2.id.mttoolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.laoding_layout)
    public LinearLayout mLaoding;
    @BindView(R2.id.btn_cancel)
    public Button mBtnCancel;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_conect_device;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setTitleText(R.string.device_title_binding);
        toolbar.setRightVisibility(View.INVISIBLE);
        toolbar.showLeftLayout();
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed2();
            }
        });

        // Registered here and removed in onDestroyView(); the two calls must stay paired.
        MTManager.watch().addOnBindWatchCallBack(bindCallBack);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed2();
            }
        });

        // Both branches show the loading layout; only with a device is a connection started. A
        // false return from connect shows a toast and finishes the activity at once.
        if(device != null) {
            mLaoding.setVisibility(View.VISIBLE);
            boolean ret= MTManager.watch().connect(device.getAddress(),false);
            if(!ret){
                ToastUtils.showToast(getString(R.string.connect_fail_text));
                getActivity().finish();
            }
        }else {
            mLaoding.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed2() {
        //断开或者结束
        MTManager.watch().disconnectAll();
        getActivity().finish();
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle != null) {
            device=bundle.getParcelable("param1");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in initView, so connection events no longer reach this view
        // once it is gone.
        MTManager.watch().removeOnBindWatchCallBack(bindCallBack);
    }

    public OnBindWatchCallBack bindCallBack=new OnBindWatchCallBack(){

        @Override
        public void onConnected(MTDeviceInf deviceInf) {
            // When isAdded() is false the callback returns before starting anything.
            if(!ConnetDeviceFragment.this.isAdded()){
                return;
            }
            Intent homeIntent=new Intent(getActivity(), HomeActivity.class);
            // Brings an existing HomeActivity forward and clears the activities above it, instead
            // of stacking a new copy.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            getActivity().finish();
        }

        @Override
        public void onConnectFail(int code, Throwable throwable) {
            if(!ConnetDeviceFragment.this.isAdded()){
                return;
            }
            ToastUtils.showToast(getString(R.string.connect_fail_text));
            getActivity().finish();
        }

        @Override
        public void onState(boolean connect,BluetoothDevice bluetoothDevice) {

        }
    };
}
