package com.velrobex.watch.smart.epo;

import android.content.Context;

import com.velrobex.watch.smart.server.WearServer;
import com.velrobex.watch.smart.server.request.BasicCall;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnAbsRequestBack;
import com.alvivik.wear.model.WearPacket;

import java.io.File;
import java.util.Arrays;

/**
 * Sends the GPS ephemeris (EPO) file to the watch when the watch asks for it (REC_EPO). The file
 * is taken from the app's files folder (epo/EPO.DAT) when one has been stored there; without it
 * the request is left unanswered.
 */
public class EPOManager {
    private static final String EPO_FILE = "epo" + File.separator + "EPO.DAT";

    private final Context context;
    private final WearServer server;
    private final BasicCall call = new BasicCall();

    public EPOManager(Context context, WearServer server) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.server = server;
    }

    public void onAutoSendEPO(WearPacket packet) {
        if (packet == null || !Arrays.equals(CMD.REC_EPO.getBytes(), packet.getId())) {
            return;
        }
        File file = new File(context.getFilesDir(), EPO_FILE);
        if (!file.isFile() || call.isExecuted() || !server.isConnected()) {
            return;
        }
        call.sendFileMessage(CMD.EPO, null, file.getPath(), new OnAbsRequestBack<WearPacket>() {
        });
    }

    public void cancel() {
        if (call.isExecuted()) {
            call.cancel();
        }
    }

    public void relese(Context context) {
        call.release();
    }
}
