/*
 * Carries connection-progress callbacks for a WearDevice across an Android Binder boundary. On the
 * calling side, Proxy writes the interface token and the arguments into a Parcel and runs a
 * synchronous transact with the method's code. On the receiving side, Stub.onTransact checks the
 * token, reads the arguments back in the same order and dispatches to the abstract methods.
 * _Parcel puts a 1/0 presence flag before each WearDevice so that a null device survives the trip.
 * Both sides must agree on DESCRIPTOR, on the transaction codes and on the write and read order of
 * every argument.
 */
package com.velrobex.watch.smart.service;

import android.os.RemoteException;

import com.alvivik.wear.model.WearDevice;

public interface IWearConnectCallBack extends android.os.IInterface
{
  /** Default implementation for IWearConnectCallBack. */
  public static class Default implements IWearConnectCallBack
  {
    @Override public void onConnecting(WearDevice device) throws RemoteException
    {
    }
    @Override public void onConnectState(WearDevice device, int state) throws RemoteException
    {
    }
    @Override public void onConnected(WearDevice device) throws RemoteException
    {
    }
    @Override public void onConnectFailed(WearDevice device, int errorCode, String message) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IWearConnectCallBack
  {
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR makes queryLocalInterface in the same process
      // return it directly, so in-process calls skip Parcel marshalling.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.velrobex.watch.smart.service.IWearConnectCallBack interface,
     * generating a proxy if needed.
     */
    public static IWearConnectCallBack asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the stub's own process this returns the stub itself. Otherwise it returns null, and a
      // Proxy is created to forward calls through the remote binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IWearConnectCallBack))) {
        return ((IWearConnectCallBack)iin);
      }
      return new IWearConnectCallBack.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      // Only codes in the user call range carry the token written by Proxy.writeInterfaceToken.
      // enforceInterface consumes that token and rejects a parcel whose descriptor does not match.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Answers the framework's descriptor query before any user-code dispatch.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onConnecting:
        {
          WearDevice _arg0;
          // Reads the presence flag and then the device, mirroring the Proxy's
          // _Parcel.writeTypedObject. A flag of 0 yields a null device.
          _arg0 = _Parcel.readTypedObject(data, WearDevice.CREATOR);
          this.onConnecting(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onConnectState:
        {
          WearDevice _arg0;
          _arg0 = _Parcel.readTypedObject(data, WearDevice.CREATOR);
          int _arg1;
          // The int must be read after the device because the Proxy writes the device first.
          _arg1 = data.readInt();
          this.onConnectState(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onConnected:
        {
          WearDevice _arg0;
          _arg0 = _Parcel.readTypedObject(data, WearDevice.CREATOR);
          this.onConnected(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onConnectFailed:
        {
          WearDevice _arg0;
          _arg0 = _Parcel.readTypedObject(data, WearDevice.CREATOR);
          int _arg1;
          _arg1 = data.readInt();
          String _arg2;
          _arg2 = data.readString();
          this.onConnectFailed(_arg0, _arg1, _arg2);
          // Marks the reply as successful so that the caller's readException returns without
          // throwing.
          reply.writeNoException();
          break;
        }
        default:
        {
          // Codes that are not in this interface are handed to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    /**
     * Caller-side implementation that turns each method call into one transaction on mRemote.
     */
    private static class Proxy implements IWearConnectCallBack
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onConnecting(WearDevice device) throws RemoteException
      {
        // Parcels come from the shared pool and are recycled in finally, even when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, device, 0);
          // Flags 0 make a blocking two-way call, so this returns only after the remote onTransact
          // finishes.
          mRemote.transact(Stub.TRANSACTION_onConnecting, _data, _reply, 0);
          // Rethrows on this side any exception that the remote side recorded in the reply.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onConnectState(WearDevice device, int state) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, device, 0);
          _data.writeInt(state);
          mRemote.transact(Stub.TRANSACTION_onConnectState, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onConnected(WearDevice device) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, device, 0);
          mRemote.transact(Stub.TRANSACTION_onConnected, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onConnectFailed(WearDevice device, int errorCode, String message) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, device, 0);
          _data.writeInt(errorCode);
          // The message is written last, after errorCode, matching the Stub's read order for
          // onConnectFailed.
          _data.writeString(message);
          mRemote.transact(Stub.TRANSACTION_onConnectFailed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION. Stub and Proxy both switch on these
     * constants, so every process that uses this interface needs the same numbering.
     */
    static final int TRANSACTION_onConnecting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onConnectState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onConnectFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
  }
  static class _Parcel
  {
    private static <T> T readTypedObject(
        android.os.Parcel parcel,
        android.os.Parcelable.Creator<T> c)
    {
      // The leading int is the presence flag written by writeTypedObject: 0 means null, and
      // anything else means a Creator-built object follows.
      if (parcel.readInt() != 0) {
          return c.createFromParcel(parcel);
      } else {
          return null;
      }
    }
    private static <T extends android.os.Parcelable> void writeTypedObject(
        android.os.Parcel parcel, T value, int parcelableFlags)
    {
      // Writes 1 and then the object, or only 0 for null, so the reader knows whether to call the
      // Creator.
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      }
      else {
        parcel.writeInt(0);
      }
    }
  }
  public void onConnecting(WearDevice device) throws RemoteException;
  public void onConnectState(WearDevice device, int state) throws RemoteException;
  public void onConnected(WearDevice device) throws RemoteException;
  public void onConnectFailed(WearDevice device, int errorCode, String message) throws RemoteException;
  /**
   * The token checked by enforceInterface, and the key used for the queryLocalInterface lookup.
   */
  public static final java.lang.String DESCRIPTOR = "com.velrobex.watch.smart.service.IWearConnectCallBack";
}
