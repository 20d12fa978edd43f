/*
 * Pulls stored health history from the connected watch one request at a time and reports each
 * batch to the server. synDataByTypeDay expands the requested types over a day range into a queue
 * of (type, day) items. getAllHistory takes the head of that queue and sends the matching command;
 * on each reply it uploads and stores the data, reports progress, drops the head and recurses
 * until the queue is empty. Sport goes through getSportDatas, sleep on most watches through
 * getSleepDatas, and every other type through getHistory. The result lists, progress counters and
 * isSyncing flag are instance state, reset at the start of every sync.
 */
package com.velrobex.watch.smart.server.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.smart.model.data.HistoryData;
import com.velrobex.watch.smart.model.data.SportData;
import com.android.mt.watch.model.ValueItem;
import com.velrobex.watch.smart.net.HistoryPostUtil;
import com.velrobex.watch.smart.utils.HistoryParse;
import com.velrobex.watch.smart.utils.SleepUtil;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.SleepItem;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description : 手表数据同步上报到服务器
 */

public class DataSyncCall extends WearCall {

    /**
     * Registers a listener that gets the same success, progress and failure events as the per-call
     * callback, including the disconnect failure.
     */
    public void setSyncDataCallBack(OnSyncDataCallBack syncDataCallBack) {
        this.syncDataCallBack = syncDataCallBack;
    }

    private OnSyncDataCallBack syncDataCallBack;
    /**
     * Collected results of the current sync; all three are cleared at the start of each
     * synDataByTypeDay and packed into historyAllData when the queue empties.
     */
    private List<HistoryData> historyDatas=new ArrayList<>();
    private List<SportData> sportDatas=new ArrayList<>();
    private List<SleepItem> sleepItems=new ArrayList<>();

    /**
     * Maps a WearCode data type to the watch command that fetches it; getHistory fails any type
     * missing here.
     */
    private static final Map<Integer,CMD> typeMap=new HashMap<>();

    static {
        typeMap.put(WearCode.STEPS,CMD.DATA_STEPS);
        typeMap.put(WearCode.DISTANCE,CMD.DATA_DISTANCE);
        typeMap.put(WearCode.CALORIE,CMD.DATA_CALORIE);
        typeMap.put(WearCode.STANDS,CMD.DATA_STANDS);
        typeMap.put(WearCode.BURTIME,CMD.DATA_BURTIME);
        typeMap.put(WearCode.HEART,CMD.DATA_HEART);
        typeMap.put(WearCode.BLOOD,CMD.DATA_BLOOD);
        typeMap.put(WearCode.SPORT,CMD.SPOR_RECORD);
        typeMap.put(WearCode.SLEEP, CMD.GET_SLEEP);
    }

    private HistoryAllData historyAllData;
    /**
     * syncCount is the total number of queued items, and progress counts the items already
     * answered; both appear in every onLeProgress report.
     */
    private AtomicInteger syncCount=new AtomicInteger(1);
    private AtomicInteger progress=new AtomicInteger(0);

    /**
     * One queued request: a data type and the day value sent as the command parameter.
     */
    private class TypeItem{
        private int type;
        private int day;

        public TypeItem(int type, int day) {
            this.type = type;
            this.day = day;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }

    /**
     * Volatile so that a value written in a reply handler is seen by any thread calling
     * isExecuted.
     */
    private volatile boolean isSyncing=false;


    /**
     * Starts a sync of every type in types for every day from sDay to eDay inclusive, and returns
     * the handle of the first request sent.
     */
    public ICall synDataByTypeDay(int[] types,int sDay,int eDay,OnSyncDataCallBack callBack){
        WearDevice wearDevice =WearKitAPI.wz().getWearDevice();
        // A sync still running is cancelled first, because the shared result lists and counters
        // are about to be reset.
        if (isExecuted()){
            cancel();
        }

        historyAllData=new HistoryAllData();

        progress.set(0);
        historyDatas.clear();
        sportDatas.clear();
        sleepItems.clear();

        List<TypeItem> typeItems =new ArrayList<>();
        int sleepIndex=-1;
        // Example: types {STEPS, SLEEP}, sDay 0 and eDay 2 give six items, all three days of STEPS
        // followed by all three days of SLEEP.
        for (int i = 0; i < types.length; i++) {
            int t = types[i];
            for (int d = sDay; d <= eDay; d++) {
                typeItems.add(new TypeItem(t, d));
                // On a W3 watch, sleepIndex only serves as a flag that SLEEP was requested.
                if (wearDevice!=null&& WBuild.isW3Watch(wearDevice.getDeviceId())){
                    if (t==WearCode.SLEEP){
                        sleepIndex=i;
                    }
                }
            }
        }

        // Removes every SLEEP item, so a W3 watch never gets a sleep request; the earlier example
        // shrinks to three items. Walking backwards keeps the indices of unvisited items valid as
        // items are removed.
        if (sleepIndex!=-1){
            for (int j = typeItems.size() - 1; j >= 0; j--) {
                if (typeItems.get(j).getType()==WearCode.SLEEP){
                    typeItems.remove(j);
                }
            }
        }
        // Set before the connection check, so the total covers exactly the items left after sleep
        // removal.
        syncCount.set(typeItems.size());

        // When disconnected, both callbacks get code -1 and isSyncing stays false.
        if (!WearKitAPI.wz().isConnected()){
            if (callBack!=null){
                callBack.onFailed(-1,"disconnect");
            }
            if (syncDataCallBack!=null){
                syncDataCallBack.onFailed(-1,"disconnect");
            }
            return this;
        }
        isSyncing=true;
        if (callBack!=null){
            callBack.onSyncing(WearKitAPI.wz().getWearDevice());
        }

        return getAllHistory(typeItems, new OnLeSendCallBack<HistoryAllData>() {

            @Override
            public void onLeResponse(LeResponse<HistoryAllData> response) {
                //同步数据结束-->发送完成指令
                send2AE3Message(CMD.FINIFH_DATAS,null,null);
                if (callBack!=null){
                    callBack.onSuccess(response);
                }
                if (DataSyncCall.this.syncDataCallBack!=null){
                    DataSyncCall.this.syncDataCallBack.onSuccess(response);
                }
            }

            @Override
            public void onLeProgress(long total, long progress, long type) {
                if (callBack!=null){
                    callBack.onProgress(type,total,progress);
                }
                if (DataSyncCall.this.syncDataCallBack!=null){
                    DataSyncCall.this.syncDataCallBack.onProgress(type,total,progress);
                }
            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack!=null){
                    callBack.onFailed(code,message);
                }
                if (DataSyncCall.this.syncDataCallBack!=null){
                    DataSyncCall.this.syncDataCallBack.onFailed(code,message);
                }
            }

            @Override
            public void onChanged(int value) {

            }
        });

    }

    @Override
    public byte[] getOrder() {
        return WearCode.HISTORY;
    }

    @Override
    public void cancel() {
        super.cancel();
        isSyncing=false;
    }

    /**
     * Handles the head of itemTypes and schedules the next item from inside the reply handler. The
     * next command is therefore sent only after the previous one answers, and a failure stops the
     * chain with the remaining items unfetched. Only the first call's ICall reaches the caller;
     * the recursive calls' return values are dropped.
     */
    private synchronized ICall getAllHistory(List<TypeItem> itemTypes,OnLeSendCallBack<HistoryAllData> callBack){
        TypeItem type=itemTypes.get(0);
        // Filled in and delivered only by whichever reply empties the queue.
        LeResponse response =new LeResponse();
        // 如果是运动数据
        if (type.getType()==WearCode.SPORT){
            // The handler below is an OnDataCallBack, so a failure clears isSyncing and is
            // forwarded to callBack.
            return getSportDatas(type.getDay(), new OnDataCallBack<SportData>(callBack) {
                @Override
                public void onLeResponse(LeResponse<SportData> response1) {
                    SportData sportData=response1.getBody();
                    //上报服务器
                    if (response1.getCode()==LeResponse.SUCCESS){
                        HistoryPostUtil.postSportRecord(sportData);
                    }
                    // Appended whatever the response code is, so a failed day still takes a slot
                    // in sportDatas.
                    sportDatas.add(sportData);
                    // Progress trace: with a total of 3, the replies report 1/3, 2/3 and 3/3. The
                    // counter is stored as p+1 only when more items remain.
                    int p=DataSyncCall.this.progress.get();
                    int total=DataSyncCall.this.syncCount.get();
                    postCallBack(callBack,a->a.onLeProgress(total,p+1,type.getType()));
                    itemTypes.remove(0);
                    if (itemTypes.size()<=0){
                        isSyncing=false;
                        historyAllData.setHistoryDatas(historyDatas);
                        historyAllData.setSportData(sportDatas);
                        historyAllData.setSleepItems(sleepItems);
                        response.setBody(historyAllData);
                        // The overall code is the last item's code; earlier failures that still
                        // produced a reply do not change it.
                        response.setCode(response1.getCode());
                        response.setMessage("OK");
                        if (callBack!=null){
                            callBack.onLeResponse(response);
                        }
                    }else{
                        DataSyncCall.this.progress.set(p+1);
                        // Recursion continues with the same list, which is now one item shorter.
                        getAllHistory(itemTypes,callBack);
                    }
                }

                @Override
                public void onLeFailure(int code, String message) {
                    isSyncing=false;
                    super.onLeFailure(code, message);
                }
            });
        }

        WearDevice wearDevice =WearKitAPI.wz().getWearDevice();
        // Sleep takes this branch only on non-W3 watches with a known device. When no device is
        // known, sleep falls through to getHistory, which sends CMD.GET_SLEEP from typeMap.
        if(wearDevice!=null && !WBuild.isW3Watch(wearDevice.getDeviceId()) && type.getType()==WearCode.SLEEP) {
            // This handler extends OnSendCallBackIml instead of OnDataCallBack, so its failure
            // path clears isSyncing through its own onLeFailure override.
            return getSleepDatas(type.getDay(), new OnSendCallBackIml<List<SleepItem>>() {
                @Override
                public void onLeResponse(LeResponse<List<SleepItem>> response1) {
                    //上报服务器
                    NineSDK.health().postSleepDatas(response1.getBody(),null);
                    sleepItems.addAll(response1.getBody());

                    int p=DataSyncCall.this.progress.get();
                    int total=DataSyncCall.this.syncCount.get();
                    postCallBack(callBack,a->a.onLeProgress(total,p+1,type.getType()));
                    itemTypes.remove(0);
                    if (itemTypes.size()<=0){
                        isSyncing=false;
                        historyAllData.setHistoryDatas(historyDatas);
                        historyAllData.setSportData(sportDatas);
                        historyAllData.setSleepItems(sleepItems);
                        response.setBody(historyAllData);
                        response.setCode(response1.getCode());
                        response.setMessage("OK");
                        if (callBack!=null){
                            callBack.onLeResponse(response);
                        }
                    }else{
                        DataSyncCall.this.progress.set(p+1);
                        getAllHistory(itemTypes,callBack);
                    }
                }

                @Override
                public void onLeFailure(int code, String message) {
                    isSyncing=false;
                    super.onLeFailure(code, message);
                }
            });
        }

        // Every remaining type is fetched as generic history data.
        return getHistory(type.getType(), type.getDay(), new OnDataCallBack<HistoryData>(callBack) {

            @Override
            public void onLeResponse(LeResponse<HistoryData> response1) {
                HistoryData h=response1.getBody();
                //上报服务器
                HistoryPostUtil.postHistory(h);
                // Added and posted without checking the response code, so a failed day is still
                // uploaded and stored with empty data.
                historyDatas.add(h);
                historyAllData.setHistoryDatas(historyDatas);

                int p=progress.get();
                int total=syncCount.get();
                // This branch calls onLeProgress directly, while the other two branches go through
                // postCallBack.
                if (callBack!=null){
                    callBack.onLeProgress(total,p+1,type.getType());
                }
                itemTypes.remove(0);
                if (itemTypes.size()<=0){
                    isSyncing=false;
                    historyAllData.setHistoryDatas(historyDatas);
                    historyAllData.setSportData(sportDatas);
                    historyAllData.setSleepItems(sleepItems);
                    response.setBody(historyAllData);
                    response.setCode(response1.getCode());
                    response.setMessage("OK");
                    if (callBack!=null){
                        callBack.onLeResponse(response);
                    }
                }else{
                    progress.set(p+1);
                    getAllHistory(itemTypes,callBack);
                }
            }

            @Override
            public void onLeFailure(int code, String message) {
                isSyncing=false;
                super.onLeFailure(code, message);
            }

        });

    }


    /**
     * Fetches one day of one history type and always replies with a HistoryData carrying that type
     * and day, even when the watch sends no data.
     */
    private ICall getHistory(int type,int day,OnLeSendCallBack<HistoryData> callBack){
        byte[] params= DataUtil.intToByteLittle(day,1);
        CMD order=typeMap.get(type);
        // An unmapped type fails at once with code -1 and returns no call handle.
        if (order==null){
            postCallBack(callBack,a->a.onLeFailure(-1,"not null"));
            return null;
        }

        HistoryData historyData=new HistoryData();
        historyData.setType(type);
        historyData.setDay(day);

        return send2AE3Message(order, params, new BasicCall.OnResultCallBack(callBack) {
            @Override
            protected boolean onResult(WearPacket packet, LeResponse response1) {
                try {
                    byte[] datas=packet.getDatas();
                    List<ValueItem> valueItems=new ArrayList<>();
                    // A payload needs more than one byte to be parsed; a single byte counts as a
                    // failure, and an empty array matches neither test, so the response code is
                    // left as it was.
                    if (datas!=null && datas.length>1){
                        valueItems.addAll(HistoryParse.parse(packet));
                        historyData.setDatas(valueItems);
                        response1.setCode(LeResponse.SUCCESS);
                        try {
                            if (valueItems.size()>0){
                                ValueItem temp=valueItems.get(0);
                                // The first item's time is a number of seconds; multiplying by
                                // 1000 turns it into Date milliseconds, for example 86400 into
                                // 86400000.
                                long t2=Long.parseLong(temp.getTime());
                                Log.d("日期: ",new SimpleDateFormat("yyyy.MM.dd")
                                        .format(new Date(t2*1000)));
                                historyData.setDate(t2);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (datas==null ||datas.length==1){
                        response1.setCode(packet.getStateCode());
                        response1.setMessage("Failed to obtain data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                response1.setBody(historyData);
                postCallBack(callBack,a->a.onLeResponse(response1));
                return true;
            }

            @Override
            public void onLeFailure(int code, String message) {
                isSyncing=false;
                super.onLeFailure(code, message);
            }

        });
    }

    /**
     * Fetches the sport record for one day, which the watch sends as JSON text.
     */
    private ICall getSportDatas(int day,OnLeSendCallBack<SportData> callBack){
        byte[] params= DataUtil.intToByteLittle(day,1);
        return send2AE3Message(CMD.SPOR_RECORD, params, new BasicCall.OnResultCallBack(callBack) {
            @Override
            protected boolean onResult(WearPacket packet, LeResponse response1) {
                // Starts as an empty object, so the body is never null when the payload is missing
                // or Gson throws.
                SportData sportData=new SportData();
                try {
                    byte[] datas=packet.getDatas();
                    if (datas!=null){
                        response1.setCode(LeResponse.SUCCESS);
                        String temp=new String(datas);
                        Log.d("运动数据: ",temp);
                        // Malformed JSON is reported as a failure with code -1. An empty payload
                        // makes Gson return null, so the body can be null.
                        sportData=new Gson().fromJson(temp,SportData.class);
                        response1.setMessage("OK");
                    }

                    // A one-byte payload is a failure: Gson rejects most of them (see the catch
                    // below), and the rest take the packet's state code here.
                    if (datas==null ||datas.length==1){
                        response1.setCode(packet.getStateCode());
                        response1.setMessage("Failed to obtain data");
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    response1.setCode(-1);
                    response1.setMessage("Failed to obtain data");
                }
                response1.setBody(sportData);
                postCallBack(callBack,a->a.onLeResponse(response1));
                return true;
            }

            @Override
            public void onLeFailure(int code, String message) {
                isSyncing=false;
                super.onLeFailure(code, message);
            }
        });
    }

    /**
     * Fetches one day of sleep data and replies with the list that SleepUtil parses from the raw
     * payload.
     */
    private ICall getSleepDatas(int day, final OnLeSendCallBack<List<SleepItem>> callBack){
        byte[] params= DataUtil.intToByteLittle(day,1);
        return send2AE3Message(CMD.GET_SLEEP, params, new BasicCall.OnResultCallBack(callBack) {
            @Override
            protected boolean onResult(WearPacket packet, LeResponse response1) {
                byte[] datas=packet.getDatas();
                Log.e("睡眠数据: ","==="+DataUtil.byteToHex(datas));
                // This local list shadows the sleepItems field; the field is filled by the caller
                // in getAllHistory.
                List<SleepItem> sleepItems=new ArrayList<>();
                try {
                    // Parsing runs before the length check, so a null or empty payload still
                    // reaches SleepUtil. If it throws, the state-code failure below is skipped.
                    sleepItems.addAll(SleepUtil.parseSleepDatas(datas));
                    if (datas==null || datas.length==0){
                        response1.setCode(packet.getStateCode());
                        response1.setMessage("Failed to obtain data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                response1.setBody(sleepItems);
                postCallBack(callBack,a->a.onLeResponse(response1));
                return true;
            }

            @Override
            public void onLeFailure(int code, String message) {
                isSyncing=false;
                super.onLeFailure(code, message);
            }
        });
    }

    /**
     * Reports the sync flag, not the base class state, so synDataByTypeDay cancels only while a
     * sync is in progress.
     */
    @Override
    public boolean isExecuted() {
        return isSyncing;
    }

    /**
     * Adapter that ignores every event except failure, which it forwards to the wrapped outer
     * callback. Reply handlers override onLeResponse and call super.onLeFailure to keep that
     * forwarding.
     */
    private class OnDataCallBack<T> implements OnLeSendCallBack<T>{

        private OnLeSendCallBack callBack;

        public OnDataCallBack(OnLeSendCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onChanged(int value) {

        }

        @Override
        public void onLeProgress(long total, long progress, long type) {

        }

        @Override
        public void onLeResponse(LeResponse<T> response) {

        }

        @Override
        public void onLeFailure(int code, String message) {
            // Clears the flag before forwarding, so a listener that starts a new sync from
            // onFailed does not cancel itself.
            isSyncing=false;
            postCallBack(callBack,a->a.onLeFailure(code,message));
        }
    }
}
