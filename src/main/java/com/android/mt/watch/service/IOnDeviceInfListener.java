/*
 * Binder IPC interface, shaped like AIDL-generated code, that delivers a Bluetooth device together
 * with its DeviceInfo across processes. Stub is the receiving side: onTransact unmarshals the
 * arguments and calls the implementation's onCallBack. Proxy is the sending side: it writes the
 * descriptor token, then each argument as a presence flag followed by its parcel data, then calls
 * transact. Both sides must use the same transaction code and the same field order. asInterface
 * returns the local object when it lives in the caller's process, so no marshalling happens then.
 */
package com.android.mt.watch.service;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.mt.watch.model.DeviceInfo;

public interface IOnDeviceInfListener extends IInterface {


    void onCallBack(BluetoothDevice device, DeviceInfo deviceInfo) throws RemoteException;

    public abstract static class Stub extends Binder implements IOnDeviceInfListener {
        private static final String DESCRIPTOR = "com.android.mt.watch.service.IOnDeviceInfListener";
        /**
         * Shared by Proxy.onCallBack and Stub.onTransact; changing it on only one side breaks
         * dispatch.
         */
        public static final int TRANSACTION_onCallBack = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it when called
            // from the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IOnDeviceInfListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A binder from another process yields null from queryLocalInterface, so it is
                // wrapped in a Proxy that marshals every call.
                return iin != null && iin instanceof IOnDeviceInfListener ? (IOnDeviceInfListener) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCallBack:
                    // Throws SecurityException if the incoming interface token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    BluetoothDevice device;
                    // A flag of 0 means the sender passed null; any other value means the
                    // parcelable follows. These reads must mirror Proxy's writes in order.
                    if (0 != data.readInt()) {
                        device = BluetoothDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }

                    DeviceInfo deviceInfo;
                    if (0 != data.readInt()) {
                        deviceInfo = DeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        deviceInfo = null;
                    }

                    this.onCallBack(device, deviceInfo);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IOnDeviceInfListener {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }


            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onCallBack(BluetoothDevice device, DeviceInfo dataInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    if (device != null) {
                        _data.writeInt(1);
                        device.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (dataInfo != null) {
                        _data.writeInt(1);
                        dataInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote had no handler for the code; only
                    // then, and only if a default implementation is set, does the call run locally
                    // on it. Otherwise readException rethrows any exception the remote reported.
                    if (this.mRemote.transact(Stub.TRANSACTION_onCallBack, _data, _reply, 0) || getDefaultImpl() == null){
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().onCallBack(device, dataInfo);

                } finally {
                    // Both parcels are recycled on every path, including exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IOnDeviceInfListener sDefaultImpl;
        }

        /**
         * The fallback can be set once: any call after a successful one throws. A null argument
         * leaves it unset and returns false.
         */
        public static boolean setDefaultImpl(IOnDeviceInfListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IOnDeviceInfListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }


    }


    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IOnDeviceInfListener {

        @Override
        public void onCallBack(BluetoothDevice device, DeviceInfo info) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
