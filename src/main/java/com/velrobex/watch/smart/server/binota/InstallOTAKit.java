/*
 * Sends a downloaded firmware file to the connected watch through the wear SDK and can abort the
 * transfer. installOTA builds a JSON header from the file size, the forced flag and three version
 * numbers, then hands file and header to sendFileMessage. It keeps the returned call so that
 * cancel can stop it and tell the watch.
 */
package com.velrobex.watch.smart.server.binota;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.server.binota.model.WatchOTA;
import com.velrobex.watch.smart.server.ota.model.OTAVersion;
import com.bralelio.net.model.ota.OtaBTModel;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.core.LeCall;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearPacket;

import java.io.File;

/**
 * OTA升级手环
 */
public class InstallOTAKit {

    /**
     * Set only after a send is started; cancel() clears it.
     */
    private LeCall leCall;

    /**
     * 固件升级
     */
    public void installOTA(OTAVersion otaVersion, OnLeRequestCallBack<WearPacket> back) {
        String filePath;
        byte[] extend;
        // Any failure while building the header is reported as code 3 and nothing is sent.
        // Examples are a null model or path, or a version that is not numeric or has fewer than
        // three parts ("1.2" fails at vers[2]).
        try {
            OtaBTModel otaModel = otaVersion.getOtaBTModel();
            filePath = otaVersion.getLocalFile();
            File file = new File(filePath);
            WatchOTA watchOTA = new WatchOTA();
            watchOTA.setSize(file.length());
            watchOTA.setIsForced(otaModel.getForce());
            // For example "1.4.10" becomes {1, 4, 10}; parts beyond the third are ignored.
            int[] vers = versionFormat(otaModel.getVersion());
            watchOTA.setMajor(vers[0]);
            watchOTA.setMid(vers[1]);
            watchOTA.setMinor(vers[2]);
            Gson gson = new Gson();
            // Encoded with the platform default charset.
            extend = gson.toJson(watchOTA).getBytes();
        } catch (Exception e) {
            e.printStackTrace();
            if (back != null) {
                back.onLeFailure(3, "install fail");
            }
            return;
        }
        MessageBody body = MessageBody.buildFileBody(35, MessageBody.CHANNEL_2AE0, CMD.OTA.getBytes(), filePath, extend);
        leCall = WearKitAPI.wz().sendFileMessage(body, back);

    }

    private int[] versionFormat(String version) {
        // The dot is escaped because split takes a regex; Integer.parseInt throws on any
        // non-numeric part.
        String[] vers = version.split("\\.");
        int[] versions = new int[vers.length];
        for (int i = 0; i < vers.length; i++) {
            versions[i] = Integer.parseInt(vers[i]);
        }
        return versions;
    }

    public void cancel() {
        // Does nothing if no send was started, so no cancel message reaches the watch in that
        // case.
        if (leCall != null) {
            //取消文件发送任务
            leCall.cancel();
            //发送命令告诉手表收发结束
            byte[] data = DataUtil.intToByteLittle(1, 1);
            WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.CANCEL_FILE.getBytes(), data), null);
            leCall = null;
        }
    }
}
