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

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service of the activity data queries. The callers pass the measure type
 * (0 steps, 1 heart, 2 SpO2, ...) where DataService names the first int "page".
 */
public interface IDataProvider {

    @GET("/api/data/home")
    Observable<ResultBody<HomeData>> getHomeData();

    @GET("/api/data/days")
    Observable<ResultBody<List<DataDayValue>>> getHistoryDays(@Query("measuretype") int measuretype, @Query("page") int page);

    @GET("/api/data/hours")
    Observable<ResultBody<List<HourItem>>> getHistoryHours(@Query("effdate") String date, @Query("measuretype") int measuretype);

    @GET("/api/data/weeks")
    Observable<ResultBody<List<WeekStep>>> getHistoryWeek(@Query("measuretype") int measuretype, @Query("page") int page);

    @GET("/api/data/weekdays")
    Observable<ResultBody<List<WeekItem>>> getHistoryWeekDes(@Query("durtime") String date, @Query("measuretype") int measuretype);

    @GET("/api/data/months")
    Observable<ResultBody<MonthStep>> getHistoryMonth(@Query("page") int page);

    @GET("/api/data/heartlist")
    Observable<ResultBody<HeartBody>> getHistoryHeartList(@Query("page") int page, @Query("rows") int rows);

    @GET("/api/data/heartday")
    Observable<ResultBody<List<HeartHourItem>>> getHistoryHeartDes(@Query("durtime") String date);
}
