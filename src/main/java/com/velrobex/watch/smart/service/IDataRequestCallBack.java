package com.velrobex.watch.smart.service;

import android.os.RemoteException;

import com.velrobex.watch.smart.model.LeResponse;

/**
 * Per-request callback of a data command sent through WatchService. Binder interface in the form aidl generates (Stub receives, Proxy sends).
 */
public interface IDataRequestCallBack extends android.os.IInterface
{
  /** Default implementation for IDataRequestCallBack. */
  public static class Default implements IDataRequestCallBack
  {
    @Override public void onChanged(int state) throws RemoteException
    {
    }
    @Override public void onLeResponse(LeResponse response) throws RemoteException
    {
    }
    @Override public void onLeProgress(long cur, long total, long speed) throws RemoteException
    {
    }
    @Override public void onLeFailure(int code, String message) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IDataRequestCallBack
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static IDataRequestCallBack asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IDataRequestCallBack))) {
        return ((IDataRequestCallBack)iin);
      }
      return new IDataRequestCallBack.Stub.Proxy(obj);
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
        case TRANSACTION_onChanged:
        {
          int _arg0 = data.readInt();
          this.onChanged(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onLeResponse:
        {
          LeResponse _arg0 = _Parcel.readTypedObject(data, LeResponse.CREATOR);
          this.onLeResponse(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onLeProgress:
        {
          long _arg0 = data.readLong();
          long _arg1 = data.readLong();
          long _arg2 = data.readLong();
          this.onLeProgress(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onLeFailure:
        {
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          this.onLeFailure(_arg0, _arg1);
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
    private static class Proxy implements IDataRequestCallBack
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
      @Override public void onChanged(int state) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(state);
          mRemote.transact(Stub.TRANSACTION_onChanged, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onLeResponse(LeResponse response) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, response, 0);
          mRemote.transact(Stub.TRANSACTION_onLeResponse, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onLeProgress(long cur, long total, long speed) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(cur);
          _data.writeLong(total);
          _data.writeLong(speed);
          mRemote.transact(Stub.TRANSACTION_onLeProgress, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onLeFailure(int code, String message) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          _data.writeString(message);
          mRemote.transact(Stub.TRANSACTION_onLeFailure, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onLeResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onLeProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onLeFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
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
  public void onChanged(int state) throws RemoteException;
  public void onLeResponse(LeResponse response) throws RemoteException;
  public void onLeProgress(long cur, long total, long speed) throws RemoteException;
  public void onLeFailure(int code, String message) throws RemoteException;
  public static final java.lang.String DESCRIPTOR = "com.velrobex.watch.smart.service.IDataRequestCallBack";
}
