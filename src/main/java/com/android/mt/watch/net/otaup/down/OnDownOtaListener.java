package com.android.mt.watch.net.otaup.down;

import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.net.otaup.NetOtaMode;

public interface OnDownOtaListener {

    /**
     * 当前下载进度
     * @param total  总长度
     * @param current 当前长度
     * @param speed  速度
     */
    void onProgress(long total, long current, long speed);

    /**
     * 下载完成
     * @param ota
     * @param otaInf
     */
    void onComplete(NetOtaMode.DataBean ota, MTOtaInf otaInf);

    /**
     * 下载失败
     * @param code
     * @param throwable
     */
    void onFail(int code, Throwable throwable);

}
