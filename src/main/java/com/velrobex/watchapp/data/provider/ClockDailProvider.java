package com.velrobex.watchapp.data.provider;

import android.content.Context;

import com.velrobex.watchapp.data.bean.watch.WatchItem;
import com.velrobex.watchapp.data.callback.OnClockDailCallBack;

import helper.assets.AssetReader;

import f.e.b.b0.a;
import f.e.b.i_2;

import java.util.ArrayList;
import java.util.List;

public class ClockDailProvider {

    public void getClockDailList(Context context, OnClockDailCallBack callBack) {
        // Reading and parsing run on a new thread, and onSuccess is called on that thread, so UI
        // work must be posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String watchStr = AssetReader.readText("watch/clock.json", context);
                i_2 gson = new i_2();
                List<WatchItem> watchItems = gson.c(watchStr, new a<List<WatchItem>>() {
                }.getType());
                // The callback receives a fresh list, not the parsed one.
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
