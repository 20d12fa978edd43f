/*
 * Implements the data-service calls for home, step, week, month and heart-rate history. Each
 * method takes the provider's observable for its query and subscribes on the IO scheduler. It
 * applies a 5-second timeout with two retries and observes on the Android main thread. The result
 * is handed to an ISubscriber built from the caller's callback. The returned RequestTask wraps the
 * Subscription, so cancelling it stops delivery. All eight methods share the same pipeline and
 * differ only in the provider call and result type.
 */
package com.bralelio.net.data;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.heart.HeartBody;
import com.bralelio.net.model.heart.HeartHourItem;
import com.bralelio.net.model.home.HomeData;
import com.bralelio.net.model.step.DataDayValue;
import com.bralelio.net.model.step.MonthStep;
import com.bralelio.net.model.step.WeekStep;
import com.bralelio.net.model.step.item.HourItem;
import com.bralelio.net.model.step.item.WeekItem;
import com.bralelio.net.request.ISubscriber;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.request.RequestTaskIml;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataService implements IDataService {


    /**
     * The only source of the observables. Every method forwards its arguments to it unchanged.
     */
    private IDataProvider provider;

    public DataService(IDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public RequestTask getHomeData(OnRequestCallBack<HomeData> onRequestCallBack) {
        // Because timeout precedes retry, each resubscription restarts the 5-second window. A
        // request that never answers therefore fails after roughly 15 seconds, three attempts,
        // before the callback sees the error.
        Observable<ResultBody<HomeData>> o = provider.getHomeData()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribing starts the request immediately. ISubscriber adapts the ResultBody stream to
        // the callback.
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryDays(int page, int size, OnRequestCallBack<List<DataDayValue>> onRequestCallBack) {
        // page and size pass straight through for paged day history.
        Observable<ResultBody<List<DataDayValue>>> o = provider.getHistoryDays(page, size)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryHours(String date, int page, OnRequestCallBack<List<HourItem>> onRequestCallBack) {
        // Hour history is keyed by a date string plus a page number.
        Observable<ResultBody<List<HourItem>>> o = provider.getHistoryHours(date, page)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryWeek(int page, int pageSize, OnRequestCallBack<List<WeekStep>> onRequestCallBack) {
        // Weekly summaries are paged with page and pageSize.
        Observable<ResultBody<List<WeekStep>>> o = provider.getHistoryWeek(page, pageSize)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryWeekDes(String date, int page, OnRequestCallBack<List<WeekItem>> onRequestCallBack) {
        // Weekly detail is keyed by a date string plus a page number.
        Observable<ResultBody<List<WeekItem>>> o = provider.getHistoryWeekDes(date, page)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryMonth(int page, OnRequestCallBack<MonthStep> onRequestCallBack) {
        // Monthly history takes only a page number and yields a single MonthStep, not a list.
        Observable<ResultBody<MonthStep>> o = provider.getHistoryMonth(page)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryHeartList(int page, int size, OnRequestCallBack<HeartBody> onRequestCallBack) {

        // Heart-rate history is paged and yields one HeartBody.
        Observable<ResultBody<HeartBody>> o = provider.getHistoryHeartList(page, size)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }

    @Override
    public RequestTask getHistoryHeartDes(String date, OnRequestCallBack<List<HeartHourItem>> onRequestCallBack) {
        // Heart-rate detail for one date yields hourly items.
        Observable<ResultBody<List<HeartHourItem>>> o = provider.getHistoryHeartDes(date)
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = o.subscribe(new ISubscriber<>(onRequestCallBack));
        return RequestTaskIml.waperTask(subscription);
    }
}
