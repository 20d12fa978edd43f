/*
 * Drives installing a watch dial, either a market dial or a user-made one, and reports its stages
 * to an OnApplyDialCallBack. With a TListChild set, startInstallDial downloads the lzma files
 * named in its URL list and hands them to SendWatchDial. With none, DialUpLoad first uploads the
 * custom dial, and its success callback downloads the two lzma files the server returned and sends
 * those. This class is the listener of both DialUpLoad and SendWatchDial, so their results come
 * back through its overrides. checkInstall and switchDial talk to the watch directly through
 * WearManager.
 */
package com.velrobex.watch.smart.ui.dial.presener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.TListChild;
import com.alvivik.wear.api.CMD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialManager implements DialUpLoad.OnPostCusDialListener,
        SendWatchDial.OnSendDialListener {
    /**
     * Local folder for downloaded lzma files; it is wiped at construction, at each install start
     * and before the custom-dial downloads.
     */
    private String LZMA_FOLDER;
    private DialDownLoad downLoad;
    private DialUpLoad dialUpLoad;
    private SendWatchDial sendWatchDial;
    private String mainbglzmaName = "main_bg.lzma";
    private String thumlzmaName = "thumbnail.lzma";
    private OnApplyDialCallBack onApplyDialCallBack;
    /**
     * Bound to the main looper, so every OnApplyDialCallBack call except the first
     * onApplyPreparing(0) runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When non-null, startInstallDial takes the market path; when null, it takes the custom upload
     * path.
     */
    private TListChild tListChild;

    /**
     * Leaves the folder and all three helpers unset, so of the watch operations only checkInstall
     * and switchDial can be used on such an instance.
     */
    public DialManager() {
    }

    public DialManager(Context context) {
        LZMA_FOLDER = context.getFilesDir() + File.separator + "lzma";
        // Files left from an earlier run are removed before the folder is made sure to exist.
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        File file = new File(LZMA_FOLDER);
        if (!file.exists()) file.mkdirs();
        downLoad = new DialDownLoad();
        sendWatchDial = new SendWatchDial();
        dialUpLoad = new DialUpLoad();
        // Registering this instance routes upload results to onSuccess/onFialed and send results
        // to onComplete, onProgress, onSendFailed and onSendSuccess.
        sendWatchDial.setOnSendDialListener(this);
        dialUpLoad.setOnPostCusDialListener(this);
    }

    public void setOnApplyDialCallBack(OnApplyDialCallBack onApplyDialCallBack) {
        this.onApplyDialCallBack = onApplyDialCallBack;
    }

    public void setCusDialParams(DialStyle dialStyle, String thumPath, String renderPath) {
        dialUpLoad.setDialParams(dialStyle, thumPath, renderPath);
    }

    public void settListChild(TListChild tListChild) {
        this.tListChild = tListChild;
    }

    /**
     * Splits a ";"-separated URL list into download entries. Example: ".../main_bg_123.lzma"
     * becomes local name "main_bg.lzma". A name with no "_" stays whole. A name with no "."
     * throws at substring, and the entries built before it are returned.
     */
    public List<DialLzmaUrl> getDialLzmaUrls(String zip) {
        // A null zip yields an empty list, which onDownLoad then reports as a "not file" failure.
        String[] split1 = null;
        if (zip != null) {
            split1 = zip.split(";");
        }
        List<DialLzmaUrl> lzmaUrls = new ArrayList<>();
        if (split1 == null) return lzmaUrls;
        try {
            for (int i = 0; i < split1.length; i++) {
                DialLzmaUrl lzmaUrl = new DialLzmaUrl();
                String url = split1[i];
                lzmaUrl.setUrl(url);
                lzmaUrl.setLocalFolder(LZMA_FOLDER);
                int index = url.lastIndexOf("/");
                // With no "/" the whole entry is used as the file name.
                index = index == -1 ? 0 : index + 1;
                String name = url.substring(index);
                // Local file name drops the part from the last "_" up to the extension
                int q = name.lastIndexOf("_");
                int e = name.lastIndexOf(".");
                q = q == -1 ? e : q;
                name = name.substring(0, q) + name.substring(e);
                lzmaUrl.setLzmaName(name);
                lzmaUrls.add(lzmaUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lzmaUrls;
    }

    /**
     * Sends the dial id as 4 little-endian bytes with the install-check command and passes the
     * reply body, decoded by DataUtil.bytesIntLittle, to the caller without judging its value.
     */
    public ICall checkInstall(int dialId, OnLeSendCallBack<Integer> onLeSendCallBack) {
        byte[] bytes = DataUtil.intToByteLittle(dialId, 4);
        DataParams params = DataParams.build2AE4(CMD.DIAL_IS_INSTALL, bytes);
        return WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> data) {
                int i = DataUtil.bytesIntLittle(data.getBody(), 1);
                LeResponse<Integer> leResponse = new LeResponse<>();
                leResponse.setBody(i);
                if (onLeSendCallBack != null) {
                    onLeSendCallBack.onLeResponse(leResponse);
                }
            }

            @Override
            public void onLeFailure(int code, String error) {
                if (onLeSendCallBack != null) {
                    onLeSendCallBack.onLeFailure(code, error);
                }
            }
        });
    }

    /**
     * Unlike checkInstall, a decoded reply of 0 is reported as a failure with code 0 and "fail";
     * any other value is passed on as a response.
     */
    public ICall switchDial(int dialId, OnLeSendCallBack<Integer> onLeSendCallBack) {
        return WearManager.wz().switchDial(dialId, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> data) {
                int i = DataUtil.bytesIntLittle(data.getBody(), 1);
                LeResponse<Integer> leResponse = new LeResponse<>();
                leResponse.setBody(i);
                if (onLeSendCallBack != null) {
                    if (i == 0) {
                        onLeSendCallBack.onLeFailure(0, "fail");
                    } else {
                        onLeSendCallBack.onLeResponse(leResponse);
                    }
                }
            }

            @Override
            public void onLeFailure(int code, String error) {
                if (onLeSendCallBack != null) {
                    onLeSendCallBack.onLeFailure(code, error);
                }
            }
        });
    }

    /**
     * Stage 0 is reported synchronously on the calling thread; stage 1 follows once all downloads
     * finish. The lzma folder is wiped first so no files from an earlier install remain.
     */
    public void startInstallDial() {
        if (onApplyDialCallBack != null) {
            onApplyDialCallBack.onApplyPreparing(0);
        }
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        if (tListChild == null) {
            dialUpLoad.onStarUpLoad();
            return;
        }
        downLoad.onDownLoad(getDialLzmaUrls(tListChild.getZip()),
                new DialDownLoad.OnDownDialLzmaListener() {
                    @Override
                    public void onComplete(List<DialLzmaUrl> urls) {
                        Log.e("资源下载完成: ", new Gson().toJson(urls));
                        // The file count passed is the number of downloaded entries, which after a
                        // successful chain equals the number of entries built from the zip list.
                        sendWatchDial.setMarketSumParams(
                                tListChild.getWatchid(),
                                tListChild.getWatchname(),
                                urls.size());
                        sendWatchDial.setLzmaFiles(urls);
                        // Only the stage report is posted to the main thread; onStartSend runs on
                        // whatever thread delivered the download completion.
                        handler.post(() -> {
                            if (onApplyDialCallBack != null)
                                onApplyDialCallBack.onApplyPreparing(1);
                        });
                        sendWatchDial.onStartSend();
                    }

                    // Per-file and progress events of the download step are ignored, so
                    // onApplyProgress only reflects the send step.
                    @Override
                    public void onDowloaded(DialLzmaUrl url) {

                    }

                    @Override
                    public void onDownFailed(DialLzmaUrl url, int code, String error) {
                        handler.post(() -> {
                            if (onApplyDialCallBack != null) {
                                onApplyDialCallBack.onApplyFailed(code, error);
                            }
                        });
                    }

                    @Override
                    public void onDownProgress(DialLzmaUrl url, long current, long total,
                                               long remaining) {

                    }
                });
    }

    /**
     * Runs after DialUpLoad has saved the custom dial. Marking the style as edited makes a later
     * upload through this manager edit the saved dial instead of posting a new one.
     */
    @Override
    public void onSuccess(CustomDialModel customDialModel) {
        dialUpLoad.setEdit(true);
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        List<DialLzmaUrl> urls = new ArrayList<>();
        DialLzmaUrl dialLzmaUrl = new DialLzmaUrl();
        dialLzmaUrl.setLocalFolder(LZMA_FOLDER);
        dialLzmaUrl.setLzmaName(mainbglzmaName);
        dialLzmaUrl.setUrl(customDialModel.getLzmafile());

        DialLzmaUrl dialLzmaUrl2 = new DialLzmaUrl();
        dialLzmaUrl2.setUrl(customDialModel.getThumbnaillzma());
        dialLzmaUrl2.setLocalFolder(LZMA_FOLDER);
        dialLzmaUrl2.setLzmaName(thumlzmaName);
        // The main background is added before the thumbnail, so it is downloaded and handed to
        // SendWatchDial first.
        urls.add(dialLzmaUrl);
        urls.add(dialLzmaUrl2);

        downLoad.onDownLoad(urls, new DialDownLoad.OnDownDialLzmaListener() {
            @Override
            public void onComplete(List<DialLzmaUrl> urls) {
                Log.e("资源下载完成: ", new Gson().toJson(urls));
                sendWatchDial.setCusSumParams(customDialModel);
                sendWatchDial.setWatchId(customDialModel.getWatchid());
                sendWatchDial.setLzmaFiles(urls);
                handler.post(() -> {
                    if (onApplyDialCallBack != null)
                        onApplyDialCallBack.onApplyPreparing(1);
                });
                sendWatchDial.onStartSend();
            }

            @Override
            public void onDowloaded(DialLzmaUrl url) {

            }

            @Override
            public void onDownFailed(DialLzmaUrl url, int code, String error) {
                Log.e("资源下载: ", error);
                handler.post(() -> {
                    if (onApplyDialCallBack != null) {
                        onApplyDialCallBack.onApplyFailed(code, error);
                    }
                });
            }

            @Override
            public void onDownProgress(DialLzmaUrl url, long current, long total,
                                       long remaining) {

            }
        });
    }

    /**
     * Failure of any upload or of saving the custom dial.
     */
    @Override
    public void onFialed(int code, String error) {
        handler.post(() -> {
            if (onApplyDialCallBack != null) {
                onApplyDialCallBack.onApplyFailed(code, error);
            }
        });
    }

    /**
     * Called by SendWatchDial when sending ends; the reported id is whatever SendWatchDial holds,
     * which the custom path sets from the saved model.
     */
    @Override
    public void onComplete(List<DialLzmaUrl> dialLzmaUrls) {
        handler.post(() -> {
            if (onApplyDialCallBack != null) {
                onApplyDialCallBack.onApplySuccess(sendWatchDial.getWatchId());
            }
        });
    }

    @Override
    public void onProgress(DialLzmaUrl url, long current, long total,
                           long remaining) {
        handler.post(() -> {
            if (onApplyDialCallBack != null) {
                onApplyDialCallBack.onApplyProgress(current, total, remaining);
            }
        });
    }

    @Override
    public void onSendFailed(int code, String error) {
        Log.e("发送表盘失败: ", error);
        handler.post(() -> {
            if (onApplyDialCallBack != null) {
                onApplyDialCallBack.onApplyFailed(code, error);
            }
        });
    }

    /**
     * Single-file send results are not reported; only overall completion reaches the callback.
     */
    @Override
    public void onSendSuccess(DialLzmaUrl url) {
    }

    /**
     * Stops the download, the send and the current upload request, then drops every report still
     * queued on the main-thread handler.
     */
    public void onCancel() {
        if (downLoad != null) {
            downLoad.cancel();
        }
        if (sendWatchDial != null) {
            sendWatchDial.onCancel();
        }
        if (dialUpLoad != null) {
            dialUpLoad.onCancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

}
