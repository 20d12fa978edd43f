/*
 * Asks the server for newer firmware for a wearable in two requests, then downloads the listed
 * files one at a time into an app-private folder, reporting through an OnOTAVersionCallBack. The
 * version check fills otaBTModels and downModels with one entry per successful request and hands
 * both lists to the callback. The caller then passes chosen download models to onDownLoadOtaFile.
 * Downloads run strictly in sequence, each model's files in turn and then the next model, while
 * totalCount and currCount span the whole run for progress. reqTask and loadTask hold the latest
 * request and download so cancel can stop them.
 */
package com.velrobex.watch.smart.server.ota;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.server.ota.callback.OnOTAVersionCallBack;
import com.velrobex.watch.smart.server.ota.model.OTADownModel;
import com.velrobex.watch.smart.server.ota.model.OTAFileUrl;
import com.bralelio.net.NineSDK;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;
import com.bralelio.net.model.ota.OtaBTModel;
import com.bralelio.net.model.ota.OtaBtParams;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OTADownLoadApi implements IOTADownLoad {
    private RequestTask reqTask;
    private OnOTAVersionCallBack onOTAVersionCallBack;
    private DownLoadTask loadTask;
    /**
     * Fallback customer number, read from the app's meta-data in the constructor. It is used when
     * the device reports none.
     */
    private String cid_key = "";
    /**
     * Every file downloaded so far in the current run, across all models. Its size plus one gives
     * currCount.
     */
    private List<OTAFileUrl> allFiles = new ArrayList<>();
    private List<OtaBTModel> otaBTModels = new ArrayList<>();
    private List<OTADownModel> downModels = new ArrayList<>();
    /**
     * Models finished in the current run, each with its URL list replaced by the downloaded
     * entries.
     */
    private List<OTADownModel> downTempModels = new ArrayList<>();
    /**
     * totalCount is the number of files across all models passed to onDownLoadOtaFile, and
     * currCount is the 1-based position of the file now downloading. Both are sent with every
     * progress event.
     */
    private AtomicInteger totalCount = new AtomicInteger(0);
    private AtomicInteger currCount = new AtomicInteger(0);
    /**
     * Files finished for the model now downloading. It is cleared when a model starts and after
     * the model completes.
     */
    private List<OTAFileUrl> listUrls = new ArrayList<>();
    private final String OTA_FOLDER_PATH;

    public OTADownLoadApi(Context context) {
        cid_key = SystemUtil.getMetaData(context, "com.velrobex.appid");
        // Downloads land in an otalzma folder under the app's internal files directory, and
        // onDownLoadOtaFile deletes that folder before each run.
        OTA_FOLDER_PATH = context.getFilesDir() + File.separator + "otalzma";
    }

    /**
     * 获取OTA返回结果
     *
     * @param onOTAVersionCallBack OTA最新版本回调
     */
    @Override
    public void setOnOTADownLoadCallBack(OnOTAVersionCallBack onOTAVersionCallBack) {
        this.onOTAVersionCallBack = onOTAVersionCallBack;
    }

    /**
     * 检查版本
     */
    @Override
    public void onCheckVersion(WearDevice wearDevice) {
        // Results from an earlier check are dropped here, since both requests append to these
        // lists.
        otaBTModels.clear();
        downModels.clear();
        //region==============获取对应手表品牌===============================
        String cusNo = WBuild.getFDCustom(wearDevice.getDeviceId());
        // When the device gives no custom number, the meta-data value is used.
        if (cusNo == null) {
            cusNo = cid_key;
        }
        getAllVersionInf(wearDevice, cusNo, new OnRequestCallBack<OtaBTModel>() {
            @Override
            public void onSuccess(OtaBTModel result) {
                if (onOTAVersionCallBack != null) {
                    onOTAVersionCallBack.onVersion(otaBTModels, downModels);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                // Code 200111 still counts as a result when at least one model has been collected.
                // Any other failure, or 200111 with nothing collected, is reported through
                // onVersonFail.
                if (code == 200111 && otaBTModels.size() > 0) {
                    if (onOTAVersionCallBack != null) {
                        onOTAVersionCallBack.onVersion(otaBTModels, downModels);
                    }
                } else {
                    if (onOTAVersionCallBack != null) {
                        onOTAVersionCallBack.onVersonFail(code, throwable.getMessage());
                    }
                }
            }
        });
        //endregion
    }

    private void getAllVersionInf(WearDevice wearDevice, String cusNo, OnRequestCallBack<OtaBTModel> callBack) {
        // The upgrade type 1 check runs first. The type 2 check follows on success or on code
        // 200111, and any other code ends the check with that failure.
        getAGVersion(wearDevice, cusNo, new OnRequestCallBack<OtaBTModel>() {
            @Override
            public void onSuccess(OtaBTModel result) {
                getFGVersion(wearDevice, cusNo, callBack);
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                if (code == 200111) {
                    getFGVersion(wearDevice, cusNo, callBack);
                } else {
                    if (callBack != null) {
                        callBack.onFailed(code, throwable);

                    }
                }
            }
        });
    }

    /*
     *获取AG最新固件版本
     * */
    private void getAGVersion(WearDevice wearDevice, String cusNo, OnRequestCallBack<OtaBTModel> callBack) {
        OtaBtParams btParams = new OtaBtParams();
        btParams.setCustomerno(cusNo);
        // Type 1 is sent with the device's version, and type 2 below with its Bluetooth version.
        btParams.setUpgradtype(1);
        btParams.setVersion(wearDevice.getVersion());
        reqTask = NineSDK.watch().checkOTABTVersion(btParams, new OnRequestCallBack<OtaBTModel>() {
            @Override
            public void onSuccess(OtaBTModel result) {
                // Each successful answer adds one model and one download entry whose URLs are
                // parsed from its download field. After both requests succeed, each list holds two
                // items in request order.
                OTADownModel downModel=new OTADownModel();
                List<OTAFileUrl> listUrls = parseModel(result);
                downModel.setModel(result);
                downModel.setUrls(listUrls);
                otaBTModels.add(result);
                downModels.add(downModel);
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailed(code, throwable);
                }
            }
        });
    }

    /*
     * 获取BT最新版本
     * */
    private void getFGVersion(WearDevice wearDevice, String cusNo, OnRequestCallBack<OtaBTModel> callBack) {
        OtaBtParams btParams = new OtaBtParams();
        btParams.setCustomerno(cusNo);
        btParams.setUpgradtype(2);
        btParams.setVersion(wearDevice.getBtVersion());
        reqTask = NineSDK.watch().checkOTABTVersion(btParams, new OnRequestCallBack<OtaBTModel>() {
            @Override
            public void onSuccess(OtaBTModel result) {
                OTADownModel downModel = new OTADownModel();
                List<OTAFileUrl> listUrls = parseModel(result);
                downModel.setUrls(listUrls);
                downModel.setModel(result);
                otaBTModels.add(result);
                downModels.add(downModel);
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailed(code, throwable);
                }
            }
        });
    }

    private List<OTAFileUrl> parseModel(OtaBTModel otaBTModel) {
        // A null model or an empty download field gives an empty list.
        if (otaBTModel != null && !TextUtils.isEmpty(otaBTModel.getDownurl())) {
            String url = otaBTModel.getDownurl();
            List<OTAFileUrl> listUrls = new ArrayList<>();
            // The download field may hold several URLs separated by semicolons, and one OTAFileUrl
            // is built for each piece.
            String[] urls = url.split(";");
            if (urls != null && urls.length >= 0)
                for (int i = 0; i < urls.length; i++) {
                    OTAFileUrl fileUrl = new OTAFileUrl();
                    String eItem = urls[i];
                    fileUrl.setUrl(eItem);
                    //region==========获取文件名=====================================
                    int prePosition = eItem.lastIndexOf("/");
                    if (prePosition == -1) {
                        prePosition = 0;
                    } else {
                        prePosition += 1;
                    }
                    String fileName = eItem.substring(prePosition);
                    //endregion
                    //region===========下划线=============================

                    int lastIndex = fileName.lastIndexOf("_");
                    int extPosition = fileName.lastIndexOf(".");//获取点.(.lzma)
                    String ver;
                    if (lastIndex == -1) {
                        lastIndex = 0;
                    }
                    // Name and version come from the part before the last underscore. For
                    // path/AG.V12_20.lzma the file name is AG.V12_20.lzma and tempName is AG.V12;
                    // its first dot splits it into AG and version V12, and the extension from the
                    // last dot gives the local name AG.lzma. With no dot before the underscore,
                    // the model's own version is used. With no underscore, tempName is empty and
                    // the name is just the extension.
                    String tempName = fileName.substring(0, lastIndex);
                    int verIndex = tempName.indexOf(".");
                    ver = otaBTModel.getVersion();
                    if (verIndex > -1) {
                        String nameVer = tempName.substring(0, verIndex);
                        ver = tempName.substring(verIndex + 1, tempName.length());
                        tempName = nameVer;
                    }
                    String fileName2 = fileName.substring(extPosition);
                    tempName += fileName2;
                    fileUrl.setLzmaName(tempName);
                    fileUrl.setVersion(ver);
                    // All files of every model go into the same folder, each under its derived
                    // name.
                    fileUrl.setLocalFolder(OTA_FOLDER_PATH);
                    listUrls.add(fileUrl);
                    //endregion
                }
            return listUrls;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 下载文件
     */
    @Override
    public void onDownLoadOtaFile(List<OTADownModel> downModels) {
        // Any files from an earlier run are removed before downloading starts.
        File file = new File(OTA_FOLDER_PATH);
        FileSaveUtil.deleteDir(file);
        List<OTAFileUrl> listUrls = new ArrayList<>();
        for (OTADownModel eItem : downModels) {
            listUrls.addAll(eItem.getUrls());
        }
        // totalCount covers every file of every model. Models with two URLs and one URL give 3, so
        // progress reads 1 of 3, 2 of 3 and 3 of 3 across model boundaries.
        totalCount.set(listUrls.size());
        currCount.set(0);
        allFiles.clear();
        downTempModels.clear();
        // A copy is passed because downLoadModel removes finished models from its list, so the
        // caller's list stays intact.
        downLoadModel(new ArrayList<>(downModels), onOTAVersionCallBack);
    }

    private void downLoadModel(List<OTADownModel> downMItems, OnOTAVersionCallBack callBack) {
        if (downMItems == null || downMItems.size() == 0) {
            if (callBack != null) {
                callBack.onVersonFail(0, "not file");
            }
        } else {
            // Only the head model is processed here. Its onDownCompleted removes it and recurses
            // on the rest, so models finish strictly in order. An empty list, or a model with no
            // URLs, ends the run with onVersonFail(0, "not file").
            OTADownModel itemModel = downMItems.get(0);
            listUrls.clear();
            // A copy of the URL list is consumed so the model's own list is not emptied. On
            // completion that list is replaced by the downloaded entries carrying local paths.
            downLoadOtaFiles(new ArrayList<>(itemModel.getUrls()), new OnOTAVersionCallBack() {
                @Override
                public void onVersion(List<OtaBTModel> otaBTModelList, List<OTADownModel> downModels) {

                }

                @Override
                public void onDownCompleted(List<OTADownModel> downModels, List<OTAFileUrl> urls) {
                    itemModel.setUrls(urls);
                    downTempModels.add(itemModel);
                    downMItems.remove(0);
                    if (downMItems.size() == 0) {
                        if (callBack != null) {
                            // Copies are handed over before the shared lists are cleared for the
                            // next run.
                            callBack.onDownCompleted(new ArrayList<>(downTempModels), new ArrayList<>(allFiles));
                            allFiles.clear();
                            downTempModels.clear();
                        }
                    } else {
                        downLoadModel(downMItems, callBack);
                    }
                }

                @Override
                public void onDownLoading(int total, int currCount, long progress, long total2, long speed) {
                    if (callBack != null) {
                        // The counts passed in are replaced by the fields, which hold the same
                        // values.
                        callBack.onDownLoading(totalCount.get(), OTADownLoadApi.this.currCount.get(), progress, total2, speed);
                    }
                }

                @Override
                public void onVersonFail(int code, String msg) {
                    if (callBack != null) {
                        callBack.onVersonFail(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 开始下载文件
     */
    private void downLoadOtaFiles(List<OTAFileUrl> otaUrls, OnOTAVersionCallBack listener) {
        if (otaUrls == null || otaUrls.size() == 0) {
            if (listener != null) {
                listener.onVersonFail(0, "not file");
            }
        } else {
            OTAFileUrl urlf = otaUrls.get(0);
            DownLoadinfo inf = new DownLoadinfo();
            inf.setFileName(urlf.getLzmaName());
            inf.setUrl(urlf.getUrl());
            Log.e("本地路径: ", "=====" + urlf.getLocalFolder());
            inf.setFolderPath(urlf.getLocalFolder());
            // currCount is this file's 1-based index in the whole run. With two files already
            // finished in earlier models, it is 3.
            currCount.set(1 + allFiles.size());
            Log.e("开始下载: ", "inf===" + new Gson().toJson(inf));
            loadTask = DownLoadClient.downLoad(inf, new OnDownLoadListener() {
                @Override
                public void onDownSuccess(DownLoadinfo downLoadinfo, Object result) {
                    urlf.setLocalPath(downLoadinfo.getFilePath());
                    listUrls.add(urlf);
                    allFiles.add(urlf);
                    // The finished URL is removed only on success, so the next call starts the
                    // following file. On failure the chain stops and nothing is retried.
                    otaUrls.remove(0);
                    if (otaUrls.size() == 0) {
                        if (listener != null) {
                            // The model list argument is null here because downLoadModel reads
                            // only the URL list.
                            listener.onDownCompleted(null, new ArrayList<>(listUrls));
                            listUrls.clear();
                        }
                    } else {
                        downLoadOtaFiles(otaUrls, listener);
                    }
                }

                @Override
                public void onDownProgress(long progress, long total, long speed) {
                    if (listener != null) {
                        listener.onDownLoading(totalCount.get(), currCount.get(), progress, total, speed);
                    }
                }

                @Override
                public void onDownFailed(int code, Throwable throwable) {
                    Log.e("下载失败: ", "==========" + throwable.getMessage());
                    if (listener != null) {
                        listener.onVersonFail(code, throwable.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 取消下载
     */
    @Override
    public void cancel() {
        // Each field holds only the latest request or download, so this stops whatever is running
        // now and clears both.
        if (reqTask != null) {
            reqTask.cancel();
            reqTask = null;
        }
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
    }

}
