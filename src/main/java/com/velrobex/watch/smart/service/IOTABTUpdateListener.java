package com.velrobex.watch.smart.service;

import android.os.RemoteException;

import com.velrobex.watch.smart.model.LeResponse;

/**
 * Bluetooth firmware update events from WatchService. Binder interface in the form aidl generates (Stub receives, Proxy sends).
 */
public interface IOTABTUpdateListener extends android.os.IInterface
{
  /** Default implementation for IOTABTUpdateListener. */
  public static class Default implements IOTABTUpdateListener
  {
    @Override public void onVersion(LeResponse response, boolean canUpgrade) throws RemoteException
    {
    }
    @Override public void onDownCompleted(LeResponse response) throws RemoteException
    {
    }
    @Override public void onSendCompleted(LeResponse response) throws RemoteException
    {
    }
    @Override public void onDownLoading(int currentVersion, int lastVersion, long progress, long total, long diffTotal) throws RemoteException
    {
    }
    @Override public void onOTASending(long progress, long total, long speed) throws RemoteException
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
  public static abstract class Stub extends android.os.Binder implements IOTABTUpdateListener
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static IOTABTUpdateListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IOTABTUpdateListener))) {
        return ((IOTABTUpdateListener)iin);
      }
      return new IOTABTUpdateListener.Stub.Proxy(obj);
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
        case TRANSACTION_onVersion:
        {
          LeResponse _arg0 = _Parcel.readTypedObject(data, LeResponse.CREATOR);
          boolean _arg1 = (0 != data.readInt());
          this.onVersion(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownCompleted:
        {
          LeResponse _arg0 = _Parcel.readTypedObject(data, LeResponse.CREATOR);
          this.onDownCompleted(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onSendCompleted:
        {
          LeResponse _arg0 = _Parcel.readTypedObject(data, LeResponse.CREATOR);
          this.onSendCompleted(_arg0);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onDownLoading:
        {
          int _arg0 = data.readInt();
          int _arg1 = data.readInt();
          long _arg2 = data.readLong();
          long _arg3 = data.readLong();
          long _arg4 = data.readLong();
          this.onDownLoading(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onOTASending:
        {
          long _arg0 = data.readLong();
          long _arg1 = data.readLong();
          long _arg2 = data.readLong();
          this.onOTASending(_arg0, _arg1, _arg2);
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
    private static class Proxy implements IOTABTUpdateListener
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
      @Override public void onVersion(LeResponse response, boolean canUpgrade) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, response, 0);
          _data.writeInt(canUpgrade ? 1 : 0);
          mRemote.transact(Stub.TRANSACTION_onVersion, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownCompleted(LeResponse response) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, response, 0);
          mRemote.transact(Stub.TRANSACTION_onDownCompleted, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onSendCompleted(LeResponse response) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeTypedObject(_data, response, 0);
          mRemote.transact(Stub.TRANSACTION_onSendCompleted, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onDownLoading(int currentVersion, int lastVersion, long progress, long total, long diffTotal) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(currentVersion);
          _data.writeInt(lastVersion);
          _data.writeLong(progress);
          _data.writeLong(total);
          _data.writeLong(diffTotal);
          mRemote.transact(Stub.TRANSACTION_onDownLoading, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onOTASending(long progress, long total, long speed) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(progress);
          _data.writeLong(total);
          _data.writeLong(speed);
          mRemote.transact(Stub.TRANSACTION_onOTASending, _data, _reply, 0);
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
    static final int TRANSACTION_onVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onDownCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onSendCompleted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onDownLoading = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onOTASending = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onLeFailure = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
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
  public void onVersion(LeResponse response, boolean canUpgrade) throws RemoteException;
  public void onDownCompleted(LeResponse response) throws RemoteException;
  public void onSendCompleted(LeResponse response) throws RemoteException;
  public void onDownLoading(int currentVersion, int lastVersion, long progress, long total, long diffTotal) throws RemoteException;
  public void onOTASending(long progress, long total, long speed) throws RemoteException;
  public void onLeFailure(int code, String message) throws RemoteException;
  public static final java.lang.String DESCRIPTOR = "com.velrobex.watch.smart.service.IOTABTUpdateListener";
}
