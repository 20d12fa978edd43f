/*
 * Reads the bundled asset watch/clock.json, parses it with Gson into WatchItem objects and passes
 * a new list to the callback. Each call does this work on a new thread of its own and returns at
 * once, so results arrive later and not on the caller's thread.
 */
package com.velrobex.watchapp.data.provider;

import android.content.Context;

import com.velrobex.watchapp.data.bean.watch.WatchItem;
import com.velrobex.watchapp.data.callback.OnClockDailCallBack;

import helper.assets.AssetReader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ClockDailProvider {

    public void getClockDailList(Context context, OnClockDailCallBack callBack) {
        // A fresh thread is started on every call, and onSuccess runs on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String watchStr = AssetReader.readText("watch/clock.json", context);
                Gson gson = new Gson();
                // The TypeToken carries the generic List<WatchItem> type, which Gson needs to
                // build WatchItem elements instead of generic maps.
                List<WatchItem> watchItems = gson.fromJson(watchStr, new TypeToken<List<WatchItem>>() {
                }.getType());
                List<WatchItem> newWatchItems = new ArrayList<>();
                newWatchItems.clear();
                newWatchItems.addAll(watchItems);
                if (callBack != null) {
                    callBack.onSuccess(newWatchItems);
                }
            }
        }).start();
    }
}
