/*
 * Turns each call on an IHealthProvider into a running request for health, water, weight, sport,
 * location and sleep data. Every request method takes the observable the provider returns,
 * subscribes to it on the io scheduler, moves results to the Android main thread, and hands them
 * to an ISubscriber built around the caller's OnRequestCallBack. The Subscription from subscribe
 * goes to RequestTaskIml.waperTask, which gives the caller a RequestTask. Most methods also apply
 * a five-second timeout with two retries, but getSleepDate, getDaySleep, getWeekSleep and
 * getMonthSleep do not. postWater and postWeight fill in fields on the given params and then go
 * through postHealth.
 */
package com.bralelio.net.health;

import android.text.TextUtils;

import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.model.health.SleepMonth;
import com.bralelio.net.model.health.UpSleepModel;
import com.bralelio.net.model.health.sleep.day.SleepDayData;
import com.bralelio.net.model.health.sleep.month.SleepMonthData;
import com.bralelio.net.model.health.sleep.week.SleepWeekData;
import com.bralelio.net.model.sport.LocationPlatParams;
import com.bralelio.net.model.sport.PLatlon;
import com.bralelio.net.model.sport.SportParams;
import com.bralelio.net.model.sport.TotalRecord;
import com.bralelio.net.model.sport.traincls.TrianClsType;
import com.bralelio.net.model.water.WaterDay;
import com.bralelio.net.model.water.WaterMItem;
import com.bralelio.net.model.weigth.WeightBody;
import com.bralelio.net.model.weigth.WeightDayItem;
import com.bralelio.net.model.weigth.WeightMonth;
import com.bralelio.net.model.weigth.WeightReportBody;
import com.bralelio.net.request.ISubscriber;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.request.RequestTaskIml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthService implements IHealthService {
    /**
     * The only state. It is set once in the constructor and shared by every request, so a null
     * provider makes each call throw a NullPointerException when it asks the provider for its
     * observable.
     */
    private IHealthProvider provider;

    public HealthService(IHealthProvider provider) {
        this.provider = provider;
    }


    /**
     * 上传数据
     * @return
     */
    @Override
    public RequestTask postHealth(HealthParams healthParams, OnRequestCallBack<String> requestCallBack){

        // Because timeout sits before retry, each attempt gets its own five-second window.
        // retry(2) resubscribes to the provider's observable after any error, TimeoutException
        // included, so there are at most three attempts and roughly fifteen seconds before the
        // callback sees an error. observeOn comes last, so only the delivery of results moves to
        // the main thread.
        return RequestTaskIml.waperTask(provider.postHealthData(healthParams).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<String>(requestCallBack)));
    }

    /**
     * 上传饮水数据
     *
     *
     * @param healthParams
     * @param requestCallBack
     * @return
     */
    @Override
    public RequestTask postWater(HealthParams healthParams, OnRequestCallBack<String> requestCallBack) {
        // Overwrites whatever measuretype and unit the caller set with 8, changing the caller's
        // object in place, then sends it through postHealth with the same timeout and retry.
        healthParams.setMeasuretype(8);
        healthParams.setUnit(8);

        return  postHealth(healthParams, requestCallBack);
    }

    /**
     * 上传体重数据
     *
     * @param healthParams
     * @param requestCallBack
     * @return
     */
    @Override
    public RequestTask postWeight(HealthParams healthParams, OnRequestCallBack<String> requestCallBack) {
        // Same as postWater but with 9 for both fields. Since the params object is modified in
        // place, reusing one instance for water and weight leaves it holding whichever values were
        // written last.
        healthParams.setMeasuretype(9);
        healthParams.setUnit(9);

        return  postHealth(healthParams, requestCallBack);
    }

    /**
     * 获取体重首页数据
     *
     * @return
     */
    @Override
    public RequestTask getWeightHome(OnRequestCallBack<WeightBody> requestCallBack) {

        // Same pipeline as postHealth, typed to WeightBody: up to three attempts, each limited to
        // five seconds.
        return RequestTaskIml.waperTask(provider.getWeigthHome().subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<WeightBody>(requestCallBack)));
    }

    /**
     * 获取某一天的体重数据
     * @param startTime
     * @param requestCallBack
     * @return
     */
    @Override
    public RequestTask getWeightDayDes(long startTime, OnRequestCallBack<List<WeightDayItem>> requestCallBack) {

        // The long is sent as its decimal text, so a startTime of 1234 becomes "1234", and a
        // negative value keeps its minus sign.
        return RequestTaskIml.waperTask(provider.getWeightDayDes(startTime+"").subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<List<WeightDayItem>>(requestCallBack)));
    }

    /**
     * 获取月体重报告
     *
     * @param startTime
     * @param endTime
     * @return
     */
    @Override
    public RequestTask getWeightMonthDes(int startTime, int endTime, OnRequestCallBack<WeightMonth> requestCallBack) {

        // Both ints are turned into decimal strings separately, e.g. 100 and 200 become "100" and
        // "200"; nothing here checks that startTime comes before endTime.
        return RequestTaskIml.waperTask(provider.getWeightMonthDes(startTime+"",endTime+"").subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<WeightMonth>(requestCallBack)));
    }

    /**
     * 获取体重报告
     * @param requestCallBack
     * @return
     */
    @Override
    public RequestTask getWeightReport(OnRequestCallBack<WeightReportBody> requestCallBack) {

        // Like getWeightHome, this takes no query values and relies on the shared timeout and
        // retry.
        return RequestTaskIml.waperTask(provider.getWeightReport().subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<WeightReportBody>(requestCallBack)));
    }


    /**
     * Sends the SportParams as given without changing it, unlike postWater and postWeight, with
     * the five-second timeout and two retries.
     */
    @Override
    public RequestTask postSport(SportParams sportParams, OnRequestCallBack<String> requestCallBack) {
       return RequestTaskIml.waperTask(provider.postSportRecord(sportParams).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<String>(requestCallBack)));
    }

      /**
       * Unlike getWeightDayDes, the long timestamp is passed to the provider as a long rather than
       * converted to text.
       */
      @Override
    public RequestTask getWaterDetail(long timestemp, OnRequestCallBack<WaterDay> requestCallBack) {
          return  RequestTaskIml.waperTask(provider.getWaterDetail(timestemp).subscribeOn(Schedulers.io())
                  .timeout(5, TimeUnit.SECONDS)
                  .retry(2)
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(
                          new ISubscriber<WaterDay>(requestCallBack)));
    }

    /**
     * Start and end are forwarded as strings unchanged, so the caller is responsible for their
     * format.
     */
    @Override
    public RequestTask getWaterMonthDes(String startTime, String endTime, OnRequestCallBack<List<WaterMItem>> requestCallBack) {

        return  RequestTaskIml.waperTask(provider.getWaterMonthDes(startTime,endTime).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<List<WaterMItem>>(requestCallBack)));
    }

    /**
     * Builds a query map from params. page and pagesize are always sent, while start and end are
     * left out when 0, and subclass and traintype are left out when -1. For page 1, pagesize 20,
     * start 0, end 500, subclass -1 and traintype 3, the map holds page=1, pagesize=20,
     * endtimestamp=500 and traintype=3.
     */
    @Override
    public RequestTask getTotalRecords(TaRecordParams params, OnRequestCallBack<TotalRecord> requestCallBack) {
        String starttimestamp = params.getStart() == 0 ? "" : String.valueOf(params.getStart());
        String endtimestamp = params.getEnd() == 0 ? "" : String.valueOf(params.getEnd());
        String subclass = params.getSubclass() == -1 ? "" : String.valueOf(params.getSubclass());
        String traintype = params.getTraintyp() == -1 ? "" : String.valueOf(params.getTraintyp());
        Map<String, String> modelMap = new HashMap<>();
        modelMap.put("page", String.valueOf(params.getPage()));
        modelMap.put("pagesize", String.valueOf(params.getPagesize()));
        // String.valueOf never yields an empty string, so these checks drop only the sentinels
        // mapped to "" above. Any other value, negative ones included, is sent.
        if (!TextUtils.isEmpty(starttimestamp))
            modelMap.put("starttimestamp", starttimestamp);
        if (!TextUtils.isEmpty(endtimestamp))
            modelMap.put("endtimestamp", endtimestamp);
        if (!TextUtils.isEmpty(subclass))
            modelMap.put("subclass", subclass);
        if (!TextUtils.isEmpty(traintype))
            modelMap.put("traintype", traintype);
        // Only keys present in the map reach the provider. HashMap iteration order is unspecified,
        // so the order of the parameters is not fixed.
        return  RequestTaskIml.waperTask(provider.getTotalRecords(modelMap).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<TotalRecord>(requestCallBack)));
    }

    /**
     * Passes uuid straight through; a null or empty value is not checked here.
     */
    @Override
    public RequestTask getLocations(String uuid, OnRequestCallBack<List<PLatlon>> requestCallBack) {

        return  RequestTaskIml.waperTask(provider.getLocations(uuid).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<List<PLatlon>>(requestCallBack)));
    }

    /**
     * Uploads the LocationPlatParams unchanged, with the same timeout and retry as the other
     * uploads.
     */
    @Override
    public RequestTask upLoactions(LocationPlatParams params, OnRequestCallBack<String> requestCallBack) {

        return  RequestTaskIml.waperTask(provider.upLoactions(params).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<String>(requestCallBack)));
    }

    /**
     * Takes no input and returns the list of TrianClsType values through the shared five-second
     * timeout and two retries.
     */
    @Override
    public RequestTask getTrainClsTypes(OnRequestCallBack<List<TrianClsType>> requestCallBack) {

        return  RequestTaskIml.waperTask(provider.getTrainClsType().subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<List<TrianClsType>>(requestCallBack)));
    }

    /**
     * 上传睡眠数据
     * @param list
     * @param requestCallBack
     * @return
     */
    @Override
    public RequestTask postSleepDatas(List<SleepItem> list, OnRequestCallBack<String> requestCallBack) {
        // The list is wrapped in an UpSleepModel because the provider's upload takes that model,
        // not a bare list.
        UpSleepModel model = new UpSleepModel(list);
       return RequestTaskIml.waperTask(provider.upSleepDatas(model).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<String>(requestCallBack)));
    }

    /**
     * 获取某个月的总数据
     * @param timeStamp
     * @return
     */
    @Override
    public RequestTask getSleepDatas(int timeStamp,OnRequestCallBack<SleepMonth> callBack) {


        // The int timeStamp goes to getSleepMonthDatas as is and yields SleepMonth. getMonthSleep,
        // by contrast, calls the provider's getMonthSleep and yields SleepMonthData.
        return  RequestTaskIml.waperTask(provider.getSleepMonthDatas(timeStamp).subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<SleepMonth>(callBack)));
    }

    /**
     * This method and the three sleep queries below omit timeout and retry. A single failure
     * reaches the callback at once, and a slow response is not cut off after five seconds.
     */
    @Override
    public RequestTask getSleepDate(OnRequestCallBack<List<Long>> requestCallBack) {

        return RequestTaskIml.waperTask(provider.getSleepDate().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<List<Long>>(requestCallBack)));
    }

    /**
     * Passes the long startTime straight to the provider; results arrive on the main thread like
     * the rest.
     */
    @Override
    public RequestTask getDaySleep(long startTime, OnRequestCallBack<SleepDayData> requestCallBack) {

        return RequestTaskIml.waperTask(provider.getDaySleep(startTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<SleepDayData>(requestCallBack)));
    }

    /**
     * Takes an int startTime, unlike getDaySleep's long, and forwards it unchanged.
     */
    @Override
    public RequestTask getWeekSleep(int startTime, OnRequestCallBack<SleepWeekData> requestCallBack) {

        return RequestTaskIml.waperTask(provider.getWeekSleep(startTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<SleepWeekData>(requestCallBack)));
    }

    /**
     * Same single-attempt pipeline as getWeekSleep, returning SleepMonthData.
     */
    @Override
    public RequestTask getMonthSleep(int startTime, OnRequestCallBack<SleepMonthData> requestCallBack) {

        return RequestTaskIml.waperTask(provider.getMonthSleep(startTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new ISubscriber<SleepMonthData>(requestCallBack)));
    }



}
