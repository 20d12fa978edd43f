/*
 * Marshals calls from a client process to a service across Binder, covering Bluetooth scan and
 * connect control, device reads and a set of requests that take a callback binder and return a
 * SendStatus. A caller turns an IBinder into an IRemoteService with Stub.asInterface, which
 * returns the service object itself when it lives in the same process and otherwise wraps the
 * binder in Proxy. Each Proxy method writes the interface token and its arguments into a Parcel,
 * sends them under a numeric transaction code, and reads an exception marker and any result from
 * the reply. Stub.onTransact on the service side reads the same fields in the same order, calls
 * the concrete implementation and writes the result back. When a transaction is not handled, Proxy
 * hands the call to a fallback registered once through Stub.setDefaultImpl; Default supplies no-op
 * answers that can serve as such a fallback.
 */
package com.android.mt.watch.service;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTUserData;
import com.android.mt.watch.model.NotifyParams;
import com.android.mt.watch.model.SendStatus;
import com.android.mt.watch.model.UserInfo;

/**
 * Extends IInterface, so every implementation must supply asBinder: Stub returns itself, Proxy
 * returns the remote IBinder it wraps, and Default returns null.
 */
public interface IRemoteService extends IInterface {
    /**
     * The id travels as a 64-bit value through writeLong and readLong. Like every method here, the
     * call waits for the service's reply, because each Proxy method passes flags 0 rather than
     * FLAG_ONEWAY to transact.
     */
    void cancel(long id) throws RemoteException;

    /**
     * The int type is written before the callback binder, and the service case reads them in that
     * same order; a null callBack still fills its slot as a null binder.
     */
    SendStatus cancelSync(int type, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The service's boolean answer comes back as an int, and any non-zero value means true;
     * autoConnect is sent as 1 or 0.
     */
    boolean connect(String address, boolean autoConnect) throws RemoteException;

    /**
     * Same wire layout as getFileLists, one int and then the callback binder, answered by a
     * presence marker and an optional SendStatus; the two differ only in transaction code, 29
     * versus 28.
     */
    SendStatus deleteALLTypeFile(int type, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * NotifyParams is written behind a 1 or 0 presence marker, so null is accepted and reaches the
     * service as null; syncNotice uses the identical layout under a different code.
     */
    SendStatus deleteNotice(NotifyParams notifyParams, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The MTDeleteFiles argument is flattened with its own writeToParcel, so MTDeleteFiles.CREATOR
     * on the service side must read back exactly the fields written, in the same order.
     */
    SendStatus deleteWatchFiles(MTDeleteFiles deleteFiles, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The address string is the only argument and is read back with readString in the matching
     * onTransact case.
     */
    void disconnect(String address) throws RemoteException;

    /**
     * Takes no arguments, so the request parcel holds only the interface token.
     */
    void disconnectAll() throws RemoteException;

    /**
     * Although void, the call still reads the reply so that an exception reported by the service
     * is rethrown in the caller by readException.
     */
    void enableBluetooth() throws RemoteException;

    /**
     * Unlike the callback-based requests, this returns a bare long, written with writeLong on the
     * service side and read with readLong by the Proxy, with no presence marker; the Default
     * answer is 0.
     */
    long findMoble(boolean open) throws RemoteException;

    /**
     * The boolean is written as an int, 1 or 0, ahead of the callback binder.
     */
    SendStatus findWatch(boolean open, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * Sends only the token and the callback binder; the reply holds an int marker, and only a
     * non-zero marker is followed by a SendStatus.
     */
    SendStatus getAlarmList(IOnRequestCallBack callBack) throws RemoteException;

    /**
     * Differs from getLastCurrentData: this one takes a callback and returns a SendStatus, while
     * getLastCurrentData returns an MTCurrentData object directly in the reply.
     */
    SendStatus getCurrentData(IOnRequestCallBack callBack) throws RemoteException;

    /**
     * BluetoothDevice is a platform Parcelable, rebuilt in the Proxy with BluetoothDevice.CREATOR;
     * a 0 marker in the reply yields null.
     */
    BluetoothDevice getCurrentDevice() throws RemoteException;

    /**
     * Returns an MTDeviceInf synchronously in the reply, whereas getDeviceInfo takes a callback
     * and returns only a SendStatus; the two names differ by one letter and use codes 13 and 22.
     */
    MTDeviceInf getDeviceInf() throws RemoteException;

    SendStatus getDeviceInfo(IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The type int is passed through unchanged; what each value selects is decided by the
     * implementation behind the Stub.
     */
    SendStatus getFileLists(int type, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * Two ints are written in the order type then index, and the service reads them with two
     * readInt calls in that order; swapping the order on either side alone would silently exchange
     * the values.
     */
    SendStatus getHistory(int type, int index, IOnRequestCallBack callBack) throws RemoteException;

    MTCurrentData getLastCurrentData() throws RemoteException;

    /**
     * Callback-only request under code 24, answered with a marker and an optional SendStatus.
     */
    SendStatus getSDCardInfo(IOnRequestCallBack callBack) throws RemoteException;

    SendStatus getWatchBatty(IOnRequestCallBack callBack) throws RemoteException;

    /**
     * isConnected and isConnecting are separate transactions, codes 7 and 8, each answered with a
     * single int that the Proxy turns into a boolean.
     */
    boolean isConnected() throws RemoteException;

    boolean isConnecting() throws RemoteException;

    /**
     * The Default answer is false; this is transaction code 2, directly after setUserInfo.
     */
    boolean isEnabledBluetooth() throws RemoteException;

    /**
     * Pairs on the wire with openNotice: openNotice sends a boolean as an int, and this returns
     * one as an int.
     */
    boolean isOpenNotice() throws RemoteException;

    /**
     * Sends the name as a string ahead of the callback binder.
     */
    SendStatus modyBluetoothName(String name, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * Returns an int-encoded boolean; onScanDevice and onStopScanDevice are its argument-free void
     * companions under codes 5 and 6.
     */
    boolean onIsScaning() throws RemoteException;

    void onScanDevice() throws RemoteException;

    void onStopScanDevice() throws RemoteException;

    /**
     * Callback-only request under code 27, with the same reply layout as the other SendStatus
     * methods.
     */
    SendStatus onUnbindWatch(IOnRequestCallBack callBack) throws RemoteException;

    void openNotice(boolean open) throws RemoteException;

    /**
     * Takes no arguments and returns an int-encoded boolean; startReadDevice and stopAllReadDevice
     * are separate codes 14 and 15.
     */
    boolean readDevice() throws RemoteException;

    /**
     * The SPP variants of the MP3, OTA and dial transfers take an IOnSPPRequestCallBack instead of
     * an IOnRequestCallBack. The service case must unwrap the binder with the matching Stub, or
     * the implementation receives a callback object of the wrong interface.
     */
    SendStatus sendMP3(MTMP3Inf mp3Inf, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * MTOtaInf is sent behind a presence marker; sendSPPOTA shares the same layout and differs
     * only in code and callback type.
     */
    SendStatus sendOTA(MTOtaInf otaInf, IOnRequestCallBack callBack) throws RemoteException;

    SendStatus sendSPPMP3(MTMP3Inf mp3Inf, IOnSPPRequestCallBack callBack) throws RemoteException;

    SendStatus sendSPPOTA(MTOtaInf otaInf, IOnSPPRequestCallBack callBack) throws RemoteException;

    SendStatus sendSPPWatchDail(MTDailInf dailInf, IOnSPPRequestCallBack callBack) throws RemoteException;

    /**
     * Sends MTDailInf behind a presence marker under code 43, with sendSPPWatchDail at 44.
     */
    SendStatus sendWatchDail(MTDailInf dailInf, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The alarms travel as one string; any structure inside it is for the implementation to parse.
     */
    SendStatus setAlarmList(String alarms, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The four listener setters send only the listener's binder, or null, and return nothing; they
     * hold the last four codes, 48 to 51.
     */
    void setConnectListener(IConnectListener listener) throws RemoteException;

    /**
     * The time travels as a string, not as a number.
     */
    SendStatus setCurrentTime(String time, IOnRequestCallBack callBack) throws RemoteException;

    void setOnBluetoothChangeListener(IOnBluetoothChangeListener listener) throws RemoteException;

    void setOnReadDataListener(IOnReadDataListener listener) throws RemoteException;

    void setScanListener(IScanListener listener) throws RemoteException;

    /**
     * Sends a presence-marked MTUserData and a callback; compare setUserInfo, which takes a
     * UserInfo with no callback and returns nothing.
     */
    SendStatus setUserData(MTUserData userData, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * Holds transaction code 1, the lowest in the table.
     */
    void setUserInfo(UserInfo userInfo) throws RemoteException;

    /**
     * The weather travels as a string ahead of the callback binder.
     */
    SendStatus setWeather(String weather, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * The address and interval are written with writeString and writeLong; the service case reads
     * them back in that order.
     */
    void startReadDevice(String address, long interval) throws RemoteException;

    /**
     * Takes no arguments; the request holds only the token.
     */
    void stopAllReadDevice() throws RemoteException;

    /**
     * The index int precedes the callback binder on the wire.
     */
    SendStatus switchWatchDail(int index, IOnRequestCallBack callBack) throws RemoteException;

    SendStatus syncNotice(NotifyParams notifyParams, IOnRequestCallBack callBack) throws RemoteException;

    /**
     * Implements every method with an empty body or a constant: false for booleans, null for
     * objects and every SendStatus, and 0 for findMoble. It makes no Binder call and its asBinder
     * returns null, so it is a purely local object; an instance can be handed to
     * Stub.setDefaultImpl.
     */
    public static class Default implements IRemoteService {
        public void setUserInfo(UserInfo userInfo) throws RemoteException {
        }

        /**
         * Reports false without consulting any Bluetooth state.
         */
        public boolean isEnabledBluetooth() throws RemoteException {
            return false;
        }

        public void enableBluetooth() throws RemoteException {
        }

        public boolean onIsScaning() throws RemoteException {
            return false;
        }

        public void onScanDevice() throws RemoteException {
        }

        public void onStopScanDevice() throws RemoteException {
        }

        public boolean isConnected() throws RemoteException {
            return false;
        }

        public boolean isConnecting() throws RemoteException {
            return false;
        }

        /**
         * Returns false for any address and flag, with no connection attempt.
         */
        public boolean connect(String address, boolean autoConnect) throws RemoteException {
            return false;
        }

        public void disconnect(String address) throws RemoteException {
        }

        public void disconnectAll() throws RemoteException {
        }

        /**
         * A caller working through Default must be ready for null here and from each SendStatus
         * method.
         */
        public BluetoothDevice getCurrentDevice() throws RemoteException {
            return null;
        }

        /**
         * Returns null; no device information is held.
         */
        public MTDeviceInf getDeviceInf() throws RemoteException {
            return null;
        }

        public void startReadDevice(String address, long interval) throws RemoteException {
        }

        public void stopAllReadDevice() throws RemoteException {
        }

        public boolean readDevice() throws RemoteException {
            return false;
        }

        public void openNotice(boolean open) throws RemoteException {
        }

        public boolean isOpenNotice() throws RemoteException {
            return false;
        }

        /**
         * Returns null in place of the last current data.
         */
        public MTCurrentData getLastCurrentData() throws RemoteException {
            return null;
        }

        /**
         * Every SendStatus method in Default returns null and never touches its callback.
         */
        public SendStatus getAlarmList(IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus switchWatchDail(int index, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus getDeviceInfo(IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus findWatch(boolean open, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus getSDCardInfo(IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus getCurrentData(IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus getWatchBatty(IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus onUnbindWatch(IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus getFileLists(int type, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus deleteALLTypeFile(int type, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus getHistory(int type, int index, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus setUserData(MTUserData userData, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus setCurrentTime(String time, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus modyBluetoothName(String name, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus setWeather(String weather, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus setAlarmList(String alarms, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus deleteWatchFiles(MTDeleteFiles deleteFiles, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus syncNotice(NotifyParams notifyParams, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus deleteNotice(NotifyParams notifyParams, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus sendOTA(MTOtaInf otaInf, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus sendSPPOTA(MTOtaInf otaInf, IOnSPPRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus sendMP3(MTMP3Inf mp3Inf, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus sendSPPMP3(MTMP3Inf mp3Inf, IOnSPPRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus sendWatchDail(MTDailInf dailInf, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus sendSPPWatchDail(MTDailInf dailInf, IOnSPPRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public SendStatus cancelSync(int type, IOnRequestCallBack callBack) throws RemoteException {
            return null;
        }

        public void cancel(long id) throws RemoteException {
        }

        /**
         * Returns 0 as its id.
         */
        public long findMoble(boolean open) throws RemoteException {
            return 0;
        }

        public void setScanListener(IScanListener listener) throws RemoteException {
        }

        public void setConnectListener(IConnectListener listener) throws RemoteException {
        }

        public void setOnBluetoothChangeListener(IOnBluetoothChangeListener listener) throws RemoteException {
        }

        public void setOnReadDataListener(IOnReadDataListener listener) throws RemoteException {
        }

        /**
         * Returns null instead of a binder, so writing a Default with writeStrongBinder would send
         * a null binder.
         */
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class: an implementation extends Stub and fills in the interface methods,
     * and Binder routes each incoming transaction to onTransact, which unpacks the arguments and
     * calls them. Its static helpers turn a binder into an IRemoteService and manage the single
     * fallback used by Proxy.
     */
    public static abstract class Stub extends Binder implements IRemoteService {
        /**
         * Interface token: every Proxy call writes it first and every onTransact case checks it
         * with enforceInterface, so both sides must hold the same string. asInterface also uses it
         * as the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.android.mt.watch.service.IRemoteService";
        /**
         * Wire codes, one per method, numbered 1 to 51 with no gaps or duplicates. The Proxy
         * methods and the onTransact cases both use these constants. A client and a service with
         * different numbering will call each other's wrong methods.
         */
        public static final int TRANSACTION_cancel = 46;
        public static final int TRANSACTION_cancelSync = 45;
        public static final int TRANSACTION_connect = 9;
        public static final int TRANSACTION_deleteALLTypeFile = 29;
        public static final int TRANSACTION_deleteNotice = 38;
        public static final int TRANSACTION_deleteWatchFiles = 36;
        public static final int TRANSACTION_disconnect = 10;
        public static final int TRANSACTION_disconnectAll = 11;
        public static final int TRANSACTION_enableBluetooth = 3;
        public static final int TRANSACTION_findMoble = 47;
        public static final int TRANSACTION_findWatch = 23;
        public static final int TRANSACTION_getAlarmList = 20;
        public static final int TRANSACTION_getCurrentData = 25;
        public static final int TRANSACTION_getCurrentDevice = 12;
        public static final int TRANSACTION_getDeviceInf = 13;
        public static final int TRANSACTION_getDeviceInfo = 22;
        public static final int TRANSACTION_getFileLists = 28;
        public static final int TRANSACTION_getHistory = 30;
        public static final int TRANSACTION_getLastCurrentData = 19;
        public static final int TRANSACTION_getSDCardInfo = 24;
        public static final int TRANSACTION_getWatchBatty = 26;
        public static final int TRANSACTION_isConnected = 7;
        public static final int TRANSACTION_isConnecting = 8;
        public static final int TRANSACTION_isEnabledBluetooth = 2;
        public static final int TRANSACTION_isOpenNotice = 18;
        public static final int TRANSACTION_modyBluetoothName = 33;
        public static final int TRANSACTION_onIsScaning = 4;
        public static final int TRANSACTION_onScanDevice = 5;
        public static final int TRANSACTION_onStopScanDevice = 6;
        public static final int TRANSACTION_onUnbindWatch = 27;
        public static final int TRANSACTION_openNotice = 17;
        public static final int TRANSACTION_readDevice = 16;
        public static final int TRANSACTION_sendMP3 = 41;
        public static final int TRANSACTION_sendOTA = 39;
        public static final int TRANSACTION_sendSPPMP3 = 42;
        public static final int TRANSACTION_sendSPPOTA = 40;
        public static final int TRANSACTION_sendSPPWatchDail = 44;
        public static final int TRANSACTION_sendWatchDail = 43;
        public static final int TRANSACTION_setAlarmList = 35;
        public static final int TRANSACTION_setConnectListener = 49;
        public static final int TRANSACTION_setCurrentTime = 32;
        public static final int TRANSACTION_setOnBluetoothChangeListener = 50;
        /**
         * The highest code, 51, sits far below IBinder.LAST_CALL_TRANSACTION.
         */
        public static final int TRANSACTION_setOnReadDataListener = 51;
        public static final int TRANSACTION_setScanListener = 48;
        public static final int TRANSACTION_setUserData = 31;
        /**
         * Numbering starts at 1, which equals IBinder.FIRST_CALL_TRANSACTION, so no code here
         * collides with the reserved system codes such as INTERFACE_TRANSACTION.
         */
        public static final int TRANSACTION_setUserInfo = 1;
        public static final int TRANSACTION_setWeather = 34;
        public static final int TRANSACTION_startReadDevice = 14;
        public static final int TRANSACTION_stopAllReadDevice = 15;
        public static final int TRANSACTION_switchWatchDail = 21;
        public static final int TRANSACTION_syncNotice = 37;

        /**
         * attachInterface records this object under DESCRIPTOR, so queryLocalInterface on it
         * returns the object itself; that is what lets asInterface skip the Proxy for callers in
         * the same process. Without it, even local callers would marshal every call through
         * Parcels.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Client-side implementation holding the remote IBinder. Every method follows one pattern:
         * obtain data and reply parcels, write the token and arguments, call transact with flags
         * 0, then read the reply or fall back to the default implementation, and recycle both
         * parcels in finally.
         */
        public static class Proxy implements IRemoteService {
            /**
             * Static, so one fallback is shared by every Proxy in the process; Stub.setDefaultImpl
             * writes it and Stub.getDefaultImpl reads it.
             */
            public static IRemoteService sDefaultImpl;
            /**
             * The service's binder; every transact goes through it and asBinder hands it back.
             */
            private IBinder mRemote;

            /**
             * Stores the binder as given; asInterface calls this only with a non-null binder whose
             * local lookup did not yield an IRemoteService.
             */
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, so a Proxy written into a Parcel or compared by binder
             * identity stands for the service it wraps.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token the methods write, without a call to the remote side.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * Void pattern: the combined condition runs readException when the transaction was
             * handled or when no default exists. Only an unhandled transaction with a default
             * registered forwards the call to that default instead.
             */
            public void setUserInfo(UserInfo userInfo) throws RemoteException {
                // Parcels come from a pool through obtain and must go back through recycle; the
                // finally block does that on every path, including thrown exceptions and early
                // returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token has to come before any argument, because enforceInterface on the
                    // service side reads it first.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A presence marker precedes the object: 1 then the flattened UserInfo, or
                    // just 0 for null. The service reads the marker and creates a UserInfo only
                    // for a non-zero value, so both sides must keep this layout.
                    if (userInfo != null) {
                        data.writeInt(1);
                        // Flags 0 here, not PARCELABLE_WRITE_RETURN_VALUE, because this is an
                        // argument rather than a returned value.
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // transact blocks until the reply arrives because flags is 0. It returns false
                    // when the service's onTransact did not handle the code, as happens when the
                    // default branch defers an unknown code to Binder.onTransact.
                    if (this.mRemote.transact(Stub.TRANSACTION_setUserInfo, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // readException throws in this process the exception the service reported
                        // through the reply; when the service wrote writeNoException it returns
                        // quietly.
                        reply.readException();
                        return;
                    }
                    // Reached only when transact returned false and a default implementation is
                    // registered.
                    Stub.getDefaultImpl().setUserInfo(userInfo);
                } finally {
                    // Recycling reply then data runs even when readException throws, so neither
                    // parcel leaks from the pool.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Value-returning pattern, the inverse of the void one: an unhandled transaction with
             * a default set returns the default's answer, and otherwise the reply is read.
             * Example: the service writes no exception then 1, so readException passes and readInt
             * gives 1, making result true.
             */
            public boolean isEnabledBluetooth() throws RemoteException {
                // Starts false and changes only on a non-zero int.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isEnabledBluetooth, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabledBluetooth();
                    }
                    reply.readException();
                    // The service writes 1 or 0, but the Proxy takes any non-zero value as true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void call with no arguments: token only, then the same handled-or-fallback branch as
             * setUserInfo.
             */
            public void enableBluetooth() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_enableBluetooth, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().enableBluetooth();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same boolean reply handling as isEnabledBluetooth, under code 4.
             */
            public boolean onIsScaning() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onIsScaning, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().onIsScaning();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Argument-free void call; the reply is read only for an exception.
             */
            public void onScanDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_onScanDevice, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onScanDevice();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same shape as onScanDevice, under code 6.
             */
            public void onStopScanDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_onStopScanDevice, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onStopScanDevice();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same boolean reply handling as isEnabledBluetooth, under code 7.
             */
            public boolean isConnected() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isConnected, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isConnected();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same boolean reply handling, under code 8.
             */
            public boolean isConnecting() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isConnecting, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isConnecting();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean connect(String address, boolean autoConnect) throws RemoteException {
                // Starts at true and clears on a zero int, giving the same mapping as the other
                // boolean methods: 0 becomes false, anything else true.
                boolean connected = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The address is written before the flag, matching the connect case, which
                    // reads the string then the int. Example: connect(addr, true) sends the token,
                    // addr and 1, and the service sees autoConnect as true.
                    data.writeString(address);
                    data.writeInt(autoConnect ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_connect, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().connect(address, autoConnect);
                    }
                    reply.readException();
                    if (reply.readInt() == 0) {
                        connected = false;
                    }
                    return connected;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void pattern with a single string argument.
             */
            public void disconnect(String address) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(address);
                    if (this.mRemote.transact(Stub.TRANSACTION_disconnect, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().disconnect(address);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only void call, code 11.
             */
            public void disconnectAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_disconnectAll, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().disconnectAll();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Object-returning pattern: after readException, an int marker says whether a
             * BluetoothDevice follows; 0 yields null without reading further.
             */
            public BluetoothDevice getCurrentDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentDevice();
                    }
                    reply.readException();
                    // CREATOR reads the fields the service's writeToParcel wrote; it runs only
                    // after a non-zero marker.
                    BluetoothDevice bluetoothDevice = reply.readInt() != 0 ? BluetoothDevice.CREATOR.createFromParcel(reply) : null;
                    return bluetoothDevice;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same marker-then-object reply as getCurrentDevice, rebuilt with MTDeviceInf.CREATOR.
             */
            public MTDeviceInf getDeviceInf() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDeviceInf, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceInf();
                    }
                    reply.readException();
                    MTDeviceInf deviceInf = reply.readInt() != 0 ? MTDeviceInf.CREATOR.createFromParcel(reply) : null;
                    return deviceInf;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The interval is written as a long after the address string, and the service reads
             * them in that order.
             */
            public void startReadDevice(String address, long interval) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(address);
                    data.writeLong(interval);
                    if (this.mRemote.transact(Stub.TRANSACTION_startReadDevice, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().startReadDevice(address, interval);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Token-only void call, code 15.
             */
            public void stopAllReadDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_stopAllReadDevice, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().stopAllReadDevice();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same boolean reply handling as isEnabledBluetooth, under code 16.
             */
            public boolean readDevice() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_readDevice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readDevice();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The boolean becomes 1 or 0, and the service compares the int against 0.
             */
            public void openNotice(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(open ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_openNotice, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().openNotice(open);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same boolean reply handling, under code 18.
             */
            public boolean isOpenNotice() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isOpenNotice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isOpenNotice();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same marker-then-object reply as getCurrentDevice, rebuilt with
             * MTCurrentData.CREATOR.
             */
            public MTCurrentData getLastCurrentData() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getLastCurrentData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLastCurrentData();
                    }
                    reply.readException();
                    MTCurrentData currentData = reply.readInt() != 0 ? MTCurrentData.CREATOR.createFromParcel(reply) : null;
                    return currentData;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Callback pattern: the callback's binder, or null when callBack is null, is written
             * as a strong binder after any other arguments. The service rebuilds an
             * IOnRequestCallBack from it, which gives the service a binder it can call back
             * through into this process.
             */
            public SendStatus getAlarmList(IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    // writeStrongBinder accepts null, so a missing callback still occupies its
                    // slot and the service's readStrongBinder stays in step with the data.
                    data.writeStrongBinder(binder);
                    // When the default handles the call, it receives the callBack object itself,
                    // not its binder.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAlarmList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAlarmList(callBack);
                    }
                    reply.readException();
                    // SendStatus comes back behind a presence marker; a 0 marker means the service
                    // returned null, which the caller has to handle.
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The index goes before the callback binder, matching switchWatchDail(data.readInt(),
             * ...) on the service side.
             */
            public SendStatus switchWatchDail(int index, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(index);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_switchWatchDail, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().switchWatchDail(index, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Callback-only request under code 22; see getDeviceInf for the version that returns
             * the object directly.
             */
            public SendStatus getDeviceInfo(IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDeviceInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceInfo(callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * open becomes 1 or 0 ahead of the callback binder.
             */
            public SendStatus findWatch(boolean open, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(open ? 1 : 0);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_findWatch, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().findWatch(open, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Callback-only request under code 24, following the getAlarmList pattern.
             */
            public SendStatus getSDCardInfo(IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSDCardInfo, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSDCardInfo(callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Callback-only request under code 25; getLastCurrentData is the direct, callback-free
             * read.
             */
            public SendStatus getCurrentData(IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentData(callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Callback-only request under code 26, following the getAlarmList pattern.
             */
            public SendStatus getWatchBatty(IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getWatchBatty, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getWatchBatty(callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Callback-only request under code 27, following the getAlarmList pattern.
             */
            public SendStatus onUnbindWatch(IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onUnbindWatch, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().onUnbindWatch(callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One int before the callback binder; the int is passed through without any check on
             * its range.
             */
            public SendStatus getFileLists(int type, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getFileLists, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFileLists(type, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as getFileLists, differing only in code 29.
             */
            public SendStatus deleteALLTypeFile(int type, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteALLTypeFile, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteALLTypeFile(type, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Example: getHistory(3, 7, cb) writes the token, 3, 7 and cb's binder; the service's
             * two readInt calls, evaluated left to right, return 3 then 7.
             */
            public SendStatus getHistory(int type, int index, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    data.writeInt(index);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getHistory, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getHistory(type, index, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Combines both argument styles: a presence-marked MTUserData first, then the callback
             * binder. The service reads the marker and object before calling readStrongBinder, so
             * the order cannot change on one side alone.
             */
            public SendStatus setUserData(MTUserData userData, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (userData != null) {
                        data.writeInt(1);
                        userData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setUserData, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setUserData(userData, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null time is accepted by writeString and comes back as null from readString on the
             * service side.
             */
            public SendStatus setCurrentTime(String time, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(time);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setCurrentTime, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setCurrentTime(time, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The name string precedes the callback binder.
             */
            public SendStatus modyBluetoothName(String name, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(name);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_modyBluetoothName, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().modyBluetoothName(name, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The weather string precedes the callback binder.
             */
            public SendStatus setWeather(String weather, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(weather);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setWeather, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setWeather(weather, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The alarms string precedes the callback binder.
             */
            public SendStatus setAlarmList(String alarms, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(alarms);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAlarmList, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setAlarmList(alarms, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Presence-marked MTDeleteFiles, then the callback binder; a null deleteFiles sends
             * only the 0 marker.
             */
            public SendStatus deleteWatchFiles(MTDeleteFiles deleteFiles, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (deleteFiles != null) {
                        data.writeInt(1);
                        deleteFiles.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteWatchFiles, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteWatchFiles(deleteFiles, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The same layout as deleteNotice, told apart only by the transaction code, 37 versus
             * 38.
             */
            public SendStatus syncNotice(NotifyParams notifyParams, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (notifyParams != null) {
                        data.writeInt(1);
                        notifyParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_syncNotice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().syncNotice(notifyParams, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Presence-marked NotifyParams, then the callback binder, under code 38.
             */
            public SendStatus deleteNotice(NotifyParams notifyParams, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (notifyParams != null) {
                        data.writeInt(1);
                        notifyParams.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteNotice, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteNotice(notifyParams, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Presence-marked MTOtaInf, then an IOnRequestCallBack binder, under code 39.
             */
            public SendStatus sendOTA(MTOtaInf otaInf, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (otaInf != null) {
                        data.writeInt(1);
                        otaInf.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendOTA, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendOTA(otaInf, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The only wire difference from sendOTA is the code, 40 versus 39; on the service side
             * the binder is decoded as an IOnSPPRequestCallBack.
             */
            public SendStatus sendSPPOTA(MTOtaInf otaInf, IOnSPPRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (otaInf != null) {
                        data.writeInt(1);
                        otaInf.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendSPPOTA, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendSPPOTA(otaInf, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Presence-marked MTMP3Inf, then an IOnRequestCallBack binder, under code 41.
             */
            public SendStatus sendMP3(MTMP3Inf mp3Inf, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (mp3Inf != null) {
                        data.writeInt(1);
                        mp3Inf.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendMP3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendMP3(mp3Inf, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as sendMP3 under code 42, with the binder decoded as an
             * IOnSPPRequestCallBack.
             */
            public SendStatus sendSPPMP3(MTMP3Inf mp3Inf, IOnSPPRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (mp3Inf != null) {
                        data.writeInt(1);
                        mp3Inf.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendSPPMP3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendSPPMP3(mp3Inf, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Presence-marked MTDailInf, then an IOnRequestCallBack binder, under code 43.
             */
            public SendStatus sendWatchDail(MTDailInf dailInf, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (dailInf != null) {
                        data.writeInt(1);
                        dailInf.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendWatchDail, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendWatchDail(dailInf, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as sendWatchDail under code 44, with the binder decoded as an
             * IOnSPPRequestCallBack.
             */
            public SendStatus sendSPPWatchDail(MTDailInf dailInf, IOnSPPRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (dailInf != null) {
                        data.writeInt(1);
                        dailInf.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_sendSPPWatchDail, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendSPPWatchDail(dailInf, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The type int precedes the callback binder, under code 45.
             */
            public SendStatus cancelSync(int type, IOnRequestCallBack callBack) throws RemoteException {
                IBinder binder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(type);
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_cancelSync, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cancelSync(type, callBack);
                    }
                    reply.readException();
                    SendStatus sendStatus = reply.readInt() != 0 ? SendStatus.CREATOR.createFromParcel(reply) : null;
                    return sendStatus;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void pattern with a single long argument.
             */
            public void cancel(long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeLong(id);
                    if (this.mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().cancel(id);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns whatever long the service wrote; there is no presence marker because a
             * primitive cannot be null. Example: the service writes no exception then 42, so
             * readException passes and readLong returns 42.
             */
            public long findMoble(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(open ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_findMoble, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().findMoble(open);
                    }
                    reply.readException();
                    long sendId = reply.readLong();
                    return sendId;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setScanListener(IScanListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Inline form of the callback encoding: the listener's binder, or null when no
                    // listener is given; how a null listener is treated is up to the
                    // implementation.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(Stub.TRANSACTION_setScanListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setScanListener(listener);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setConnectListener(IConnectListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same single-binder encoding as setScanListener, under code 49.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(Stub.TRANSACTION_setConnectListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setConnectListener(listener);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setOnBluetoothChangeListener(IOnBluetoothChangeListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same single-binder encoding, under code 50.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(Stub.TRANSACTION_setOnBluetoothChangeListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setOnBluetoothChangeListener(listener);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void setOnReadDataListener(IOnReadDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same single-binder encoding, under code 51.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (this.mRemote.transact(Stub.TRANSACTION_setOnReadDataListener, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setOnReadDataListener(listener);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A binder whose queryLocalInterface returns an IRemoteService,
         * which the Stub constructor arranges, is returned as is, so calls stay in-process with no
         * Parcels. Any other binder, including one from another process, is wrapped in a new Proxy
         * on each call.
         */
        public static IRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards the cast below: a local interface registered under the
            // same descriptor but of another type also ends up wrapped in a Proxy.
            if (localInterface == null || !(localInterface instanceof IRemoteService)) {
                return new Proxy(binder);
            }
            return (IRemoteService) localInterface;
        }

        /**
         * The Stub is itself a Binder, so it returns itself and can be passed wherever an IBinder
         * is expected.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the token, reads arguments in the order the matching Proxy wrote them,
         * calls the implementation, writes writeNoException and then any result, and returns true
         * to mark the code as handled. An exception thrown by enforceInterface or the
         * implementation propagates out of onTransact before anything further is written to the
         * reply.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION answers with the descriptor
            if (code != INTERFACE_TRANSACTION) {
                // Initialised to null because the setUserInfo case only assigns it when the null
                // marker is non-zero. A zero marker must reach setUserInfo as null.
                UserInfo userInfo = null;
                // These locals are declared once and shared by several cases; flag carries the
                // isEnabledBluetooth answer in one case and connect's autoConnect argument in
                // another.
                boolean flag;
                SendStatus status;
                boolean result;
                BluetoothDevice currentDevice;
                // Each case label is the TRANSACTION_ constant that the matching Proxy method
                // passes to transact.
                switch (code) {
                    case TRANSACTION_setUserInfo:
                        // enforceInterface reads the token written by writeInterfaceToken and
                        // throws when it is not DESCRIPTOR, so a call built for another interface
                        // does not reach setUserInfo.
                        data.enforceInterface(DESCRIPTOR);
                        if (data.readInt() != 0) {
                            userInfo = UserInfo.CREATOR.createFromParcel(data);
                        }
                        setUserInfo(userInfo);
                        // writeNoException comes before any result because the Proxy calls
                        // readException before reading the value.
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_isEnabledBluetooth:
                        data.enforceInterface(DESCRIPTOR);
                        flag = isEnabledBluetooth();
                        reply.writeNoException();
                        // Written as 1 or 0, which the Proxy turns back into a boolean by
                        // comparing with 0.
                        reply.writeInt(flag ? 1 : 0);
                        return true;
                    case TRANSACTION_enableBluetooth:
                        data.enforceInterface(DESCRIPTOR);
                        enableBluetooth();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onIsScaning:
                        data.enforceInterface(DESCRIPTOR);
                        result = onIsScaning();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_onScanDevice:
                        data.enforceInterface(DESCRIPTOR);
                        onScanDevice();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onStopScanDevice:
                        data.enforceInterface(DESCRIPTOR);
                        onStopScanDevice();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_isConnected:
                        data.enforceInterface(DESCRIPTOR);
                        result = isConnected();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_isConnecting:
                        data.enforceInterface(DESCRIPTOR);
                        result = isConnecting();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_connect:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the string then the int, in the order the connect Proxy wrote
                        // them.
                        String address = data.readString();
                        flag = data.readInt() != 0;
                        result = connect(address, flag);
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_disconnect:
                        data.enforceInterface(DESCRIPTOR);
                        disconnect(data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_disconnectAll:
                        data.enforceInterface(DESCRIPTOR);
                        disconnectAll();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getCurrentDevice:
                        data.enforceInterface(DESCRIPTOR);
                        currentDevice = getCurrentDevice();
                        reply.writeNoException();
                        if (currentDevice != null) {
                            reply.writeInt(1);
                            // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                            // return value; arguments on the Proxy side are written with 0.
                            currentDevice.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getDeviceInf:
                        data.enforceInterface(DESCRIPTOR);
                        MTDeviceInf deviceInf = getDeviceInf();
                        reply.writeNoException();
                        if (deviceInf != null) {
                            reply.writeInt(1);
                            deviceInf.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_startReadDevice:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates the arguments left to right, so readString runs before
                        // readLong, matching the Proxy's writeString then writeLong.
                        startReadDevice(data.readString(), data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_stopAllReadDevice:
                        data.enforceInterface(DESCRIPTOR);
                        stopAllReadDevice();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_readDevice:
                        data.enforceInterface(DESCRIPTOR);
                        result = readDevice();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_openNotice:
                        data.enforceInterface(DESCRIPTOR);
                        openNotice(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_isOpenNotice:
                        data.enforceInterface(DESCRIPTOR);
                        result = isOpenNotice();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    case TRANSACTION_getLastCurrentData:
                        data.enforceInterface(DESCRIPTOR);
                        MTCurrentData lastCurrentData = getLastCurrentData();
                        reply.writeNoException();
                        if (lastCurrentData != null) {
                            reply.writeInt(1);
                            lastCurrentData.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getAlarmList:
                        data.enforceInterface(DESCRIPTOR);
                        // readStrongBinder returns the slot the Proxy filled, possibly null, and
                        // IOnRequestCallBack.Stub.asInterface turns it into the callback object
                        // handed to the implementation.
                        status = getAlarmList(IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        // The reply mirrors the Proxy's read: marker 1 plus the SendStatus, or 0
                        // alone for null.
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_switchWatchDail:
                        data.enforceInterface(DESCRIPTOR);
                        // data.readInt() runs before readStrongBinder because Java evaluates
                        // arguments left to right, matching the Proxy's write order.
                        status = switchWatchDail(data.readInt(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getDeviceInfo:
                        data.enforceInterface(DESCRIPTOR);
                        status = getDeviceInfo(IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_findWatch:
                        data.enforceInterface(DESCRIPTOR);
                        status = findWatch(data.readInt() != 0, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getSDCardInfo:
                        data.enforceInterface(DESCRIPTOR);
                        status = getSDCardInfo(IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getCurrentData:
                        data.enforceInterface(DESCRIPTOR);
                        status = getCurrentData(IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getWatchBatty:
                        data.enforceInterface(DESCRIPTOR);
                        status = getWatchBatty(IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_onUnbindWatch:
                        data.enforceInterface(DESCRIPTOR);
                        status = onUnbindWatch(IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getFileLists:
                        data.enforceInterface(DESCRIPTOR);
                        status = getFileLists(data.readInt(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_deleteALLTypeFile:
                        data.enforceInterface(DESCRIPTOR);
                        status = deleteALLTypeFile(data.readInt(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getHistory:
                        data.enforceInterface(DESCRIPTOR);
                        // The first readInt yields type and the second index; a swap on either
                        // side would exchange them without any error.
                        status = getHistory(data.readInt(), data.readInt(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_setUserData:
                        data.enforceInterface(DESCRIPTOR);
                        // The marker and object are read before the callback binder, as the Proxy
                        // wrote them.
                        MTUserData userData = data.readInt() != 0 ? MTUserData.CREATOR.createFromParcel(data) : null;
                        status = setUserData(userData, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_setCurrentTime:
                        data.enforceInterface(DESCRIPTOR);
                        status = setCurrentTime(data.readString(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_modyBluetoothName:
                        data.enforceInterface(DESCRIPTOR);
                        status = modyBluetoothName(data.readString(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_setWeather:
                        data.enforceInterface(DESCRIPTOR);
                        status = setWeather(data.readString(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_setAlarmList:
                        data.enforceInterface(DESCRIPTOR);
                        status = setAlarmList(data.readString(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_deleteWatchFiles:
                        data.enforceInterface(DESCRIPTOR);
                        // A zero marker yields null without reading any MTDeleteFiles fields,
                        // leaving the callback binder next in line.
                        MTDeleteFiles deleteFiles = data.readInt() != 0 ? MTDeleteFiles.CREATOR.createFromParcel(data) : null;
                        status = deleteWatchFiles(deleteFiles, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_syncNotice:
                        data.enforceInterface(DESCRIPTOR);
                        // Same marker-then-object read as deleteNotice below; only the called
                        // method differs.
                        NotifyParams notifyParams = data.readInt() != 0 ? NotifyParams.CREATOR.createFromParcel(data) : null;
                        status = syncNotice(notifyParams, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_deleteNotice:
                        data.enforceInterface(DESCRIPTOR);
                        NotifyParams notifyParams2 = data.readInt() != 0 ? NotifyParams.CREATOR.createFromParcel(data) : null;
                        status = deleteNotice(notifyParams2, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendOTA:
                        data.enforceInterface(DESCRIPTOR);
                        // The presence marker decides whether MTOtaInf.CREATOR runs at all.
                        MTOtaInf otaInf = data.readInt() != 0 ? MTOtaInf.CREATOR.createFromParcel(data) : null;
                        status = sendOTA(otaInf, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendSPPOTA:
                        data.enforceInterface(DESCRIPTOR);
                        MTOtaInf otaInf2 = data.readInt() != 0 ? MTOtaInf.CREATOR.createFromParcel(data) : null;
                        // Uses IOnSPPRequestCallBack.Stub, matching the parameter type of
                        // sendSPPOTA; the three SPP cases differ from their plain counterparts
                        // only here and in the code.
                        status = sendSPPOTA(otaInf2, IOnSPPRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendMP3:
                        data.enforceInterface(DESCRIPTOR);
                        MTMP3Inf mp3Inf = data.readInt() != 0 ? MTMP3Inf.CREATOR.createFromParcel(data) : null;
                        status = sendMP3(mp3Inf, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendSPPMP3:
                        data.enforceInterface(DESCRIPTOR);
                        MTMP3Inf mp3Inf2 = data.readInt() != 0 ? MTMP3Inf.CREATOR.createFromParcel(data) : null;
                        // SPP variant: the binder is decoded as an IOnSPPRequestCallBack, like
                        // sendSPPOTA.
                        status = sendSPPMP3(mp3Inf2, IOnSPPRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendWatchDail:
                        data.enforceInterface(DESCRIPTOR);
                        MTDailInf dailInf = data.readInt() != 0 ? MTDailInf.CREATOR.createFromParcel(data) : null;
                        status = sendWatchDail(dailInf, IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_sendSPPWatchDail:
                        data.enforceInterface(DESCRIPTOR);
                        MTDailInf dailInf2 = data.readInt() != 0 ? MTDailInf.CREATOR.createFromParcel(data) : null;
                        // SPP variant: the binder is decoded as an IOnSPPRequestCallBack, like
                        // sendSPPOTA.
                        status = sendSPPWatchDail(dailInf2, IOnSPPRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_cancelSync:
                        data.enforceInterface(DESCRIPTOR);
                        status = cancelSync(data.readInt(), IOnRequestCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        if (status != null) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_cancel:
                        data.enforceInterface(DESCRIPTOR);
                        // The id is read as a long, matching Proxy.cancel's writeLong.
                        cancel(data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_findMoble:
                        data.enforceInterface(DESCRIPTOR);
                        // open arrives as an int and any non-zero value counts as true; the
                        // returned long goes back with writeLong and no marker.
                        long sendId = findMoble(data.readInt() != 0);
                        reply.writeNoException();
                        reply.writeLong(sendId);
                        return true;
                    case TRANSACTION_setScanListener:
                        data.enforceInterface(DESCRIPTOR);
                        // The listener binder is wrapped by IScanListener.Stub.asInterface before
                        // reaching the implementation.
                        setScanListener(IScanListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setConnectListener:
                        data.enforceInterface(DESCRIPTOR);
                        setConnectListener(IConnectListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setOnBluetoothChangeListener:
                        data.enforceInterface(DESCRIPTOR);
                        setOnBluetoothChangeListener(IOnBluetoothChangeListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setOnReadDataListener:
                        data.enforceInterface(DESCRIPTOR);
                        setOnReadDataListener(IOnReadDataListener.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes go to Binder.onTransact, which handles the reserved system
                        // codes and returns false for the rest; a false result lets the Proxy fall
                        // back to the default implementation when one is set.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString(DESCRIPTOR);
            // Returning true reports the descriptor query as handled.
            return true;
        }

        /**
         * Read by each Proxy method when a transaction comes back unhandled; it returns null until
         * setDefaultImpl succeeds.
         */
        public static IRemoteService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * One-time registration: a second call throws IllegalStateException even when given the
         * same object, while a null impl returns false and leaves the field unset, so a later call
         * can still succeed. Example: setDefaultImpl(null) gives false, setDefaultImpl(d) gives
         * true, and another setDefaultImpl(d) throws.
         */
        public static boolean setDefaultImpl(IRemoteService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }
    }
}
