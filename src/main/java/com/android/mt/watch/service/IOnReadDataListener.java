/*
 * Passes a byte array to an IOnReadDataListener, which may live in another process.
 * Stub.asInterface returns the local Stub, or a Proxy that wraps a remote binder. Proxy.onReader
 * writes the descriptor token and the array under code 1. Stub.onTransact verifies the token,
 * rebuilds the array and hands it to onReader on the subclass. A process-wide default set once
 * through setDefaultImpl takes the call when the remote side leaves the code unhandled.
 */
package com.android.mt.watch.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnReadDataListener extends IInterface
{
  void onReader(byte[] bytes) throws RemoteException;
  
  /**
   * Ignores every array and has no binder; asBinder returns null.
   */
  class Default implements IOnReadDataListener
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public void onReader(byte[] bytes) throws RemoteException
    {
    }
  }
  
  abstract class Stub extends Binder implements IOnReadDataListener
  {
    private static final String DESCRIPTOR = "com.android.mt.watch.service.IOnReadDataListener";
    
    public static final int TRANSACTION_onReader = 1;
    
    public Stub()
    {
      attachInterface(this, "com.android.mt.watch.service.IOnReadDataListener");
    }
    
    public static IOnReadDataListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.android.mt.watch.service.IOnReadDataListener");
      if (iInterface != null && iInterface instanceof IOnReadDataListener) {
        return (IOnReadDataListener)iInterface;
      }
      return new Proxy(binder);
    }
    
    public static IOnReadDataListener getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first non-null impl is stored. A null impl returns false, and a second call after a
     * default exists throws IllegalStateException.
     */
    public static boolean setDefaultImpl(IOnReadDataListener impl)
    {
      if (Proxy.sDefaultImpl == null)
      {
        if (impl != null)
        {
          Proxy.sDefaultImpl = impl;
          return true;
        }
        return false;
      }
      throw new IllegalStateException("setDefaultImpl() called twice");
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      // Code 1 is the only data call. INTERFACE_TRANSACTION answers with the descriptor, and other
      // codes go to Binder.
      if (code != TRANSACTION_onReader) {
        if (code != INTERFACE_TRANSACTION) {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.android.mt.watch.service.IOnReadDataListener");
        return true;
      }
      data.enforceInterface("com.android.mt.watch.service.IOnReadDataListener");
      // createByteArray reads the length-prefixed array that writeByteArray wrote. A null array
      // sent by the Proxy arrives as null, and an empty array arrives with length 0.
      onReader(data.createByteArray());
      reply.writeNoException();
      return true;
    }
    
    public static class Proxy implements IOnReadDataListener
    {
      public static IOnReadDataListener sDefaultImpl;
      
      private IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.android.mt.watch.service.IOnReadDataListener";
      }
      
      public void onReader(byte[] bytes) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IOnReadDataListener");
          data.writeByteArray(bytes);
          // The default receives the same array only when transact returns false. Otherwise
          // readException rethrows what the Stub wrote.
          if (!this.mRemote.transact(Stub.TRANSACTION_onReader, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onReader(bytes);
            return;
          } 
          reply.readException();
          return;
        } finally {
          // Both parcels are recycled on every path, including exceptions.
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
