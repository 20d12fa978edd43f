/*
 * Wraps Android Bluetooth adapter calls: pairing lookups, turning the radio on or off,
 * discoverability, and battery and unbond calls made through reflection. Static methods use the
 * default adapter. Most adapter-dependent instance methods use the adapter taken from
 * BluetoothManager in the constructor, which stays null when that service is missing. Reflection
 * failures are caught and printed, so the caller sees an unchanged state or a default return value
 * instead of an error.
 */
package com.android.mt.watch.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MTBluetoothApi {

    private static final String TAG = "BleHelper: ";
    private BluetoothManager mBluetoothManager = null;
    private BluetoothAdapter mBlueAdater = null;

    /**
     * If the system returns no BluetoothManager, mBlueAdater stays null; enable, disable,
     * isEnabled and openSysBle check for this and then do nothing or return false.
     */
    public MTBluetoothApi(Context context) {
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            return;
        }
        mBlueAdater = mBluetoothManager.getAdapter();

    }

    /**
     * 关闭可被侦测
     */
    public static void closeDiscoverableTimeout() {
        // The hidden adapter methods are looked up by name at runtime; if either is missing or its
        // call fails, the exception is printed and discoverability is left as it was.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);
            setDiscoverableTimeout.invoke(adapter, 1);
            // SCAN_MODE_CONNECTABLE keeps the adapter connectable but no longer discoverable.
            setScanMode.invoke(adapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得一个已经bond 的设备（按地址或名称匹配），类型为 2（仅 LE）的设备不获取
     */
    public static BluetoothDevice getBondedDevice(String hasBondThemet) {
        // Returns the first bonded device, in the set's iteration order, whose address or non-null
        // name equals the argument. A match that reports DEVICE_TYPE_LE is skipped and the search
        // continues, so a later classic or dual-mode match can still be returned. Null means no
        // match.
        List<BluetoothDevice> list = getBondedDevices();
        for (BluetoothDevice device : list) {
            String mAdress = device.getAddress();
            String mName = device.getName();
            int dev_type = device.getType();
            if (mAdress.equals(hasBondThemet) || (mName != null && mName.equals(hasBondThemet))) {
                if (dev_type != BluetoothDevice.DEVICE_TYPE_LE) {
                    return device;
                }
            }
        }

        return null;
    }

    /**
     * get bonded devices
     */
    public static List<BluetoothDevice> getBondedDevices() {
        // Copies the bonded set into a new list that callers can index.
        BluetoothAdapter blueadpater = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = blueadpater.getBondedDevices();
        return new ArrayList<>(pairedDevices);
    }

    /**
     * 判断该设备是否已绑定
     *
     * @param address mac 地址
     */
    public static boolean isBluetoothBond(String address) {
        // A null address gives false before the adapter is queried; otherwise addresses are
        // compared exactly with String.equals, stopping at the first hit.
        if (address == null) {
            return false;
        }
        BluetoothAdapter blueadpater = BluetoothAdapter.getDefaultAdapter();
        boolean hasbonded = false;
        Set<BluetoothDevice> pairedDevices = blueadpater.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device == null)
                continue;
            String paireaddress = device.getAddress();
            if (paireaddress.equals(address)) {
                hasbonded = true;
                break;
            }
        }

        return hasbonded;
    }

    public void disable() {
        if (mBlueAdater != null) {
            mBlueAdater.disable();
        }
    }

    public void enable() {
        if (mBlueAdater != null) {
            mBlueAdater.enable();
        }
    }

    /**
     * Calls getBatteryLevel by reflection; a null device, a missing method or a failed call all
     * return 0.
     */
    public int getDeviceBatteryLevel(BluetoothDevice device) {
        int level = 0;
        if (device == null)
            return 0;
        try {
            Method method = null;
            method = device.getClass().getMethod("getBatteryLevel");
            method.setAccessible(true);
            level = (int) method.invoke(device);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * Uses the constructor's adapter, so it needs that adapter to be non-null.
     */
    public BluetoothDevice getRemoteDevice(String macAddress) {
        return mBlueAdater.getRemoteDevice(macAddress);
    }

    public boolean hasBleBluetooth(Context context) {
        if (context == null)
            return false;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return true;
        }
        return false;
    }

    /**
     * 判断该设备是否已绑定
     *
     * @param address mac 地址
     */
    public boolean isBluetoothBonded(String address) {
        // Same check as isBluetoothBond; this instance method also reads the default adapter, not
        // mBlueAdater.
        if (address == null)
            return false;
        BluetoothAdapter blueadpater = BluetoothAdapter.getDefaultAdapter();
        boolean hasbonded = false;
        Set<BluetoothDevice> pairedDevices = blueadpater.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device == null)
                continue;
            if (device.getAddress().equals(address)) {
                hasbonded = true;
                break;
            }
        }

        return hasbonded;
    }

    public boolean isEnabled() {
        if (mBlueAdater != null) {
            return mBlueAdater.isEnabled();
        }
        return false;
    }

    /**
     * 开启系统蓝牙
     */
    public void openSysBle(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        if (mBlueAdater == null)
            return;
        // The system shows its enable prompt, and the user's answer reaches the activity's
        // onActivityResult with requestCode.
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableIntent, requestCode);
    }


    /**
     * 允许手机被侦测
     */
    public void setDiscoverableTimeout() {
        try {
            // Same reflective pair as closeDiscoverableTimeout, applied to mBlueAdater with 0 and
            // SCAN_MODE_CONNECTABLE_DISCOVERABLE; failures are printed and logged.
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);
            setDiscoverableTimeout.invoke(mBlueAdater, 0);
            setScanMode.invoke(mBlueAdater, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Bluetooth", "setDiscoverableTimeout failure:" + e.getMessage());
        }
    }

    public void unpairDevice(BluetoothDevice device) {
        Method m = null;
        try {
            // Reflective removeBond; any of the three caught failures leaves the bond unchanged.
            m = BluetoothDevice.class.getMethod("removeBond");
            m.invoke(device);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
