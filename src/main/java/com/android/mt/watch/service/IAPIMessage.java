/*
 * Declares the requests a caller can make of the watch service. Most take their input as a JSON
 * string, an int selector or a model object, together with a callback, and return a SendStatus.
 * Where the callback has a type parameter, that parameter names the model the callback is typed
 * for: MTAlarm, MTDeviceInf, MTFileArr, MTHistory or MTCurrentData.
 */
package com.android.mt.watch.service;

import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTFileArr;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTUserData;
import com.android.mt.watch.model.NotifyParams;
import com.android.mt.watch.model.SendStatus;

public interface IAPIMessage {
   /**
    * findMoble and getSystemTime return a long and take no callback, unlike the SendStatus methods
    * that follow.
    */
   long findMoble(boolean isReg);
   long getSystemTime();
   SendStatus onUnbindWatch(OnMTRequestCallBack callBack);
   SendStatus getAlarmList(OnMTRequestCallBack<MTAlarm> cb);
   SendStatus setAlarmList(String json,OnMTRequestCallBack cb);
   SendStatus getDeviceInfo(OnMTRequestCallBack<MTDeviceInf> cb);
   SendStatus setCurrentTime(String json,OnMTRequestCallBack cb);
   SendStatus findWatch(boolean isReg,OnMTRequestCallBack cb);
   SendStatus switchWatchDail(int pos,OnMTRequestCallBack cb);
   SendStatus sendWatchDail(MTDailInf inf,OnMTRequestCallBack cb);
   /**
    * The SPP variants for dials, OTA and MP3 take an OnSPPMTRequestCallBack instead of an
    * OnMTRequestCallBack; their other parameters match the plain versions.
    */
   SendStatus sendSPPWatchDail(MTDailInf inf, OnSPPMTRequestCallBack cb);
   SendStatus setWeather(String json,OnMTRequestCallBack cb);
   SendStatus getWatchBatty(OnMTRequestCallBack cb);
   SendStatus getSDCardInfo(OnMTRequestCallBack cb);
   SendStatus modyBluetoothName(String json,OnMTRequestCallBack cb);
   SendStatus deleteALLTypeFile(int type,OnMTRequestCallBack cb);
   /**
    * cancel takes a long sid and returns nothing; no method shown here returns a value labelled as
    * a sid.
    */
   void cancel(long sid);
   SendStatus sendOTA(MTOtaInf otaInf,OnMTRequestCallBack cb);
   SendStatus sendSPPOTA(MTOtaInf otaInf, OnSPPMTRequestCallBack cb);
   SendStatus sendMP3(MTMP3Inf mp3Inf,OnMTRequestCallBack cb);
   SendStatus sendSPPMP3(MTMP3Inf inf, OnSPPMTRequestCallBack cb);
   SendStatus getFileLists(int type,OnMTRequestCallBack<MTFileArr> cb);
   SendStatus deleteWatchFiles(MTDeleteFiles inf,OnMTRequestCallBack cb);
   SendStatus syncNotice(NotifyParams inf ,OnMTRequestCallBack cb);
   SendStatus deleteNotice(NotifyParams inf ,OnMTRequestCallBack cb);
   SendStatus setUserData(MTUserData userData,OnMTRequestCallBack cb);
   SendStatus getHistory(int type,int utc,OnMTRequestCallBack<MTHistory> cb);
   SendStatus getCurrentData(OnMTRequestCallBack<MTCurrentData> cb);
   SendStatus cancelSync(int type, OnMTRequestCallBack cb);
   void relese();
}
