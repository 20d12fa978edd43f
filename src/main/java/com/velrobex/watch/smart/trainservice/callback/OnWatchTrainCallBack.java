/*
 * Result callback with empty defaults, so subclasses override only the outcome they need.
 */
package com.velrobex.watch.smart.trainservice.callback;

public abstract class OnWatchTrainCallBack {

    public void onFailed(int code,String msg){
    }
    public void onSuccess(){
    }

}
