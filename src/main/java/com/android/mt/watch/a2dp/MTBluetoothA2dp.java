/*
 * Wraps one Bluetooth profile proxy, headset or A2DP as chosen in init, and connects, disconnects
 * or queries devices through it. init requests the proxy asynchronously; ProfileListener stores it
 * when the service connects, and until then each operation does nothing and hasConnect returns
 * false. connect and disconnect are called by reflection, and any exception inside the try is
 * printed and swallowed, so callers get no result.
 */
package com.android.mt.watch.a2dp;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;

public final class MTBluetoothA2dp {


    // 当前已连接的蓝牙配置文件代理
    private BluetoothProfile profileProxy;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Which proxy to request; disConnect also uses it to pick the profile.
     */
    private int mProfile = BluetoothProfile.HEADSET;
    private boolean enable = false;

    public void init(Context context, int profile) {
        mProfile = profile;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True only means the request was accepted; the proxy arrives later through
        // ProfileListener.
        enable = mBluetoothAdapter.getProfileProxy(context, new ProfileListener(), mProfile);
    }

    public class ProfileListener implements BluetoothProfile.ServiceListener {

        @Override
        public void onServiceDisconnected(int profile) {

        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Both profiles write the same field, so the last proxy delivered wins.
            if (profile == BluetoothProfile.HEADSET) {
                profileProxy = proxy;
            }
            if (profile == BluetoothProfile.A2DP) {
                profileProxy = proxy;
            }
        }
    }

    public void a2dpConnect(BluetoothDevice bluetoothDevice) {
        if (profileProxy != null) {
            // The stored proxy has to be the A2DP one, as requested in init.
            BluetoothA2dp a2dp = (BluetoothA2dp) profileProxy;
            Class<? extends BluetoothA2dp> class1 = a2dp.getClass();
            try {
                // Looked up on the runtime class by name and parameter type; lookup and invocation
                // failures land in the catch.
                Method method = class1.getMethod("connect", BluetoothDevice.class);
                method.invoke(a2dp, bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disA2dppConnect(BluetoothDevice bluetoothDevice) {
        if (profileProxy != null) {
            BluetoothA2dp a2dp = (BluetoothA2dp) profileProxy;
            Class<? extends BluetoothA2dp> class1 = a2dp.getClass();
            try {
                Method method = class1.getMethod("disconnect", BluetoothDevice.class);
                method.invoke(a2dp, bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接手机的HFP配置文件与蓝牙设备
     */
    public void hfpConnect(BluetoothDevice bluetoothDevice) {
        // Does nothing until the headset proxy has been delivered.
        if (profileProxy != null) {
            BluetoothHeadset headset = (BluetoothHeadset) profileProxy;
            // 获取BluetoothHeadset类的Class类型变量
            Class<? extends BluetoothHeadset> class1 = headset.getClass();
            try {
                // 反射获取参数类型为BluetoothDevice.class的connect方法
                Method method = class1.getMethod("connect", new Class[]{BluetoothDevice.class});
                // 动态调用对象headset的method方法，其参数为数组new Object[]{bluetoothDevice}
                method.invoke(headset, new Object[]{bluetoothDevice});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disConnect(BluetoothDevice bluetoothDevice) {
        // Dispatches on the profile given to init; any other profile value does nothing.
        if (mProfile == BluetoothProfile.A2DP) {
            disA2dppConnect(bluetoothDevice);
        }
        if (mProfile == BluetoothProfile.HEADSET) {
            disHfppConnect(bluetoothDevice);
        }
    }

    public void disHfppConnect(BluetoothDevice bluetoothDevice) {
        if (profileProxy != null) {
            BluetoothHeadset headset = (BluetoothHeadset) profileProxy;
            // 获取BluetoothHeadset类的Class类型变量
            Class<? extends BluetoothHeadset> class1 = headset.getClass();
            try {
                // 反射获取参数类型为BluetoothDevice.class的disconnect方法
                Method method = class1.getMethod("disconnect", new Class[]{BluetoothDevice.class});
                // 动态调用对象headset的method方法，其参数为数组new Object[]{bluetoothDevice}
                method.invoke(headset, new Object[]{bluetoothDevice});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否已连接
     */
    public boolean hasConnect(BluetoothDevice bluetoothDevice) {
        if (profileProxy != null) {
            // Any state other than connected, including connecting, counts as not connected.
            int state = profileProxy.getConnectionState(bluetoothDevice);
            return (BluetoothProfile.STATE_CONNECTED == state);
        }
        return false;
    }

    public boolean isEnable() {
        // Reflects whether the proxy request was accepted, not any device connection.
        return enable;
    }
}
