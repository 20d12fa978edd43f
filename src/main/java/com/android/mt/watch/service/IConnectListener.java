/*
 * Carries connection events across a Binder boundary. A caller holding an IBinder gets an
 * IConnectListener from Stub.asInterface. Each Proxy method writes its arguments into a Parcel
 * under a transaction code, and the receiving Stub.onTransact reads them back in the same order
 * and calls the matching method of its concrete subclass. Three events travel this way: a
 * connection with optional device info, a boolean state with an optional BluetoothDevice, and a
 * failure with a code and a message. A process-wide default, installed once, takes a call when the
 * remote side does not handle its code.
 */
package com.android.mt.watch.service;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.mt.watch.model.MTDeviceInf;

/**
 * 连接监听.
 */
public interface IConnectListener extends IInterface
{
  /**
   *  连接成功
   */
  void onConnected(MTDeviceInf deviceInf) throws RemoteException;
  
  /**
   * 连接状态改变.
   */
  void onState(boolean state, BluetoothDevice device) throws RemoteException;
  
  /**
   * 连接错误
   */
  void onConnectFail(int  errCode,String message) throws RemoteException;
  
  /**
   * Every callback is empty and asBinder returns null, so this object has no binder to send. It
   * can be passed to setDefaultImpl.
   */
  class Default implements IConnectListener
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public void onConnectFail(int errCode, String message) throws RemoteException
    {
    }
    
    public void onConnected(MTDeviceInf deviceInf) throws RemoteException
    {
    }
    
    public void onState(boolean state, BluetoothDevice device) throws RemoteException
    {
    }
  }
  
  /**
   * Receiving side. Codes 1, 2 and 3 and the descriptor string must match the Proxy exactly.
   * onTransact and the Proxy both use the constants below.
   */
  abstract class Stub extends Binder implements IConnectListener
  {
    private static final String DESCRIPTOR = "com.android.mt.watch.service.IConnectListener";
    
    public static final int TRANSACTION_onConnectFail = 3;
    
    public static final int TRANSACTION_onConnected = 1;
    
    public static final int TRANSACTION_onState = 2;
    
    public Stub()
    {
      // Attaching itself under the descriptor lets queryLocalInterface in asInterface find this
      // object when the binder lives in the same process.
      attachInterface(this, "com.android.mt.watch.service.IConnectListener");
    }
    
    public static IConnectListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      // A binder from the same process yields the Stub itself, so calls skip Parcel marshalling.
      // Any other binder is wrapped in a new Proxy.
      IInterface iInterface = binder.queryLocalInterface("com.android.mt.watch.service.IConnectListener");
      if (iInterface != null && iInterface instanceof IConnectListener) {
        return (IConnectListener)iInterface;
      }
      return new Proxy(binder);
    }
    
    public static IConnectListener getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Accepts only the first non-null impl. A null impl returns false and leaves the slot empty.
     * Once a default is set, any further call throws IllegalStateException, whatever the argument.
     */
    public static boolean setDefaultImpl(IConnectListener impl)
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
      boolean state;
      BluetoothDevice device;
      MTDeviceInf deviceInf = null;
      // Codes are tested in the order 1, 2, 3, then INTERFACE_TRANSACTION, which answers with the
      // descriptor string. Any other code goes to Binder.onTransact.
      if (code != TRANSACTION_onConnected) {
        if (code != TRANSACTION_onState) {
          if (code != TRANSACTION_onConnectFail) {
            if (code != INTERFACE_TRANSACTION) {
              return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.android.mt.watch.service.IConnectListener");
            return true;
          }
          // enforceInterface rejects a parcel whose leading token is not this descriptor, which
          // pairs with writeInterfaceToken on the Proxy side. The reads then follow the write
          // order: int first, then string.
          data.enforceInterface("com.android.mt.watch.service.IConnectListener");
          onConnectFail(data.readInt(),data.readString());
          reply.writeNoException();
          return true;
        } 
        data.enforceInterface("com.android.mt.watch.service.IConnectListener");
        // Two ints come before the device. The first is the state flag, where any nonzero value
        // reads as true and the Proxy writes 1 or 0. The second is a presence marker; 0 means a
        // null device with no device data after it.
        if (data.readInt() != 0) {
          state = true;
        } else {
          state = false;
        } 
        if (data.readInt() != 0) {
          device = BluetoothDevice.CREATOR.createFromParcel(data);
        } else {
          device = null;
        } 
        onState(state, device);
        reply.writeNoException();
        return true;
      } 
      data.enforceInterface("com.android.mt.watch.service.IConnectListener");
      // A nonzero marker is followed by the MTDeviceInf fields; 0 yields a null deviceInf.
      if (data.readInt() != 0) {
        deviceInf = MTDeviceInf.CREATOR.createFromParcel(data);
      } else {
        deviceInf = null;
      } 
      onConnected(deviceInf);
      reply.writeNoException();
      return true;
    }
    
    public static class Proxy implements IConnectListener
    {
      /**
       * Shared by every Proxy of this interface and written only through Stub.setDefaultImpl.
       */
      public static IConnectListener sDefaultImpl;
      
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
        return "com.android.mt.watch.service.IConnectListener";
      }
      
      public void onConnectFail(int errCode, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IConnectListener");
          data.writeInt(errCode);
          data.writeString(message);
          // transact returns false when the remote onTransact did not handle the code. Only then,
          // and only with a default installed, does the default receive the event locally.
          // Otherwise readException rethrows any exception the Stub wrote into reply.
          if (!this.mRemote.transact(Stub.TRANSACTION_onConnectFail, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onConnectFail(errCode, message);
            return;
          } 
          reply.readException();
          return;
        } finally {
          // Both parcels go back to the pool even when transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onConnected(MTDeviceInf deviceInf) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IConnectListener");
          // Writes 1 followed by the object, or 0 alone, so the Stub knows whether object data
          // follows.
          if (deviceInf != null) {
            data.writeInt(1);
            deviceInf.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (!this.mRemote.transact(Stub.TRANSACTION_onConnected, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onConnected(deviceInf);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void onState(boolean state, BluetoothDevice device) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IConnectListener");
          // Example: onState(true, null) writes the token, then 1, then 0. The Stub reads state as
          // true, then marker 0, and passes a null device.
          data.writeInt(state ? 1 : 0);
          if (device != null) {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (!this.mRemote.transact(Stub.TRANSACTION_onState, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onState(state, device);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
