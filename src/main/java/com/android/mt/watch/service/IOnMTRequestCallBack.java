/*
 * Binder IPC callback interface, shaped like AIDL-generated code, that reports the outcome of a
 * BLE request: success with an MTResult, failure with a code and message, or progress counts. Stub
 * receives transactions and dispatches each code to the matching method. Proxy marshals the
 * arguments in the same order and sends them through transact. The three codes and each method's
 * field order must match on both sides. A static default implementation held on Proxy is the
 * fallback when the remote does not handle a code.
 */
package com.android.mt.watch.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.mt.watch.model.MTResult;

public interface IOnMTRequestCallBack extends IInterface {

    void onBleSuccess(MTResult result) throws RemoteException;

    void onBleFail(int code, String msg) throws RemoteException;

    void onProgress(long current, long total, int percentage) throws RemoteException;

    public abstract static class Stub extends Binder implements IOnMTRequestCallBack {
        private static final String DESCRIPTOR = "com.android.mt.watch.service.IOnMTRequestCallBack";
        /**
         * Dispatch depends on these numbers, not on the order the methods are declared: progress
         * is 2 and failure is 3.
         */
        public static final int TRANSACTION_onBleSuccess = 1;
        public static final int TRANSACTION_onProgress = 2;
        public static final int TRANSACTION_onBleFail = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOnMTRequestCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A binder from another process yields null from queryLocalInterface and is
                // wrapped in a Proxy.
                return iin != null && iin instanceof IOnMTRequestCallBack ? (IOnMTRequestCallBack) iin : new Proxy(obj);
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
                case TRANSACTION_onBleSuccess:
                    // Throws SecurityException if the interface token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    MTResult mtResult;
                    // A flag of 0 means the sender passed a null result; otherwise the MTResult
                    // parcel follows.
                    if (0 != data.readInt()) {
                        mtResult = MTResult.CREATOR.createFromParcel(data);
                    } else {
                        mtResult = null;
                    }

                    this.onBleSuccess(mtResult);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_onProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads two longs then an int, matching Proxy.onProgress's writes; for example
                    // 512, 2048, 25 arrive as current 512, total 2048, percentage 25. Nothing here
                    // checks the percentage against the counts.
                    long current = data.readLong();
                    long total = data.readLong();
                    int percentage = data.readInt();
                    this.onProgress(current, total, percentage);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onBleFail:
                    data.enforceInterface(DESCRIPTOR);
                    // An int then a string, the same order Proxy.onBleFail writes them.
                    int failCode = data.readInt();
                    String msg = data.readString();

                    this.onBleFail(failCode, msg);
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IOnMTRequestCallBack {
            /**
             * Shared fallback for all Proxy instances, set at most once through
             * Stub.setDefaultImpl.
             */
            public static IOnMTRequestCallBack sDefaultImpl;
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


            public void onBleSuccess(MTResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // transact returns false when the remote had no handler; only then, and only
                    // with a default implementation set, is the result handed to it locally.
                    // Otherwise readException rethrows any exception the remote reported.
                    if (this.mRemote.transact(Stub.TRANSACTION_onBleSuccess, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onBleSuccess(result);
                } finally {
                    // Recycled on every path, including when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onBleFail(int code, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeInt(code);
                    _data.writeString(msg);

                    // The same fallback rule as onBleSuccess applies.
                    if (this.mRemote.transact(Stub.TRANSACTION_onBleFail, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onBleFail(code, msg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(long current, long total, int percentage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(getInterfaceDescriptor());
                    _data.writeLong(current);
                    _data.writeLong(total);
                    _data.writeInt(percentage);
                    // The same fallback rule as onBleSuccess applies.
                    if (this.mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onProgress(current, total, percentage);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Throws once a fallback is already set; a null impl leaves it unset and returns false.
         */
        public static boolean setDefaultImpl(IOnMTRequestCallBack impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IOnMTRequestCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }


    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IOnMTRequestCallBack {


        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onBleSuccess(MTResult result) throws RemoteException {

        }

        @Override
        public void onBleFail(int code, String msg) throws RemoteException {

        }

        @Override
        public void onProgress(long current, long total, int percentage) throws RemoteException {

        }
    }
}
