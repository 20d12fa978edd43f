package com.bralelio.net.request;

import com.bralelio.net.model.ResultBody;

/**
 * Progress and result of a file upload.
 */
public interface OnUpLoadFileCallBack<T> {

    void onProgress(long total, long uploadLength, long process);

    void onSuccess(ResultBody<T> resultBody);

    void onFailed(int code, Throwable throwable);
}
