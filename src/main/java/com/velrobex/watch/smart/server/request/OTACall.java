/*
 * Runs a firmware update for the connected watch in three steps that share state. checkNewVersion
 * asks the server for the latest package and stores it in deviceOTA. downLoadOTA fetches that
 * package's URL into a folder and stores the result in downLoadinfo. upDateOTA then sends the
 * downloaded file to the watch with a JSON header. The calls must come in that order, because each
 * later step reads what the earlier one stored. Every result, progress figure and failure goes to
 * the one OnOTAUpdateListener, and cancel stops whatever is running and clears the stored state.
 */
package com.velrobex.watch.smart.server.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.callback.OnOTAUpdateListener;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.ota.OtaInf;
import com.bralelio.net.NineSDK;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;
import com.bralelio.net.model.ota.DeviceOTA;
import com.bralelio.net.model.ota.OTAParams;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.util.VersionUtil;

import java.io.File;

public class OTACall extends WearCall {
    private final static String TAG = "OTACall: ";
    /**
     * Subfolder made under the caller's path for each download; whatever it held before is deleted
     * first.
     */
    private String OTA_FOLDER_NAME = "ota";
    private RequestTask task;
    private DownLoadTask downLoadTask;
    private OnOTAUpdateListener onOTAUpdateListener;
    /**
     * Read once from the app's manifest metadata and sent as the customer number in every version
     * check.
     */
    private String cid_key;
    /**
     * Starts as an empty object and is replaced by the server result. downLoadOTA and upDateOTA
     * both read its version, and upDateOTA also reads its force flag and downLoadOTA its URL.
     */
    private  DeviceOTA deviceOTA= new DeviceOTA();
    private DownLoadinfo downLoadinfo = new DownLoadinfo();

    /**
     * The implicit WearCall constructor also registers this object as a read-data listener, so
     * release must be called once the object is no longer used.
     */
    public OTACall(Context context) {
        cid_key = SystemUtil.getMetaData(context,"com.velrobex.appid");
    }

    public void setOnOTAUpdateListener(OnOTAUpdateListener onOTAUpdateListener) {
        this.onOTAUpdateListener = onOTAUpdateListener;
    }

    /**
     * Returns at once with failure code -2 when no watch is connected. Otherwise the answer
     * arrives asynchronously through onOTAInfo, with a flag saying whether the server version is
     * newer than the watch's.
     */
    public ICall checkNewVersion() {
        WearDevice wearDevice = WearKitAPI.wz().getWearDevice();
        if(wearDevice == null){
            if(onOTAUpdateListener != null){
                onOTAUpdateListener.onLeFailure(-2,"device disconnect");
            }
            return this;
        }
        OTAParams params= new OTAParams();
        params.setCustomerno(cid_key);
        WBuild build = WBuild.matchCode(wearDevice.getDeviceId());
        // A device id that matches no known build is sent as an empty device type.
        String deviceType =build==null?"":build.getName();
        params.setDevicetype(deviceType);
        params.setVersion(wearDevice.getVersion());

        task = NineSDK.watch().checkOTAVersion(params, new OnRequestCallBack<DeviceOTA>() {
            @Override
            public void onSuccess(DeviceOTA data) {
                // Kept so the later download and transfer steps use this same package.
                deviceOTA = data;
                LeResponse<DeviceOTA> response = new LeResponse<>();
                response.setBody(data);
                //比对版本查看是否有升级
               boolean hasUpdate = VersionUtil.compareToVersion(data.getVersion(), wearDevice.getVersion());
                if(onOTAUpdateListener != null){
                    onOTAUpdateListener.onOTAInfo(response,hasUpdate);
                }
            }
            @Override
            public void onFailed(int code, Throwable error) {
                  Log.e(TAG,"是否有更新: "+error.getMessage());
                if(onOTAUpdateListener != null){
                    // Every request failure is reported as 111, whatever code the request layer
                    // gave.
                    onOTAUpdateListener.onLeFailure(111,error.getMessage());
                }
            }
        });
        return this;
    }

    public ICall downLoadOTA(String filePath) {
        WearDevice wearDevice = WearKitAPI.wz().getWearDevice();
        if(wearDevice == null){
            if(onOTAUpdateListener != null){
                onOTAUpdateListener.onLeFailure(-2,"device disconnect");
            }
            return this;
        }
        // Compares again against the watch's current version, so a watch updated since the check
        // gets failure -1 and nothing is downloaded.
        boolean hasUpdate = VersionUtil.compareToVersion(deviceOTA.getVersion(), wearDevice.getVersion());
        if(!hasUpdate){
            if(onOTAUpdateListener != null){
                onOTAUpdateListener.onLeFailure(-1,"已是最新版本");
            }
            return this;
        }

        File imgFile = new File(filePath + File.separator + OTA_FOLDER_NAME);
        // Clearing the folder keeps an earlier package from sitting beside the new one.
        if (imgFile.exists()) {
            FileSaveUtil.deleteDir(imgFile);
        }
        downLoadinfo.setFolderPath(imgFile.getPath());
        downLoadinfo.setUrl(deviceOTA.getDownurl());

        downLoadTask  = DownLoadClient.downLoad(downLoadinfo, new OnDownLoadListener() {
            @Override
            public void onDownSuccess(DownLoadinfo downLoadinfo, Object o) {
                 // Replacing the field gives upDateOTA the saved file path reported by the
                 // downloader.
                 OTACall.this.downLoadinfo = downLoadinfo;
                 LeResponse<DownLoadinfo> response = new LeResponse<>();
                 response.setBody(downLoadinfo);
                if(onOTAUpdateListener !=null){
                    onOTAUpdateListener.onOTADownloaded(response);
                }
            }

            @Override
            public void onDownProgress(long current, long total, long progress) {
                 Log.e("下载OTA: ",current+"=="+total);
                if(onOTAUpdateListener !=null){
                    onOTAUpdateListener.onOTADownLoading(current,total,progress);
                }
            }

            @Override
            public void onDownFailed(int code, Throwable t) {
                if(onOTAUpdateListener !=null){
                    onOTAUpdateListener.onLeFailure(code,t.getMessage());
                }
            }
        });

        return this;
    }

    /**
     * Precondition: a successful check and download. The version string must have at least three
     * dot-separated integers; for example "2.1.7" gives major 2, mid 1, minor 7. Fewer parts throw
     * ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException, both
     * before anything is sent.
     */
    public ICall upDateOTA() {
        File file = new File(downLoadinfo.getFilePath());
        String[] split = deviceOTA.getVersion().split("\\.");
        OtaInf otaInf = new OtaInf();
        // File.length() gives 0 when the file does not exist.
        otaInf.setSize(file.length());
        otaInf.setType(1);
        otaInf.setIsForced(deviceOTA.getForce());
        otaInf.setMajor(Integer.parseInt(split[0]));
        otaInf.setMid(Integer.parseInt(split[1]));
        otaInf.setMinor(Integer.parseInt(split[2]));

        String json = new Gson().toJson(otaInf);
       return sendFileMessage(CMD.OTA, json.getBytes(), file.getPath(), new OnAbsRequestBack<WearPacket>() {
           @Override
           public void onLeResponse(WearPacket response) {
              LeResponse<Integer> body = new LeResponse<>();

              if(onOTAUpdateListener != null){

                  // A success carries the packet's state code with message OK; any other answer
                  // becomes failure code 0.
                  if(response.isSuccess()){
                      body.setCode(response.getStateCode());
                      body.setMessage("OK");
                      onOTAUpdateListener.onOTAUpDated(body);
                  }else {
                      onOTAUpdateListener.onLeFailure(0,"update fail ");
                  }
              }
           }

           @Override
           public void onLeProgress(long current, long max, long progress) {
               if(onOTAUpdateListener != null){
                   onOTAUpdateListener.onOTADownLoading(current,max,progress);
               }
           }

           @Override
           public void onLeFailure(int code, String error) {
               if(onOTAUpdateListener != null){
                   onOTAUpdateListener.onLeFailure(code,error);
               }
           }
       });
    }

    @Override
    public byte[] getOrder() {
        return CMD.OTA.getBytes();
    }

    @Override
    public boolean isExecuted() {
        // The version-check task takes priority while it is held, then the download task; these
        // fields are cleared only by cancel.
        if(task !=null){
            return task.isExecuted();
        }
        if(downLoadTask !=null){
            return downLoadTask.isExecuted();
        }
        return super.isExecuted();
    }

    @Override
    public void cancel() {
        super.cancel();
        // When a device call is held, the file transfer is stopped as well.
        if(leCall!=null){
            cancleSendFile(1);
        }
        // After this reset, a later download or transfer needs a fresh check and download.
        deviceOTA = new DeviceOTA();
        downLoadinfo = new DownLoadinfo();
         if(task !=null){
             task.cancel();
             task=null;
         }
        if(downLoadTask !=null){
            downLoadTask.cancel();
            downLoadTask =null;
        }
    }
}
