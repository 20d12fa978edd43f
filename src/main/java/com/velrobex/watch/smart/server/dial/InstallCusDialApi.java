/*
 * Uploads a custom dial's parameters, downloads the two compressed files named in the server's
 * reply, then pushes them to the watch: first a six-byte summary packet, then each file behind its
 * own header. installCusDial starts the chain and passes this object as the upload callback.
 * onLeResponse starts the download, whose onComplete posts sendSumParams to the main looper, and a
 * successful summary reply starts sendLzmaFiles, which calls itself once for each accepted file.
 * lzmaFiles, lastLen, currLen and totalLength are shared across these steps to number the files
 * and to sum progress over them.
 */
package com.velrobex.watch.smart.server.dial;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.dial.presener.DialLzmaUrl;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class InstallCusDialApi implements OnLeSendCallBack<CustomDialModel> {

    /**
     * Main-looper handler: the upload result and download failures reach the listener through it,
     * and sendSumParams is posted to it once downloads finish.
     */
    private Handler handler;
    private IDialCallAPI dialCallAPI;

    private UpLoadCusDial upLoadCusDial;
    private DownLoadDial downLoadDial;

    private String LZMA_FOLDER;
    private String mainbglzmaName;
    private String thumlzmaName;

    /**
     * Kept so cancel can stop the summary send and the file transfer in progress; each file sent
     * replaces iCallFile.
     */
    private ICall iCallSum;
    private ICall iCallFile;

    public InstallCusDialApi( IDialCallAPI dialCallAPI, String mainbglzmaName, String thumlzmaName, String LZMA_FOLDER) {
        handler = new Handler(Looper.getMainLooper());
        this.mainbglzmaName = mainbglzmaName;
        this.thumlzmaName = thumlzmaName;
        this.LZMA_FOLDER = LZMA_FOLDER;
        this.dialCallAPI = dialCallAPI;

        upLoadCusDial = new UpLoadCusDial();
        downLoadDial = new DownLoadDial();
    }

    /**
     * Listener of the current install, replaced by each installCusDial call and read by every
     * callback in the chain.
     */
    private OnDialApplyCallBack sendCallBack;

    public void installCusDial(String token, String dialName, String mainBgUrl, LeResponse leResponse, OnDialApplyCallBack listener) {
        // Resets the progress counters and the file list so a second install does not add onto the
        // first one's numbers.
        lastLen.set(0);
        currLen.set(0);
        lzmaFiles.clear();
        sendCallBack = listener;
        // This object is the upload callback, so the chain continues in onLeResponse or ends in
        // onLeFailure.
        upLoadCusDial.upLoadCusDialParams(token, dialName, mainBgUrl, leResponse, this);
    }

    private void sendSumParams(CustomDialModel cusDialModel, List<DialLzmaUrl> lzmas) {

        byte[] sumParams = formatSumParams(cusDialModel, lzmas.size());
        iCallSum = dialCallAPI.sendDialSumParams(sumParams, new OnSendCallBackIml<byte[]>() {

            @Override
            public void onLeResponse(LeResponse<byte[]> bytes) {
                if (bytes.isSuccess()) {
                    // The list is refilled only after the watch accepts the summary, because its
                    // size fixes the file numbering in sendLzmaFiles.
                    lzmaFiles.clear();
                    lzmaFiles.addAll(lzmas);
                    totalLength = countFileLength(lzmas);
                    // A copy is passed because sendLzmaFiles removes each sent entry, while
                    // lzmaFiles must keep the full set for numbering and for onComplete.
                    sendLzmaFiles(cusDialModel.getWatchid(), new ArrayList<>(lzmas), sendCallBack);
                } else {
                    if(sendCallBack != null){
                        sendCallBack.onSendFailed(-1,"send Sum fail");
                    }
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (sendCallBack != null){
                    sendCallBack.onSendFailed(code,msg);
                }
            }
        });

    }

    private List<DialLzmaUrl> lzmaFiles = new ArrayList<>();


    private void sendLzmaFiles(int watchId, List<DialLzmaUrl> lzmas, OnDialApplyCallBack sendCallBack) {
        if (lzmas == null || lzmas.size() == 0) {
            if (sendCallBack != null) {
                sendCallBack.onSendFailed(0, "send file");
            }
            return;
        }
        DialLzmaUrl lzmaUrl = lzmas.get(0);
        File lzmaFile = new File(lzmaUrl.getLocalPath());
        // Files are numbered from 1 in list order. With two files, the first call sees 2 remaining
        // and gets 2 - 1 = 1, and the second sees 1 remaining and gets 2 - 0 = 2.
        int index = lzmaFiles.size() - (lzmas.size() - 1);

        Log.e("发送表盘信息: ", watchId + "===" + index + "===" + lzmaFile.getPath());
        byte[] fileParams = formatFileParams(watchId, index, lzmaFile);
        //记录上一个发送的字节数
        lastLen.set(currLen.get());
        iCallFile = dialCallAPI.sendDialFile(fileParams, lzmaFile.getPath(), new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> bytes) {
                // The reply body, read by DataUtil.bytesIntLittle with length 1, must equal 1 for
                // the file to count as accepted; any other value reports code 99 and no further
                // file is sent.
                int sendStatus = DataUtil.bytesIntLittle(bytes.getBody(), 1);
                if (sendStatus == 1) {
                    if (sendCallBack != null) {
                        sendCallBack.onSendSuccess(lzmaUrl);
                    }
                    // The entry is removed only after success, so the next recursive call finds
                    // the following file at index 0.
                    lzmas.remove(0);

                    if (lzmas.size() == 0) {
                        if (sendCallBack != null) {
                            // The listener gets a copy because lzmaFiles is cleared right after.
                            sendCallBack.onComplete(watchId, new ArrayList<DialLzmaUrl>(lzmaFiles));
                            lzmaFiles.clear();
                        }

                    } else {
                        sendLzmaFiles(watchId, lzmas, sendCallBack);
                    }


                } else {
                    if (sendCallBack != null) {
                        sendCallBack.onSendFailed(99, "send fail");
                    }
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (sendCallBack != null) {
                    sendCallBack.onSendFailed(code, msg);
                }
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                // pro counts within the current file and is added to the bytes of finished files,
                // so progress runs across all files against totalLength. Example: a finished
                // 300-byte first file leaves currLen at 300, and 100 bytes into the second file it
                // becomes 400.
                currLen.set(lastLen.get() + pro);
                if (sendCallBack != null) {
                    sendCallBack.onProgress(lzmaUrl, totalLength, currLen.get(), unit);
                }
            }
        });

    }

    /**
     * lastLen holds the bytes of the files finished before the current one, and currLen the
     * running total reported to the listener.
     */
    private AtomicLong lastLen = new AtomicLong();
    private AtomicLong currLen = new AtomicLong();

    /**
     * Sum of the local file sizes, set once the summary is accepted and passed as the maximum in
     * every onProgress call.
     */
    private long totalLength;


    @Override
    public void onChanged(int state) {
    }

    @Override
    public void onLeResponse(LeResponse<CustomDialModel> leResponse) {
        // The upload result goes to the listener on the main looper, while the steps below go on
        // at once in this callback.
        handler.post(() -> {
            if (sendCallBack != null) {
                sendCallBack.onUpCusParams(leResponse);
            }
        });

        // The folder is emptied before downloading so files from an earlier dial do not stay
        // beside the new ones.
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        CustomDialModel cusDial = leResponse.getBody();
        List<DialLzmaUrl> lzmaUrls = new ArrayList<>();
        DialLzmaUrl lzmaFull = new DialLzmaUrl();
        lzmaFull.setLocalFolder(LZMA_FOLDER);
        lzmaFull.setLzmaName(mainbglzmaName);
        lzmaFull.setUrl(cusDial.getLzmafile());

        DialLzmaUrl lzmathumbnail = new DialLzmaUrl();
        lzmathumbnail.setUrl(cusDial.getThumbnaillzma());
        lzmathumbnail.setLocalFolder(LZMA_FOLDER);
        lzmathumbnail.setLzmaName(thumlzmaName);

        // Order fixes the file numbers sent to the watch: the main background file is 1 and the
        // thumbnail 2.
        lzmaUrls.add(lzmaFull);
        lzmaUrls.add(lzmathumbnail);

        List<DialLzmaUrl> resLzma = new ArrayList<>(lzmaUrls);
        downLoadDial.onDownLoad(resLzma, new DownLoadDial.OnDownDialLzmaListener() {
            @Override
            public void onDowloaded(DialLzmaUrl dialLzmaUrl) {

            }

            @Override
            public void onComplete(List<DialLzmaUrl> lzmas) {
                handler.post(() -> {
                    String json = new Gson().toJson(lzmas);
                    Log.e("资源下载完成: ", json);
                    sendSumParams(cusDial, lzmas);

                });
            }

            @Override
            public void onDownProgress(DialLzmaUrl dialLzmaUrl, long max, long pro, long unit) {

            }

            @Override
            public void onDownFailed(DialLzmaUrl dialLzmaUrl, int code, String msg) {
                Log.e("资源失败: ", msg);
                handler.post(() -> {
                    if (sendCallBack != null) {
                        sendCallBack.onSendFailed(code, msg);
                    }
                });

            }
        });
    }

    @Override
    public void onLeProgress(long max, long pro, long unit) {

    }

    @Override
    public void onLeFailure(int code, String msg) {
        if (sendCallBack != null) {
            sendCallBack.onSendFailed(code, msg);
        }
    }

    private long countFileLength(List<DialLzmaUrl> lzmas) {
        // An empty or null list yields -1, not 0.
        if (lzmas == null || lzmas.size() == 0) {
            return -1;
        }
        long countLength = 0;
        for (DialLzmaUrl dialLzmaUrl : lzmas) {
            File file = new File(dialLzmaUrl.getLocalPath());
            countLength += file.length();
        }
        return countLength;
    }

    /**
     * 字节顺序
     * 字段	字节数	说明
     * uuid	2	uuid
     * eltype	1
     * watchstyle	1
     * color	1
     * totalFilesCount	1	文件个数
     */
    public byte[] formatSumParams(CustomDialModel cusDialModel, int size) {
        // Packs 2 + 1 + 1 + 1 + 1 = 6 bytes: watch id as a 2-byte little-endian uuid, then eltype,
        // watchstyle, color and the file count at one byte each, so two files put 2 in the last
        // byte.
        int watchid = cusDialModel.getWatchid();
        int eltype = cusDialModel.getEltype();
        int eltype1 = cusDialModel.getWatchstyle();
        int color = cusDialModel.getColor();
        byte[] uuidBuff = DataUtil.intToByteLittle(watchid, 2);
        byte[] eltypeBuff = DataUtil.intToByteLittle(eltype, 1);
        byte[] style = DataUtil.intToByteLittle(eltype1, 1);
        byte[] colorBuff = DataUtil.intToByteLittle(color, 1);
        byte[] totalFilesCountBuff = DataUtil.intToByteLittle(size, 1);

        byte[] bleTransMsg = DataUtil.byteMergerAll(uuidBuff, eltypeBuff, style, colorBuff, totalFilesCountBuff);
        return bleTransMsg;
    }

    /**
     * 字段	字节数	说明
     * uuid	2	自定义表盘uuid
     * fileIndex	1	文件编号
     * fileType	1	类型： 0 localPage  1background     2 thumbnail
     * fileNameLen	1	文件名长度
     * fileName	X	文件名
     * fileLen	4	文件长度
     */

    private byte[] formatFileParams(int watchId, int index, File file) {
        int fileType = 1;
        String fileNameNoType = file.getName();
        // local_page is checked first, so a name holding both markers is type 0; a name with
        // neither is type 1.
        if (fileNameNoType.contains("local_page")) {
            fileType = 0;
        } else if (fileNameNoType.contains("thumbnail")) {
            fileType = 2;
        }

        // The length is counted in bytes of the default charset, the same encoding used for the
        // name bytes below, so the length byte matches what is sent.
        int fileNameLen = file.getName().getBytes().length;
        String fileName = file.getName();
        // The file size is cast to int and sent as 4 little-endian bytes.
        int fileLen = (int) file.length();

        byte[] uuidBuff = DataUtil.intToByteLittle(watchId, 2);
        byte[] fileIndexBuff = DataUtil.intToByteLittle(index, 1);
        byte[] fileTypeBuff = DataUtil.intToByteLittle(fileType, 1);
        byte[] fileNameLenBuff = DataUtil.intToByteLittle(fileNameLen, 1);
        byte[] fileNameBuff = fileName.getBytes();
        byte[] fileLenBuff = DataUtil.intToByteLittle(fileLen, 4);

        // The header is 9 bytes plus the name: a 14-byte name gives 2 + 1 + 1 + 1 + 14 + 4 = 23
        // bytes.
        byte[] bleTransMsg = DataUtil.byteMergerAll(uuidBuff, fileIndexBuff, fileTypeBuff, fileNameLenBuff, fileNameBuff, fileLenBuff);

        Log.e("单个文件参数: ", "watchid=" + watchId + "===" + fileNameLen + "===" + index + "===" + file.getPath() + "====" + fileName);

        return bleTransMsg;
    }


    /**
     * Stops whichever stage is running; the two calls are nulled so a second cancel skips them,
     * while the upload and download helpers stay for the next install.
     */
    public void cancel() {
        if (upLoadCusDial != null) {
            upLoadCusDial.cancel();
        }
        if (downLoadDial != null) {
            downLoadDial.cancel();
        }
        if (iCallSum != null) {
            iCallSum.cancel();
            iCallSum = null;
        }

        if (iCallFile != null) {
            iCallFile.cancel();
            iCallFile = null;
        }
    }
}
