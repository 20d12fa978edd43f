/*
 * Turns each IWatchNetServer call into a request on the injected IWearNetProvider and adapts the
 * result to the caller's callback. Almost every method builds the same rx chain: the request runs
 * on the io scheduler, each attempt is cut off after 5 seconds, and failures are resubscribed up
 * to two more times. The result is then handed to an ISubscriber wrapping the callback on the
 * Android main thread, and the Subscription is wrapped by RequestTaskIml.waperTask and returned at
 * once. getOTABINVersion skips the timeout and retry. upDialImageFile uses an enqueued Retrofit
 * Call with progress reporting instead of rx.
 */
package com.bralelio.net.watch;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.ota.DeviceOTA;
import com.bralelio.net.model.ota.OTAParams;
import com.bralelio.net.model.ota.OtaBTModel;
import com.bralelio.net.model.ota.OtaBtParams;
import com.bralelio.net.model.watch.AllInstalDial;
import com.bralelio.net.model.watch.bind.BindDevice;
import com.bralelio.net.model.watch.bind.BindParams;
import com.bralelio.net.model.watch.bind.IsBind;
import com.bralelio.net.model.watch.cusdial.CusDialImg;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.DailMarket;
import com.bralelio.net.model.watch.dial.DialBanner;
import com.bralelio.net.model.watch.dial.DialDetail;
import com.bralelio.net.model.watch.dial.DialReqParams;
import com.bralelio.net.model.watch.dial.InstallDial;
import com.bralelio.net.model.watch.dial.LableDial;
import com.bralelio.net.model.watch.dial.MDialBean;
import com.bralelio.net.request.ISubscriber;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.OnUpLoadListener;
import com.bralelio.net.request.ProgressRequestBody;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.request.RequestTaskIml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Its only state is the provider; every method builds a fresh chain or Call, so requests share
 * nothing here.
 */
public class WatchNetServer implements IWatchNetServer {

    private IWearNetProvider provider;

    /**
     * The provider is stored without a null check; a null provider fails with NullPointerException
     * on the first request, not here.
     */
    public WatchNetServer(IWearNetProvider provider) {
        this.provider = provider;
    }

    @Override
    public RequestTask bindDevice(BindParams bindParams, OnRequestCallBack<String> callBack) {
        // subscribeOn moves the Retrofit request to the io pool. Because timeout sits before
        // retry, each of the up to three attempts gets its own 5-second window, and a timeout
        // counts as an error that triggers a retry. A retry resubscribes, which sends the POST
        // again. Only the final outcome reaches ISubscriber, on the main thread.
        Subscription subscription = provider.bindDevice(bindParams)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        // The task wraps the Subscription; the request is already under way when this returns.
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask switchDevice(String mac, OnRequestCallBack<List<String>> callBack) {
        // Same pipeline as bindDevice: at most three attempts of 5 seconds each, with the result
        // delivered on the main thread.
        Subscription subscription = provider.switchDevice(mac)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getBindDeviceList(OnRequestCallBack<List<BindDevice>> callBack) {
        // Takes no arguments; the list of bound devices comes back through the same retrying
        // pipeline.
        Subscription subscription = provider.getBindDeviceList()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask isDeviceBind(String mac, OnRequestCallBack<IsBind> callBack) {
        Subscription subscription = provider.isDeviceBind(mac)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask unBindDevice(String mac, OnRequestCallBack<Object> callBack) {
        Subscription subscription = provider.unBindDevice(mac)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask checkOTAVersion(OTAParams params, OnRequestCallBack<DeviceOTA> callBack) {
        // The params getters run synchronously on the calling thread before the chain exists, so a
        // null params throws NullPointerException here rather than reaching the callback.
        Subscription subscription = provider.checkOTAVersion(params.getCustomerno()
                , params.getDevicetype(), params.getVersion())
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask checkOTABTVersion(OtaBtParams params, OnRequestCallBack<OtaBTModel> callBack) {
        // String concatenation converts the upgrade type to text for the String query parameter;
        // for a numeric type, 2 is sent as "2".
        Subscription subscription = provider.checkOTABTVersion(params.getCustomerno()
                , params.getUpgradtype() + ""
                , params.getVersion())
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getOTABINVersion(OtaBtParams params, OnRequestCallBack<OtaBTModel> callBack) {
        // Unlike the other rx chains here, this one has no timeout or retry. The request waits on
        // the underlying call's own limits, and a single failure goes straight to the callback.
        Subscription subscription = provider.getOTABINVersion(params.getCustomerno()
                , params.getUpgradtype() + ""
                , params.getVersion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getMyDialList(DialReqParams params, OnRequestCallBack<List<MDialBean>> callBack) {
        // The whole params object becomes the POST body; the result list reaches the callback on
        // the main thread after up to three 5-second attempts.
        Subscription subscription = provider.getMyDialList(params)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask delInstallDial(int marketId, OnRequestCallBack<String> callBack) {
        // marketId is sent as the marketid query value, the same form installDial and
        // getDialDetails use.
        Subscription subscription = provider.delInstallDial(marketId)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getInstallDials(OnRequestCallBack<List<InstallDial>> callBack) {
        Subscription subscription = provider.getInstallDials()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getMarketLableDials(int labelId, int page, int rows, OnRequestCallBack<LableDial> callBack) {
        // labelId, page and rows are forwarded unchecked, so zero or negative values go to the
        // server as given.
        Subscription subscription = provider.getMarketLableDials(labelId, page, rows)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getDialDetails(int marketId, OnRequestCallBack<DialDetail> callBack) {
        Subscription subscription = provider.getDialDetails(marketId)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getDialMarkets(OnRequestCallBack<DailMarket> callBack) {
        Subscription subscription = provider.getDialMarkets()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask installDial(int marketId, OnRequestCallBack<String> callBack) {
        Subscription subscription = provider.installDial(marketId)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getWatchPicUrl(int watchId, OnRequestCallBack<String> callBack) {
        // Calls the provider's getWatchPic; the String payload is passed to the callback
        // unchanged.
        Subscription subscription = provider.getWatchPic(watchId)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask upDialImageFile(String filePath, String fileName, OnUpLoadFileCallBack<CusDialImg> callBack) {
        // Existence is checked before any request is built, so a missing file never reaches the
        // network.
        File file = new File(filePath);
        if (!file.exists()) {
            if (callBack != null) {
                // Reports failure synchronously with code 11, so callers see onFailed before they
                // receive the task.
                callBack.onFailed(11, new Throwable("file not exits"));
            }
            // The cast selects the Call overload of waperTask; the returned task wraps no request.
            return RequestTaskIml.waperTask((Call) null);
        }

        // The form field is named file and the part's file name is fileName, independent of the
        // name on disk at filePath.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                new ProgressRequestBody(file, new OnUpLoadListener() {
                    @Override
                    public void onProgress(long currentLength, long totalLength, long progress) {
                        if (callBack != null) {
                            callBack.onProgress(currentLength, totalLength, progress);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, Throwable throwable) {
                        if (callBack != null) {
                            callBack.onFailed(errorCode, throwable);
                        }
                    }

                    // Ignored, because the parsed server answer arrives through the Call callback
                    // below, and that is what reaches onSuccess.
                    @Override
                    public void onComplete(String result) {
                        //不处理
                    }
                }));

        // Creating the Call sends nothing; the upload starts with enqueue.
        Call<ResultBody<CusDialImg>> call = provider.upDialImageFile(part);

        call.enqueue(new Callback<ResultBody<CusDialImg>>() {
            // Retrofit calls onResponse for any HTTP response, including error statuses, for which
            // body() is null. So onSuccess can receive null, and the status code is not passed on.
            @Override
            public void onResponse(Call<ResultBody<CusDialImg>> call, Response<ResultBody<CusDialImg>> response) {
                if (callBack != null) {
                    callBack.onSuccess(response.body());
                }
            }

            // Network or conversion failures arrive here and are reported with code -1, distinct
            // from the 11 used for a missing file.
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callBack != null) {
                    callBack.onFailed(-1, t);
                }
            }
        });

        // Wraps the enqueued Call so the caller holds a handle to the running upload.
        return RequestTaskIml.waperTask(call);
    }

    @Override
    public RequestTask postCusDial(CustomDialModel customDialModel, OnRequestCallBack<CustomDialModel> callBack) {
        // Same pipeline; after a timed-out attempt the retry posts the model again.
        Subscription subscription = provider.postCusDial(customDialModel)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask delCusDial(int id, OnRequestCallBack<String> callBack) {
        Subscription subscription = provider.delCusDial(id)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getCusDial(OnRequestCallBack<List<CustomDialModel>> callBack) {
        Subscription subscription = provider.getCusDial()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask editCusDial(CustomDialModel dialModel, OnRequestCallBack<String> callBack) {
        Subscription subscription = provider.editCusDial(dialModel)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask selectCusDial(int id, OnRequestCallBack<String> callBack) {
        Subscription subscription = provider.selectCusDial(id)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getAllInstallDials(List<Integer> watchdIds, OnRequestCallBack<AllInstalDial> callBack) {

        // Copying the list fixes its contents for the loop. A null list throws
        // NullPointerException here, and a null element throws on unboxing in the loop.
        List<Integer> id = new ArrayList<>(watchdIds);

        StringBuilder builder = new StringBuilder();

        for (int i : id) {
            builder.append(i).append(",");
        }

        // For ids [3, 7, 12] the builder holds "3,7,12," and the trimmed value is "3,7,12". An
        // empty list leaves ids empty, and the length check skips the trim.
        String ids = builder.toString();

        // drop the trailing separator
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }

        // The joined string is the single watchids query value; an empty list still sends the
        // request.
        Subscription subscription = provider.getAllInstallDials(ids)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getDialBanner(OnRequestCallBack<List<DialBanner>> callBack) {
        // Same io-to-main-thread pipeline, with a 5-second timeout and two retries.
        Subscription subscription = provider.getDialBanner()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber(callBack));

        return RequestTaskIml.waperTask(subscription);
    }


}
