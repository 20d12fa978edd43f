/*
 * Fetches firmware version info from the network SDK and downloads the firmware file into an "ota"
 * folder under the app's private files directory. getVersionInfo and downLoadOTA each keep the
 * task they start, so cancel can stop whichever request or download is still held. A new call
 * replaces the stored task of its kind without touching the earlier one. On success, downLoadOTA
 * pairs the model it was given with the saved file path in a new OTAVersion; progress and failure
 * go to the caller's listener unchanged.
 */
package com.velrobex.watch.smart.server.binota;

import android.content.Context;

import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.bralelio.net.NineSDK;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;
import com.bralelio.net.model.ota.OtaBTModel;
import com.bralelio.net.model.ota.OtaBtParams;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.alvivik.wear.model.WearDevice;

import java.io.File;

/**
 * 下载固件
 */
public class DownLoadKit {
    private static final String FOLDER = "ota";
    /**
     * Computed once in the constructor, and this whole folder is deleted at the start of every
     * download, so only the latest firmware file is kept there.
     */
    private final String OTA_FOLDER_PATH;
    private RequestTask requestTask;
    private DownLoadTask loadTask;

    public DownLoadKit(Context context) {
        File file = new File(context.getFilesDir(), FOLDER);
        this.OTA_FOLDER_PATH = file.getPath();
    }

    /**
     * 获取版本信息
     */
    public void getVersionInfo(WearDevice device, String customNo, final OnRequestCallBack<OtaBTModel> back) {
        OtaBtParams btParams = new OtaBtParams();
        // The customer number comes from the caller, which may pass a per-device value or the
        // app-wide fallback.
        btParams.setCustomerno(customNo);
        btParams.setUpgradtype(1);
        btParams.setVersion(device.getVersion());
        // Kept so cancel() can abort the request; it is not cleared when the request finishes.
        requestTask = NineSDK.watch().getOTABINVersion(btParams, back);
    }

    /**
     * 下载固件文件
     */
    public void downLoadOTA(final OtaBTModel ota, final OnDownOTACallBack<OTAVersion> listener) {
        //先清除OTA文件夹
        FileSaveUtil.deleteDir(new File(OTA_FOLDER_PATH));
        final String downurl = ota.getDownurl();
        // The file name is the text after the last "/", so "a/b/fw.bin" gives "fw.bin"; with no
        // "/" the index is -1 and the whole URL becomes the name.
        String fileName = downurl.substring(downurl.lastIndexOf("/") + 1);
        loadTask = downLoadFile(downurl, fileName, OTA_FOLDER_PATH, new OnDownLoadListener() {
            @Override
            public void onDownSuccess(DownLoadinfo downLoadinfo, Object data) {
                // The path comes from the DownLoadinfo the client reports back, not from the
                // folder and name built here.
                OTAVersion version = new OTAVersion();
                version.setOtaBTModel(ota);
                version.setLocalFile(downLoadinfo.getFilePath());
                // With a null listener the events are simply dropped; the download still runs.
                if (listener != null) {
                    listener.onDownLoaded(version);
                }
            }

            @Override
            public void onDownProgress(long progress, long length, long speed) {
                if (listener != null) {
                    listener.onDownProgress(progress, length, speed);
                }
            }

            @Override
            public void onDownFailed(int state, Throwable throwable) {
                if (listener != null) {
                    listener.onDownFailed(state, throwable);
                }
            }
        });
    }


    private DownLoadTask downLoadFile(String url, String fileName, String path, OnDownLoadListener listener) {
        DownLoadinfo downLoadinfo = new DownLoadinfo();
        downLoadinfo.setFileName(fileName);
        downLoadinfo.setUrl(url);
        downLoadinfo.setFolderPath(path);
        // The returned task is what cancel() later uses to stop the transfer.
        return DownLoadClient.downLoad(downLoadinfo, listener);
    }


    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel();
            // Nulling both fields makes a second cancel() a no-op.
            loadTask = null;
        }
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
    }


}
