/*
 * Receives the broadcasts MTNoticeService sends and routes the NotifyEnty extra by action to the
 * listener's posted or removed callback.
 */
package com.android.mt.watch.notice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyBroadcastReceiver extends BroadcastReceiver {

   private OnNotifyListener listener;

   /**
    * These actions and the key must match the ones MTNoticeService uses when it sends.
    */
   public static final String ACTION_POST_SBN = "com.sbn.post";
   public static final String ACTION_REMOVE_SBN= "com.sbn.remove";
   public static final String SBN_KEY= "sbn";
   public NotifyBroadcastReceiver(OnNotifyListener listener){
       this.listener=listener;
   }

   @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The extra is read as Serializable and cast. It is null when the intent carries no entry
        // under SBN_KEY.
        NotifyEnty sbn = (NotifyEnty) intent.getSerializableExtra(SBN_KEY);
       if (ACTION_POST_SBN.equals(action) && listener!=null) {
           listener.onReceiveMessage(sbn);
       }

       if (ACTION_REMOVE_SBN.equals(action) && listener!=null){
           listener.onRemovedMessage(sbn);
       }
    }



    public interface  OnNotifyListener {
         void onReceiveMessage(NotifyEnty sbn);
         void onRemovedMessage(NotifyEnty sbn);
    }

}
