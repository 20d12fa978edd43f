/*
 * Retrofit callback that turns a finished call into a ResponseParam and hands it to
 * OnReqeustCallBack, doing all work inside runnables given to the MainThreadExecutor. A 2xx
 * response goes to onSuccess; a non-2xx response, a read error or a transport failure goes to
 * onFailure, and with a null callBack every outcome is dropped.
 */
package com.android.org.http.retrofit;

import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.http.MainThreadExecutor;
import com.android.org.http.model.ResponseParam;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReqeustCall implements Callback<ResponseBody> {
    private OnReqeustCallBack<ResponseParam> callBack;
    private MainThreadExecutor executor;

    public ReqeustCall(MainThreadExecutor executor, OnReqeustCallBack<ResponseParam> callBack) {
        this.executor = executor;
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable e) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if(callBack != null) {
                    callBack.onFailure(e);
                }
            }
        });
    }

    @Override
    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ResponseParam param = new ResponseParam();
                try {
                    boolean successful = response.isSuccessful();
                    param.setSuccesful(successful);
                    param.setCode(response.code());
                    param.setMessage(response.message());
                    // The body is read inside the runnable, on the executor's thread; a non-2xx
                    // response uses errorBody, so a 404, for example, reports its error text as
                    // the Throwable's message.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    // string() consumes the body; if the chosen body is null, the
                    // NullPointerException lands in the catch below and reaches onFailure.
                    param.setBody(body.string());
                    if(callBack != null) {
                        if(successful) {
                            callBack.onSuccess(param);
                        } else {
                            callBack.onFailure(new Throwable(param.getBody()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if(callBack != null) {
                        callBack.onFailure(e);
                    }
                }
            }
        });
    }
}
