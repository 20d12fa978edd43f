package com.android.mt.watch.service.call;

import android.os.Parcelable;

import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.model.MTResult;

/**
 * Abstract, yet every callback shown is an empty no-op. Subclasses override only what they handle,
 * for example onBleSuccess alone.
 */
public abstract class OnSPPRequestCallBack<T extends Parcelable> implements OnSPPMTRequestCallBack<T> {
    /**
     * 手表连接状态
     *
     * @param code
     */
    @Override
    public void onConnect(int code) {

    }

    /**
     * 手表连接失败
     *
     * @param code
     * @param key
     */
    @Override
    public void onConnectFail(int code, String key) {

    }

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
     * 文件上传/下载 进度
     *
     * @param currentPosition
     * @param totalSize
     */
    @Override
    public void onProgress(long currentPosition, long totalSize, long speed) {

    }
}
