/*
 * Coordinates a firmware update of the connected watch through steps the caller triggers in order.
 * checkVersion asks the download API for available packages, and onVersion compares them with the
 * device's versions and keeps the newer ones. onDownLoadOtaFile downloads that kept list, and
 * onInStallOta passes the downloaded models to OTASyncWatchApi for transfer. The otaVersion and
 * downLoadModels fields carry state from one step to the next, so a check must come before a
 * download and a finished download before an install. Outcomes are forwarded to one
 * OnOTABTUpdateCallBack, which may be null, so every call is null-guarded.
 */
package com.velrobex.watch.smart.server.ota;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.ota.callback.OnOTAVersionCallBack;
import com.velrobex.watch.smart.server.ota.model.OTADownModel;
import com.velrobex.watch.smart.server.ota.model.OTAFileUrl;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.velrobex.watch.smart.server.request.ICall;
import com.bralelio.net.model.ota.OtaBTModel;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ota 更新蓝牙管理器
 */
public class OTAManager implements ICall, OnOTAVersionCallBack {
    private OTADownLoadApi otaDownLoadApi;
    private OTASyncWatchApi otaSyncWatchApi;
    /**
     * Set when a download or install starts and cleared by cancel, a version failure or an install
     * failure. isExecuted reports it.
     */
    protected volatile boolean execute;
    private OnOTABTUpdateCallBack onOTABTUpdateCallBack;
    private OTAVersion otaVersion;
    /**
     * Packages that onVersion found newer than the device, in first-then-second order. Cleared at
     * each checkVersion and handed to the download API.
     */
    private List<OTADownModel> downLoadModels = new ArrayList<>();

    public OTAManager(Context context) {
        otaDownLoadApi = new OTADownLoadApi(context);
        otaSyncWatchApi = new OTASyncWatchApi();
        // Registers the manager as the download listener, which is how onVersion, onDownCompleted,
        // onDownLoading and onVersonFail get called.
        otaDownLoadApi.setOnOTADownLoadCallBack(this);
        otaVersion = new OTAVersion();
    }

    public void setOnOTABTUpdateCallBack(OnOTABTUpdateCallBack onOTABTUpdateCallBack) {
        this.onOTABTUpdateCallBack = onOTABTUpdateCallBack;
    }

    /**
     * 检测版本
     */
    public ICall checkVersion() {
        // Resets both fields so that packages from an earlier check cannot leak into this one.
        otaVersion = new OTAVersion();
        downLoadModels.clear();
        WearDevice device = WearKitAPI.wz().getWearDevice();
        // Without a device that is present and connected, no request is made and code -2 is
        // reported.
        if (device != null && WearKitAPI.wz().isConnected()) {
            otaDownLoadApi.onCheckVersion(device);
        } else {
            if (onOTABTUpdateCallBack != null) {
                onOTABTUpdateCallBack.onLeFailure(-2, "fail");
            }
        }
        return this;
    }

    /**
     * 下载
     */
    public ICall onDownLoadOtaFile(String path) {
        this.execute = true;
        otaDownLoadApi.onDownLoadOtaFile(downLoadModels);
        return this;
    }

    /**
     * 安装
     */
    public ICall onInStallOta() {
        this.execute = true;
        // Installs the models stored by onDownCompleted rather than downLoadModels.
        otaSyncWatchApi.installOTA(otaVersion.getDownModels(), new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> body) {
                if (onOTABTUpdateCallBack != null) {
                    // Success is reported with a null body.
                    onOTABTUpdateCallBack.onSendCompleted(null);
                }
            }

            @Override
            public void onLeProgress(long totalLen, long currentLen, long speed) {
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onOTASending(totalLen, currentLen, speed);
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                execute = false;
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onLeFailure(code, msg);
                }
            }
        });
        return this;
    }

    @Override
    public byte[] getOrder() {
        return WearCode.OTA;
    }

    @Override
    public boolean isExecuted() {
        return execute;
    }

    @Override
    public void cancel() {
        if (otaDownLoadApi != null) {
            otaDownLoadApi.cancel();
        }
        if (otaSyncWatchApi != null) {
            otaSyncWatchApi.cancel();
        }
        execute = false;
    }

    @Override
    public void onVersion(List<OtaBTModel> btModels, List<OTADownModel> models) {
        Log.e("ota版本信息: ", new Gson().toJson(models));
        WearDevice device = WearKitAPI.wz().getWearDevice();
        if (device == null || !WearKitAPI.wz().isConnected()) {
            if (onOTABTUpdateCallBack != null) {
                onOTABTUpdateCallBack.onLeFailure(-2, "fail");
            }
            return;
        }
        // An empty package list is treated like a lost connection and reported as code -2.
        if (models.size() == 0) {
            if (onOTABTUpdateCallBack != null) {
                onOTABTUpdateCallBack.onLeFailure(-2, "fail");
            }
            return;
        }
        boolean isUp = false;
        OtaBTModel model = models.get(0).getModel();
        // The first package is compared with the device version. A second package, if any, is
        // compared with the device's BT version.
        boolean isAgUp = VersionUtil.compareToVersion(model.getVersion(), device.getVersion());
        Log.e("isAgUp: ", "isAgUp====" + isAgUp);
        boolean isDspUp = false;
        OtaBTModel dspModel = null;
        if (models.size() >= 2) {
            dspModel = models.get(1).getModel();
            if (dspModel != null)
                isDspUp = VersionUtil.compareToVersion(dspModel.getVersion(), device.getBtVersion());
        }
        // Only when the second package alone is newer does it become the reported model. In every
        // other case, even when nothing is newer, the first model is reported.
        if (!isAgUp && isDspUp && dspModel != null) {
            model = dspModel;
        }
        // For example, if only the second package is newer, downLoadModels holds just
        // models.get(1).
        if (isAgUp) {
            downLoadModels.add(models.get(0));
        }
        if (isDspUp) {
            downLoadModels.add(models.get(1));
        }
        List<OtaBTModel> btModels1 = new ArrayList<>();
        btModels1.add(model);
        otaVersion.setBtModels(btModels1);
        LeResponse<OTAVersion> response = new LeResponse<>();
        response.setBody(otaVersion);
        if (onOTABTUpdateCallBack != null) {
            // isUp is true when at least one package is newer. The listener receives the response
            // even when isUp is false.
            if (isAgUp || isDspUp) {
                isUp = true;
            }
            onOTABTUpdateCallBack.onVersion(response, isUp);
        }
    }

    /**
     * 版本下载成功
     */
    @Override
    public void onDownCompleted(List<OTADownModel> models, List<OTAFileUrl> baseModels) {
        // Stored here because onInStallOta reads the models back from otaVersion.
        otaVersion.setDownModels(models);
        for (OTADownModel model : models) {
            Log.e("下载完成", "==================");
            for (OTAFileUrl fileUrl : model.getUrls()) {
                Log.e("下载完成8888  ", model.getModel().getVersion() + "====" + fileUrl.getUrl());
            }
        }
        otaVersion.setOtaFileUrls(baseModels);
        LeResponse<OTAVersion> response = new LeResponse<>();
        response.setBody(otaVersion);
        if (onOTABTUpdateCallBack != null) {
            onOTABTUpdateCallBack.onDownCompleted(response);
        }

    }

    @Override
    public void onDownLoading(int currentIndex, int totalCount, long totalLen, long currentLen, long speed) {
        if (onOTABTUpdateCallBack != null) {
            onOTABTUpdateCallBack.onDownLoading(currentIndex, totalCount, totalLen, currentLen, speed);

        }
    }

    @Override
    public void onVersonFail(int code, String msg) {
        // A failed check clears execute so that isExecuted no longer reports an active call.
        execute = false;
        if (onOTABTUpdateCallBack != null) {
            onOTABTUpdateCallBack.onLeFailure(code, msg);
        }
    }

}
