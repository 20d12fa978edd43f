package com.velrobex.watch.smart.service;

import android.os.RemoteException;

import com.alvivik.wear.model.WearDevice;

/**
 * Dial switched on the watch. Binder interface in the form aidl generates (Stub receives, Proxy sends).
 */
public interface ISwitchDialListener extends android.os.IInterface
{
  /** Default implementation for ISwitchDialListener. */
  public static class Default implements ISwitchDialListener
  {
    @Override public void onSwitchDail(WearDevice device) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements ISwitchDialListener
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static ISwitchDialListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ISwitchDialListener))) {
        return ((ISwitchDialListener)iin);
      }
      return new ISwitchDialListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onSwitchDail:
        {
          WearDevice _arg0 = _Parcel.readTypedObject(data, WearDevice.CREATOR);
          this.onSwitchDail(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    private static class Proxy implements ISwitchDialListener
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
      @Override public void onSwitchDail(WearDevice device) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, device, 0);
          mRemote.transact(Stub.TRANSACTION_onSwitchDail, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onSwitchDail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  static class _Parcel
  {
    private static <T> T readTypedObject(android.os.Parcel parcel, android.os.Parcelable.Creator<T> c)
    {
      if (parcel.readInt() != 0) {
          return c.createFromParcel(parcel);
      } else {
          return null;
      }
    }
    private static <T extends android.os.Parcelable> void writeTypedObject(android.os.Parcel parcel, T value, int parcelableFlags)
    {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      }
      else {
        parcel.writeInt(0);
      }
    }
  }
  public void onSwitchDail(WearDevice device) throws RemoteException;
  public static final java.lang.String DESCRIPTOR = "com.velrobex.watch.smart.service.ISwitchDialListener";
}
