package com.bralelio.net.health;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.health.HealthParams;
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

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit service of the health endpoints. Times are Unix seconds.
 */
public interface IHealthProvider {

    @POST("/api/health/add")
    Observable<ResultBody<String>> postHealthData(@Body HealthParams params);

    @GET("/api/health/weight/home")
    Observable<ResultBody<WeightBody>> getWeigthHome();

    @GET("/api/health/weight/day")
    Observable<ResultBody<List<WeightDayItem>>> getWeightDayDes(@Query("time") String time);

    @GET("/api/health/weight/month")
    Observable<ResultBody<WeightMonth>> getWeightMonthDes(@Query("year") String year, @Query("month") String month);

    @GET("/api/health/weight/report")
    Observable<ResultBody<WeightReportBody>> getWeightReport();

    @POST("/api/sport/add")
    Observable<ResultBody<String>> postSportRecord(@Body SportParams params);

    @GET("/api/health/water/day")
    Observable<ResultBody<WaterDay>> getWaterDetail(@Query("time") long time);

    @GET("/api/health/water/month")
    Observable<ResultBody<List<WaterMItem>>> getWaterMonthDes(@Query("year") String year, @Query("month") String month);

    @GET("/api/sport/records")
    Observable<ResultBody<TotalRecord>> getTotalRecords(@QueryMap Map<String, String> params);

    @GET("/api/sport/locations")
    Observable<ResultBody<List<PLatlon>>> getLocations(@Query("starttimestamp") String uuid);

    @POST("/api/sport/locations")
    Observable<ResultBody<String>> upLoactions(@Body LocationPlatParams params);

    @GET("/api/sport/types")
    Observable<ResultBody<List<TrianClsType>>> getTrainClsType();

    @POST("/api/sleep/add")
    Observable<ResultBody<String>> upSleepDatas(@Body UpSleepModel model);

    @GET("/api/sleep/month")
    Observable<ResultBody<SleepMonth>> getSleepMonthDatas(@Query("time") int time);

    @GET("/api/sleep/dates")
    Observable<ResultBody<List<Long>>> getSleepDate();

    @GET("/api/sleep/day")
    Observable<ResultBody<SleepDayData>> getDaySleep(@Query("time") long time);

    @GET("/api/sleep/week")
    Observable<ResultBody<SleepWeekData>> getWeekSleep(@Query("index") int index);

    @GET("/api/sleep/monthdata")
    Observable<ResultBody<SleepMonthData>> getMonthSleep(@Query("index") int index);
}
