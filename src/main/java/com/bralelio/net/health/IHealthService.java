package com.bralelio.net.health;

import com.bralelio.net.model.health.HealthParams;
import com.bralelio.net.model.health.SleepItem;
import com.bralelio.net.model.health.SleepMonth;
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
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;
import java.util.List;

/**
 * Uploads and queries of health data: water, weight, sport records, routes and sleep.
 */
public interface IHealthService {

    RequestTask postHealth(HealthParams healthParams, OnRequestCallBack<String> requestCallBack);

    RequestTask postWater(HealthParams healthParams, OnRequestCallBack<String> requestCallBack);

    RequestTask postWeight(HealthParams healthParams, OnRequestCallBack<String> requestCallBack);

    RequestTask getWeightHome(OnRequestCallBack<WeightBody> requestCallBack);

    RequestTask getWeightDayDes(long startTime, OnRequestCallBack<List<WeightDayItem>> requestCallBack);

    RequestTask getWeightMonthDes(int startTime, int endTime, OnRequestCallBack<WeightMonth> requestCallBack);

    RequestTask getWeightReport(OnRequestCallBack<WeightReportBody> requestCallBack);

    RequestTask postSport(SportParams sportParams, OnRequestCallBack<String> requestCallBack);

    RequestTask getWaterDetail(long timestemp, OnRequestCallBack<WaterDay> requestCallBack);

    RequestTask getWaterMonthDes(String startTime, String endTime, OnRequestCallBack<List<WaterMItem>> requestCallBack);

    RequestTask getTotalRecords(TaRecordParams params, OnRequestCallBack<TotalRecord> requestCallBack);

    RequestTask getLocations(String uuid, OnRequestCallBack<List<PLatlon>> requestCallBack);

    RequestTask upLoactions(LocationPlatParams params, OnRequestCallBack<String> requestCallBack);

    RequestTask getTrainClsTypes(OnRequestCallBack<List<TrianClsType>> requestCallBack);

    RequestTask postSleepDatas(List<SleepItem> list, OnRequestCallBack<String> requestCallBack);

    RequestTask getSleepDatas(int timeStamp,OnRequestCallBack<SleepMonth> callBack);

    RequestTask getSleepDate(OnRequestCallBack<List<Long>> requestCallBack);

    RequestTask getDaySleep(long startTime, OnRequestCallBack<SleepDayData> requestCallBack);

    RequestTask getWeekSleep(int startTime, OnRequestCallBack<SleepWeekData> requestCallBack);

    RequestTask getMonthSleep(int startTime, OnRequestCallBack<SleepMonthData> requestCallBack);
}
