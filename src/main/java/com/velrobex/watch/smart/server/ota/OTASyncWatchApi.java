/*
 * Sends downloaded OTA packages to the watch through WearKitAPI. It first sends one OTA_BT_INFO
 * summary message describing every package. Only after the watch acknowledges the summary does it
 * send each package file with OTA_BT, strictly one after another. Progress is reported as bytes
 * across all files and is built from three AtomicLong counters. leCall holds the request in flight
 * so cancel can stop it and send CANCEL_FILE to the watch.
 */
package com.velrobex.watch.smart.server.ota;

import android.util.Log;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.ota.model.OTADownModel;
import com.velrobex.watch.smart.server.ota.model.OTAFileUrl;
import com.bralelio.net.model.ota.OtaBTModel;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.core.LeCall;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class OTASyncWatchApi implements IOTASyncWatch {
    private LeCall leCall;
    /**
     * totalLen is the summed local size of all files. lastLen is the running total when the
     * current file started. currLen is the overall bytes sent so far.
     */
    private AtomicLong totalLen = new AtomicLong(0);
    private AtomicLong lastLen = new AtomicLong();
    private AtomicLong currLen = new AtomicLong();

    public OTASyncWatchApi() {
    }

    @Override
    public void installOTA(List<OTADownModel> models, OnLeSendCallBack callBack) {
        // Counters are reset so that progress from an earlier install does not carry over.
        lastLen.set(0);
        currLen.set(0);
        totalLen.set(0);
        sendOTASumParams(models, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> body) {
                // If the watch rejects the summary, the failure is reported with code 0 and no
                // file is sent.
                if (!body.isSuccess()) {
                    if (callBack != null)
                        callBack.onLeFailure(0, "fial");
                    return;
                }
                // The URLs of all models are flattened in order, and the total is taken from the
                // local files before any transfer. For example, files of 100 and 50 bytes give a
                // total of 150.
                List<OTAFileUrl> fileUrls = new ArrayList<>();
                for (OTADownModel model : models) {
                    fileUrls.addAll(model.getUrls());
                }
                long len = 0;
                for (OTAFileUrl fileUrl : fileUrls) {
                    len += new File(fileUrl.getLocalPath()).length();
                }
                totalLen.set(len);
                sendOTAFiles(fileUrls, callBack);
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (callBack != null)
                    callBack.onLeFailure(code, msg);
            }
        });
    }

    @Override
    public void cancel() {
        if (leCall != null) {
            // The cancel notice carries the value 4 encoded as one little-endian byte, and it is
            // sent only while a request is held.
            byte[] b = DataUtil.intToByteLittle(4, 1);
            WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.CANCEL_FILE.getBytes(), b), null);
            leCall.cancel();
            // Clearing the field means a repeated cancel sends nothing.
            leCall = null;
        }
    }

    /**
     * 发送ota版本参数
     *
     * @param fileUrls
     * @param callBack
     * @return
     */
    private LeCall sendOTASumParams(List<OTADownModel> fileUrls, OnLeSendCallBack callBack) {
        // Summary layout: one byte holding the model count, followed by one parseVersonParams
        // record for each model.
        int sum = fileUrls.size();
        byte[] b = DataUtil.intToByteLittle(sum, 1);
        for (int i = 0; i < sum; i++) {
            OTADownModel model = fileUrls.get(i);
            b = DataUtil.byteMergerAll(b, parseVersonParams(model.getModel(), model.getUrls()));
        }
        Log.e("sendOTASumParams: ", DataUtil.byteToHex(b));
        LeResponse leRes = new LeResponse();
        LeCall leCall = sendMessage(CMD.OTA_BT_INFO, b, new OnAbsRequestBack<WearPacket>() {
            @Override
            public void onLeResponse(WearPacket response) {
                if (!response.isSuccess()) {
                    if (callBack != null)
                        callBack.onLeFailure(0, "fail===");
                    return;
                }
                leRes.setCode(response.getStateCode());
                leRes.setBody(response.getDatas());
                if (callBack != null)
                    callBack.onLeResponse(leRes);
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (callBack != null)
                    callBack.onLeFailure(code, msg);
            }
        });
        // Kept in the field so that cancel can stop the summary request.
        return this.leCall = leCall;

    }

    /**
     * 发送ota文件
     *
     * @param fileUrls
     * @param callBack
     * @return
     */
    private LeCall sendOTAFiles(List<OTAFileUrl> fileUrls, OnLeSendCallBack callBack) {
        // Reached with an empty list only when the models carry no URLs, which is reported as a
        // failure.
        if (fileUrls == null || fileUrls.size() == 0) {
            if (callBack != null) {
                callBack.onLeFailure(0, "send file");
            }
            return null;
        }
        OTAFileUrl model = fileUrls.get(0);
        File file = new File(model.getLocalPath());
        byte[] b = parseLzmaFile(model);
        // Each file's progress is offset by the total reached so far. For example, if the first
        // file ended at 100 of 150 bytes, 20 bytes into the second file reports 120 of 150.
        lastLen.set(currLen.get());
        LeResponse leres = new LeResponse();
        LeCall leCall = sendFileMessage(CMD.OTA_BT, b, file.getPath(), new OnLeRequestCallBack<WearPacket>() {
            @Override
            public void onRequestState(int state) {
                if (callBack != null) {
                    callBack.onChanged(state);
                }
            }
            @Override
            public void onLeResponse(WearPacket response) {
                leres.setBody(response.getDatas());
                leres.setCode(response.getStateCode());
                if (!response.isSuccess()) {
                    if (callBack != null)
                        callBack.onLeFailure(0, "fail");
                    return;
                }
                // Removes the finished file from the list built in installOTA and recurses on what
                // remains. Success is reported once, after the last file.
                fileUrls.remove(0);
                if (fileUrls.size() == 0) {
                    if (callBack != null)
                        callBack.onLeResponse(leres);
                } else {
                    sendOTAFiles(fileUrls, callBack);
                }
            }

            @Override
            public void onLeProgress(long totalLen, long currentLen, long speed) {
                // currentLen counts bytes within the current file only, so lastLen is added to
                // turn it into an overall figure.
                currLen.set(lastLen.get() + currentLen);
                if (callBack != null)
                    callBack.onLeProgress(OTASyncWatchApi.this.totalLen.get(), currLen.get(), speed);
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (callBack != null)
                    callBack.onLeFailure(code, msg);
            }
        });
        return this.leCall = leCall;
    }

    /**
     * Wraps the command and payload as a 2AE0 message. The returned call is what cancel stops.
     */
    private LeCall sendMessage(CMD cmd, byte[] data, OnLeRequestCallBack<WearPacket> callBack) {
        MessageBody messageBody = MessageBody.build2AE0(cmd.getBytes(), data);
        LeCall leCall = WearKitAPI.wz().sendMessage(messageBody, callBack);
        return leCall;
    }

    private LeCall sendFileMessage(CMD cmd, byte[] data, String filePath, OnLeRequestCallBack<WearPacket> callBack) {
        MessageBody messageBody = MessageBody.buildFileBody(0x23, MessageBody.CHANNEL_2AE0, cmd.getBytes(), filePath, data);
        LeCall leCall = WearKitAPI.wz().sendFileMessage(messageBody, callBack);
        return leCall;
    }

    /**
     * Produces the same layout as the summary built inside sendOTASumParams.
     */
    private byte[] parseOTADownModel(List<OTADownModel> models) {
        int sum = models.size();
        byte[] data = DataUtil.intToByteLittle(sum, 1);
        for (int i = 0; i < sum; i++) {
            OTADownModel model = models.get(i);
            byte[] b = parseVersonParams(model.getModel(), model.getUrls());
            data = DataUtil.byteMergerAll(data, b);
        }
        return data;
    }

    private byte[] parseVersonParams(OtaBTModel btModel, List<OTAFileUrl> fileModels) {
        byte[] data = new byte[0];
        // Record layout: a type byte (0 when upgradtype is 1, otherwise 1), the version bytes, a
        // one-byte file count and a one-byte force value. For example, type 1 with version
        // "1.2.3", two files and force 0 gives 0,1,2,3,2,0.
        data = DataUtil.byteMergerAll(data, DataUtil.intToByteLittle(btModel.getUpgradtype() == 1 ? 0 : 1, 1));
        data = DataUtil.byteMergerAll(data, versionFomatByte(btModel.getVersion().split("\\.")));
        data = DataUtil.byteMergerAll(data, DataUtil.intToByteLittle(fileModels.size(), 1));
        data = DataUtil.byteMergerAll(data, DataUtil.intToByteLittle(btModel.getForce(), 1));
        return data;
    }


    private byte[] parseLzmaFile(OTAFileUrl model) {
        int up = 1;
        // The 6-byte file header is built as follows. The first byte is 0 if the lowercased lzma
        // name contains "ag", otherwise 1. The second byte is 2 if the name contains "dsp",
        // otherwise 1. The last four bytes are the little-endian file length, narrowed to int. For
        // example, "DSP_fw.lzma" gives 1,2 followed by the length.
        if (model.getLzmaName().toLowerCase().contains("ag")) {
            up = 0;
        } else {
            up = 1;
        }
        int dsp = 2;
        if (model.getLzmaName().toLowerCase().contains("dsp")) {
            dsp = 2;
        } else {
            dsp = 1;
        }
        File file = new File(model.getLocalPath());
        Long size = file.length();
        Log.e("文件大小: ", model.getLzmaName() + "===" + size.intValue());
        byte[] data = DataUtil.byteMergerAll(DataUtil.intToByteLittle(up, 1), DataUtil.intToByteLittle(dsp, 1), DataUtil.intToByteLittle(size.intValue(), 4));
        return data;
    }

    /**
     * Each dot-separated part becomes one byte. A version with fewer than three parts gets a
     * single zero byte appended, so "1.2" becomes 1,2,0 while "1" becomes 1,0. A non-numeric part
     * makes Integer.parseInt throw NumberFormatException.
     */
    private byte[] versionFomatByte(String[] vesions) {
        byte[] versionsBytes = new byte[0];
        for (int i = 0; i < vesions.length; i++) {
            versionsBytes = DataUtil.byteMergerAll(versionsBytes, DataUtil.intToByteLittle(Integer.parseInt(vesions[i]), 1));
        }
        if (vesions.length < 3) {
            versionsBytes = DataUtil.byteMergerAll(versionsBytes, DataUtil.intToByteLittle(0, 1));
        }
        return versionsBytes;
    }

}
