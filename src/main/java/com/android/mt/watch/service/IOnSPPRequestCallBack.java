package com.android.mt.watch.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.mt.watch.model.MTResult;

/**
 * Binder callback interface for SPP transfers. Stub receives the calls in the implementing process
 * and Proxy sends them over a binder. Both sides must agree on the descriptor, the transaction
 * codes and the order in which each argument is written and read.
 */
public interface IOnSPPRequestCallBack extends IInterface {
    public static abstract class Stub extends Binder implements IOnSPPRequestCallBack {
        /**
         * Every Proxy call writes this as the interface token, and onTransact checks it with
         * enforceInterface. If only one side changes it, every call is rejected.
         */
        private static final String DESCRIPTOR = "com.android.mt.watch.service.IOnSPPRequestCallBack";

        /**
         * The wire codes, used by Proxy and onTransact alike.
         */
        public static final int TRANSACTION_onBleFail = 5;

        public static final int TRANSACTION_onBleSuccess = 3;

        public static final int TRANSACTION_onConnect = 1;

        public static final int TRANSACTION_onConnectFail = 2;

        public static final int TRANSACTION_onProgress = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. A binder from this process yields the local object, so calls
         * reach it directly without parcels. Any other binder is wrapped in a Proxy.
         */
        public static IOnSPPRequestCallBack asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IOnSPPRequestCallBack)
                return (IOnSPPRequestCallBack)iInterface;
            return new Proxy(binder);
        }

        public static IOnSPPRequestCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * A default can be set only once. A null impl is refused with false, and any call after a
         * successful one throws.
         */
        public static boolean setDefaultImpl(IOnSPPRequestCallBack impl) {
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

        /**
         * Arguments are read in the order Proxy wrote them. Java evaluates call arguments left to
         * right, which keeps the inline reads such as readInt then readString in that order.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            MTResult result;
            if (code != TRANSACTION_onConnect) {
                if (code != TRANSACTION_onConnectFail) {
                    if (code != TRANSACTION_onBleSuccess) {
                        if (code != TRANSACTION_onProgress) {
                            if (code != TRANSACTION_onBleFail) {
                                // This code is answered with the descriptor alone, without
                                // enforceInterface, so a caller can ask which interface the binder
                                // implements.
                                if (code != INTERFACE_TRANSACTION)
                                    return super.onTransact(code, data, reply, flags);
                                reply.writeString(DESCRIPTOR);
                                return true;
                            }
                            data.enforceInterface(DESCRIPTOR);
                            onBleFail(data.readInt(), data.readString());
                            reply.writeNoException();
                            return true;
                        }
                        data.enforceInterface(DESCRIPTOR);
                        onProgress(data.readLong(), data.readLong(), data.readLong());
                        reply.writeNoException();
                        return true;
                    }
                    data.enforceInterface(DESCRIPTOR);
                    // A nullable MTResult travels as an int marker. Zero means null; any other
                    // value is followed by the parcelled object.
                    if (data.readInt() != 0) {
                        result = MTResult.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }
                    onBleSuccess(result);
                    reply.writeNoException();
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                onConnectFail(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            onConnect(data.readInt());
            reply.writeNoException();
            return true;
        }

        /**
         * sDefaultImpl is static, so one default serves every proxy of this interface.
         */
        public static class Proxy implements IOnSPPRequestCallBack {
            public static IOnSPPRequestCallBack sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IOnSPPRequestCallBack.Stub.DESCRIPTOR;
            }

            public void onBleFail(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IOnSPPRequestCallBack.Stub.DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    IBinder iBinder = this.mRemote;
                    // The call is served locally only when transact reports the code as unhandled
                    // and a default is set. Flag 0 makes the call wait for the reply.
                    if (!iBinder.transact(Stub.TRANSACTION_onBleFail, data, reply, 0) && IOnSPPRequestCallBack.Stub.getDefaultImpl() != null) {
                        IOnSPPRequestCallBack.Stub.getDefaultImpl().onBleFail(code, message);
                        return;
                    }
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                    return;
                } finally {
                    // Both parcels are recycled on every path, including the
                    // default-implementation return and a thrown exception.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onBleSuccess(MTResult result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IOnSPPRequestCallBack.Stub.DESCRIPTOR);
                    // The marker must match what onTransact expects: 1 followed by the object, or
                    // 0 for null.
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    IBinder iBinder = this.mRemote;
                    if (!iBinder.transact(Stub.TRANSACTION_onBleSuccess, data, reply, 0) && IOnSPPRequestCallBack.Stub.getDefaultImpl() != null) {
                        IOnSPPRequestCallBack.Stub.getDefaultImpl().onBleSuccess(result);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onConnect(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IOnSPPRequestCallBack.Stub.DESCRIPTOR);
                    data.writeInt(state);
                    IBinder iBinder = this.mRemote;
                    if (!iBinder.transact(Stub.TRANSACTION_onConnect, data, reply, 0) && IOnSPPRequestCallBack.Stub.getDefaultImpl() != null) {
                        IOnSPPRequestCallBack.Stub.getDefaultImpl().onConnect(state);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onConnectFail(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IOnSPPRequestCallBack.Stub.DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(message);
                    IBinder iBinder = this.mRemote;
                    if (!iBinder.transact(Stub.TRANSACTION_onConnectFail, data, reply, 0) && IOnSPPRequestCallBack.Stub.getDefaultImpl() != null) {
                        IOnSPPRequestCallBack.Stub.getDefaultImpl().onConnectFail(code, message);
                        return;
                    }
                    reply.readException();
                    return;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onProgress(long progress, long total, long extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IOnSPPRequestCallBack.Stub.DESCRIPTOR);
                    data.writeLong(progress);
                    data.writeLong(total);
                    data.writeLong(extra);
                    IBinder iBinder = this.mRemote;
                    if (!iBinder.transact(Stub.TRANSACTION_onProgress, data, reply, 0) && IOnSPPRequestCallBack.Stub.getDefaultImpl() != null) {
                        IOnSPPRequestCallBack.Stub.getDefaultImpl().onProgress(progress, total, extra);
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
     * A no-op implementation whose asBinder returns null. It is tied to no binder, which makes it
     * usable with setDefaultImpl.
     */
    public static class Default implements IOnSPPRequestCallBack {
        public IBinder asBinder() {
            return null;
        }

        public void onBleFail(int code, String message) throws RemoteException {}

        public void onBleSuccess(MTResult result) throws RemoteException {}

        public void onConnect(int state) throws RemoteException {}

        public void onConnectFail(int code, String message) throws RemoteException {}

        public void onProgress(long progress, long total, long extra) throws RemoteException {}
    }

    void onBleFail(int code, String message) throws RemoteException;

    void onBleSuccess(MTResult result) throws RemoteException;

    void onConnect(int state) throws RemoteException;

    void onConnectFail(int code, String message) throws RemoteException;

    void onProgress(long progress, long total, long extra) throws RemoteException;
}
