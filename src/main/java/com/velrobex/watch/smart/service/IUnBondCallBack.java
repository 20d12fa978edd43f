package com.velrobex.watch.smart.service;

import android.os.RemoteException;

import com.velrobex.watch.smart.model.LeResponse;

/**
 * Unbond events from WatchService. Binder interface in the form aidl generates (Stub receives, Proxy sends).
 */
public interface IUnBondCallBack extends android.os.IInterface
{
  /** Default implementation for IUnBondCallBack. */
  public static class Default implements IUnBondCallBack
  {
    @Override public void onChangeState(int state) throws RemoteException
    {
    }
    @Override public void onSuccess(LeResponse response) throws RemoteException
    {
    }
    @Override public void onProgress(long progress, long total, long speed) throws RemoteException
    {
    }
    @Override public void onFailed(int code, String message) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IUnBondCallBack
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static IUnBondCallBack asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IUnBondCallBack))) {
        return ((IUnBondCallBack)iin);
      }
      return new IUnBondCallBack.Stub.Proxy(obj);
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
        case TRANSACTION_onChangeState:
        {
          int _arg0 = data.readInt();
          this.onChangeState(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onSuccess:
        {
          LeResponse _arg0 = _Parcel.readTypedObject(data, LeResponse.CREATOR);
          this.onSuccess(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onProgress:
        {
          long _arg0 = data.readLong();
          long _arg1 = data.readLong();
          long _arg2 = data.readLong();
          this.onProgress(_arg0, _arg1, _arg2);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onFailed:
        {
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          this.onFailed(_arg0, _arg1);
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
    private static class Proxy implements IUnBondCallBack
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
      @Override public void onChangeState(int state) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(state);
          mRemote.transact(Stub.TRANSACTION_onChangeState, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onSuccess(LeResponse response) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, response, 0);
          mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onProgress(long progress, long total, long speed) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(progress);
          _data.writeLong(total);
          _data.writeLong(speed);
          mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFailed(int code, String message) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          _data.writeString(message);
          mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onChangeState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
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
  public void onChangeState(int state) throws RemoteException;
  public void onSuccess(LeResponse response) throws RemoteException;
  public void onProgress(long progress, long total, long speed) throws RemoteException;
  public void onFailed(int code, String message) throws RemoteException;
  public static final java.lang.String DESCRIPTOR = "com.velrobex.watch.smart.service.IUnBondCallBack";
}
