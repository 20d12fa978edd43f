/*
 * Drives a firmware update of the connected watch in three steps the caller orders: onCheckVersion
 * asks the server for the latest build, downLoadOTAFile fetches it, and installOTA pushes it to
 * the watch. The steps share otaVersion: the check stores the server model there, the download
 * replaces it with one that also holds the local file path, and install reads it. Every outcome
 * goes to the single OnOTABTUpdateCallBack, while the execute flag backs isExecuted. cancel stops
 * both the downloader and the installer.
 */
package com.velrobex.watch.smart.server.binota;

import android.content.Context;

import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.velrobex.watch.smart.server.request.ICall;
import com.bralelio.net.model.ota.OtaBTModel;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;
import com.alvivik.wear.util.VersionUtil;

public class OTAUpManager implements ICall, IOTAUpApiKit {
    private OTAVersion otaVersion = new OTAVersion();
    private DownLoadKit downLoadKit;
    private InstallOTAKit installOTAKit;
    private OnOTABTUpdateCallBack onOTABTUpdateCallBack;
    /**
     * Volatile so a write from any thread is visible to isExecuted on another.
     */
    protected volatile boolean execute;
    /**
     * 厂商号（用于ota请求对应的厂商APP）
     */
    private String customNo;


    public OTAUpManager(Context context) {
        // App-wide customer number from manifest meta-data, used when the device has no value of
        // its own.
        customNo = SystemUtil.getMetaData(context, "com.velrobex.appid");
        downLoadKit = new DownLoadKit(context);
        installOTAKit = new InstallOTAKit();
    }


    public boolean compareVersion(WearDevice wearDevice) {
        if (wearDevice == null) {
            return false;
        }
        // True only when the comparison result is zero or greater; a null device gives false.
        if (VersionUtil.compareVersion(wearDevice.getVersion(), "0.9.0") > -1) {
            return true;
        }
        return false;
    }


    @Override
    public void setOnOTABTUpdateCallBack(OnOTABTUpdateCallBack onOTABTUpdateCallBack) {
        this.onOTABTUpdateCallBack = onOTABTUpdateCallBack;
    }

    @Override
    public ICall onCheckVersion() {
        final WearDevice device = WearKitAPI.wz().getWearDevice();
        // Fails with code -1 before any network request if there is no device or no connection.
        if (device == null || !WearKitAPI.wz().isConnected()) {
            if (onOTABTUpdateCallBack != null) {
                onOTABTUpdateCallBack.onLeFailure(-1, "device disconnect");
            }
            return this;
        }
        execute = false;
        // Clearing the model makes downLoadOTAFile fail with code 2 until this check succeeds
        // again.
        otaVersion.setOtaBTModel(null);
        // The per-device value takes priority; customNo is only the fallback.
        String custom = WBuild.getFDCustom(device.getDeviceId());
        if (custom == null) {
            custom = customNo;
        }
        downLoadKit.getVersionInfo(device, custom, new OnRequestCallBack<OtaBTModel>() {
            @Override
            public void onSuccess(OtaBTModel otaBTModel) {
                otaVersion.setOtaBTModel(otaBTModel);
                LeResponse<OTAVersion> response = new LeResponse<>();
                response.setBody(otaVersion);
                response.setCode(LeResponse.SUCCESS);
                response.setMessage("OK");
                // The flag is whatever VersionUtil.compareToVersion reports for server version
                // against device version, in that order, and is passed to onVersion as-is.
                boolean flag = VersionUtil.compareToVersion(otaBTModel.getVersion(), device.getVersion());
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onVersion(response, flag);
                }
            }

            @Override
            public void onFailed(int code, Throwable err) {
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onLeFailure(0, err.getMessage());
                }
            }
        });
        return this;
    }

    @Override
    public ICall downLoadOTAFile() {
        // A model exists only after a successful onCheckVersion.
        OtaBTModel ota = otaVersion.getOtaBTModel();
        if (ota == null) {
            if (onOTABTUpdateCallBack != null) {
                onOTABTUpdateCallBack.onLeFailure(2, "down info null");
            }
            return this;
        }
        // Stays true after a successful download; only a failure or cancel() clears it here.
        execute = true;
        downLoadKit.downLoadOTA(ota, new OnDownOTACallBack<OTAVersion>() {
            @Override
            public void onDownLoaded(OTAVersion entry) {
                // The replacement carries the local file path that installOTA needs.
                otaVersion = entry;
                LeResponse<OTAVersion> response = new LeResponse<>();
                response.setBody(entry);
                response.setCode(LeResponse.SUCCESS);
                response.setMessage("OK");
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onDownCompleted(response);
                }
            }

            @Override
            public void onDownProgress(long progress, long length, long speed) {
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onDownLoading(1, 1, progress, length, speed);
                }
            }

            @Override
            public void onDownFailed(int state, Throwable throwable) {
                execute = false;
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onLeFailure(2, throwable.getMessage());
                }
            }
        });
        return this;
    }

    @Override
    public ICall installOTA() {
        // No download check is made here. If the local file is unset, InstallOTAKit reports code 3
        // through onLeFailure below, and that method passes it on as code 2.
        execute = true;
        installOTAKit.installOTA(otaVersion, new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket out) {
                execute = false;
                // A completed transfer whose packet is not a success is reported as code 3.
                if (!out.isSuccess()) {
                    if (onOTABTUpdateCallBack != null) {
                        onOTABTUpdateCallBack.onLeFailure(3, "install OTA fail");
                    }
                    return;
                }
                LeResponse<OTAVersion> response = new LeResponse<>();
                response.setBody(otaVersion);
                response.setCode(LeResponse.SUCCESS);
                response.setMessage("OK");
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onSendCompleted(response);
                }
            }

            @Override
            public void onLeProgress(long progress, long total, long speed) {
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onOTASending(progress, total, speed);
                }
            }

            @Override
            public void onLeFailure(int state, String message) {
                // Every send failure reaches the callback as code 2, whatever state the SDK gave.
                execute = false;
                if (onOTABTUpdateCallBack != null) {
                    onOTABTUpdateCallBack.onLeFailure(2, message);
                }
            }

            @Override
            public void onRequestState(int i) {
            }
        });
        return this;
    }

    @Override
    public byte[] getOrder() {
        // Identifies this call to the ICall side.
        return WearCode.OTA;
    }

    @Override
    public boolean isExecuted() {
        return execute;
    }

    @Override
    public void cancel() {
        // Cleared first, so isExecuted is false even while the kits are still stopping.
        execute = false;
        if (downLoadKit != null) {
            downLoadKit.cancel();
        }
        if (installOTAKit != null) {
            installOTAKit.cancel();
        }
    }
}
