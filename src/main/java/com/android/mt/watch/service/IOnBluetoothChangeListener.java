/*
 * Delivers a single int state value to an IOnBluetoothChangeListener, possibly in another process.
 * Stub.asInterface returns the local Stub, or a Proxy over a remote binder. Proxy.onStateChange
 * writes the descriptor token and the int under code 1. Stub.onTransact checks the token, reads
 * the int and calls onStateChange on its subclass. A default installed once with setDefaultImpl
 * takes the call when the remote side does not handle the code.
 */
package com.android.mt.watch.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnBluetoothChangeListener extends IInterface
{
  void onStateChange(int state) throws RemoteException;
  
  /**
   * No-op implementation whose asBinder returns null.
   */
  class Default implements IOnBluetoothChangeListener
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public void onStateChange(int state) throws RemoteException
    {
    }
  }
  
  abstract class Stub extends Binder implements IOnBluetoothChangeListener
  {
    private static final String DESCRIPTOR = "com.android.mt.watch.service.IOnBluetoothChangeListener";
    
    public static final int TRANSACTION_onStateChange = 1;
    
    public Stub()
    {
      attachInterface(this, "com.android.mt.watch.service.IOnBluetoothChangeListener");
    }
    
    /**
     * Returns null for a null binder, the local object when queryLocalInterface finds one, and a
     * Proxy otherwise.
     */
    public static IOnBluetoothChangeListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.android.mt.watch.service.IOnBluetoothChangeListener");
      if (iInterface != null && iInterface instanceof IOnBluetoothChangeListener) {
        return (IOnBluetoothChangeListener)iInterface;
      }
      return new Proxy(binder);
    }
    
    public static IOnBluetoothChangeListener getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Succeeds once with a non-null impl. A null impl returns false, and any call made after a
     * default is set throws.
     */
    public static boolean setDefaultImpl(IOnBluetoothChangeListener impl)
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
      // Code 1 carries the state. INTERFACE_TRANSACTION replies with the descriptor, and every
      // other code falls through to Binder.
      if (code != TRANSACTION_onStateChange) {
        if (code != INTERFACE_TRANSACTION) {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.android.mt.watch.service.IOnBluetoothChangeListener");
        return true;
      }
      data.enforceInterface("com.android.mt.watch.service.IOnBluetoothChangeListener");
      // The int arrives exactly as written. Neither side checks its range, so its meaning is
      // settled only between the caller and the implementation.
      onStateChange(data.readInt());
      reply.writeNoException();
      return true;
    }
    
    public static class Proxy implements IOnBluetoothChangeListener
    {
      /**
       * Static, so a single default serves every Proxy of this interface.
       */
      public static IOnBluetoothChangeListener sDefaultImpl;
      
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
        return "com.android.mt.watch.service.IOnBluetoothChangeListener";
      }
      
      public void onStateChange(int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IOnBluetoothChangeListener");
          data.writeInt(state);
          // The default is used only when transact reports the code unhandled. Otherwise
          // readException raises any exception the Stub recorded.
          if (!this.mRemote.transact(Stub.TRANSACTION_onStateChange, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onStateChange(state);
            return;
          } 
          reply.readException();
          return;
        } finally {
          // Recycling in finally returns both parcels even if the call throws.
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
