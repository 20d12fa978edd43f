package com.android.mt.watch.service.call;

import android.os.Parcelable;

import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.model.MTResult;

/**
 * Not abstract, so it can be created directly as well as subclassed. Every event it does not
 * override is dropped, including progress and failures.
 */
public class OnRequestCallBack<T extends Parcelable> implements OnSPPMTRequestCallBack<T> {
    /**
     * 发送指令失败
     *
     * @param code
     * @param throwable
     */
    @Override
    public void onBleFail(int code, Throwable throwable) {

    }

    /**
     * 指令返回结果
     *
     * @param result
     */
    @Override
    public void onBleSuccess(MTResult<T> result) {

    }

    /**
     * 连接状态
     *
     * @param code
     */
    @Override
    public void onConnect(int code) {

    }

    /**
     * 连接失败
     *
     * @param code
     * @param rawPoint
     */
    @Override
    public void onConnectFail(int code, String rawPoint) {

    }

    /**
     * 上传 下载 进度
     *
     * @param currentPosition
     * @param totalSize
     */
    @Override
    public void onProgress(long currentPosition, long totalSize, long speed) {

    }
}
