/*
 * Coordinates watch-face work with the bonded watch: switching the active face, installing market
 * or custom faces, and cancelling transfers. One IDialCallAPI is built here and shared with
 * InstallDialApi and InstallCusDialApi, which both use a scratch folder under the app's files
 * directory; this manager wipes and recreates that folder at construction and before each install.
 * It registers itself as the installers' OnDialApplyCallBack and forwards their progress,
 * parameters, failure and completion to the OnClientDialCallBack of the latest install call. The
 * execute flag marks an install as running from its start until onComplete or onSendFailed. A
 * successful switch, a completed install and an incoming RES_SWITCHDIAL packet each write the new
 * id into the stored device.
 */
package com.velrobex.watch.smart.server.dial;

import android.content.Context;
import android.util.Log;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.IBondWearApi;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.dial.presener.DialLzmaUrl;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.TListChild;
import com.alvivik.wear.WearKitAPI;
import com.alvivik.wear.api.CMD;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.MessageBody;
import com.alvivik.wear.model.WearDevice;
import com.alvivik.wear.model.WearPacket;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class DialApiManager implements ICall, OnDialApplyCallBack, OnWearConnectCallBack<WearDevice> {
    /**
     * Archive names handed to InstallCusDialApi for the background image and the thumbnail; both
     * land in LZMA_FOLDER.
     */
    private String mainbglzmaName = "main_bg.lzma";
    private String thumlzmaName = "thumbnail.lzma";

    private IBondWearApi wearApi;
    private IDialCallAPI dialCallApi;
    private InstallDialApi installDialApi;
    private InstallCusDialApi cusDialApi;
    private String LZMA_FOLDER;
    /**
     * Replaced by each install call, so starting a second install sends the first one's later
     * callbacks to the new receiver.
     */
    private OnClientDialCallBack installResultCall;
    private ICall iCall;
    /**
     * Volatile because installer callbacks set it while callers read it through isExecuted and
     * cancel.
     */
    protected volatile boolean execute;
    private OnSwitchDialListener onSwitchDialListener;
    public void setOnSwitchDialListener(OnSwitchDialListener onSwitchDialListener) {this.onSwitchDialListener = onSwitchDialListener; }
    protected byte[] order = WearCode.DIAL;

    public DialApiManager(Context context,IBondWearApi wearApi) {
        this.wearApi=wearApi;
        this.wearApi.addOnWearConnectListener(this);
        this.dialCallApi = new IDialCallAPI();
        // Any archives left from a previous run are deleted here, and then the empty folder is
        // recreated.
        LZMA_FOLDER = context.getFilesDir() + File.separator + "lzma";
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        File lzmaFolder = new File(LZMA_FOLDER);
        // The check follows the delete, so the folder exists before either installer is built with
        // its path.
        if (!lzmaFolder.exists()) {
            lzmaFolder.mkdirs();
        }

        this.cusDialApi = new InstallCusDialApi(dialCallApi, mainbglzmaName, thumlzmaName, LZMA_FOLDER);
        this.installDialApi=new InstallDialApi(dialCallApi,LZMA_FOLDER);
    }

    public IDialCallAPI dialApi(){
        return dialCallApi ;
    }

    public ICall switchDial(int id, OnLeSendCallBack onLeSendCallBack) {
        // The caller's callback is wrapped so that a successful switch also records the new id on
        // the stored device; a null callback is allowed.
        return dialCallApi.switchDial(id, new OnLeSendCallBack() {
            @Override
            public void onChanged(int state) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onChanged(state);
            }

            @Override
            public void onLeResponse(LeResponse response) {
                Log.e("表盘切换是否成功: ","==="+response.getCode());
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeResponse(response);
                // The device id is updated only after the caller has seen the response, and only
                // for LeResponse.SUCCESS.
                if (response.getCode() == LeResponse.SUCCESS) {
                    upDateDialId(id);
                }
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeProgress(max, pro, unit);
            }

            @Override
            public void onLeFailure(int errorCode, String mag) {
                if (onLeSendCallBack != null)
                    onLeSendCallBack.onLeFailure(errorCode, mag);
            }
        });
    }


    /**
     * customDialModelResponse is passed to the custom installer unchanged, and results come back
     * through this object's OnDialApplyCallBack methods.
     */
    public ICall installCusDial(String name, String mainbgUrl, String thumbPicUrl, LeResponse customDialModelResponse, OnClientDialCallBack onLeRequestCallBack) {
        this.installResultCall = onLeRequestCallBack;
        // Clears archives from any earlier install so the fixed background and thumbnail names
        // cannot pick up stale files.
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        File lzmaFolder = new File(LZMA_FOLDER);
        if (!lzmaFolder.exists()) {
            lzmaFolder.mkdirs();
        }
        // Set before the installer starts, so a cancel that arrives during the download or
        // transfer also sends CANCEL_FILE to the watch.
        execute = true;
        cusDialApi.installCusDial(name, mainbgUrl, thumbPicUrl, customDialModelResponse, this);
        return this;
    }

    /***
     * 安装表盘
     */
    public ICall installMarketDial(LeResponse tListChildLeResponse, OnClientDialCallBack onLeRequestCallBack) {
        installResultCall = onLeRequestCallBack;
        FileSaveUtil.deleteDir(new File(LZMA_FOLDER));
        File lzmaFolder = new File(LZMA_FOLDER);
        if (!lzmaFolder.exists()) {
            lzmaFolder.mkdirs();
        }
        // The response body must be a TListChild; any other type throws ClassCastException before
        // execute is set.
        TListChild tListChild = (TListChild) tListChildLeResponse.getBody();
        execute = true;
        installDialApi.installDial(tListChild, this);
        return this;
    }


    @Override
    public void onConnecting(WearDevice bondWear) {

    }

    @Override
    public void onConnected(WearDevice bondWear) {

    }

    @Override
    public void onSendSuccess(DialLzmaUrl leFile) {

    }

    @Override
    public void onComplete(int dialId, List<DialLzmaUrl> tempFiles) {
        // Clears the running flag first, then records the installed id, so listeners see the new
        // face even when no install callback is registered.
        execute = false;
        upDateDialId(dialId);
        if (installResultCall != null) {
            LeResponse<byte[]> response = new LeResponse();
            // The id is packed into two bytes by DataUtil.intToByteLittle and returned as the
            // success body.
            response.setBody(DataUtil.intToByteLittle(dialId, 2));
            response.setCode(LeResponse.SUCCESS);
            installResultCall.onInstallSuccess(response);
        }
    }

    @Override
    public void onUpCusParams(LeResponse<CustomDialModel> customDialModelLeResponse) {
        if (installResultCall != null) {
            installResultCall.onUpCusParams(customDialModelLeResponse);
        }
    }

    @Override
    public void onProgress(DialLzmaUrl leFile, long max, long pro, long unit) {
        if (installResultCall != null) {
            installResultCall.onLeProgress(max, pro, unit);
        }
    }

    @Override
    public void onSendFailed(int code, String msg) {
        // A failed send ends the install but leaves the stored dial id unchanged.
        execute = false;
        if (installResultCall != null) {
            installResultCall.onLeFailure(code, msg);
        }
    }

    @Override
    public void onConnectFailed(WearDevice bondWear, int code, String error) {
        // A failed connection stops any running transfer through the same path as a manual cancel.
        cancel();
    }

    @Override
    public void onConnectState(WearDevice bondWear, int status) {

    }

    public void onReceiveData(WearPacket model) {
        if (Arrays.equals(CMD.RES_SWITCHDIAL.getBytes(), model.getId())) {
            // The new face id is read from the first two bytes of the packet data; packets with
            // other ids are ignored.
            upDateDialId(DataUtil.bytesIntLittle(model.getDatas(), 2));
        }
    }
    public void upDateDialId(int dialId) {
        WearDevice device = wearApi.getDevice();
        // With no device stored yet, a fresh WearDevice is created so the id still gets recorded
        // and reported.
        if(device==null){
            device=new WearDevice();
        }
        device.setDailId(dialId);
        wearApi.setDevice(device);
        if (onSwitchDialListener != null) {
            onSwitchDialListener.onSwitchDail(device);
        }

    }
    @Override
    public byte[] getOrder() {
        return order;
    }

    @Override
    public boolean isExecuted() {
        return execute;
    }

    @Override
    public void cancel() {
        // CANCEL_FILE goes to the watch only while an install is marked running; the installers
        // below are cancelled in every case.
        if (isExecuted()) {
            Log.e("取消表盘发送: ","取消表盘发送");
            byte[] datas = DataUtil.intToByteLittle(0x03, 1);
            WearKitAPI.wz().sendMessage(MessageBody.build2AE3(CMD.CANCEL_FILE.getBytes(), datas), null);
        }
        if (iCall != null) {
            iCall.cancel();
            iCall = null;
        }
        if (installDialApi != null) {
            installDialApi.cancel();
        }
        if (cusDialApi != null) {
            cusDialApi.cancel();
        }
    }
}
