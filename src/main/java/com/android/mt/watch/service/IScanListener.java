package com.android.mt.watch.service;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for scan events. The codes are 1 for success, 2 for stop and 3 for fail. Proxy
 * and onTransact must keep these codes and the argument order in step.
 */
public interface IScanListener extends IInterface {
    public static abstract class Stub extends Binder implements IScanListener {
        private static final String DESCRIPTOR = "com.android.mt.watch.service.IScanListener";

        /**
         * These constants are not used below. Proxy and onTransact use the literals, so the
         * constants and literals must be kept equal by hand.
         */
        public static final int TRANSACTION_onScanFail = 3;

        public static final int TRANSACTION_onScanStop = 2;

        public static final int TRANSACTION_onScanSuccess = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null. A local binder returns the object itself, so no parcels are involved;
         * any other binder gets a Proxy.
         */
        public static IScanListener asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IScanListener)
                return (IScanListener)iInterface;
            return new Proxy(binder);
        }

        public static IScanListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * A default can be set once. A null impl returns false, and a second successful set
         * throws.
         */
        public static boolean setDefaultImpl(IScanListener impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
                return false;
            }
            throw new IllegalStateException("setDefaultImpl() called twice");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            BluetoothDevice bluetoothDevice;
            if (code != TRANSACTION_onScanSuccess) {
                if (code != TRANSACTION_onScanStop) {
                    if (code != TRANSACTION_onScanFail) {
                        // Answered with the descriptor and no enforceInterface, so a caller can
                        // learn which interface this binder implements.
                        if (code != INTERFACE_TRANSACTION)
                            return super.onTransact(code, data, reply, flags);
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    onScanFail(data.readString());
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onScanStop();
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The device marker comes first, then rssi, then the scan record, as Proxy writes
            // them. Left-to-right argument evaluation keeps rssi read before the byte array.
            if (data.readInt() != 0) {
                bluetoothDevice = BluetoothDevice.CREATOR.createFromParcel(data);
            } else {
                bluetoothDevice = null;
            }
            onScanSuccess(bluetoothDevice, data.readInt(), data.createByteArray());
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IScanListener {
            public static IScanListener sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IScanListener.Stub.DESCRIPTOR;
            }

            public void onScanFail(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IScanListener.Stub.DESCRIPTOR);
                    data.writeString(message);
                    IBinder iBinder = this.mRemote;
                    if (!iBinder.transact(Stub.TRANSACTION_onScanFail, data, reply, 0) && IScanListener.Stub.getDefaultImpl() != null) {
                        IScanListener.Stub.getDefaultImpl().onScanFail(message);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Carries only the interface token and no arguments.
             */
            public void onScanStop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IScanListener.Stub.DESCRIPTOR);
                    IBinder iBinder = this.mRemote;
                    // Falls back to the default only when the remote side left the code unhandled
                    // and a default exists.
                    if (!iBinder.transact(Stub.TRANSACTION_onScanStop, data, reply, 0) && IScanListener.Stub.getDefaultImpl() != null) {
                        IScanListener.Stub.getDefaultImpl().onScanStop();
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onScanSuccess(BluetoothDevice device, int rssi, byte[] scanRecord) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IScanListener.Stub.DESCRIPTOR);
                    // The marker must precede the device, so that onTransact can tell a null
                    // device from a parcelled one.
                    if (device != null) {
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(rssi);
                    data.writeByteArray(scanRecord);
                    IBinder iBinder = this.mRemote;
                    if (!iBinder.transact(Stub.TRANSACTION_onScanSuccess, data, reply, 0) && IScanListener.Stub.getDefaultImpl() != null) {
                        IScanListener.Stub.getDefaultImpl().onScanSuccess(device, rssi, scanRecord);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op listener with no binder, usable as the default implementation.
     */
    public static class Default implements IScanListener {
        public IBinder asBinder() {
            return null;
        }

        public void onScanFail(String message) throws RemoteException {}

        public void onScanStop() throws RemoteException {}

        public void onScanSuccess(BluetoothDevice device, int rssi, byte[] scanRecord) throws RemoteException {}
    }

    void onScanFail(String message) throws RemoteException;

    void onScanStop() throws RemoteException;

    void onScanSuccess(BluetoothDevice device, int rssi, byte[] scanRecord) throws RemoteException;
}
