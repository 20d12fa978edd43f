/*
 * Fetches history of one data type from the watch through IRemoteWatch, one day per request, and
 * stores each returned list as WatchData rows through MTHistoryProvider; getHistory reads the
 * stored rows back for a day. getSingleHistory first saves the requested type and day in shared
 * preferences. On each successful reply it stores the values, forwards the reply, and requests the
 * next day, so a run that starts at day d walks days d to 29 in order. The mid set through setMid
 * is stamped on rows written and filters rows read, so it should be set before either.
 */
package com.android.mt.watch.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.mt.watch.db.table.WatchData;
import com.android.mt.watch.io.callback.OnMTRequestCallBack;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTResphonse;
import com.android.mt.watch.provider.MTHistoryProvider;
import com.android.mt.watch.service.IRemoteWatch;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WatchHistory {
    private IRemoteWatch iRemoteWatch;
    private MTHistoryProvider provider;
    private SharedPreferences preferences;
    /**
     * Holds the local type numbers from HistoryType.getTypes; they are used here only to supply
     * the default type in getIndex.
     */
    private int[] H_TYPES;

    //Preferences file name and keys of the saved type/day index
    public static final String MTHISTORY = "hist";
    public static final String MT_TYPE = "htype";
    public static final String MT_DAY  = "day";

    private String mid = "";
    private boolean isStop = false;
    private int mFailCount = 3;

    @SuppressLint("WrongConstant")
    public WatchHistory(Context context,IRemoteWatch iRemoteWatch){
        this.iRemoteWatch = iRemoteWatch;
        this.provider = new MTHistoryProvider();
        this.preferences = context.getSharedPreferences(MTHISTORY,Context.MODE_APPEND);
        this.H_TYPES = HistoryType.getTypes();
    }

    /**
     * Turns each stored row for the current mid and the given day into an MTValue of value and
     * time. A null result from the provider gives an empty list, not null.
     */
    public List<MTHistory.MTValue> getHistory(int day){
        List<MTHistory.MTValue> historyValues = new ArrayList<>();
        List<WatchData> datas = provider.getSinglAllHistory(mid,day);
        if (datas != null){
            for (WatchData item : datas){
                historyValues.add(new MTHistory.MTValue(item.getValue(),
                        item.getTime()));
            }
        }
        return historyValues;
    }

    /**
     * Reads the last type and day that putIndex saved and returns them as {type, day}. If nothing
     * is saved, it returns HEART's number 8 and day 0.
     */
    public int[] getIndex(int type,int day){
        int index = preferences.getInt(MT_TYPE,H_TYPES[0]);
        int day_index = preferences.getInt(MT_DAY,0);
        return new int[]{index,day_index};
    }

    /**
     * The long returned comes from the first IRemoteWatch.getHistory call only. Later days are
     * started inside the success callback, and their return values are not kept.
     */
    public long getSingleHistory(int type,int day,OnMTRequestCallBack callBack) {
        // Saving before sending means the preferences hold the most recently requested type and
        // day even when that request then fails.
        putIndex(type,day);
        return iRemoteWatch.getHistory(type, day, new OnMTRequestCallBack<List<MTHistory.MTValue>>() {

            @Override
            public void onProgress(long sendSzie, long total, int progressType) {
                if(callBack != null) callBack.onProgress(sendSzie,total,progressType);
            }

            @Override
            public void onBleSuccess(MTResphonse<List<MTHistory.MTValue>> body) {
                List<MTHistory.MTValue>historyValues = body.getBody();

                Log.e("历史数据获取==: ","第"+day+"天="+new Gson().toJson(historyValues));
                // A null body is not stored but is still forwarded to the caller.
                if (historyValues != null) setHistory(type,historyValues);
                if (callBack != null) callBack.onBleSuccess(body);

                // Days go up to 29, so a start at day 0 makes 30 requests in sequence, each sent
                // only after the one before it succeeds. A failure ends the chain, because
                // onBleFail requests nothing more.
                if (day < 29){
                    getSingleHistory(type,day + 1,callBack);
                }else {
                    MTLog.e("获取完成","==="+day);
                }

            }

            @Override
            public void onBleFail(int failCode,Throwable throwable) {
               if (callBack != null) callBack.onBleFail(failCode,throwable);
            }
        });


    }

    public void putIndex(int type,int day){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MT_TYPE,type);
        editor.putInt(MT_DAY,day);
        editor.commit();
    }

    /**
     * Builds one WatchData per value, copying its time and value and adding the current mid and
     * the given type, then saves all of them in a single provider call. An empty list still makes
     * that call, with no rows.
     */
    public void setHistory(int type,List<MTHistory.MTValue> mtHistories){
        List<WatchData> historys = new ArrayList<>();
        for (int i= 0; i < mtHistories.size(); i++){
            MTHistory.MTValue item = mtHistories.get(i);
            WatchData history = new WatchData();
            history.setMid(mid);
            history.setTime(item.getTime());
            history.setValue(item.getValue());
            history.setType(type);
            historys.add(history);
        }

        provider.setHistory(historys);
    }


    public void setMid(String mid){
        this.mid = mid;
    }
}
