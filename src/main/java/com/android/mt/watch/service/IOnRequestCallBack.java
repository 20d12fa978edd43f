/*
 * Reports a request's outcome across processes through three callbacks: success with an optional
 * MTResult, progress as three longs, and failure with an error code and message. Proxy methods
 * write their arguments in a fixed order under codes 1, 2 and 3 and send them through the remote
 * binder. Stub.onTransact checks the descriptor token, reads in that same order and calls its
 * subclass. Stub.asInterface returns the in-process Stub when the binder is local and a Proxy
 * otherwise. A default installed once through setDefaultImpl takes a call only when the remote
 * side leaves its code unhandled.
 */
package com.android.mt.watch.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.mt.watch.model.MTResult;

public interface IOnRequestCallBack extends IInterface
{
  void onBleFail(int errCode, String message) throws RemoteException;
  
  void onBleSuccess(MTResult result) throws RemoteException;
  
  void onProgress(long progress, long total, long speed) throws RemoteException;
  
  /**
   * All three callbacks do nothing and asBinder returns null. It can serve as the default passed
   * to setDefaultImpl.
   */
  class Default implements IOnRequestCallBack
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public void onBleFail(int errCode, String message) throws RemoteException
    {
    }
    
    public void onBleSuccess(MTResult result) throws RemoteException
    {
    }
    
    public void onProgress(long progress, long total, long speed) throws RemoteException
    {
    }
  }
  
  /**
   * Codes are 1 for success, 2 for progress and 3 for failure. Stub and Proxy must agree, and
   * both use these constants.
   */
  abstract class Stub extends Binder implements IOnRequestCallBack
  {
    private static final String DESCRIPTOR = "com.android.mt.watch.service.IOnRequestCallBack";
    
    public static final int TRANSACTION_onBleFail = 3;
    
    public static final int TRANSACTION_onBleSuccess = 1;
    
    public static final int TRANSACTION_onProgress = 2;
    
    public Stub()
    {
      attachInterface(this, "com.android.mt.watch.service.IOnRequestCallBack");
    }
    
    /**
     * A local binder yields the Stub itself, with no marshalling; a remote one is wrapped in a
     * Proxy; null gives null.
     */
    public static IOnRequestCallBack asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.android.mt.watch.service.IOnRequestCallBack");
      if (iInterface != null && iInterface instanceof IOnRequestCallBack) {
        return (IOnRequestCallBack)iInterface;
      }
      return new Proxy(binder);
    }
    
    public static IOnRequestCallBack getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * The first non-null impl wins. Null returns false, and any call once a default is set throws
     * IllegalStateException.
     */
    public static boolean setDefaultImpl(IOnRequestCallBack impl)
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
      // result stays null unless the presence marker is nonzero, so onBleSuccess can receive null.
      MTResult result = null;
      // Codes are checked as success (1), progress (2), failure (3), then INTERFACE_TRANSACTION,
      // which replies with the descriptor. Unknown codes go to Binder.
      if (code != TRANSACTION_onBleSuccess) {
        if (code != TRANSACTION_onProgress) {
          if (code != TRANSACTION_onBleFail) {
            if (code != INTERFACE_TRANSACTION) {
              return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.android.mt.watch.service.IOnRequestCallBack");
            return true;
          }
          data.enforceInterface("com.android.mt.watch.service.IOnRequestCallBack");
          // Java evaluates arguments left to right, so readInt then readString take errCode and
          // then message, in the order Proxy.onBleFail wrote them.
          onBleFail(data.readInt(),data.readString());
          reply.writeNoException();
          return true;
        }
        data.enforceInterface("com.android.mt.watch.service.IOnRequestCallBack");
        // The longs are read left to right as progress, total and speed. A Proxy call with (512,
        // 2048, 64) arrives as progress 512, total 2048 and speed 64 only because both sides keep
        // this order.
        onProgress(data.readLong(),data.readLong(),data.readLong());
        reply.writeNoException();
        return true;
      } 
      data.enforceInterface("com.android.mt.watch.service.IOnRequestCallBack");
      if (data.readInt() != 0) {
        result = MTResult.CREATOR.createFromParcel(data);
      } 
      onBleSuccess(result);
      reply.writeNoException();
      return true;
    }
    
    public static class Proxy implements IOnRequestCallBack
    {
      /**
       * One static default, shared by every Proxy and set only through Stub.setDefaultImpl.
       */
      public static IOnRequestCallBack sDefaultImpl;
      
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
        return "com.android.mt.watch.service.IOnRequestCallBack";
      }
      
      public void onBleFail(int errCode, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IOnRequestCallBack");
          data.writeInt(errCode);
          data.writeString(message);
          // Falls back to the default only when transact returns false. Otherwise readException
          // rethrows whatever the Stub put into reply.
          if (!this.mRemote.transact(Stub.TRANSACTION_onBleFail, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onBleFail(errCode, message);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void onBleSuccess(MTResult result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IOnRequestCallBack");
          // Marker 1 followed by the MTResult fields, or 0 alone, lets the Stub rebuild a null
          // result as null.
          if (result != null) {
            data.writeInt(1);
            result.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          } 
          if (!this.mRemote.transact(Stub.TRANSACTION_onBleSuccess, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onBleSuccess(result);
            return;
          } 
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }
      
      public void onProgress(long progress, long total, long speed) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.android.mt.watch.service.IOnRequestCallBack");
          // Neither side checks that progress is within total or that any value is non-negative;
          // the three longs pass through as given.
          data.writeLong(progress);
          data.writeLong(total);
          data.writeLong(speed);
          if (!this.mRemote.transact(Stub.TRANSACTION_onProgress, data, reply, 0) && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onProgress(progress, total, speed);
            return;
          } 
          reply.readException();
          return;
        } finally {
          // Both parcels return to the pool even when the call throws.
          reply.recycle();
          data.recycle();
        } 
      }
    }
  }
}
