/*
 * Defines a Binder interface through which a client in another process drives a watch-connection
 * service: settings, connecting and unbinding a device, dials, alarms, raw commands and files, two
 * OTA sequences, history sync and listener registration. Stub is the service side; it checks the
 * interface token, maps each transaction code to one abstract method, unpacks arguments from the
 * incoming Parcel and writes the result back. Proxy is the client side; it packs the same
 * arguments in the same order, sends the matching code through the remote IBinder and reads the
 * reply. asInterface picks between the local Stub and a Proxy, Default gives do-nothing answers,
 * and _Parcel carries nullable Parcelables behind a presence flag.
 */
package com.velrobex.watch.smart.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.WearSetting;
import com.alvivik.wear.model.WearDevice;

/**
 * Contract shared by the service implementation, the Proxy and Default. Every method declares
 * RemoteException because through a Proxy any call may fail in transport. Changing a signature
 * here means changing the Stub case that unpacks it and the Proxy method that packs it, in the
 * same argument order.
 */
public interface IRemoteService extends IInterface {
    /**
     * The Stub and Proxy repeat this same text as an inline literal instead of reading this
     * constant. All copies must stay equal, because the token written by one side is compared with
     * the name the other side expects.
     */
    String DESCRIPTOR = "com.velrobex.watch.smart.service.IRemoteService";

    /**
     * Abstract server half: a concrete service subclasses it, implements the interface methods,
     * and returns the instance from its bind call. It inherits Binder, so incoming transactions
     * land in onTransact on a binder thread, not on the caller's thread.
     */
    public static abstract class Stub extends Binder implements IRemoteService {
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, which Android defines as 1,
         * so onLogin travels as code 1. Client and service must be built with the same table; a
         * code received with an unexpected meaning would make onTransact read the wrong argument
         * layout.
         */
        static final int TRANSACTION_onLogin = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onLoginOut = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_addNetHead = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_upDateWearSetting = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getWearSetting = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getWearDevice = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getLastDevice = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_isConnecting = (IBinder.FIRST_CALL_TRANSACTION + 8);
        /**
         * Example: connect is offset 9, so the Proxy sends code 10 and the Stub's switch maps 10
         * back to connect, reading a nullable WearDevice and then an int flag.
         */
        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_bindconnect = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_unBondDevice = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_disconnectAnClose = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_syncWearSetting = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getAlaramLists = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_setAlaramLists = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_syncUserData = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_syncWeather = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_switchDial = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_checkDialInstall = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_delectDial = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getAllDialIDLists = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_installCusDail = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_installDail = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_sendData = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_sendFile = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_findWatch = (IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_getDeviceBatty = (IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_checkNewVersion = (IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_downLoadOTA = (IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_upDateOTA = (IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_checkNewBTVersion = (IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_downLoadOTABT = (IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_upDateOTABT = (IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_syncHistory = (IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_clearLastDevice = (IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_isExecuted = (IBinder.FIRST_CALL_TRANSACTION + 37);
        /**
         * Offsets 38 to 46 are the nine listener setters. Their Proxy methods send with
         * FLAG_ONEWAY and no reply Parcel, so their Stub cases write nothing back.
         */
        static final int TRANSACTION_setSyncDataCallBack = (IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_setIUnBondCallBack = (IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_setIFindWatchListener = (IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_setISwitchDialListener = (IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_setIOTAUpdateListener = (IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_setIOTABTUpdateListener = (IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_setIWearConnectCallBack = (IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_setIBattyCallBack = (IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_setIWatchReceiveCallback = (IBinder.FIRST_CALL_TRANSACTION + 46);
        /**
         * Last code in use is offset 47. A new method should take offset 48 rather than renumber
         * existing entries, since renumbering would desynchronise clients still built with the old
         * table.
         */
        static final int TRANSACTION_relese = (IBinder.FIRST_CALL_TRANSACTION + 47);

        /**
         * attachInterface records this object under the descriptor, so a later queryLocalInterface
         * on this same binder inside this process returns the Stub itself instead of null, which
         * is what lets asInterface skip the Proxy for local callers.
         */
        public Stub() {
            this.attachInterface(IRemoteService.Stub.this, "com.velrobex.watch.smart.service.IRemoteService");
        }

        /**
         * Turns a raw IBinder, typically received from a service connection, into an
         * IRemoteService. In the service's own process the Stub is returned directly and calls run
         * without Parcels; otherwise a Proxy wraps the binder and each call becomes a transaction.
         */
        public static IRemoteService asInterface(IBinder binder) {
            // A null binder yields null, not a Proxy, so callers must null-check the result before
            // calling through it.
            if (binder == null) {
                return null;
            }
            //由binder对象进行响应的逻辑判断，如果从一个远程服务的Binder升级到本地的Binder那么就返回它;否则创建一个代理对象并返回
            android.os.IInterface iin = binder.queryLocalInterface("com.velrobex.watch.smart.service.IRemoteService");
            // queryLocalInterface returns non-null only when the binder lives in this process and
            // was attached under the same descriptor; the instanceof check guards the cast so an
            // object registered under that name but of another type falls through to the Proxy.
            if (iin != null && iin instanceof IRemoteService) {
                return (IRemoteService) iin;
            }
            // Each call creates a new Proxy; the Proxy holds no state besides the binder, so
            // several wrappers around one binder behave the same.
            return new IRemoteService.Stub.Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so the object handed to other processes is this
            // instance.
            return this;
        }
        /**
         * Dispatches one incoming transaction: reads arguments from data in exactly the order the
         * Proxy wrote them, calls the matching method on this object, and for two-way calls writes
         * a no-exception header followed by any result into reply. Returning true tells Binder the
         * code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only application codes between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION
            // carry an interface token. enforceInterface reads that token and throws
            // SecurityException when it does not match, which also moves the read position past
            // the token so the argument reads that follow start at the first real argument.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.velrobex.watch.smart.service.IRemoteService");
            }
            // INTERFACE_TRANSACTION lies outside the call range, so it skips the token check; it
            // answers a descriptor query by writing the interface name and returns.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.velrobex.watch.smart.service.IRemoteService");
                return true;
            }
            // Each case below must mirror the write order of the Proxy method with the same code.
            // Reading a boolean where a string was written, or in a different order, would yield
            // garbage values rather than an error.
            switch (code) {
                case TRANSACTION_onLogin:
                    // readString may give null when the client passed null, so onLogin
                    // implementations should accept a null account.
                    String  account = data.readString();
                    this.onLogin(account);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLoginOut:
                    // Booleans travel as ints: the Proxy writes 1 for true and 0 for false, and
                    // any nonzero value read here counts as true, so an int of 2 would also mean
                    // true.
                    boolean isForceLogin = (0!=data.readInt());
                    this.onLoginOut(isForceLogin);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addNetHead:
                    // key is read before value, matching the Proxy's writeString order; swapping
                    // these two reads would exchange the pair silently.
                    String  key = data.readString();
                    String  value = data.readString();
                    this.addNetHead(key,value);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_upDateWearSetting:
                    // readTypedObject first reads a presence int; with 0 it returns null without
                    // touching the CREATOR, otherwise WearSetting.CREATOR rebuilds the object from
                    // the bytes that follow.
                    WearSetting _arg0 = _Parcel.readTypedObject(data,WearSetting.CREATOR);
                    this.upDateWearSetting(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getWearSetting:
                    // The implementation runs before anything is written to reply, so if it
                    // throws, onTransact does not reach writeNoException here.
                    WearSetting wearSetting = this.getWearSetting();
                    reply.writeNoException();
                    // writeNoException precedes the result because the Proxy calls readException
                    // first and only then reads the object. PARCELABLE_WRITE_RETURN_VALUE marks
                    // the write as a return value; a null setting is sent as a single 0 int.
                    _Parcel.writeTypedObject(reply, wearSetting, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getWearDevice:
                    // Same reply layout as getWearSetting: exception header, then a presence int,
                    // then the WearDevice fields if present.
                    WearDevice wearDevice = this.getWearDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, wearDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_getLastDevice:
                    WearDevice lastDevice = this.getLastDevice();
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, lastDevice, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case TRANSACTION_isConnected:
                    // isConnected and isConnecting return their boolean as an int after the
                    // header; the Proxy turns any nonzero int back into true.
                    boolean isConnected = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(isConnected ? 1 : 0);
                    return true;
                case TRANSACTION_isConnecting:
                    boolean connecting = this.isConnecting();
                    reply.writeNoException();
                    reply.writeInt(connecting ? 1 : 0);
                    return true;
                case TRANSACTION_connect:

                    // The WearDevice, which may be null, is read before the reconnect flag because
                    // the Proxy writes the device first and the int second.
                    WearDevice  device = _Parcel.readTypedObject(data,WearDevice.CREATOR);
                    boolean reConnect=data.readInt()!=0;
                    this.connect(device,reConnect);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_bindconnect:
                    WearDevice  device2 = _Parcel.readTypedObject(data,WearDevice.CREATOR);
                    boolean reConnect2=data.readInt()!=0;
                    // Two ints follow the device here; the first goes to the implementation's
                    // second parameter and the second to its third, so a client swapping its two
                    // boolean arguments changes behaviour without any error.
                    boolean IsBondAndConnect=data.readInt()!=0;
                    this.bindconnect(device2,reConnect2,IsBondAndConnect);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unBondDevice:
                    // iLCall is declared in this case and reused by every later case that returns
                    // an ILCall; Java scopes a variable declared in a switch block over all
                    // following cases, so deleting or moving this declaration breaks compilation
                    // of those cases.
                    ILCall iLCall = this.unBondDevice();
                    reply.writeNoException();
                    // The returned ILCall crosses as a binder reference rather than a copy; the
                    // Proxy rebuilds an ILCall from that binder with ILCall.Stub.asInterface.
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_disconnect:
                    // The disconnect flag arrives as an int; nonzero means true.
                    boolean isConect = (0!=data.readInt());
                    this.disconnect(isConect);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_disconnectAnClose:
                    this.disconnectAnClose();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_syncWearSetting:
                    WearSetting setting = _Parcel.readTypedObject(data,WearSetting.CREATOR);
                    // readStrongBinder yields the binder the client wrote with
                    // writeStrongInterface, and IDataRequestCallBack.Stub.asInterface turns it
                    // into an object the implementation can call later to report the outcome of
                    // this setting sync.
                    IDataRequestCallBack settingCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    // The setting is read before the callback binder because the Proxy writes them
                    // in that order.
                    iLCall = this.syncWearSetting(setting,settingCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_getAlaramLists:
                    // Only a callback binder is sent for this call; no other argument precedes it.
                    IDataRequestCallBack alarmCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.getAlaramLists(alarmCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_setAlaramLists:

                    // The alarm list crosses as a single string, read before the callback binder;
                    // its inner format is left to the implementation.
                    String alarmLists = data.readString();
                    IDataRequestCallBack alarmListsCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.setAlaramLists(alarmLists,alarmListsCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_syncUserData:

                    // Same layout as setAlaramLists: one string, then a callback binder, then an
                    // ILCall in the reply.
                    String userData = data.readString();
                    IDataRequestCallBack userDataCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.syncUserData(userData,userDataCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_syncWeather:
                    // The weather payload is likewise a single string followed by the callback
                    // binder.
                    String weather = data.readString();
                    IDataRequestCallBack weatherCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.syncWeather(weather,weatherCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_switchDial:

                    // Dial identifiers travel as plain ints; switchDial, checkDialInstall and
                    // delectDial share this layout of one int followed by one callback binder.
                    int switchDialID = data.readInt();
                    IDataRequestCallBack switchCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.switchDial(switchDialID,switchCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_checkDialInstall:
                    int checkDialID = data.readInt();
                    IDataRequestCallBack checkCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.checkDialInstall(checkDialID,checkCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_delectDial:

                    int delectDialID = data.readInt();
                    IDataRequestCallBack delectCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.delectDial(delectDialID,delectCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_getAllDialIDLists:
                    // Like getAlaramLists, this call carries only the callback binder.
                    IDataRequestCallBack dialListsCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.getAllDialIDLists(dialListsCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_installCusDail:

                    // Three strings in the order the Proxy writes them: its filename, fileTime and
                    // filePath parameters. They are stored here under the local names fileName,
                    // fileInfo and filePath and passed on positionally, so the implementation
                    // receives them in that same order.
                    String fileName = data.readString();
                    String fileInfo = data.readString();
                    String filePath = data.readString();
                    // The LeResponse is flattened into the Parcel and rebuilt here as a copy; only
                    // the IDialCallBack that follows crosses as a live binder the implementation
                    // can call back on.
                    LeResponse leResponse = _Parcel.readTypedObject(data,LeResponse.CREATOR);
                    IDialCallBack iDialCallBack = IDialCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.installCusDail(fileName,fileInfo,filePath,leResponse,iDialCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_installDail:

                    // installDail carries just a nullable LeResponse copy and a dial callback
                    // binder, in that order.
                    LeResponse leResponse2 = _Parcel.readTypedObject(data,LeResponse.CREATOR);
                    IDialCallBack iDialCallBack2 = IDialCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.installDail(leResponse2,iDialCallBack2);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_sendData:
                    // maincmd is an int, then two byte arrays. createByteArray reads each array's
                    // length prefix and allocates a new array, so the implementation gets its own
                    // copies of cmd and content.
                    int maincmd = data.readInt();
                    byte[] cmd = data.createByteArray();
                    byte[] content = data.createByteArray();
                    IDataRequestCallBack sendDataCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.sendData(maincmd,cmd,content,sendDataCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_sendFile:

                    int maincmd2 = data.readInt();
                    // sendFile reads the same int and two byte arrays as sendData, then a file
                    // name string, then the callback binder.
                    byte[] filecmd = data.createByteArray();
                    byte[] filedata = data.createByteArray();
                    String sendFileName = data.readString();
                    IDataRequestCallBack sendFileCallBack = IDataRequestCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.sendFile(maincmd2,filecmd,filedata,sendFileName,sendFileCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_findWatch:
                    // The start flag is the only argument; nonzero means true.
                    boolean start= data.readInt()!=0;
                    iLCall = this.findWatch(start);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_getDeviceBatty:
                    // The callback for this request is an IBattyCallBack rather than an
                    // IDataRequestCallBack; the same type is accepted separately by
                    // setIBattyCallBack.
                    IBattyCallBack battyCall = IBattyCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.getDeviceBatty(battyCall);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_checkNewVersion:
                    // checkNewVersion, upDateOTA, checkNewBTVersion and upDateOTABT take no
                    // arguments after the token and each return only an ILCall.
                    iLCall = this.checkNewVersion();
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_downLoadOTA:
                    // The download address string is the sole argument; downLoadOTABT below uses
                    // the identical layout.
                    String downUrl = data.readString();
                    iLCall = this.downLoadOTA(downUrl);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_upDateOTA:
                    iLCall = this.upDateOTA();
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;

                case TRANSACTION_checkNewBTVersion:
                    iLCall = this.checkNewBTVersion();
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_downLoadOTABT:
                    String downUrl2 = data.readString();
                    iLCall = this.downLoadOTABT(downUrl2);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_upDateOTABT:
                    iLCall = this.upDateOTABT();
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_syncHistory:
                    // An int array, then two ints, then the callback binder. The array comes back
                    // from its length prefix, so an empty ids array arrives as an empty array, not
                    // null.
                    int[] ids = data.createIntArray();
                    int date =  data.readInt();
                    int days = data.readInt();
                    ISyncDataCallBack  iSyncDataCallBack= ISyncDataCallBack.Stub.asInterface(data.readStrongBinder());
                    iLCall = this.syncHistory(ids,date,days,iSyncDataCallBack);
                    reply.writeNoException();
                    reply.writeStrongInterface(iLCall);
                    return true;
                case TRANSACTION_clearLastDevice:
                    // clearLastDevice takes no arguments and returns nothing beyond the
                    // no-exception header.
                    this.clearLastDevice();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isExecuted:
                    // The byte array is read inline as the only argument and the boolean result is
                    // written back as 1 or 0.
                    boolean isExecuted = this.isExecuted(data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(isExecuted ? 1 : 0);
                    return true;

                // The nine setter cases below are reached through one-way transactions, so they
                // write nothing into reply and the client does not wait for them to finish.
                case TRANSACTION_setSyncDataCallBack:
                    ISyncDataCallBack iSyncDataCallBack2 = ISyncDataCallBack.Stub.asInterface(data.readStrongBinder());
                    // The implementation keeps or replaces whatever listener it stores; this
                    // dispatcher only unwraps the binder and hands it over.
                    setSyncDataCallBack(iSyncDataCallBack2);
                    return true;

                case TRANSACTION_setIUnBondCallBack:
                    IUnBondCallBack unBondCallBack = IUnBondCallBack.Stub.asInterface(data.readStrongBinder());
                    setIUnBondCallBack(unBondCallBack);
                    return true;
                case TRANSACTION_setIFindWatchListener:
                    IFindWatchListener iFindWatchListener = IFindWatchListener.Stub.asInterface(data.readStrongBinder());
                    setIFindWatchListener(iFindWatchListener);
                    return true;
                case TRANSACTION_setISwitchDialListener:
                    ISwitchDialListener iSwitchDialListener = ISwitchDialListener.Stub.asInterface(data.readStrongBinder());
                    setISwitchDialListener(iSwitchDialListener);
                    return true;
                case TRANSACTION_setIOTAUpdateListener:
                    IOTAUpdateListener iotaUpdateListener = IOTAUpdateListener.Stub.asInterface(data.readStrongBinder());
                    setIOTAUpdateListener(iotaUpdateListener);
                    return true;
                case TRANSACTION_setIOTABTUpdateListener:
                    IOTABTUpdateListener iotaBtUpdateListener = IOTABTUpdateListener.Stub.asInterface(data.readStrongBinder());
                    setIOTABTUpdateListener(iotaBtUpdateListener);
                    return true;
                case TRANSACTION_setIWearConnectCallBack:
                    IWearConnectCallBack iWearConnectCallBack = IWearConnectCallBack.Stub.asInterface(data.readStrongBinder());
                    setIWearConnectCallBack(iWearConnectCallBack);
                    return true;
                case TRANSACTION_setIBattyCallBack:
                    IBattyCallBack iBattyCallBack = IBattyCallBack.Stub.asInterface(data.readStrongBinder());
                    setIBattyCallBack(iBattyCallBack);
                    return true;
                case TRANSACTION_setIWatchReceiveCallback:
                    IWatchReceiveCallback watchReceiveCallback = IWatchReceiveCallback.Stub.asInterface(data.readStrongBinder());
                    setIWatchReceiveCallback(watchReceiveCallback);
                    return true;
                // Unlike the setters, relese is two-way: the Proxy blocks until this case writes
                // the no-exception header.
                case TRANSACTION_relese:
                    this.relese();
                    reply.writeNoException();
                    return true;
            }
            // Codes not matched above go to Binder.onTransact, which handles the framework's own
            // codes and returns false for unknown ones, telling the caller the transaction was not
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client half used when the service lives in another process. Each method obtains two
         * Parcels, writes the interface token and arguments, calls transact with its code,
         * rethrows any remote exception via readException, reads the result, and recycles both
         * Parcels in a finally block.
         */
        private static class Proxy implements IRemoteService {
            /**
             * Binder of the service object in the other process; every call goes through it and
             * the Proxy keeps no other state.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than this wrapper, so passing the
                // interface on to another process passes the original service reference.
                return mRemote;
            }

            /**
             * Returns the same interface name the token writes use; nothing in this file calls it.
             */
            public java.lang.String getInterfaceDescriptor() {
                return "com.velrobex.watch.smart.service.IRemoteService";
            }

            @Override
            public void onLogin(String account) throws RemoteException{
                // Parcels come from a shared pool; the finally block below must return both on
                // every path, including when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first because the Stub's enforceInterface reads it before any
                    // argument and rejects a mismatch.
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeString(account);
                    // Flags 0 makes this a blocking two-way call: the current thread waits until
                    // the service's onTransact returns, so these methods should not be called
                    // where blocking matters.
                    mRemote.transact(Stub.TRANSACTION_onLogin, _data, _reply, 0);
                    // readException consumes the header written by writeNoException and rethrows
                    // an exception that the service side wrote into the reply; without this read
                    // any result read afterwards would start at the wrong position.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws; nothing may be read from them afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLoginOut(boolean forceLoginOut) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Writes 1 for true and 0 for false, matching the Stub's nonzero test.
                    _data.writeInt(forceLoginOut ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onLoginOut, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addNetHead(String key, String value) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // key then value, the order the Stub reads them in.
                    _data.writeString(key);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_addNetHead, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void upDateWearSetting(WearSetting setting)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // writeTypedObject writes 0 for a null setting, or 1 followed by its fields
                    // with flags 0, which marks an argument rather than a return value.
                    _Parcel.writeTypedObject(_data, setting, 0);
                    mRemote.transact(Stub.TRANSACTION_upDateWearSetting, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public WearSetting getWearSetting()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // The result is read inside the try because the reply Parcel is recycled in
                // finally; returning after the finally only passes on the already-built object.
                WearSetting _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_getWearSetting, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence int written by the Stub and, when it is 1, rebuilds a
                    // WearSetting copy; changes the caller makes to that copy do not reach the
                    // service.
                    _result = _Parcel.readTypedObject(_reply, WearSetting.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public WearDevice getWearDevice()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                WearDevice _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_getWearDevice, _data, _reply, 0);
                    _reply.readException();
                    // Returns null when the service reported no device, since the Stub then wrote
                    // a 0 presence int.
                    _result = _Parcel.readTypedObject(_reply, WearDevice.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public WearDevice getLastDevice()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                WearDevice _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_getLastDevice, _data, _reply, 0);
                    _reply.readException();
                    // getLastDevice uses the same reply layout as getWearDevice and can likewise
                    // return null.
                    _result = _Parcel.readTypedObject(_reply, WearDevice.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int becomes true, the inverse of the Stub's 1-or-0 write.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnecting()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_isConnecting, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void connect(WearDevice addr,boolean reConnect)throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Device first, then the reconnect flag; the Stub reads them in that order.
                    _Parcel.writeTypedObject(_data, addr, 0);
                    _data.writeInt(reConnect?1:0);
                    mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void bindconnect(WearDevice addr,boolean connectBTOnly,boolean bindAndConnect)throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _Parcel.writeTypedObject(_data, addr, 0);
                    // The two booleans go in parameter order as two ints; the Stub hands them to
                    // the implementation positionally, so their order here must not change.
                    _data.writeInt(connectBTOnly?1:0);
                    _data.writeInt(bindAndConnect?1:0);
                    mRemote.transact(Stub.TRANSACTION_bindconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ILCall unBondDevice()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_unBondDevice, _data, _reply, 0);
                    _reply.readException();
                    // The reply carries a binder for the ILCall the service returned, and
                    // ILCall.Stub.asInterface turns it into a usable object on this side.
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public void disconnect(boolean force) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Encodes the flag as 1 or 0 for the Stub's disconnect case.
                    _data.writeInt(force ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void disconnectAnClose() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // No arguments follow the token; the call still blocks until the service has
                    // run disconnectAnClose.
                    mRemote.transact(Stub.TRANSACTION_disconnectAnClose, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ILCall syncWearSetting(com.velrobex.watch.smart.model.WearSetting setting,IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _Parcel.writeTypedObject(_data, setting, 0);
                    // writeStrongInterface sends the callback as a binder reference so the service
                    // can invoke it after this call returns; the setting itself is sent as a copy.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_syncWearSetting, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall getAlaramLists(IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Only the callback binder follows the token.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_getAlaramLists, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall setAlaramLists(String alarmLists, IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The alarm list string is written before the callback binder, matching the
                    // Stub's reads.
                    _data.writeString(alarmLists);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_setAlaramLists, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall syncUserData(String userdata, IDataRequestCallBack callback)throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // userdata then callback, in the order the Stub's syncUserData case reads
                    // them.
                    _data.writeString(userdata);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_syncUserData, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public ILCall syncWeather(String weather, IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Same layout as syncUserData: one string, then the callback binder.
                    _data.writeString(weather);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_syncWeather, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall switchDial(int dialID, IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The dial ID is a plain int written before the callback; checkDialInstall and
                    // delectDial below use the same two-field layout.
                    _data.writeInt(dialID);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_switchDial, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall checkDialInstall(int dialID, IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeInt(dialID);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_checkDialInstall, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall delectDial(int dialID, IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeInt(dialID);
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_delectDial, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall getAllDialIDLists(IDataRequestCallBack callback) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // As with getAlaramLists, the callback binder is the only argument.
                    _data.writeStrongInterface(callback);
                    mRemote.transact(Stub.TRANSACTION_getAllDialIDLists, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall installCusDail(String filename, String fileTime, String filePath, LeResponse callback,IDialCallBack iDialCallBack) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The three strings must stay in this order; the Stub reads them into its
                    // fileName, fileInfo and filePath locals and passes them on in that order.
                    _data.writeString(filename);
                    _data.writeString(fileTime);
                    _data.writeString(filePath);
                    // The parameter named callback is a LeResponse written as a flattened copy,
                    // not a binder; only iDialCallBack is sent as a live reference the service can
                    // call back on.
                    _Parcel.writeTypedObject(_data,callback,0);
                    _data.writeStrongInterface(iDialCallBack);
                    mRemote.transact(Stub.TRANSACTION_installCusDail, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall installDail(LeResponse leResponse,IDialCallBack iDialCallBack) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The LeResponse copy is written before the dial callback binder, matching
                    // installDail's Stub case.
                    _Parcel.writeTypedObject(_data,leResponse,0);
                    _data.writeStrongInterface(iDialCallBack);
                    mRemote.transact(Stub.TRANSACTION_installDail, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public ILCall sendData(int mainCmd,byte[] cmd,byte[] data,IDataRequestCallBack iDataRequestCallBack)throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeInt(mainCmd);
                    // Each byte array is written with its length before its bytes, so the Stub can
                    // rebuild arrays of the same size with createByteArray.
                    _data.writeByteArray(cmd);
                    _data.writeByteArray(data);
                    _data.writeStrongInterface(iDataRequestCallBack);
                    mRemote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall sendFile(int mainCmd,byte[] cmd,byte[] data,String fileName,IDataRequestCallBack iDataRequestCallBack) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeInt(mainCmd);
                    _data.writeByteArray(cmd);
                    _data.writeByteArray(data);
                    // The file name string sits between the byte arrays and the callback, the
                    // fourth field the Stub's sendFile case reads.
                    _data.writeString(fileName);
                    _data.writeStrongInterface(iDataRequestCallBack);
                    mRemote.transact(Stub.TRANSACTION_sendFile, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall findWatch(boolean start)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The start flag is encoded as 1 or 0.
                    _data.writeInt(start?1:0);
                    mRemote.transact(Stub.TRANSACTION_findWatch, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ILCall getDeviceBatty(IBattyCallBack callBack) throws RemoteException{
                // Same two-Parcel pattern under different local names: token, callback binder,
                // blocking transact, exception header, then the returned ILCall binder.
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mParcel.writeStrongInterface(callBack);
                    mRemote.transact(Stub.TRANSACTION_getDeviceBatty, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }

            @Override
            public ILCall checkNewVersion() throws RemoteException{
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Only the token is sent for this call.
                    mRemote.transact(Stub.TRANSACTION_checkNewVersion, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }

            @Override
            public ILCall downLoadOTA(String url)throws RemoteException {
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The download address is the only argument after the token.
                    mParcel.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_downLoadOTA, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }

            @Override
            public ILCall upDateOTA() throws RemoteException{
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    mRemote.transact(Stub.TRANSACTION_upDateOTA, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }

            @Override
            public ILCall checkNewBTVersion() throws RemoteException {
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The BT version check has the same empty-argument layout as checkNewVersion.
                    mRemote.transact(Stub.TRANSACTION_checkNewBTVersion, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }

            @Override
            public ILCall downLoadOTABT(String url) throws RemoteException {
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Same single-string layout as downLoadOTA, under its own code.
                    mParcel.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_downLoadOTABT, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }

            @Override
            public ILCall upDateOTABT() throws RemoteException {
                Parcel mParcel = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                ILCall _result;
                try {
                    mParcel.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Sent with no arguments, like upDateOTA, but under the BT update code.
                    mRemote.transact(Stub.TRANSACTION_upDateOTABT, mParcel, mReply, 0);
                    mReply.readException();
                    _result = ILCall.Stub.asInterface(mReply.readStrongBinder());
                } finally {
                    mReply.recycle();
                    mParcel.recycle();
                }
                return _result;
            }
            @Override
            public ILCall syncHistory(int[] ids, int date, int days, ISyncDataCallBack callBack) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ILCall _result;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // writeIntArray writes the length then each element; date and days follow as
                    // single ints, then the callback binder, all in the Stub's read order.
                    _data.writeIntArray(ids);
                    _data.writeInt(date);
                    _data.writeInt(days);
                    _data.writeStrongInterface(callBack);
                    mRemote.transact(Stub.TRANSACTION_syncHistory, _data, _reply, 0);
                    _reply.readException();
                    _result = ILCall.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void clearLastDevice()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // No arguments; the call returns once the service has cleared its stored
                    // device and written the header.
                    mRemote.transact(Stub.TRANSACTION_clearLastDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isExecuted(byte[] mainCmd)  throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean isExecuted;
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // The byte array is the only argument, and the reply holds a single int read
                    // back as a boolean.
                    _data.writeByteArray(mainCmd);
                    mRemote.transact(Stub.TRANSACTION_isExecuted, _data, _reply, 0);
                    _reply.readException();
                    isExecuted = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return isExecuted;
            }
            @Override
            public void setSyncDataCallBack(ISyncDataCallBack callBack)  throws RemoteException{

                // One-way call: only a data Parcel is needed because no reply will be produced or
                // read.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(callBack);
                    // FLAG_ONEWAY makes transact return without waiting for the service, and the
                    // null reply means no remote exception can come back here, so the caller
                    // cannot tell whether the listener was actually stored.
                    this.mRemote.transact(Stub.TRANSACTION_setSyncDataCallBack, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Only the data Parcel exists to return to the pool.
                    _data.recycle();
                }
            }

            @Override
            public void setIUnBondCallBack(IUnBondCallBack callBack)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(callBack);
                    // Same one-way pattern as setSyncDataCallBack: token, listener binder,
                    // transact with FLAG_ONEWAY and no reply.
                    this.mRemote.transact(Stub.TRANSACTION_setIUnBondCallBack, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setIFindWatchListener(IFindWatchListener listener)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(listener);
                    // One-way like the other setters; order relative to later two-way calls on
                    // this binder is not something this method waits for.
                    this.mRemote.transact(Stub.TRANSACTION_setIFindWatchListener, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setISwitchDialListener(ISwitchDialListener listener)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_setISwitchDialListener, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setIOTAUpdateListener(IOTAUpdateListener listener)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_setIOTAUpdateListener, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setIOTABTUpdateListener(IOTABTUpdateListener listener)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(listener);
                    this.mRemote.transact(Stub.TRANSACTION_setIOTABTUpdateListener, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setIWearConnectCallBack(IWearConnectCallBack callBack)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(callBack);
                    // Connection callback registration is also one-way and reports no failure back
                    // to the caller.
                    this.mRemote.transact(Stub.TRANSACTION_setIWearConnectCallBack, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setIBattyCallBack(IBattyCallBack callBack)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(callBack);
                    this.mRemote.transact(Stub.TRANSACTION_setIBattyCallBack, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setIWatchReceiveCallback(IWatchReceiveCallback Callback)  throws RemoteException{
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    _data.writeStrongInterface(Callback);
                    // The last of the nine one-way setters, each with the token followed by a
                    // single binder.
                    this.mRemote.transact(Stub.TRANSACTION_setIWatchReceiveCallback, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void relese()  throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.velrobex.watch.smart.service.IRemoteService");
                    // Flags 0 with a reply Parcel makes this a blocking call; readException below
                    // then consumes the header.
                    this.mRemote.transact(Stub.TRANSACTION_relese, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }



    /**
     * The interface methods below are implemented by the service subclass of Stub; for remote
     * callers each one becomes a Proxy transaction.
     */
    public void onLogin(String account) throws RemoteException;

    public void onLoginOut(boolean forceLoginOut) throws RemoteException;

    public void addNetHead(String devID, String userToken) throws RemoteException;

    public void upDateWearSetting(WearSetting setting) throws RemoteException;

    public WearSetting getWearSetting() throws RemoteException;

    public WearDevice getWearDevice()  throws RemoteException;

    public WearDevice getLastDevice() throws RemoteException;

    public boolean isConnected() throws RemoteException;

    public boolean isConnecting()  throws RemoteException;

    /**
     * The device may be null; it crosses as a nullable copy, and the implementation receives its
     * own WearDevice instance.
     */
    public void connect(WearDevice addr, boolean reConnect)throws RemoteException;

    public void bindconnect(WearDevice addr, boolean connectBTOnly, boolean bindAndConnect)throws RemoteException;

    /**
     * Returns an ILCall object from the service rather than a result value; through the Proxy it
     * arrives as a binder wrapper.
     */
    public ILCall unBondDevice() throws RemoteException;

    public void disconnect(boolean force) throws RemoteException;

    public void disconnectAnClose() throws RemoteException;


    public ILCall syncWearSetting(com.velrobex.watch.smart.model.WearSetting setting, IDataRequestCallBack callback) throws RemoteException;

    public ILCall getAlaramLists(IDataRequestCallBack callback) throws RemoteException;

    public ILCall setAlaramLists(String alarmLists, IDataRequestCallBack callback) throws RemoteException;

    public ILCall syncUserData(String u, IDataRequestCallBack callback) throws RemoteException;

    public ILCall syncWeather(String weather, IDataRequestCallBack callback) throws RemoteException;

    public ILCall switchDial(int dialID, IDataRequestCallBack callback) throws RemoteException;

    public ILCall checkDialInstall(int dialID, IDataRequestCallBack callback) throws RemoteException;

    public ILCall delectDial(int dialID, IDataRequestCallBack callback) throws RemoteException;

    public ILCall getAllDialIDLists(IDataRequestCallBack callback) throws RemoteException;

    public ILCall installCusDail(String filename, String fileTime, String filePath, LeResponse callback, IDialCallBack iDialCallBack) throws RemoteException;

    public ILCall installDail(LeResponse leResponse, IDialCallBack iDialCallBack) throws RemoteException;

    /**
     * mainCmd, cmd and data are forwarded unchanged; the byte arrays arrive on the service side as
     * new copies.
     */
    public ILCall sendData(int mainCmd, byte[] cmd, byte[] data, IDataRequestCallBack iDataRequestCallBack) throws RemoteException;

    public ILCall sendFile(int mainCmd, byte[] cmd, byte[] data, String filePath, IDataRequestCallBack iDataRequestCallBack) throws RemoteException;

    public ILCall findWatch(boolean start) throws RemoteException;

    /**
     * 获取手环电池电量
     *
     * @param callBack 回调函数
     */
    ILCall getDeviceBatty(IBattyCallBack callBack) throws RemoteException;

    /**
     * 检查最新版本
     */
    ILCall checkNewVersion() throws RemoteException;

    /**
     * 下载OTA文件
     */
    ILCall downLoadOTA(String url) throws RemoteException;

    /**
     * OTA升级
     */
    ILCall upDateOTA() throws RemoteException;
    /**
     * 检查最新BT版本
     */
    ILCall checkNewBTVersion() throws RemoteException;

    /**
     * 下载BT OTA文件
     */
    ILCall downLoadOTABT(String url) throws RemoteException;
    /**
     * BT OTA升级
     */
    ILCall upDateOTABT() throws RemoteException;
    /**
     * 同步历史数据
     */
    ILCall syncHistory(int[] ids, int date, int days, ISyncDataCallBack callback) throws RemoteException;


    /**
     * Two-way with no arguments and no result beyond success.
     */
    public void clearLastDevice() throws RemoteException;

    /**
     * Takes a byte array and answers with a single boolean.
     */
    public boolean isExecuted(byte[] mainCmd) throws RemoteException;

    /**
     * The setter methods from here to setIWatchReceiveCallback are one-way when called through the
     * Proxy, so callers receive no confirmation.
     */
    public void setSyncDataCallBack(ISyncDataCallBack callBack) throws RemoteException;

    public void setIUnBondCallBack(IUnBondCallBack callBack) throws RemoteException;

    public void setIFindWatchListener(IFindWatchListener listener) throws RemoteException;

    public void setISwitchDialListener(ISwitchDialListener listener) throws RemoteException;

    public void setIOTAUpdateListener(IOTAUpdateListener listener) throws RemoteException;

    public void setIOTABTUpdateListener(IOTABTUpdateListener listener) throws RemoteException;

    public void setIWearConnectCallBack(IWearConnectCallBack callBack) throws RemoteException;
    public void setIBattyCallBack(IBattyCallBack callBack) throws RemoteException;
    public void setIWatchReceiveCallback(IWatchReceiveCallback Callback) throws RemoteException;

    /**
     * Two-way teardown call; through the Proxy it blocks until the service returns.
     */
    public void relese() throws RemoteException;

    class Default implements IRemoteService {
        @Override
        public void onLogin(String account) throws RemoteException {
        }

        @Override
        public void onLoginOut(boolean forceLoginOut) throws RemoteException {
        }

        @Override
        public void addNetHead(String account, String token) throws RemoteException {
        }

        @Override
        public void upDateWearSetting(WearSetting setting) throws RemoteException {
        }

        @Override
        public WearSetting getWearSetting() throws RemoteException {
            // A null setting here matches what a remote service sends back when it has none, since
            // the Stub encodes null as a 0 presence int.
            return null;
        }

        @Override
        public WearDevice getWearDevice() throws RemoteException {
            return null;
        }

        @Override
        public WearDevice getLastDevice() throws RemoteException {
            return null;
        }

        @Override
        public boolean isConnected() throws RemoteException {
            // Both connection queries answer false, so code using a Default sees a device that is
            // neither connected nor connecting.
            return false;
        }

        @Override
        public boolean isConnecting() throws RemoteException {
            return false;
        }

        @Override
        public void connect(WearDevice addr,boolean reConnect) throws RemoteException {
        }
        @Override
        public void bindconnect(WearDevice addr,boolean connectBTOnly,boolean bindAndConnect) throws RemoteException {
        }
        @Override
        public ILCall unBondDevice() throws RemoteException {
            // The null ILCall is what callers must check before using any result of unBondDevice
            // or the later ILCall methods.
            return null;
        }

        @Override
        public void disconnect(boolean force) throws RemoteException {
        }

        @Override
        public void disconnectAnClose() throws RemoteException {
        }

        @Override
        public ILCall syncWearSetting(WearSetting setting, IDataRequestCallBack callback) throws RemoteException {
            return null;
        }

        @Override
        public ILCall getAlaramLists(IDataRequestCallBack callback)throws RemoteException {
            return null;
        }

        @Override
        public ILCall setAlaramLists(String alarmLists, IDataRequestCallBack callback) throws RemoteException {
            return null;
        }

        @Override
        public ILCall syncUserData(String u, IDataRequestCallBack callback) throws RemoteException {
            return null;
        }

        @Override
        public ILCall syncWeather(String weather, IDataRequestCallBack callback) throws RemoteException {
            return null;
        }

        @Override
        public ILCall switchDial(int dialID, IDataRequestCallBack callback) throws RemoteException {
            return null;
        }

        @Override
        public ILCall checkDialInstall(int dialID, IDataRequestCallBack callback)throws RemoteException {
            return null;
        }

        @Override
        public ILCall delectDial(int dialID, IDataRequestCallBack callback)throws RemoteException {
            return null;
        }

        @Override
        public ILCall getAllDialIDLists(IDataRequestCallBack callback)throws RemoteException {
            return null;
        }

        @Override
        public ILCall installCusDail(String filename, String fileTime, String filePath, LeResponse callback, IDialCallBack iDialCallBack)throws RemoteException {
            return null;
        }

        @Override
        public ILCall installDail(LeResponse leResponse, IDialCallBack iDialCallBack)  throws RemoteException{
            return null;
        }

        @Override
        public ILCall sendData(int mainCmd, byte[] cmd, byte[] data, IDataRequestCallBack iDataRequestCallBack) throws RemoteException {
            return null;
        }

        @Override
        public ILCall sendFile(int mainCmd, byte[] cmd, byte[] data,String filePath, IDataRequestCallBack iDataRequestCallBack) throws RemoteException {
            return null;
        }

        @Override
        public ILCall findWatch(boolean start) throws RemoteException {
            return null;
        }

        @Override
        public ILCall getDeviceBatty(IBattyCallBack callBack)  throws RemoteException{
            return null;
        }

        @Override
        public ILCall checkNewVersion()  throws RemoteException{
            return null;
        }

        @Override
        public ILCall downLoadOTA(String url) throws RemoteException {
            return null;
        }

        @Override
        public ILCall upDateOTA()  throws RemoteException{
            return null;
        }

        @Override
        public ILCall checkNewBTVersion() throws RemoteException {
            return null;
        }

        @Override
        public ILCall downLoadOTABT(String url) throws RemoteException {
            return null;
        }

        @Override
        public ILCall upDateOTABT()  throws RemoteException{
            return null;
        }

        @Override
        public ILCall syncHistory(int[] ids, int date, int days,ISyncDataCallBack callback) throws RemoteException {
            return null;
        }

        @Override
        public void clearLastDevice() throws RemoteException {
        }

        @Override
        public boolean isExecuted(byte[] mainCmd) throws RemoteException {
            // Answers false for any command bytes, including a null array.
            return false;
        }

        @Override
        public void setSyncDataCallBack(ISyncDataCallBack callBack) throws RemoteException {
        }

        @Override
        public void setIUnBondCallBack(IUnBondCallBack callBack) throws RemoteException {
        }

        @Override
        public void setIFindWatchListener(IFindWatchListener listener) throws RemoteException {
        }

        @Override
        public void setISwitchDialListener(ISwitchDialListener listener) throws RemoteException {
        }

        @Override
        public void setIOTAUpdateListener(IOTAUpdateListener listener) throws RemoteException {
        }
        @Override
        public void setIOTABTUpdateListener(IOTABTUpdateListener listener) throws RemoteException {
        }

        @Override
        public void setIWearConnectCallBack(IWearConnectCallBack callBack) throws RemoteException {
        }

        @Override
        public void setIBattyCallBack(IBattyCallBack callBack)  throws RemoteException{
        }
        @Override
        public void setIWatchReceiveCallback(IWatchReceiveCallback Callback)  throws RemoteException{
        }

        @Override
        public void relese() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // A null binder means a Default cannot be sent to another process or passed to
            // asInterface; asInterface would return null for it.
            return null;
        }

    }

    /**
     * Helpers that let a nullable Parcelable cross a Parcel: a leading int of 1 or 0 records
     * whether an object follows. Both methods are private, so only code inside this interface can
     * call them.
     */
    public static class _Parcel{
        /**
         * Reads the presence int, then builds the object with the given CREATOR only if the int
         * was nonzero; this must read at the same position where writeTypedObject wrote.
         */
        private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> c) {
            // Example: a null WearDevice is written as the single int 0, so this reads 0 and
            // returns null, leaving the next field's position right after that int.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }
        /**
         * Writes the presence flag and then the object's own fields; parcelableFlags is passed
         * through, 0 for arguments and PARCELABLE_WRITE_RETURN_VALUE for replies.
         */
        private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                // The 1 must come before writeToParcel because the reader checks it before calling
                // the CREATOR.
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                // A null value writes only the 0 flag and no body, which readTypedObject turns
                // back into null.
                parcel.writeInt(0);
            }
        }
    }

}
