/*
 * Sends one watch dial to the device in two stages: a summary packet built by setCusSumParams or
 * setMarketSumParams goes out first, and once it is answered each local file in lzmaFiles is sent
 * in list order. Each file goes with its own header from formatFileParams, and each step starts
 * from the callback of the one before. lastLen and currLen add bytes up across files so progress
 * is reported against totalLength, the sum of all file sizes. One summary setter and setLzmaFiles
 * must run before onStartSend, because sumDatas and the file list are only filled there. iCall
 * always holds the latest call, so onCancel stops whichever step is in flight.
 */
package com.velrobex.watch.smart.ui.dial.presener;

import android.util.Log;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.alvivik.wear.api.CMD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SendWatchDial {
    private List<DialLzmaUrl> lzmaFiles = new ArrayList<>();
    private OnSendDialListener onSendDialListener;
    private int watchId;
    private long totalLength;

    /**
     * 最后一个文件进度
     */
    private AtomicLong lastLen = new AtomicLong();
    /**
     * 当前文件进度
     */
    private AtomicLong currLen = new AtomicLong();

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    /**
     * Builds a 6-byte summary: watchId as 2 little-endian bytes, one byte each for eltype,
     * watchstyle and color, then a fixed 2. The watchId read here is a local; the field used in
     * file headers still comes only from setWatchId.
     */
    public void setCusSumParams(CustomDialModel dialModel) {
        //自定义表盘
        int watchId = dialModel.getWatchid();
        int eltype = dialModel.getEltype();
        int watchstyle = dialModel.getWatchstyle();
        int color = dialModel.getColor();
        sumDatas = DataUtil.byteMergerAll(
                DataUtil.intToByteLittle(watchId, 2),
                DataUtil.intToByteLittle(eltype, 1),
                DataUtil.intToByteLittle(watchstyle, 1),
                DataUtil.intToByteLittle(color, 1),
                DataUtil.intToByteLittle(2, 1)
        );
    }

    public void setMarketSumParams(int watchId, String fileName, int color) {
        //表盘市场
        setWatchId(watchId);
        Log.e("表盘市场汇总参数: ", watchId + "===" + fileName + "===" + color);
        // Layout is a 2-byte watch id, a 1-byte name length, the name bytes in the platform
        // default charset, then a 1-byte color; for the name "ab" that is 2+1+2+1 = 6 bytes.
        sumDatas = DataUtil.byteMergerAll(
                DataUtil.intToByteLittle(watchId, 2),
                DataUtil.intToByteLittle(fileName.getBytes().length, 1),
                fileName.getBytes(),
                DataUtil.intToByteLittle(color, 1));
    }

    public void setLzmaFiles(List<DialLzmaUrl> lzmaFiles) {
        this.lzmaFiles.clear();
        this.lzmaFiles.addAll(lzmaFiles);
    }

    public void setOnSendDialListener(OnSendDialListener onSendDialListener) {
        this.onSendDialListener = onSendDialListener;
    }

    public int getWatchId() {
        return watchId;
    }

    /**
     * 发送数据
     */
    public void onStartSend() {
        // countFileLength returns -1 when no files are set, so progress totals are only meaningful
        // after setLzmaFiles.
        totalLength = countFileLength();
        lastLen.set(0);
        currLen.set(0);
        sendSumParams(sumDatas, new OnSendCallBackIml<byte[]>() {

            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                // A copy is passed because sendFileList removes entries as files finish, while
                // lzmaFiles must keep its full size for the file index arithmetic.
                sendFileList(new ArrayList<>(lzmaFiles), onSendDialListener);
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (onSendDialListener != null) {
                    onSendDialListener.onSendFailed(code, msg);
                }
            }
        });
    }

    /**
     * 发送文件
     */
    private void sendFileList(List<DialLzmaUrl> params, OnSendDialListener onSendDialListener) {
        // An empty list is reported as a failure with code 0, so starting with no files never
        // reaches onComplete.
        if (params == null || params.size() == 0) {
            if (onSendDialListener != null) {
                onSendDialListener.onSendFailed(0, "send file");
            }
            return;
        }
        DialLzmaUrl lzmaFile = params.get(0);
        File file = new File(lzmaFile.getLocalPath());
        // Gives a 1-based index of the file in the original list: with 3 files, the first call
        // sees 3 left and gets 3-3+1 = 1, and the next gets 3-2+1 = 2.
        int fIndex = lzmaFiles.size() - params.size() + 1;
        Log.e("发送表盘信息: ", watchId + "===" + fIndex + "===" + file.getPath());
        byte[] fileDatas = formatFileParams(watchId, fIndex, file);
        // Freezes the bytes already counted so this file's progress adds onto them; for example,
        // if file 1's last report was 100, file 2 reporting 20 gives currLen 120.
        lastLen.set(currLen.get());
        sendFile(fileDatas, file.getPath(), new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                // The first body byte is the device's verdict; only 1 moves on to the next file,
                // and any other value ends the chain with code 99.
                int state = DataUtil.bytesIntLittle(response.getBody(), 1);
                if (state == 1) {
                    if (onSendDialListener != null) {
                        onSendDialListener.onSendSuccess(lzmaFile);
                    }
                    params.remove(0);
                    if (params.size() == 0) {
                        if (onSendDialListener != null) {
                            // lzmaFiles is cleared only inside this check, so without a listener
                            // the list stays filled after completion.
                            onSendDialListener.onComplete(new ArrayList<>(lzmaFiles));
                            lzmaFiles.clear();
                        }
                    } else {
                        sendFileList(params, onSendDialListener);
                    }
                } else {
                    if (onSendDialListener != null) {
                        onSendDialListener.onSendFailed(99, "send fail");
                    }
                }
            }

            @Override
            public void onLeProgress(long sum, long current, long speed) {
                currLen.set(lastLen.get() + current);
                if (onSendDialListener != null) {
                    onSendDialListener.onProgress(lzmaFile, totalLength, currLen.get(), speed);
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (onSendDialListener != null) {
                    onSendDialListener.onSendFailed(code, msg);
                }
            }
        });
    }

    private ICall iCall;
    private byte[] sumDatas;

    private void sendSumParams(byte[] sumData, OnLeSendCallBack<byte[]> sendCallBack) {
        DataParams params = new DataParams();
        params.setCmd(CMD.DIAL.getBytes());
        params.setData(sumData);
        params.setChannel(20);
        Log.e("表盘市场汇总参数: ", "bytes===" + DataUtil.byteToHex(sumData));
        iCall = WearManager.wz().sendData(params, sendCallBack);
    }

    private void sendFile(byte[] data, String filePath, OnLeSendCallBack<byte[]> sendCallBack) {
        iCall = WearManager.wz().sendFile(CMD.DIAL_SING_FILE.getBytes(), data, filePath, sendCallBack);
    }


    /**
     * File type is picked by name in this order: 0 for names containing "local_page", 2 for
     * "thumbnail", 1 otherwise. A name holding both markers gets 0.
     */
    private byte[] formatFileParams(int watchId, int fileIndex, File file) {
        int fileType;
        String fileName = file.getName();
        if (fileName.contains("local_page")) {
            fileType = 0;
        } else if (fileName.contains("thumbnail")) {
            fileType = 2;
        } else {
            fileType = 1;
        }
        int fileNamelength = file.getName().getBytes().length;
        String fileNames = file.getName();
        int fileLength = (int) file.length();

        Log.e("单个文件参数: ", "watchid=" + watchId + "===" + fileNamelength + "===" + fileIndex + "===" + file.getPath() + "====" + fileNames);

        // Header layout: 2-byte watch id, 1-byte file index, 1-byte type, 1-byte name length, name
        // bytes, then the file size as 4 little-endian bytes taken from a long cast to int.
        return DataUtil.byteMergerAll(
                DataUtil.intToByteLittle(watchId, 2),
                DataUtil.intToByteLittle(fileIndex, 1),
                DataUtil.intToByteLittle(fileType, 1),
                DataUtil.intToByteLittle(fileNamelength, 1),
                fileNames.getBytes(),
                DataUtil.intToByteLittle(fileLength, 4));
    }

    /**
     * 计算文件总长度
     */
    private long countFileLength() {
        if (lzmaFiles == null || lzmaFiles.size() == 0) {
            return -1;
        }
        long results = 0;
        for (DialLzmaUrl c : lzmaFiles) {
            results = results + new File(c.getLocalPath()).length();
        }
        return results;
    }

    /**
     * Cancels only the call most recently started; before any send, iCall is null and nothing
     * happens.
     */
    public void onCancel() {
        if (iCall != null) {
            iCall.cancel();
        }
    }

    /**
     * 单个文件传送监听
     */
    public interface OnSendDialListener {
        /**
         * sum is totalLength across all files and current is the running total across files, not
         * the byte count within lzmaFile.
         */
        void onProgress(DialLzmaUrl lzmaFile, long sum, long current, long speed);

        void onSendSuccess(DialLzmaUrl lzmaFile);

        void onSendFailed(int code, String msg);

        void onComplete(List<DialLzmaUrl> params);
    }

}
