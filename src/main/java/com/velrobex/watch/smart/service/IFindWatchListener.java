package com.velrobex.watch.smart.service;

import android.os.RemoteException;


/**
 * Find-watch events from WatchService. Binder interface in the form aidl generates (Stub receives, Proxy sends).
 */
public interface IFindWatchListener extends android.os.IInterface
{
  /** Default implementation for IFindWatchListener. */
  public static class Default implements IFindWatchListener
  {
    @Override public void findWatch(boolean isStart, int listenMode) throws RemoteException
    {
    }
    @Override public void onFindFailed(int code, String message) throws RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IFindWatchListener
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static IFindWatchListener asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IFindWatchListener))) {
        return ((IFindWatchListener)iin);
      }
      return new IFindWatchListener.Stub.Proxy(obj);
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
        case TRANSACTION_findWatch:
        {
          boolean _arg0 = (0 != data.readInt());
          int _arg1 = data.readInt();
          this.findWatch(_arg0, _arg1);
          reply.writeNoException();
          break;
        }
        case TRANSACTION_onFindFailed:
        {
          int _arg0 = data.readInt();
          String _arg1 = data.readString();
          this.onFindFailed(_arg0, _arg1);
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
    private static class Proxy implements IFindWatchListener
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
      @Override public void findWatch(boolean isStart, int listenMode) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(isStart ? 1 : 0);
          _data.writeInt(listenMode);
          mRemote.transact(Stub.TRANSACTION_findWatch, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void onFindFailed(int code, String message) throws RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(code);
          _data.writeString(message);
          mRemote.transact(Stub.TRANSACTION_onFindFailed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_findWatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onFindFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void findWatch(boolean isStart, int listenMode) throws RemoteException;
  public void onFindFailed(int code, String message) throws RemoteException;
  public static final java.lang.String DESCRIPTOR = "com.velrobex.watch.smart.service.IFindWatchListener";
}
