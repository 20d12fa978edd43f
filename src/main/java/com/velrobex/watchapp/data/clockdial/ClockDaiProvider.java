/*
 * Supplies the list of watch dials to an OnClockDailCallBack in one of two ways. One reads a JSON
 * file bundled in the app's assets, parses it on a new worker thread and hands the result back on
 * the main thread. The other posts a request to the server through the Request passed in, setting
 * its url, content type and body on each call.
 */
package com.velrobex.watchapp.data.clockdial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrobex.watchapp.data.clockdial.model.ClockBody;
import com.velrobex.watchapp.data.clockdial.model.ClockDaily;
import com.velrobex.watchapp.data.net.bean.DefaultException;
import com.velrobex.watchapp.data.net.bean.ResultBody;
import com.velrobex.watchapp.data.net.client.OnReqeustCallBack;
import com.velrobex.watchapp.data.net.client.Request;
import com.velrobex.watchapp.data.net.client.RequestTask;

import helper.assets.AssetReader;

import java.util.ArrayList;
import java.util.List;

public  class  ClockDaiProvider {

    private Request request;
    private Handler handler;
    public  ClockDaiProvider(Request request){
        // Bound to the main Looper so that callbacks posted from the worker thread run on the UI
        // thread.
        handler=new Handler(Looper.getMainLooper());
        this.request=request;
    }

    public  void getClockDailList(final Context context, final OnClockDailCallBack callBack){

        new Thread(new Runnable() {
            @Override
            public void run() {

               final List<ClockDaily> mDatas  = new ArrayList<>();

                // Expects a JSON array of dial objects; Gson maps each element to a ClockDaily by
                // matching JSON keys to field names.
                String json=AssetReader.readText("watch/clock.json", context);
                List<ClockDaily>result=new Gson().fromJson(json,new TypeToken<List<ClockDaily>>() {}.getType());
                mDatas.clear();
                mDatas.addAll(result);

                // Posting through the main-thread Handler makes onSuccess run on the UI thread
                // rather than on the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(callBack!=null){
                            callBack.onSuccess(mDatas);
                        }
                    }
                });
            }
        }).start();
    }

    public RequestTask getClockDailList(String clientno, final OnClockDailCallBack callBack){
        request.setUrl("/watch/list");
        request.setContentType("application/json");
        // Example: clientno "abc" gives the body {"customerno":"abc","version":2}.
        request.setBody(new Gson().toJson(new ClockBody(clientno)));
        return  request.post(new OnReqeustCallBack<ResultBody<List<ClockDaily>>>() {
            @Override
            public void onFail(DefaultException exception) {
                if(callBack!=null){
                    callBack.onFail(exception);
                }
            }

            @Override
            public void onSuccess(ResultBody<List<ClockDaily>> t) {
                if(callBack!=null){
                    // Only the data carried inside the result wrapper reaches the caller.
                    callBack.onSuccess(t.getData());
                }
            }
        });
    }

}
